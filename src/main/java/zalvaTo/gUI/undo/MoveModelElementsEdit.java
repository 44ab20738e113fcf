package zalvaTo.gUI.undo;

import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import zalvaTo.gUI.model.Model;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.VectorXY;

/** Elements moved by a vector, the whole displacement of a gesture. */
public class MoveModelElementsEdit extends AbstractUndoableEdit
{
  private Model model;
  private List elements;
  private VectorXY vector;

  public MoveModelElementsEdit(Model model, List elements, VectorXY vector)
  {
    this.model = model;
    this.elements = elements;
    this.vector = vector;
  }

  public void undo()
  {
    super.undo();
    model.transform(elements, new Matrix(new VectorXY(-vector.getX(), -vector.getY())));
  }

  public void redo()
  {
    super.redo();
    model.transform(elements, new Matrix(vector));
  }
}
