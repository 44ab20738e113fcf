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

  /** False while the parameter has no value in pa. */
  public boolean isSatisfied(GeometryAssig ga, ParametersAssig pa) {
    ParameterAssig value = pa.getAssig(m_parameter);
    // measure runs only once the parameter has a value.
    return (value != null) && matches(measure(ga), value.parameterValue().doubleValue());
  }

  protected boolean matches(double measured, double value) {
    // Subclasses override this for values equal in another sense, as AngleLL does modulo pi.
    return MathUtils.equals(measured, value);
  }

  public String toString() {
    return super.toString() + " " + m_parameter;
  }
}
