/*
 * The distance between two points, as a dimensional constraint.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.PointXY;

public class DistPP extends DimensionalConstraint {
  public DistPP(Point point1, Point point2, Parameter parameter) {
    super(new GeometricElement[] {point1, point2}, parameter);
  }

  public Point getPoint1() {
    return (Point) m_elements[0];
  }

  public Point getPoint2() {
    return (Point) m_elements[1];
  }

  /**
   * Measured as PointXY.dist from the first point's value to the second's; both must be assigned
   * in ga.
   */
  public double measure(GeometryAssig ga) {
    return ((PointXY) value(ga, 0)).dist((PointXY) value(ga, 1));
  }
}
