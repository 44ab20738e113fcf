package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

/**
 * The triangle of three points (or circle centres) e0, e1, e2 from the distances
 * measured in the children holding e0-e1, e1-e2 and e2-e0: e0 at the origin, e1
 * on the x axis, e2 where two circles meet, on the side of e0-e1 its sign gives.
 */
public class TrianglePPP extends PlanFragment {
  public TrianglePPP() {super(3);}

  protected Object[] construct(Object[] in) {
    double c = point(ref(0,0)).dist(point(ref(0,1)));
    double a = point(ref(1,0)).dist(point(ref(1,1)));
    double b = point(ref(2,0)).dist(point(ref(2,1)));
    // c of zero would divide by zero below.
    if(MathUtils.equals(c,0.)) { throw new IntersectionException("concentric circles"); }
    // x is e2's foot along e0-e1. Example: c=4, a=3, b=5 gives x=4 and h2=9, so e2 is (4,3) or
    // (4,-3).
    double x = (b*b-a*a+c*c)/(2.*c);
    double h2 = b*b-x*x;
    if(MathUtils.less(h2,0.)) { throw new IntersectionException("the circles do not meet"); }
    PointXY p0 = new PointXY(), p1 = new PointXY(c,0.);
    LineXY base = axis();
    // The max clamps a tiny negative h2 that passed the tolerant check.
    PointXY p2 = move(move(p0,base.getVector(),x),normal(base),((SignNP) in[0]).mul(Math.sqrt(Math.max(h2,0.))));
    // e2 is ref(1,1), the second element of the child holding e1-e2.
    return new Object[] {place(ref(0,0),p0),place(ref(0,1),p1),place(ref(1,1),p2)};
  }//construct

  protected Object[] index(Object[] sketch) {
    return new Object[] {new SignNP(point(sketch[2]),new LineXY(point(sketch[0]),point(sketch[1])))};
  }//index
}//TrianglePPP
