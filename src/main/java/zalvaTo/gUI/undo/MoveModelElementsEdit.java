package zalvaTo.gUI.undo;

import java.util.List;

import zalvaTo.gUI.model.Model;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.VectorXY;

/** Elements moved by a vector, the whole displacement of a gesture. */
public class MoveModelElementsEdit extends TransformModelElementsEdit
{
  public MoveModelElementsEdit(Model model, List elements, VectorXY vector)
  {
    // A pure translation: undo moves back, e.g. vector (3,-1) is undone by (-3,1).
    super(model, elements, new Matrix(vector));
  }
}
