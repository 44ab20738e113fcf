package zalvaTo.constructor;

import java.util.Iterator;

import zalvaTo.dataEntities.Element;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.Transformable;

/** Evaluates an edge: its child node, and the motion of the child's elements into the parent frame. */
public class TreeEdgeEval {
  private TreeEdge m_edge;
  private TreeNodeEval m_nodeEval;

  public TreeEdgeEval(TreeEdge edge) {
    m_edge = edge;
    m_nodeEval = new TreeNodeEval(edge.getNode());
  }//TreeEdgeEval

  public TreeNodeEval getNodeEval() {return m_nodeEval;}
  TreeEdge getEdge() {return m_edge;}

  /** The child's elements in the parent frame (parent: the parent's result so far), or null. */
  Context transform(PlanFragment pf, Context parent) {
    Context child = m_nodeEval.getContextResultat();
    Context moved = new Context();
    try {
      // Child values of the references first, then the parent's values of the same elements; the
      // fragment must leave the matrix on top.
      TreeNodeEval.push(pf,m_edge.getChildTransRefIterator(),child);
      TreeNodeEval.push(pf,m_edge.getParentTransRefIterator(),parent);
      pf.invoke();
      Matrix m = (Matrix) pf.pop();
      for(Iterator i=m_edge.getTransformIterator();i.hasNext();) {
        Element e = (Element) i.next();
        moved.add(e,((Transformable) child.get(e)).transform(m));
      }//for
    }//try
    catch(Exception e) { return null; }
    return moved;
  }//transform
}//TreeEdgeEval
