package zalvaTo.constructor;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/** Rigid motions (rotation and translation) that carry a pair of elements onto another. */
public class GetMatrix {
  private GetMatrix() {}

  /** Carries a onto a2 and the direction from a to b onto the one from a2 to b2. */
  public static Matrix getTransformation(PointXY a, PointXY b, PointXY a2, PointXY b2) {
    // Example: a=(0,0), b=(1,0), a2=(2,3), b2=(2,4) give a quarter turn, then b lands on
    // (0,1)+(2,3)=(2,4).
    return motion(a,new VectorXY(a,b),a2,new VectorXY(a2,b2));
  }//getTransformation

  /** Carries a onto a2 and the direction of l onto that of l2. */
  public static Matrix getTransformation(PointXY a, LineXY l, PointXY a2, LineXY l2) {
    return motion(a,l.getVector(),a2,l2.getVector());
  }//getTransformation

  /** Carries the meeting point of l1 and m1 onto that of l2 and m2, and l1's direction onto l2's. */
  public static Matrix getTransformation(LineXY l1, LineXY m1, LineXY l2, LineXY m2) {
    // l1 and m1, and likewise l2 and m2, must meet; parallel lines have no meeting point.
    return motion(l1.intersect(m1),l1.getVector(),l2.intersect(m2),l2.getVector());
  }//getTransformation

  /**
   * refs: k elements in the source frame, then the same k in the target frame:
   * none (the identity), a point (a translation), or a pair of points (circles
   * by their centres) and lines in any order.
   */
  public static Matrix getTransformation(Object[] refs) {
    // refs has even length, k references per frame.
    int k = refs.length/2;
    if(k == 0) { return new Matrix(); }
    if(k == 1) { return new Matrix(new VectorXY(PlanFragment.point(refs[0]),PlanFragment.point(refs[1]))); }
    // With two references a line may come first. i picks the point-like one, and the target frame
    // must list them in the same order as the source.
    int i = (refs[0] instanceof LineXY) ? 1 : 0; // the point first
    Object a = refs[i], b = refs[1-i], a2 = refs[2+i], b2 = refs[3-i];
    if(!(b instanceof LineXY)) {
      return getTransformation(PlanFragment.point(a),PlanFragment.point(b),PlanFragment.point(a2),PlanFragment.point(b2));
    } else if(a instanceof LineXY) {
      return getTransformation((LineXY) a,(LineXY) b,(LineXY) a2,(LineXY) b2);
    }//if
    return getTransformation(PlanFragment.point(a),(LineXY) b,PlanFragment.point(a2),(LineXY) b2);
  }//getTransformation

  /** Carries p onto p2 and the direction u onto u2. */
  private static Matrix motion(PointXY p, VectorXY u, PointXY p2, VectorXY u2) {
    // Applied right to left: p moves to the origin, the rotation from u to u2 follows, then the
    // origin moves to p2. So x goes to R(x-p)+p2.
    return new Matrix(new VectorXY(p2.getX(),p2.getY())).mul(new Matrix(angle(u,u2)))
      .mul(new Matrix(new VectorXY(-p.getX(),-p.getY())));
  }//motion

  /** The signed angle from u to v, in [-pi,pi], straight from atan2 (VectorXY.angleRad loses precision). */
  public static double angle(VectorXY u, VectorXY v) {
    // Cross and dot both scale by |u||v|, so the lengths cancel and u, v need not be unit.
    // u=(1,0), v=(0,1) give atan2(1,0)=pi/2.
    return Math.atan2(u.getX()*v.getY()-u.getY()*v.getX(),u.dot(v));
  }//angle
}//GetMatrix
