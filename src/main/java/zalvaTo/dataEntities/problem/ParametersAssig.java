package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Values of some of the parameters of a Problem. */
public class ParametersAssig {
  private Parameters m_parameters;
  /**
   * Keeps the order in which parameters were first assigned.
   */
  private Map m_assigs = new LinkedHashMap(); // Parameter -> its assig

  public ParametersAssig(Parameters parameters) {
    m_parameters = parameters;
  }

  public Parameters getParameters() {
    return m_parameters;
  }

  /** Assigns a value, replacing the one its parameter had. */
  public void add(ParameterAssig assig) {
    // A second assig for the same parameter replaces the first but keeps its place.
    m_assigs.put(assig.getParameter(), assig);
  }

  public void remove(Parameter parameter) {
    m_assigs.remove(parameter);
  }

  /** The assignment of parameter, or null. */
  public ParameterAssig getAssig(Parameter parameter) {
    return (ParameterAssig) m_assigs.get(parameter);
  }

  public Iterator getAssigs() {
    // Walks a copy, so assignments may be added or removed meanwhile.
    return new ArrayList(m_assigs.values()).iterator();
  }

  public String toString() {
    String s = "";
    for (Iterator it = m_assigs.values().iterator(); it.hasNext();) {
      s += it.next() + "\n";
    }
    return s;
  }
}
