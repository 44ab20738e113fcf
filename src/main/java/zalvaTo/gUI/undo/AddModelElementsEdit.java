/*
 * Undo removes all the stored elements in a single model call. Redo passes both lists back to
 * model.add together, so elements and values must stay in step.
 */
package zalvaTo.gUI.undo;

import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import zalvaTo.gUI.model.Model;

/** Elements added to a model together, with their values. */
public class AddModelElementsEdit extends AbstractUndoableEdit
{
  private Model model;
  private List elements;
  private List values;

  public AddModelElementsEdit(Model model, List elements, List values)
  {
    this.model = model;
    this.elements = elements;
    this.values = values;
  }

  public void undo()
  {
    super.undo();
    // The super call first checks that undo is allowed.
    model.remove(elements);
  }

  public void redo()
  {
    super.redo();
    model.add(elements, values);
  }
}
