package zalvaTo.constructor;

/** The outcome of evaluating a node of the construction tree. */
public enum EvalState {
  /** not evaluated yet */
  NO_EVALUATED,
  /** all its elements constructed */
  COMPLETE,
  /** some child could not be constructed or moved into its frame */
  INCOMPLETE,
  /** its own construction does not exist for these values and signs */
  NO_EVALUABLE
}//EvalState
