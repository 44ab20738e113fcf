package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;

/** The signed angle from line1 to line2, in radians (LineXY.angleRad). */
public class AngleLL extends DimensionalConstraint {
  public AngleLL(Line line1, Line line2, Parameter parameter) {
    super(new GeometricElement[] {line1, line2}, parameter);
  }

  public Line getLine1() {
    return (Line) m_elements[0];
  }

  public Line getLine2() {
    return (Line) m_elements[1];
  }

  public double measure(GeometryAssig ga) {
    return ((LineXY) value(ga, 0)).angleRad((LineXY) value(ga, 1));
  }

  protected boolean matches(double measured, double value) {
    // angles between lines are equal modulo pi (-pi/2 and pi/2 are the same)
    return MathUtils.equals(Math.sin(measured - value), 0.);
  }
}
