package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragment;

/**
 * A Center leaf (a point and its circle, both at the origin) joined to a
 * cluster sharing one of them: the cluster keeps its frame, the leaf moves
 * there by the translation of the shared element. Nothing to construct.
 */
public class CenterMerge extends PlanFragment {
  /**
   * Builds nothing itself; the node's geometries come only from its children's moves.
   */
  public CenterMerge() {super(2);}

  protected Object[] construct(Object[] in) {return new Object[0];}
}//CenterMerge
