package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.mathlib.PointXY;

/** A point on a line: the origin on the x axis. */
public class OnPLFragment extends PlanFragment {
  public OnPLFragment() {super(0);}

  protected Object[] construct(Object[] in) {
    // Reads no inputs: the origin on the axis meets both constraints.
    return new Object[] {new PointXY(),axis()};
  }//construct
}//OnPLFragment
