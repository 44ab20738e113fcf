package zalvaTo.gUI.tools;

import java.util.List;

import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.forms.Form;
import zalvaTo.gUI.view.forms.FormPanel;
import zalvaTo.gUI.view.forms.ViewElementForm;

/**
 * Shows in a form panel the form of the element clicked with the main
 * button, or the default form (the canvas's) on empty space or for an
 * element without a form. The forms send the edits to the editor.
 */
public class FormTool extends MouseTool
{
  private Canvas2D canvas;
  private FormPanel panel;
  private Form defaultForm;
  /** The element whose form is shown, or null for the default form */
  private ViewElement element;

  public FormTool(Canvas2D canvas, FormPanel panel)
  {
    super(canvas);
    this.canvas = canvas;
    this.panel = panel;
  }

  public void setDefaultForm(Form form)
  {
    defaultForm = form;
  }

  /**
   * Shows the values anew: the form of the only element selected if it has
   * one (an element just added), else of the element shown if still on the
   * canvas, else the default form.
   */
  public void reset()
  {
    // An element just added is expected to be the only one selected; with several selected, this
    // falls back to the element shown.
    List selecteds = canvas.getVisibleSelecteds();
    if (selecteds.size() == 1 && hasForm(selecteds.get(0)))
    {
      show((ViewElement) selecteds.get(0));
      return;
    }
    for (int i = 0; i < canvas.numElements(); i++)
    {
      // Identity, not equality: an element replaced on the canvas by a new object counts as gone,
      // so the default form is shown.
      if (canvas.getElement(i) == element)
      {
        show(element);
        return;
      }
    }
    show(null);
  }

  public void mouseClick(MouseAutomataEvent event)
  {
    if (event.getButton() == mainButton)
    {
      Drawable2D pick = canvas.getElement(event.getCursor());
      show(hasForm(pick) ? (ViewElement) pick : null);
    }
  }

  private static boolean hasForm(Object element)
  {
    return element instanceof ViewElement && ((ViewElement) element).getForm() != null;
  }

  /** Shows the form of the element, or the default form for null. */
  private void show(ViewElement ve)
  {
    // Recorded before showing, so a later reset keeps to this form.
    element = ve;
    if (ve == null)
    {
      panel.setForm(defaultForm);
    }
    else
    {
      ViewElementForm form = ve.getForm();
      // The form gets the element's values before the panel shows it.
      form.set(ve);
      panel.setForm(form);
    }
  }
}
