package zalvaTo.gUI.view;

import zalvaTo.mathlib.PointXY;

/**
 * A bounding box that also keeps the absolute trace point of a constraint
 * annotation (where its label or dimension line goes); it may be null.
 */
public class AdvancedBoundingBox extends BoundingBox
{
  private PointXY tracePoint;

  public AdvancedBoundingBox(PointXY a, PointXY b, PointXY tracePoint)
  {
    super(a, b);
    this.tracePoint = tracePoint;
  }

  public AdvancedBoundingBox(double minX, double minY, double maxX, double maxY,
    PointXY tracePoint)
  {
    super(minX, minY, maxX, maxY);
    this.tracePoint = tracePoint;
  }
}
