/*
 * Nodes kept in insertion order, which SequenceEval runs front to back.
 */
package zalvaTo.selector.selectors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Sequence {
  private List m_nodes;

  public Sequence() { m_nodes = new ArrayList(); }
  public void add(SequenceNode node) { m_nodes.add(node); }
  public Iterator iterator() { return m_nodes.iterator(); }
}//Sequence
