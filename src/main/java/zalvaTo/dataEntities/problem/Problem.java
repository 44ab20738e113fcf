package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

/**
 * A geometric constraint problem: geometric elements, parameters and the
 * constraints among them, and two reference elements.
 */
public class Problem {
  private Geometry m_geometry = new Geometry();
  private Parameters m_parameters = new Parameters();
  private Constraints m_constraints = new Constraints();
  private GeometricElement m_referenceA = null;
  private GeometricElement m_referenceB = null;

  public Geometry getGeometry() {
    return m_geometry;
  }

  public Parameters getParameters() {
    return m_parameters;
  }

  public Constraints getConstraints() {
    return m_constraints;
  }

  /** Adds an element; names need not be unique. Throws if it is already there. */
  public void add(GeometricElement element) {
    // refuse always throws, so a refused element is never added.
    if (m_geometry.contains(element)) refuse(element);
    m_geometry.add(element);
  }

  public void add(Parameter parameter) {
    if (m_parameters.contains(parameter)) refuse(parameter);
    m_parameters.add(parameter);
  }

  /**
   * Throws if the constraint, or a redundant one (same class, same elements),
   * is already there, or if an element or its parameter is not.
   */
  public void add(Constraint constraint) {
    boolean ok = true;
    List elements = constraint.getElements();
    Iterator it = m_constraints.getConstraints();
    while (it.hasNext()) {
      Constraint c = (Constraint) it.next();
      // Redundancy is set equality of the elements, so TanCC(a, b) and TanCC(b, a) count as the
      // same.
      ok = ok && !(c.getClass() == constraint.getClass()
          && c.getElements().containsAll(elements) && elements.containsAll(c.getElements()));
    }
    it = elements.iterator();
    while (it.hasNext()) {
      // contains must come first: with ok first, a false ok would skip it.next() and loop forever.
      ok = m_geometry.contains(it.next()) && ok;
    }
    if (constraint instanceof DimensionalConstraint) {
      ok = ok && m_parameters.contains(((DimensionalConstraint) constraint).getParameter());
    }
    if (!ok) refuse(constraint);
    // Reached only when every check passed; all checks run before any change.
    m_constraints.add(constraint);
  }

  private void refuse(Object item) {
    throw new IllegalArgumentException("Problem.add: refused " + item);
  }

  /** Removes a constraint, or a geometric element with the constraints on it. */
  public void remove(ProblemElement element) {
    if (element instanceof Constraint) {
      m_constraints.remove(element);
      return;
    }
    m_geometry.remove(element);
    Iterator it = m_constraints.getConstraints();
    while (it.hasNext()) {
      Constraint c = (Constraint) it.next();
      // Any constraint naming the element goes too, so none is left pointing outside the geometry.
      if (c.getElements().contains(element)) m_constraints.remove(c);
    }
    // References are cleared by identity when they were the removed element.
    if (m_referenceA == element) m_referenceA = null;
    if (m_referenceB == element) m_referenceB = null;
  }

  /** Removes a parameter with the constraint that it measures. */
  public void remove(Parameter parameter) {
    m_parameters.remove(parameter);
    Iterator it = m_constraints.getConstraints();
    while (it.hasNext()) {
      Object c = it.next();
      if (c instanceof DimensionalConstraint
          && ((DimensionalConstraint) c).getParameter() == parameter) {
        m_constraints.remove(c);
      }
    }
  }

  public GeometricElement getReferenceA() {
    return m_referenceA;
  }

  public void setReferenceA(GeometricElement element) {
    m_referenceA = element;
  }

  public GeometricElement getReferenceB() {
    return m_referenceB;
  }

  public void setReferenceB(GeometricElement element) {
    m_referenceB = element;
  }

  /** The constraint graph: the geometric elements and the constraints among them. */
  public Graph getGraph() {
    // Vertices go in before edges; add(Constraint) keeps every constraint's elements in the
    // geometry, so each edge's elements are already vertices.
    Graph graph = new Graph();
    Iterator it = m_geometry.getElements();
    while (it.hasNext()) {
      graph.addVertex((GeometricElement) it.next());
    }
    it = m_constraints.getConstraints();
    while (it.hasNext()) {
      graph.addEdge((Constraint) it.next());
    }
    return graph;
  }

  /**
   * Whether every constraint whose elements are all assigned in ga holds,
   * with the parameter values of pa.
   */
  public boolean isPartialSolution(GeometryAssig ga, ParametersAssig pa) {
    Iterator it = m_constraints.getConstraints();
    while (it.hasNext()) {
      Constraint c = (Constraint) it.next();
      // Returns true for a problem with no constraints, whatever ga holds.
      if (c.isAssigned(ga) && !c.isSatisfied(ga, pa)) return false;
    }
    return true;
  }

  public String toString() {
    return "<problem>\n" + m_geometry + m_parameters + m_constraints
        + "<references a=\"" + m_referenceA + "\" b=\"" + m_referenceB + "\"/>\n"
        + "</problem>";
  }
}
