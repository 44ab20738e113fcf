package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.MathUtils;

/** A constraint whose value is a Parameter. */
public abstract class DimensionalConstraint extends Constraint {
  private Parameter m_parameter;

  protected DimensionalConstraint(GeometricElement[] elements, Parameter parameter) {
    super(elements);
    m_parameter = parameter;
  }

  public Parameter getParameter() {
    return m_parameter;
  }

  /** The value of the parameter measured on the values of ga. */
  public abstract double measure(GeometryAssig ga);

  public boolean isSatisfied(GeometryAssig ga, ParametersAssig pa) {
    return matches(measure(ga), pa.getAssig(m_parameter).parameterValue().doubleValue());
  }

  protected boolean matches(double measured, double value) {
    return MathUtils.equals(measured, value);
  }

  public String toString() {
    return super.toString() + " " + m_parameter;
  }
}
