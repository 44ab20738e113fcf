package zalvaTo.constructor;

/** The outcome of evaluating a node of the construction tree. */
public enum EvalState {
  /** all its elements constructed */
  COMPLETE,
  /** some child could not be constructed or moved into its frame */
  INCOMPLETE,
  /** its own construction does not exist for these values and signs */
  NO_EVALUABLE
}//EvalState
