package zalvaTo.gUI.model;

import java.util.List;

import zalvaTo.mathlib.Matrix;

/** A transformation of some elements of a model. */
public class ModelTransform
{
  private Model model;
  private List elements;
  private Matrix matrix;

  /** elements are ordered so that each one comes after those it depends on. */
  public ModelTransform(Model model, List elements, Matrix matrix)
  {
    this.model = model;
    // The list is kept, not copied; later changes to it show here.
    this.elements = elements;
    this.matrix = matrix;
  }

  public Model getModel()
  {
    return model;
  }

  public Matrix getMatrix()
  {
    return matrix;
  }

  public boolean isTransformed(ModelElement element)
  {
    return elements.indexOf(element) >= 0;
  }

  /** Transforms the elements in order; returns their ORed update codes. */
  public int apply()
  {
    int updateCode = 0;
    for (int i = 0; i < elements.size(); i++)
      updateCode |= ((ModelElement) elements.get(i)).transform(this);
    return updateCode;
  }
}
