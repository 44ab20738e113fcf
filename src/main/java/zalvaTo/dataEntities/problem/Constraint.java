package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A constraint on one or two geometric elements. */
public abstract class Constraint implements ProblemElement {
  protected GeometricElement[] m_elements;

  protected Constraint(GeometricElement[] elements) {
    // The array is kept, not copied; subclasses read element i by its constructor position.
    m_elements = elements;
  }

  /** The constrained elements in the order of the constructor, in a new list. */
  public List getElements() {
    return new ArrayList(Arrays.asList(m_elements));
  }

  /** Whether the values of ga satisfy this constraint; all its elements must be assigned. */
  public abstract boolean isSatisfied(GeometryAssig ga, ParametersAssig pa);

  boolean isAssigned(GeometryAssig ga) {
    for (int i = 0; i < m_elements.length; i++) {
      // value() needs every element assigned; an unassigned one would fail there.
      if (ga.getAssig(m_elements[i]) == null) return false;
    }
    return true;
  }

  /** The value assigned to the i-th element. */
  protected Object value(GeometryAssig ga, int i) {
    return ga.getAssig(m_elements[i]).elementValue();
  }

  public String toString() {
    // Example: a DistPP on p and q prints as DistPP[p, q].
    return getClass().getSimpleName() + getElements();
  }
}
