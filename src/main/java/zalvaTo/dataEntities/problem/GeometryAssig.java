package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values of some of the geometric elements of a Geometry. */
public class GeometryAssig {
  private Geometry m_geometry;
  /**
   * Keeps the order in which elements were first assigned.
   */
  private Map m_assigs = new LinkedHashMap(); // GeometricElement -> its assig

  public GeometryAssig(Geometry geometry) {
    m_geometry = geometry;
  }

  public Geometry getGeometry() {
    return m_geometry;
  }

  /** Assigns a value, replacing the one its element had. */
  public void add(GeometricElementAssig assig) {
    // A second assig for the same element replaces the first but keeps its place in the order.
    m_assigs.put(assig.getElement(), assig);
  }

  public void remove(GeometricElement element) {
    m_assigs.remove(element);
  }

  /** The assignment of element, or null. */
  public GeometricElementAssig getAssig(GeometricElement element) {
    return (GeometricElementAssig) m_assigs.get(element);
  }

  public List getAssignedElements() {
    return new ArrayList(m_assigs.keySet());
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
