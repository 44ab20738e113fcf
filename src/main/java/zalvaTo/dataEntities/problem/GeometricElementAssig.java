package zalvaTo.dataEntities.problem;

/** A value (PointXY, LineXY or CircleXY) assigned to a geometric element. */
public abstract class GeometricElementAssig {
  private GeometricElement m_element;
  private Object m_value;

  protected GeometricElementAssig(GeometricElement element, Object value) {
    m_element = element;
    m_value = value;
  }

  public GeometricElement getElement() {
    return m_element;
  }

  /**
   * Stored as given with no type check; subclasses cast it back to their own value type.
   */
  public Object elementValue() {
    return m_value;
  }

  public String toString() {
    return "<" + m_element + " " + m_value + "/>";
  }
}
