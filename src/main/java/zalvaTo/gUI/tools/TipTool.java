package zalvaTo.gUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;

/**
 * Shows the information of the element under the cursor as the canvas's
 * tooltip. It runs beside the other tools and leaves clicks to them.
 */
public class TipTool extends MouseTool
{
  private Canvas2D canvas;

  public TipTool(Canvas2D canvas)
  {
    super(canvas);
    this.canvas = canvas;
  }

  public String getToolTip()
  {
    return Gettext.__("Information") + " : " + Gettext.__("move the mouse over an element");
  }

  protected void disableSetup()
  {
    super.disableSetup();
    // No tip is left on the canvas once the tool is off.
    canvas.setToolTipText(null);
  }

  public void mouseMove(MouseAutomataEvent event)
  {
    Drawable2D pick = canvas.getElement(event.getCursor());
    String text = null;
    // Anything that is not a ViewElement gives null, which removes the tooltip.
    if (pick instanceof ViewElement)
    {
      ViewElement ve = (ViewElement) pick;
      // the information has one item a line
      text = "<html>" + ve.getModelElement().getInfo(ve.getModelView().getModel()).replace("\n", "<br>")
        + "</html>";
    }
    // The html wrapper lets the Swing tooltip show several lines, one for each newline turned into
    // <br>.
    canvas.setToolTipText(text);
  }

  public void mouseExit()
  {
    canvas.setToolTipText(null);
  }
}
