package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.PointXY;

/** Two points at a distance: the first at the origin, the second on the x axis. */
public class DistPPFragment extends PlanFragment {
  public DistPPFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    // Example: a distance of 3 gives the points (0,0) and (3,0).
    return new Object[] {new PointXY(),new PointXY(value(in[0]),0.)};
  }//construct
}//DistPPFragment
