package zalvaTo.constructor.fragments;

import zalvaTo.constructor.GetMatrix;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/**
 * The triangle of a point (or circle centre) P and two lines L, M, from the
 * signed distances of P to L and M and the angle from L to M measured in the
 * children: L the x axis, M through the origin, P where the parallels to L and
 * M at those distances meet.
 */
public class TrianglePLL extends PlanFragment {
  public TrianglePLL() {super(3);}

  protected Object[] construct(Object[] in) {
    // Signed distances from child 0 (to L) and child 2 (to M); child 1 gives the angle from L to
    // M.
    double dl = point(ref(0,0)).dist((LineXY) ref(0,1));
    double dm = point(ref(2,0)).dist((LineXY) ref(2,1));
    VectorXY u = ((LineXY) ref(1,0)).getVector(), v = ((LineXY) ref(1,1)).getVector();
    double angle = GetMatrix.angle(u,v);
    LineXY l = axis();
    LineXY m = new LineXY(new VectorXY(Math.cos(angle),Math.sin(angle)),new PointXY());
    // Each line's C shifted by its distance gives a parallel to it; P is where the two parallels
    // cross.
    PointXY p = new LineXY(l.getA(),l.getB(),l.getC()-dl).intersect(new LineXY(m.getA(),m.getB(),m.getC()-dm));
    return new Object[] {place(ref(0,0),p),l,m};
  }//construct
}//TrianglePLL
