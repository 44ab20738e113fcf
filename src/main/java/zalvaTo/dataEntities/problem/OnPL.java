/*
 * Constraint that a point lies on a line, kept as elements [point, line].
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/** The point lies on the line. */
public class OnPL extends Constraint {
  public OnPL(Point point, Line line) {
    super(new GeometricElement[] {point, line});
  }

  public Point getPoint() {
    return (Point) m_elements[0];
  }

  public Line getLine() {
    return (Line) m_elements[1];
  }

  public boolean isSatisfied(GeometryAssig ga, ParametersAssig pa) {
    // Index 1 holds the line and 0 the point; the parameter assignment is not used.
    return ((LineXY) value(ga, 1)).contains((PointXY) value(ga, 0));
  }
}
