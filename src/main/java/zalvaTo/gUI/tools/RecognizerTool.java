package zalvaTo.gUI.tools;

import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;

/**
 * Highlights the element under the cursor while it is of the kind
 * recognized; it leaves the picking to the tools that enable it.
 */
public abstract class RecognizerTool extends MouseTool
{
  private Canvas2D canvas;
  /** The element highlighted, or null */
  private Drawable2D current;

  protected RecognizerTool(Canvas2D canvas)
  {
    super(canvas);
    this.canvas = canvas;
  }

  /** Whether the element (maybe null) is of the kind this recognizer picks. */
  public abstract boolean recognized(Drawable2D element);

  public void mouseMove(MouseAutomataEvent event)
  {
    // Null on empty space; recognized also receives null.
    Drawable2D pick = canvas.getElement(event.getCursor());
    highlight(recognized(pick) ? pick : null);
  }

  public void mouseExit()
  {
    highlight(null);
  }

  protected void disableSetup()
  {
    super.disableSetup();
    // No element stays highlighted once the tool is off.
    highlight(null);
  }

  /** Highlights the element in place of the former one, repainting on a change. */
  private void highlight(Drawable2D element)
  {
    // Moves within the same element neither change highlights nor repaint.
    if (element != current)
    {
      if (current != null)
      {
        // The former element is unhighlighted first, so at most one is highlighted.
        current.setHighlighted(false);
      }
      current = element;
      if (current != null)
      {
        current.setHighlighted(true);
      }
      canvas.repaint(true);
    }
  }
}
