/*
 * Pairs a Line with its LineXY value; lineValue casts the stored Object back to LineXY.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.LineXY;

public class LineAssig extends GeometricElementAssig {
  public LineAssig(Line element, LineXY value) {
    super(element, value);
  }

  public LineXY lineValue() {
    return (LineXY) elementValue();
  }
}
