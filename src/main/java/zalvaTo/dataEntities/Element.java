package zalvaTo.dataEntities;

/**
 * A symbol of a problem or of its construction plan: the key under which
 * values are stored. Elements are compared by identity.
 */
public abstract class Element {
  private String m_name;

  protected Element(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }

  /**
   * No equals or hashCode override, so lists and maps match elements by identity.
   */
  public String toString() {
    return m_name;
  }
}
