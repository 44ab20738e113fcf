package zalvaTo.xUI.model;

import zalvaTo.gUI.model.ModelEvent;

/**
 * Adds problem-specific event constants. The constructor passes its arguments to ModelEvent
 * unchanged.
 */
public class ProblemModelEvent extends ModelEvent
{
  /** Set problem assignment: geometry or parameters */
  public static final int SET_ASSIG = 100;
  /** Set new geometry assignment */
  public static final int GEOMETRY_ASSIG_CHANGED = 1;
  /** Set new parameters assignment */
  public static final int PARAMETERS_ASSIG_CHANGED = 2;

  public ProblemModelEvent(int event, int type, Object o)
  {
    super(event, type, o);
  }
}
