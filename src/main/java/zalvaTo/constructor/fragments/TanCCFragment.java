package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

/**
 * Two tangent circles of given radii, the first centred at the origin, the
 * second on the x axis: outside each other when the sign is positive, one
 * inside the other when negative (SignNP(CircleXY, CircleXY)).
 */
public class TanCCFragment extends PlanFragment {
  public TanCCFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    double r1 = value(in[0]), r2 = value(in[1]);
    // Example: radii 3 and 1 put the centres 4 apart when positive, 2 apart when negative.
    double d = ((SignNP) in[2]).isPositive() ? r1+r2 : MathUtils.absVal(r1-r2);
    return new Object[] {new CircleXY(new PointXY(),r1),new CircleXY(new PointXY(d,0.),r2)};
  }//construct

  protected Object[] index(Object[] sketch) {
    // The sign is measured on the two sketch circles and feeds construct's in[2].
    return new Object[] {new SignNP((CircleXY) sketch[0],(CircleXY) sketch[1])};
  }//index
}//TanCCFragment
