/*
 * Mirrors AddModelElementEdit: undo puts the element back with its former value, and redo removes
 * it again. It is posted after the removal has already happened.
 */
package zalvaTo.gUI.undo;

import javax.swing.undo.AbstractUndoableEdit;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;

/** An element removed from a model; value is the one it had. */
public class RemoveModelElementEdit extends AbstractUndoableEdit
{
  private Model model;
  private ModelElement element;
  private Object value;

  public RemoveModelElementEdit(Model model, ModelElement element, Object value)
  {
    this.model = model;
    this.element = element;
    this.value = value;
  }

  public void undo()
  {
    super.undo();
    // Runs only after super.undo has checked that undo is allowed.
    model.add(element, value);
  }

  public void redo()
  {
    super.redo();
    model.remove(element);
  }
}
