package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.Element;

/** The unknown value of a dimensional constraint. */
public class Parameter extends Element {
  /**
   * Problem.remove(Parameter) matches constraints to a parameter by reference, not by name.
   */
  public Parameter(String name) {
    super(name);
  }
}
