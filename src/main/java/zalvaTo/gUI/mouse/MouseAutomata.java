package zalvaTo.gUI.mouse;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

/**
 * Turns the AWT mouse events of a canvas into clicks, moves and drags for the
 * registered listeners (the enabled tools), in registration order.
 * Buttons are reported as MouseEvent.BUTTON1 for the left button, BUTTON2 for
 * the right one and BUTTON3 for the middle one.
 */
public class MouseAutomata extends MouseAdapter
{
  /**
   * CANCELLED: a second button was pressed; nothing is reported until all buttons are up.
   */
  private static final int IDLE = 0, PRESSED = 1, DRAGGING = 2, CANCELLED = 3;
  /** Moves of at most this many pixels from the press still make a click. */
  private static final int DRAG_START = 2;
  private static final int BUTTONS_DOWN = InputEvent.BUTTON1_DOWN_MASK
    | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK;

  private List listeners = new ArrayList();
  private int state = IDLE;
  private int button;
  private Pixel anchor;

  /** Listens to the canvas and becomes its automata. */
  public MouseAutomata(Canvas2D canvas)
  {
    canvas.setMouseAutomata(this);
  }

  /** Adds the listener at the end of the list. */
  public void addMouseAutomataListener(MouseAutomataListener l)
  {
    listeners.add(l);
  }

  public void removeMouseAutomataListener(MouseAutomataListener l)
  {
    listeners.remove(l);
  }

  public void mousePressed(MouseEvent e)
  {
    if (state == IDLE)
    {
      state = PRESSED;
      button = getButton(e);
      anchor = new Pixel(e.getX(), e.getY());
    }
    else if (state == DRAGGING)
    {
      // The cancel event carries the drag's button and this press's position.
      dispatch(5, dragEvent(e));
      state = CANCELLED;
    }
    else
    {
      // A second press before any drag drops the click silently.
      state = CANCELLED;
    }
  }

  public void mouseDragged(MouseEvent e)
  {
    // A drag starts past 2 pixels on either axis: press at (10, 10), (12, 12) is still a click,
    // (13, 10) a drag.
    if (state == PRESSED && (Math.abs(e.getX() - anchor.getX()) > DRAG_START
      || Math.abs(e.getY() - anchor.getY()) > DRAG_START))
    {
      state = DRAGGING;
      dispatch(2, dragEvent(e));
    }
    else if (state == DRAGGING)
    {
      dispatch(3, dragEvent(e));
    }
  }

  public void mouseReleased(MouseEvent e)
  {
    if (state == PRESSED)
    {
      state = IDLE;
      dispatch(0, new MouseAutomataEvent(button, new Pixel(e.getX(), e.getY()), e.isControlDown()));
    }
    else if (state == DRAGGING)
    {
      state = IDLE;
      dispatch(4, dragEvent(e));
    }
    else if ((e.getModifiersEx() & BUTTONS_DOWN) == 0)
    {
      // getModifiersEx of a release no longer holds the released button, so this waits for the
      // last one.
      state = IDLE;
    }
  }

  public void mouseMoved(MouseEvent e)
  {
    if (state == IDLE)
    {
      dispatch(1, new MouseAutomataEvent(MouseEvent.NOBUTTON, new Pixel(e.getX(), e.getY()),
        e.isControlDown()));
    }
  }

  public void mouseExited(MouseEvent e)
  {
    if (state == IDLE)
    {
      dispatch(6, null);
    }
  }

  private MouseAutomataDragEvent dragEvent(MouseEvent e)
  {
    // A fresh anchor Pixel per event, so events never share one.
    return new MouseAutomataDragEvent(button, new Pixel(anchor.getX(), anchor.getY()),
      new Pixel(e.getX(), e.getY()), e.isControlDown());
  }

  /** Left = BUTTON1, right = BUTTON2, middle = BUTTON3. */
  private static int getButton(MouseEvent e)
  {
    // Right is checked first; any other button counts as left. Unlike AWT's numbering, BUTTON2 is
    // right here.
    if (SwingUtilities.isRightMouseButton(e))
    {
      return MouseEvent.BUTTON2;
    }
    if (SwingUtilities.isMiddleMouseButton(e))
    {
      return MouseEvent.BUTTON3;
    }
    return MouseEvent.BUTTON1;
  }

  /**
   * Calls the listeners registered now; a listener removed by an earlier one
   * during this call is skipped.
   */
  private void dispatch(int kind, MouseAutomataEvent event)
  {
    // Snapshot: listeners added during a dispatch are first called for the next event.
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      MouseAutomataListener l = (MouseAutomataListener) ls[i];
      if (!listeners.contains(l))
      {
        continue;
      }
      switch (kind)
      {
      case 0: l.mouseClick(event); break;
      case 1: l.mouseMove(event); break;
      case 2: l.mouseBeginDrag((MouseAutomataDragEvent) event); break;
      case 3: l.mouseDrag((MouseAutomataDragEvent) event); break;
      case 4: l.mouseEndDrag((MouseAutomataDragEvent) event); break;
      case 5: l.mouseCancelDrag((MouseAutomataDragEvent) event); break;
      default: l.mouseExit();
      }
    }
  }
}
