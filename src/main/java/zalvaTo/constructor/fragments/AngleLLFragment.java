package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;

/** Two lines at an angle through the origin; the sign orients the second one. */
public class AngleLLFragment extends PlanFragment {
  public AngleLLFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    double angle = value(in[0]);
    SignNP s = (SignNP) in[1];
    // The first line is the axis; the second runs through the origin at the angle, its direction
    // scaled by the sign.
    return new Object[] {axis(),new LineXY(new VectorXY(s.mul(Math.cos(angle)),s.mul(Math.sin(angle))),new PointXY())};
  }//construct

  protected Object[] index(Object[] sketch) {
    // The sign measured on the two sketch lines becomes construct's in[1].
    return new Object[] {new SignNP((LineXY) sketch[0],(LineXY) sketch[1])};
  }//index
}//AngleLLFragment
