package zalvaTo.analyzer;

import java.util.Iterator;
import java.util.List;

/** A merge, a conflictive set or a group of unmerged clusters: its graph covers its subtree. */
public class TDInternalNode extends TDNode {
  private List m_children;

  public TDInternalNode(int type, List children) {
    // The graph is built once from the children given here.
    super(type, union(children));
    m_children = children;
  }

  public boolean isLeaf() {return false;}
  /** The TDNode children. */
  public Iterator children() {return m_children.iterator();}
}//TDInternalNode
