/*
 * Dimensional constraint on a single circle with its parameter; measure reads the circle's value
 * from ga and returns its radius.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;

public class Radius extends DimensionalConstraint {
  public Radius(Circle circle, Parameter parameter) {
    super(new GeometricElement[] {circle}, parameter);
  }

  public Circle getCircle() {
    return (Circle) m_elements[0];
  }

  public double measure(GeometryAssig ga) {
    return ((CircleXY) value(ga, 0)).getRadius();
  }
}
