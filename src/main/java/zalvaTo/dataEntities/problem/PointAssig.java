/*
 * Pairs a Point with its PointXY value; pointValue casts the stored Object back to PointXY.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.PointXY;

public class PointAssig extends GeometricElementAssig {
  public PointAssig(Point element, PointXY value) {
    super(element, value);
  }

  public PointXY pointValue() {
    return (PointXY) elementValue();
  }
}
