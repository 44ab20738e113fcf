package zalvaTo.gUI.tools;

import java.awt.event.MouseEvent;

import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.mouse.MouseAutomataListener;
import zalvaTo.gUI.view.Canvas2D;

/**
 * A tool driven by the mouse: while enabled it listens to a MouseAutomata,
 * after the tools enabled before it. The gestures do nothing by default.
 * Buttons are the automata's codes: MouseEvent.BUTTON1 left, BUTTON2 right.
 */
public abstract class MouseTool extends Tool implements MouseAutomataListener
{
  /** The button that picks */
  protected int mainButton = MouseEvent.BUTTON1;
  /** The other button of the pair, that cancels */
  protected int secondaryButton = MouseEvent.BUTTON2;

  private MouseAutomata automata;

  /**
   * Nothing is registered here; the tool listens only between enable and disable.
   */
  protected MouseTool(MouseAutomata automata)
  {
    this.automata = automata;
  }

  /** A tool listening to the canvas's automata. */
  protected MouseTool(Canvas2D canvas)
  {
    this(canvas.getMouseAutomata());
  }

  public int getMainButton()
  {
    return mainButton;
  }

  /** Sets the main button; the secondary one becomes the other of left and right. */
  public void setMainButton(int button)
  {
    mainButton = button;
    // Any button other than BUTTON1 makes BUTTON1 secondary, e.g. BUTTON3 as main gives BUTTON1 as
    // secondary.
    secondaryButton = (button == MouseEvent.BUTTON1) ? MouseEvent.BUTTON2 : MouseEvent.BUTTON1;
  }

  protected void enableSetup()
  {
    // Called only through Tool.enable, whose flag keeps the tool from being added twice to the
    // automata.
    automata.addMouseAutomataListener(this);
  }

  protected void disableSetup()
  {
    automata.removeMouseAutomataListener(this);
  }

  /**
   * Subclasses override only the gestures they use; the others stay no-ops.
   */
  public void mouseClick(MouseAutomataEvent event)
  {
  }

  public void mouseMove(MouseAutomataEvent event)
  {
  }

  public void mouseBeginDrag(MouseAutomataDragEvent event)
  {
  }

  public void mouseDrag(MouseAutomataDragEvent event)
  {
  }

  public void mouseEndDrag(MouseAutomataDragEvent event)
  {
  }

  public void mouseCancelDrag(MouseAutomataDragEvent event)
  {
  }

  public void mouseExit()
  {
  }
}
