package zalvaTo.constructor;

import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.Element;

/**
 * The edge to a child node: inputs its references (the elements the child
 * shares with its parent); the elements it moves are those of the child's subtree.
 */
public class TreeEdge extends TreeElement {
  private TreeNode m_node;
  private List m_refs;
  private List m_transform;

  public TreeEdge(TreeNode node, List refs, List transform) {
    m_node = node;
    m_refs = refs;
    m_transform = transform;
    // The references are this edge's inputs, added in list order.
    for(Iterator i=refs.iterator();i.hasNext();) { addInputSimbol((Element) i.next()); }
  }//TreeEdge

  public TreeNode getNode() {return m_node;}
  public Iterator getChildTransRefIterator() {return m_refs.iterator();}
  /**
   * The same list as the child side, so both contexts push the shared elements in one order.
   */
  public Iterator getParentTransRefIterator() {return m_refs.iterator();}
  public Iterator getTransformIterator() {return m_transform.iterator();}
}//TreeEdge
