/*
 * A non-dimensional constraint tying a point to a circle's centre.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

/** The point is the centre of the circle. */
public class Center extends Constraint {
  public Center(Point point, Circle circle) {
    super(new GeometricElement[] {point, circle});
  }

  public Point getPoint() {
    return (Point) m_elements[0];
  }

  public Circle getCircle() {
    return (Circle) m_elements[1];
  }

  /**
   * Satisfied when the distance from the point to the circle's centre equals zero by
   * MathUtils.equals; pa is not read.
   */
  public boolean isSatisfied(GeometryAssig ga, ParametersAssig pa) {
    PointXY center = ((CircleXY) value(ga, 1)).getCenter();
    return MathUtils.equals(((PointXY) value(ga, 0)).dist(center), 0.);
  }
}
