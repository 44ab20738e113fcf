package zalvaTo.gUI.undo;

import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import zalvaTo.gUI.model.Model;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/** Elements transformed by a rigid motion (rotations and translations). */
public class TransformModelElementsEdit extends AbstractUndoableEdit
{
  private Model model;
  private List elements;
  private Matrix matrix;

  public TransformModelElementsEdit(Model model, List elements, Matrix matrix)
  {
    this.model = model;
    this.elements = elements;
    this.matrix = matrix;
  }

  public void undo()
  {
    super.undo();
    // matrix maps p to R(angle) p + o: its inverse is R(-angle) (p - o)
    PointXY o = matrix.transform(new PointXY(0, 0));
    // The image of the x unit vector gives the rotation angle, e.g. (0,1) gives atan2(1,0) = pi/2.
    VectorXY u = matrix.transform(new VectorXY(1, 0));
    double angle = Math.atan2(u.getY(), u.getX());
    Matrix inverse = new Matrix(-angle).mul(new Matrix(new VectorXY(-o.getX(), -o.getY())));
    model.transform(elements, inverse);
  }

  public void redo()
  {
    super.redo();
    model.transform(elements, matrix);
  }
}
