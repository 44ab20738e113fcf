/*
 * A point element whose createAssig wraps a value, cast to PointXY, in a PointAssig.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.PointXY;

public class Point extends GeometricElement {
  public Point(String name) {
    super(name);
  }

  public PointAssig createAssig(Object value) {
    return new PointAssig(this, (PointXY) value);
  }
}
