package zalvaTo.gUI.view.forms;

import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;

/**
 * Form of a view element, shared by the elements of a model class. Its
 * setValue sends List [view element, former attributes, new attributes] to
 * the editor, then dispatches FormEvent(form, 2, field).
 */
public abstract class ViewElementForm extends Form
{
  /** The editor the edits are sent to */
  protected Editor editor;
  /** The element selected */
  protected ViewElement element;

  /**
   * Only stores the editor; element stays null until set selects one, since one form is shared by
   * the elements of a model class.
   */
  public ViewElementForm(Editor editor)
  {
    this.editor = editor;
  }

  /**
   * Selects the element the form shows.
   * @throws IllegalArgumentException if the form does not edit this kind of element
   */
  public abstract void set(ViewElement element) throws IllegalArgumentException;
}
