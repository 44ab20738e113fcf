package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The constraints of a Problem. */
public class Constraints extends ElementList {
  Constraints() {
    super("constraints");
  }

  /** All the constraints, in the order they were added. */
  public Iterator getConstraints() {
    return items();
  }

  /** The constraints of the given class on elem. */
  public Iterator getConstraints(GeometricElement elem, Class type) {
    List found = new ArrayList();
    Iterator it = items();
    while (it.hasNext()) {
      Constraint c = (Constraint) it.next();
      // List.contains matches by identity here, since Element keeps Object's equals.
      if (type.isInstance(c) && c.getElements().contains(elem)) found.add(c);
    }
    // Empty when nothing matches, never null.
    return found.iterator();
  }
}
