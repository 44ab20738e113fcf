package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

/** A circle of a given radius tangent to a line: its centre at that distance, on the side its sign gives. */
public class TanLCFragment extends PlanFragment {
  public TanLCFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    double r = value(in[0]);
    LineXY l = axis();
    // The centre is placed r from the axis, so the circle touches it.
    return new Object[] {new CircleXY(new PointXY(l,(SignNP) in[1],r),r),l};
  }//construct

  protected Object[] index(Object[] sketch) {
    // The circle's centre stands for the circle when the side of the line is measured.
    return new Object[] {new SignNP(point(sketch[0]),(LineXY) sketch[1])};
  }//index
}//TanLCFragment
