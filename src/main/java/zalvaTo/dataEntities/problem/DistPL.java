package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

/** The distance from the point to the line, on either side (an absolute value). */
public class DistPL extends DimensionalConstraint {
  public DistPL(Point point, Line line, Parameter parameter) {
    super(new GeometricElement[] {point, line}, parameter);
  }

  public Point getPoint() {
    return (Point) m_elements[0];
  }

  public Line getLine() {
    return (Line) m_elements[1];
  }

  public double measure(GeometryAssig ga) {
    // absVal drops the side: a point 2 below the line measures 2, as one 2 above.
    return MathUtils.absVal(((PointXY) value(ga, 0)).dist((LineXY) value(ga, 1)));
  }
}
