package zalvaTo.dataEntities.problem;

import java.util.Iterator;

/** The geometric elements of a Problem. */
public class Geometry extends ElementList {
  /**
   * Package-private, so only this package creates one, as Problem does.
   */
  Geometry() {
    super("geometry");
  }

  /** The GeometricElements, in the order they were added. */
  public Iterator getElements() {
    return items();
  }
}
