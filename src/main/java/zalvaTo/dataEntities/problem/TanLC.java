/*
 * Constraint that a line is tangent to a circle, kept as elements [line, circle].
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;

/** The line is tangent to the circle, on either side. */
public class TanLC extends Constraint {
  public TanLC(Line line, Circle circle) {
    super(new GeometricElement[] {line, circle});
  }

  public Line getLine() {
    return (Line) m_elements[0];
  }

  public Circle getCircle() {
    return (Circle) m_elements[1];
  }

  public boolean isSatisfied(GeometryAssig ga, ParametersAssig pa) {
    // Asks the line's LineXY whether it is tangent to the circle's CircleXY; the parameter
    // assignment is not used.
    return ((LineXY) value(ga, 0)).isTangentTo((CircleXY) value(ga, 1));
  }
}
