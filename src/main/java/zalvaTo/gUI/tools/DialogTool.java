package zalvaTo.gUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.dialogs.ViewElementDialog;
import zalvaTo.gUI.view.utils.DialogManager;

/**
 * A main-button click on an element opens the dialog registered in
 * DialogManager for its model class, loaded with the element; the dialog
 * sends the edit to its editor.
 */
public class DialogTool extends MouseTool
{
  private Canvas2D canvas;

  public DialogTool(Canvas2D canvas)
  {
    super(canvas);
    this.canvas = canvas;
  }

  public String getToolTip()
  {
    return Gettext.__("Edit element") + " : " + Gettext.__("click");
  }

  public void mouseClick(MouseAutomataEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    // The element under the cursor, or null on empty space; anything that is not a ViewElement is
    // ignored.
    Drawable2D pick = canvas.getElement(event.getCursor());
    if (pick instanceof ViewElement)
    {
      ViewElement ve = (ViewElement) pick;
      ViewElementDialog dialog = DialogManager.getDialog(ve.getModelElement().getClass());
      // With no dialog for that model class, the click does nothing. The dialog is loaded before
      // it is shown, so it opens on this element.
      if (dialog != null)
      {
        dialog.set(ve);
        dialog.setLocationRelativeTo(canvas);
        dialog.setVisible(true);
      }
    }
  }
}
