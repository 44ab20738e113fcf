/*
 * A geometric element whose values are CircleXY.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;

public class Circle extends GeometricElement {
  public Circle(String name) {
    super(name);
  }

  /**
   * Any value that is not a CircleXY throws ClassCastException here.
   */
  public CircleAssig createAssig(Object value) {
    return new CircleAssig(this, (CircleXY) value);
  }
}
