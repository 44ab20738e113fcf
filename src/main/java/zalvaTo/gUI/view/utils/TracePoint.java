package zalvaTo.gUI.view.utils;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/**
 * Where the annotation of a constraint goes. A relative trace point is kept
 * in a frame built from two reference elements (origin O, unit axis u, and
 * v = u turned +90 degrees, in world units), so it follows the references
 * when they move:
 *   (point a, point b): O = middle of ab, u along ab; for an arc's centre it
 *                       stays on the bisector of its end points;
 *   (point p, line l): O = foot of p on l, u along l;
 *   (point p, circle c): as (p, centre of c);
 *   (line l1, line l2): O = their intersection, u along l1;
 *   (circle c1, circle c2): as (centre of c1, centre of c2);
 *   (line l, circle c): O = foot of the centre of c on l, u along l.
 * Coincident points and parallel lines fall back to u = (1,0) and to the
 * point of l1 nearest to the world origin.
 */
public class TracePoint
{
  private PointXY value;
  private boolean relative;

  /** value is absolute, or already relative when relative is true. */
  public TracePoint(PointXY value, boolean relative)
  {
    this.value = value;
    this.relative = relative;
  }

  /** The absolute point made relative to ref1 and ref2. */
  public TracePoint(PointXY absolute, PointXY ref1, PointXY ref2)
  {
    // value and relative are both set by toRelative.
    setRelative(absolute, ref1, ref2);
  }

  public boolean isRelative()
  {
    return relative;
  }

  /** The coordinates kept: relative ones when isRelative(), else absolute. */
  public PointXY getValue()
  {
    return value;
  }

  // The absolute value kept made relative to the references.

  public void setRelative(PointXY a, PointXY b)
  {
    // The stored value must still be absolute. A value that is already relative would be converted
    // a second time.
    setRelative(value, a, b);
  }

  public void setRelative(PointXY p, LineXY l)
  {
    setRelative(value, p, l);
  }

  public void setRelative(PointXY p, CircleXY c)
  {
    setRelative(value, p, c);
  }

  public void setRelative(LineXY l1, LineXY l2)
  {
    setRelative(value, l1, l2);
  }

  public void setRelative(CircleXY c1, CircleXY c2)
  {
    setRelative(value, c1, c2);
  }

  public void setRelative(LineXY l, CircleXY c)
  {
    setRelative(value, l, c);
  }

  // The absolute point given kept relative to the references.

  public void setRelative(PointXY absolute, PointXY a, PointXY b)
  {
    toRelative(absolute, frame(a, b));
  }

  public void setRelative(PointXY absolute, PointXY p, LineXY l)
  {
    toRelative(absolute, frame(p, l));
  }

  public void setRelative(PointXY absolute, PointXY p, CircleXY c)
  {
    toRelative(absolute, frame(p, c.getCenter()));
  }

  public void setRelative(PointXY absolute, LineXY l1, LineXY l2)
  {
    toRelative(absolute, frame(l1, l2));
  }

  public void setRelative(PointXY absolute, CircleXY c1, CircleXY c2)
  {
    toRelative(absolute, frame(c1.getCenter(), c2.getCenter()));
  }

  public void setRelative(PointXY absolute, LineXY l, CircleXY c)
  {
    // The line and circle give the same frame as the centre of c and l: O is the foot of the
    // centre on l.
    toRelative(absolute, frame(c.getCenter(), l));
  }

  // The absolute point for the current references.

  public PointXY getAbsolute(PointXY a, PointXY b)
  {
    return toAbsolute(frame(a, b));
  }

  public PointXY getAbsolute(PointXY p, LineXY l)
  {
    return toAbsolute(frame(p, l));
  }

  public PointXY getAbsolute(PointXY p, CircleXY c)
  {
    return toAbsolute(frame(p, c.getCenter()));
  }

  public PointXY getAbsolute(LineXY l1, LineXY l2)
  {
    return toAbsolute(frame(l1, l2));
  }

  public PointXY getAbsolute(CircleXY c1, CircleXY c2)
  {
    return toAbsolute(frame(c1.getCenter(), c2.getCenter()));
  }

  public PointXY getAbsolute(LineXY l, CircleXY c)
  {
    return toAbsolute(frame(c.getCenter(), l));
  }

  // A frame is {ox, oy, ux, uy}.

  private static double[] frame(PointXY a, PointXY b)
  {
    // Example: a=(0,0), b=(2,0) give O=(1,0) and u=(1,0), so the absolute point (1,3) is kept as
    // (0,3).
    PointXY o = a.middle(b);
    VectorXY ab = new VectorXY(a, b);
    // A zero vector is not normalized; the fixed axis (1,0) is used instead.
    if (ab.isZero())
      return new double[] { o.getX(), o.getY(), 1., 0. };
    VectorXY u = ab.getNormalized();
    return new double[] { o.getX(), o.getY(), u.getX(), u.getY() };
  }

  private static double[] frame(PointXY p, LineXY l)
  {
    // (a,b) is the unit normal of l and p.dist(l) the signed distance
    double d = p.dist(l);
    VectorXY u = l.getVector();
    // Example: for the x axis directed +x, (a,b)=(0,-1), so p=(3,2) has d=-2 and the foot is
    // (3,0).
    return new double[] { p.getX() - d * l.getA(), p.getY() - d * l.getB(), u.getX(), u.getY() };
  }

  private static double[] frame(LineXY l1, LineXY l2)
  {
    PointXY o;
    try
    {
      o = l1.intersect(l2);
    } catch (IntersectionException e)
    {
      // Parallel lines have no intersection, so l1's point nearest the world origin is used.
      o = l1.getPoint();
    }
    VectorXY u = l1.getVector();
    return new double[] { o.getX(), o.getY(), u.getX(), u.getY() };
  }

  private void toRelative(PointXY absolute, double[] f)
  {
    double dx = absolute.getX() - f[0];
    double dy = absolute.getY() - f[1];
    // s = d·u and t = d·v, with d the offset from O and v = (-uy, ux). Example: u=(0,1) and
    // d=(1,0) give (0,-1).
    value = new PointXY(dx * f[2] + dy * f[3], -dx * f[3] + dy * f[2]);
    relative = true;
  }

  private PointXY toAbsolute(double[] f)
  {
    // An absolute value ignores the references and is returned as it is.
    if (!relative)
      return value;
    double s = value.getX();
    double t = value.getY();
    // The inverse of toRelative: O + s·u + t·v.
    return new PointXY(f[0] + s * f[2] - t * f[3], f[1] + s * f[3] + t * f[2]);
  }
}
