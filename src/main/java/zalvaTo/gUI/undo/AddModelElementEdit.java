/*
 * Undo removes the element from the model, and redo adds it again with the stored value. The edit
 * does no adding itself, so it is posted after the element is already in the model.
 */
package zalvaTo.gUI.undo;

import javax.swing.undo.AbstractUndoableEdit;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;

/** An element added to a model with its value. */
public class AddModelElementEdit extends AbstractUndoableEdit
{
  private Model model;
  private ModelElement element;
  private Object value;

  public AddModelElementEdit(Model model, ModelElement element, Object value)
  {
    this.model = model;
    this.element = element;
    this.value = value;
  }

  public void undo()
  {
    // super.undo throws CannotUndoException when the edit cannot be undone, and the model is then
    // left untouched.
    super.undo();
    model.remove(element);
  }

  public void redo()
  {
    super.redo();
    model.add(element, value);
  }
}
