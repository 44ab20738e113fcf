/*
 * Contract for types that yield a transformed Transformable from a matrix.
 */
package zalvaTo.mathlib;

public interface Transformable {
  public Transformable transform(Matrix R)
    throws TransformMatrixException;
}
