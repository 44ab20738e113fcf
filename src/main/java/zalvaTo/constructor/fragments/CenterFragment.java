package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

/** A point at the centre of a circle of a given radius, both at the origin. */
public class CenterFragment extends PlanFragment {
  public CenterFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    // Outputs in order: the point, then the circle of radius in[0].
    return new Object[] {new PointXY(),new CircleXY(new PointXY(),value(in[0]))};
  }//construct
}//CenterFragment
