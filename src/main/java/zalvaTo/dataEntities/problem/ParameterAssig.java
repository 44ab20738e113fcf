/*
 * Pairs a Parameter with its value, as ParametersAssig stores it keyed by the parameter; toString
 * gives an XML-like tag with a value attribute.
 */
package zalvaTo.dataEntities.problem;

public class ParameterAssig {
  private Parameter m_parameter;
  private Double m_value;

  public ParameterAssig(Parameter parameter, Double value) {
    m_parameter = parameter;
    m_value = value;
  }

  public Parameter getParameter() {
    return m_parameter;
  }

  public Double parameterValue() {
    return m_value;
  }

  public String toString() {
    return "<" + m_parameter + " value=\"" + m_value + "\"/>";
  }
}
