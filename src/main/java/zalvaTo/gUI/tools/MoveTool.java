package zalvaTo.gUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.utils.CursorManager;

/**
 * Pans the view: a main-button drag moves the drawing with the cursor; a
 * cancel puts it back.
 */
public class MoveTool extends MouseTool
{
  private Canvas2D canvas;
  /** Where the drawing was last moved to follow the cursor, or null */
  private Pixel last;

  public MoveTool(MouseAutomata automata, Canvas2D canvas)
  {
    super(automata);
    this.canvas = canvas;
  }

  public String getToolTip()
  {
    return Gettext.__("Move") + " : " + Gettext.__("press and drag");
  }

  protected void enableSetup()
  {
    super.enableSetup();
    canvas.setCursor(CursorManager.getMoveCursor());
  }

  protected void disableSetup()
  {
    super.disableSetup();
    canvas.setCursor(CursorManager.getDefaultCursor());
  }

  public void mouseBeginDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      // Starts from the anchor, then pans at once to the cursor, which the drag has already
      // reached.
      last = event.getAnchor();
      mouseDrag(event);
    }
  }

  public void mouseDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton && last != null)
    {
      pan(event.getCursor());
    }
  }

  public void mouseEndDrag(MouseAutomataDragEvent event)
  {
    // Applies the last move, then clears last so drag events after the end pan nothing.
    mouseDrag(event);
    last = null;
  }

  public void mouseCancelDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton && last != null)
    {
      // Panning from the last pixel back to the anchor undoes the whole drag.
      pan(event.getAnchor());
      last = null;
    }
  }

  /** Moves the drawing by the offset from the last pixel to this one. */
  private void pan(Pixel to)
  {
    // E.g. last (10,10) and to (15,8) translate by (5,-2).
    canvas.getCoordMapper().translate(to.getX() - last.getX(), to.getY() - last.getY());
    last = to;
    canvas.repaint(true);
  }
}
