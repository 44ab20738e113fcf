/*
 * Builds a problem's parameter values by measuring them on a geometry assignment, through one
 * lazily created shared instance.
 */
package zalvaTo.dataEntities.factories;

import java.util.Iterator;

import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;

public class AssigFactory {
  private static AssigFactory m_singleton;

  private AssigFactory() {
  }

  public static AssigFactory getInstance() {
    if (m_singleton == null) m_singleton = new AssigFactory();
    return m_singleton;
  }

  /** The values of the problem's dimensional constraints measured on ga. */
  public ParametersAssig createParametersAssig(Problem problem, GeometryAssig ga) {
    ParametersAssig pa = new ParametersAssig(problem.getParameters());
    Iterator it = problem.getConstraints().getConstraints();
    // Only dimensional constraints are measured, each value boxed as a Double under its parameter;
    // measure dereferences the assignments of both its elements in ga.
    while (it.hasNext()) {
      Object c = it.next();
      if (c instanceof DimensionalConstraint) {
        DimensionalConstraint dc = (DimensionalConstraint) c;
        pa.add(new ParameterAssig(dc.getParameter(), Double.valueOf(dc.measure(ga))));
      }
    }
    return pa;
  }
}
