package zalvaTo.gUI.undo;

import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import zalvaTo.gUI.model.Model;

/**
 * Elements removed from a model together, each dependant before the
 * elements it depends on; values are the ones they had.
 */
public class RemoveModelElementsEdit extends AbstractUndoableEdit
{
  private Model model;
  private List elements;
  private List values;

  public RemoveModelElementsEdit(Model model, List elements, List values)
  {
    this.model = model;
    this.elements = elements;
    this.values = values;
  }

  public void undo()
  {
    super.undo();
    // Adds the stored elements back with their stored values; redo removes the same list again.
    model.add(elements, values);
  }

  public void redo()
  {
    super.redo();
    model.remove(elements);
  }
}
