package zalvaTo.gUI.view;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.VectorXY;

/**
 * An axis-aligned box in world coordinates: what a painter has drawn.
 */
public class BoundingBox
{
  private double minX;
  private double minY;
  private double maxX;
  private double maxY;

  /** The corners may come in any order. */
  public BoundingBox(double x1, double y1, double x2, double y2)
  {
    // Sorting the corners keeps the invariant minX <= maxX and minY <= maxY, which clip relies on.
    minX = Math.min(x1, x2);
    minY = Math.min(y1, y2);
    maxX = Math.max(x1, x2);
    maxY = Math.max(y1, y2);
  }

  /** The box spanned by two opposite corners, in any order. */
  public BoundingBox(PointXY a, PointXY b)
  {
    this(a.getX(), a.getY(), b.getX(), b.getY());
  }

  public double getMinX()
  {
    return minX;
  }

  public double getMinY()
  {
    return minY;
  }

  public double getMaxX()
  {
    return maxX;
  }

  public double getMaxY()
  {
    return maxY;
  }

  /** Grows the box to hold the point; a null point leaves it as it is. */
  public void expand(PointXY p)
  {
    if (p == null)
    {
      return;
    }
    minX = Math.min(minX, p.getX());
    minY = Math.min(minY, p.getY());
    maxX = Math.max(maxX, p.getX());
    maxY = Math.max(maxY, p.getY());
  }

  /**
   * Clips the infinite line to the box.
   *
   * @return the part of the line inside the box, or null if the line misses it
   */
  public SegmentXY intersect(LineXY line)
  {
    // the line as p0 + t*v, with p0 its point closest to the origin
    VectorXY v = line.getVector();
    PointXY p0 = line.getPoint();
    double x0 = p0.getX();
    double y0 = p0.getY();
    // The line is infinite, so t starts unbounded and each axis only narrows it.
    double[] t = { Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY };
    // The y axis is only clipped if the x axis leaves some t.
    if (!clip(x0, v.getX(), minX, maxX, t) || !clip(y0, v.getY(), minY, maxY, t))
    {
      return null;
    }
    // t[0] <= t[1] here; a line touching only a corner gives equal ends, a one-point segment
    // rather than null.
    return new SegmentXY(x0 + t[0] * v.getX(), y0 + t[0] * v.getY(),
      x0 + t[1] * v.getX(), y0 + t[1] * v.getY());
  }

  /** Narrows t to the parameters where p + t*d lies in [min,max]; false if none. */
  private static boolean clip(double p, double d, double min, double max, double[] t)
  {
    // A line parallel to this axis never crosses the slab edges: it lies wholly inside the slab or
    // wholly outside.
    if (MathUtils.equals(d, 0.))
    {
      return p >= min && p <= max;
    }
    double t1 = (min - p) / d;
    double t2 = (max - p) / d;
    // A negative d swaps t1 and t2, hence min and max. Example: p=0, d=2, min=-4, max=6 gives
    // t1=-2, t2=3.
    t[0] = Math.max(t[0], Math.min(t1, t2));
    t[1] = Math.min(t[1], Math.max(t1, t2));
    return t[0] <= t[1];
  }
}
