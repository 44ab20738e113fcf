package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.Element;

/** Evaluates a TreeNode, its children first; its result holds its subtree in its frame. */
public class TreeNodeEval {
  private TreeNode m_node;
  private List m_childs = new ArrayList();
  private Context m_contextResultat = new Context();
  private EvalState m_evalState = EvalState.NO_EVALUATED;

  public TreeNodeEval(TreeNode node) {
    m_node = node;
    for(int i=0;i<node.getNumberOfChilds();i++) { m_childs.add(new TreeEdgeEval(node.getChild(i))); }
  }//TreeNodeEval

  public int getNumberOfChilds() {return m_childs.size();}
  public TreeEdgeEval getChild(int i) {return (TreeEdgeEval) m_childs.get(i);}
  public EvalState getEvalState() {return m_evalState;}
  public Context getContextResultat() {return m_contextResultat;}
  public PlanFragment getPlanFragment() {return m_node.getPlanFragment();}

  /** input: the values of the parameters and signs. */
  public void eval(Context input) {
    PlanFragment pf = getPlanFragment();
    // Cleared first so a re-evaluation keeps no geometries from an earlier run.
    m_contextResultat.clear();
    // Starts COMPLETE and is only lowered from here.
    m_evalState = EvalState.COMPLETE;
    pf.begin();
    try {
      // the children, each in its own frame: the fragment reads their references
      for(int i=0;i<getNumberOfChilds();i++) {
        TreeNodeEval child = getChild(i).getNodeEval();
        child.eval(input);
        // An incomplete child does not stop the loop; its references are still pushed from
        // whatever its result holds.
        if(child.getEvalState() != EvalState.COMPLETE) { m_evalState = EvalState.INCOMPLETE; }
        push(pf,getChild(i).getEdge().getChildTransRefIterator(),child.getContextResultat());
        pf.invoke();
      }//for
    }//try
    catch(Exception e) { m_evalState = EvalState.INCOMPLETE; }
    if(m_evalState != EvalState.COMPLETE) { return; }
    try {
      for(int i=0;i<m_node.inputSize();i++) { pf.push(input.get(m_node.inputGet(i))); }
      pf.invoke();
      // The last output is on top of the stack, so popping in reverse pairs each value with its
      // own element.
      for(int i=m_node.outputSize()-1;i>=0;i--) { m_contextResultat.add(m_node.outputGet(i),pf.pop()); }
    }//try
    catch(Exception e) {
      // Only the node's own construction failing gives NO_EVALUABLE; children's failures give
      // INCOMPLETE.
      m_evalState = EvalState.NO_EVALUABLE;
      return;
    }//catch
    // the children moved into this frame
    for(int i=0;i<getNumberOfChilds();i++) {
      // A failed move marks the node INCOMPLETE but keeps its own geometries and the other
      // children's moves.
      Context moved = getChild(i).transform(pf,m_contextResultat);
      if(moved == null) { m_evalState = EvalState.INCOMPLETE; }
      else { m_contextResultat.union(moved); }
    }//for
  }//eval

  static void push(PlanFragment pf, Iterator elements, Context context) {
    while(elements.hasNext()) { pf.push(context.get((Element) elements.next())); }
  }//push
}//TreeNodeEval
