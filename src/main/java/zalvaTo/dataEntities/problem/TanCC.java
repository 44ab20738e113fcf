/*
 * Constraint that two circles are tangent, kept as elements [circle1, circle2].
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;

/** The circles are tangent, outside or inside each other. */
public class TanCC extends Constraint {
  public TanCC(Circle circle1, Circle circle2) {
    super(new GeometricElement[] {circle1, circle2});
  }

  public Circle getCircle1() {
    return (Circle) m_elements[0];
  }

  public Circle getCircle2() {
    return (Circle) m_elements[1];
  }

  /**
   * Asks the first circle's CircleXY whether it is tangent to the second's; the parameter
   * assignment is not used.
   */
  public boolean isSatisfied(GeometryAssig ga, ParametersAssig pa) {
    return ((CircleXY) value(ga, 0)).isTangentTo((CircleXY) value(ga, 1));
  }
}
