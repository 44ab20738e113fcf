/*
 * A line element whose createAssig wraps a value, cast to LineXY, in a LineAssig.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.LineXY;

public class Line extends GeometricElement {
  public Line(String name) {
    super(name);
  }

  public LineAssig createAssig(Object value) {
    return new LineAssig(this, (LineXY) value);
  }
}
