/*
 * Binds a Circle to a CircleXY value; circleValue casts the stored value back.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;

public class CircleAssig extends GeometricElementAssig {
  public CircleAssig(Circle element, CircleXY value) {
    super(element, value);
  }

  public CircleXY circleValue() {
    return (CircleXY) elementValue();
  }
}
