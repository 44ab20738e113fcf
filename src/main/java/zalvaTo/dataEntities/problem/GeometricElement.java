package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.Assignable;
import zalvaTo.dataEntities.Element;

public abstract class GeometricElement extends Element
    implements ProblemElement, Assignable {
  /**
   * The name is the element's label in toString.
   */
  protected GeometricElement(String name) {
    super(name);
  }

  /** A PointAssig, LineAssig or CircleAssig; a ClassCastException for another value. */
  public abstract GeometricElementAssig createAssig(Object value);
}
