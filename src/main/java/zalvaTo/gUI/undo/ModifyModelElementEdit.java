/*
 * Holds two attribute snapshots of one element: undo sets the former one on the model, and redo
 * sets the latest one. The edit never reads the element's current attributes, so the caller
 * supplies both.
 */
package zalvaTo.gUI.undo;

import javax.swing.undo.AbstractUndoableEdit;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelElementAttributes;

/** Attributes of an element changed from former to latest. */
public class ModifyModelElementEdit extends AbstractUndoableEdit
{
  private Model model;
  private ModelElement element;
  private ModelElementAttributes former;
  private ModelElementAttributes latest;

  public ModifyModelElementEdit(Model model, ModelElement element,
      ModelElementAttributes former, ModelElementAttributes latest)
  {
    this.model = model;
    this.element = element;
    this.former = former;
    this.latest = latest;
  }

  public void undo()
  {
    super.undo();
    // The model applies the snapshot. If super.undo throws, nothing is changed.
    model.set(element, former);
  }

  public void redo()
  {
    super.redo();
    model.set(element, latest);
  }
}
