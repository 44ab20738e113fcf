package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;

/**
 * The triangle of two points (or circle centres) P, Q and a line L, from the
 * distance P-Q and the signed distances of P and Q to L measured in the
 * children: L the x axis, P over the origin, Q before or after P along L as its
 * sign gives.
 */
public class TrianglePPL extends PlanFragment {
  public TrianglePPL() {super(3);}

  protected Object[] construct(Object[] in) {
    double c = point(ref(0,0)).dist(point(ref(0,1)));
    double dq = point(ref(1,0)).dist((LineXY) ref(1,1));
    double dp = point(ref(2,0)).dist((LineXY) ref(2,1));
    // h2 is the squared run along L from P to Q. Example: c=5, dp=4, dq=1 gives h2=16, so Q is 4
    // along.
    double h2 = c*c-(dp-dq)*(dp-dq);
    // A tolerant compare: a tiny negative from rounding passes here and is clamped to 0 below.
    if(MathUtils.less(h2,0.)) { throw new IntersectionException("the points are too close"); }
    LineXY l = axis();
    PointXY p = move(new PointXY(),normal(l),dp);
    PointXY q = move(move(new PointXY(),normal(l),dq),l.getVector(),((SignNP) in[0]).mul(Math.sqrt(Math.max(h2,0.))));
    return new Object[] {place(ref(0,0),p),place(ref(0,1),q),l};
  }//construct

  protected Object[] index(Object[] sketch) {
    VectorXY pq = new VectorXY(point(sketch[0]),point(sketch[1]));
    // The sign is whether the sketch's P-to-Q runs along or against L's direction.
    return new Object[] {new SignNP(pq.dot(((LineXY) sketch[2]).getVector()))};
  }//index
}//TrianglePPL
