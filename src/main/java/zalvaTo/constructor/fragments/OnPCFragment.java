package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

/** A point on a circle of a given radius: the centre at the origin, the point on the x axis. */
public class OnPCFragment extends PlanFragment {
  public OnPCFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    double r = value(in[0]);
    // Example: radius 2 gives the point (2,0) and a circle of radius 2 at the origin.
    return new Object[] {new PointXY(r,0.),new CircleXY(new PointXY(),r)};
  }//construct
}//OnPCFragment
