package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

/** A point at a distance from a line, on the side of the line its sign gives. */
public class DistPLFragment extends PlanFragment {
  public DistPLFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    LineXY l = axis();
    // Outputs the point then the line; the point is at distance in[0] on the side of sign in[1].
    return new Object[] {new PointXY(l,(SignNP) in[1],value(in[0])),l};
  }//construct

  protected Object[] index(Object[] sketch) {
    // The side of the sketch point against the sketch line.
    return new Object[] {new SignNP((PointXY) sketch[0],(LineXY) sketch[1])};
  }//index
}//DistPLFragment
