/*
 * Constraint that a point lies on a circle, kept as elements [point, circle].
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

/** The point lies on the circle. */
public class OnPC extends Constraint {
  public OnPC(Point point, Circle circle) {
    super(new GeometricElement[] {point, circle});
  }

  public Point getPoint() {
    return (Point) m_elements[0];
  }

  public Circle getCircle() {
    return (Circle) m_elements[1];
  }

  public boolean isSatisfied(GeometryAssig ga, ParametersAssig pa) {
    // Index 1 holds the circle and 0 the point; the parameter assignment is not used.
    return ((CircleXY) value(ga, 1)).contains((PointXY) value(ga, 0));
  }
}
