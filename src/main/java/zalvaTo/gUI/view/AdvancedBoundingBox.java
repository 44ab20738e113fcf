package zalvaTo.gUI.view;

import zalvaTo.mathlib.PointXY;

/**
 * The bounding box of a constraint annotation. The painters also hand over
 * the annotation's absolute trace point (where its label or dimension line
 * goes, maybe null); nothing reads it, so it is not kept.
 */
public class AdvancedBoundingBox extends BoundingBox
{
  /**
   * The trace point is dropped; only the two corners shape the box, in any order.
   */
  public AdvancedBoundingBox(PointXY a, PointXY b, PointXY tracePoint)
  {
    super(a, b);
  }

  /**
   * The bounds may come in either order; the trace point is dropped.
   */
  public AdvancedBoundingBox(double minX, double minY, double maxX, double maxY,
    PointXY tracePoint)
  {
    super(minX, minY, maxX, maxY);
  }
}
