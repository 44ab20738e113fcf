package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.List;

/** A node of the construction tree: inputs its parameters and signs, outputs its geometries. */
public class TreeNode extends TreeElement {
  private PlanFragment m_planFragment;
  /**
   * The edges to the children, in plan order; evaluation visits and pushes them in this order.
   */
  private List m_childs = new ArrayList();

  public TreeNode(PlanFragment pf) {m_planFragment = pf;}

  public void add(TreeEdge child) {m_childs.add(child);}
  public PlanFragment getPlanFragment() {return m_planFragment;}
  public int getNumberOfChilds() {return m_childs.size();}
  public TreeEdge getChild(int i) {return (TreeEdge) m_childs.get(i);}
}//TreeNode
