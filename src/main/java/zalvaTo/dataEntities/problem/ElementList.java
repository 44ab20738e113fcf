package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The items of one kind that a Problem holds, compared by identity. */
abstract class ElementList {
  private String m_tag;
  private List m_items = new ArrayList();

  ElementList(String tag) {
    m_tag = tag;
  }

  void add(Object item) {
    m_items.add(item);
  }

  void remove(Object item) {
    // Removes only the first matching item.
    m_items.remove(item);
  }

  boolean contains(Object item) {
    return m_items.contains(item);
  }

  /** The items, over a copy: the problem may change while it is walked. */
  Iterator items() {
    // Changes to the list after this call do not reach the iterator.
    return new ArrayList(m_items).iterator();
  }

  public String toString() {
    // Example: tag constraints prints as <constraints>[...]</constraints> and a newline.
    return "<" + m_tag + ">" + m_items + "</" + m_tag + ">\n";
  }
}
