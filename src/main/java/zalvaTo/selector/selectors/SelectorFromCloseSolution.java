/*
 * Evaluates the plan's constructor tree against a known solution. setConstructionPlan builds
 * m_index, the tree and its SCTreeNodeEval; eval puts the input's parameter and index assignments
 * into a fresh Context and evaluates the tree with the input geometry. Results are read only when
 * the root state is COMPLETE; otherwise getConflicts walks the tree for nodes that could not be
 * evaluated. setConstructionPlan must come before eval, reset and the queries.
 */
package zalvaTo.selector.selectors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.TreeNode;
import zalvaTo.constructor.factories.ConstructorTreeFactory;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCConflict;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCTreeNodeEval;

public class SelectorFromCloseSolution extends Selector {
  private TreeNode m_treeNode = null;
  private SCTreeNodeEval m_treeNodeEval = null;
  /**
   * Context built by the latest eval.
   */
  private Context m_inputContext;
  /**
   * Reused by each getConflicts call, which clears it first.
   */
  private List m_conflicts = null;
   
  public void setConstructionPlan(ConstructionPlan constructionPlan) {
    m_index = new Index();
    importIndex(constructionPlan.getRoot());
   
    // The tree mirrors the plan; importIndex above only fills m_index.
    m_treeNode = new ConstructorTreeFactory().importFromConstructionPlan(constructionPlan);
    m_treeNodeEval = new SCTreeNodeEval(m_treeNode);
    
    m_conflicts = new ArrayList();
  }
   
  /**
   * Input must be a SelectorFromCloseSolutionInput or the cast throws; geometry goes to the
   * evaluator as a separate argument, not into the context.
   */
  public void eval(SelectorInput input) {
    SelectorFromCloseSolutionInput scInput = (SelectorFromCloseSolutionInput)input;
    GeometryAssig gAss = scInput.getGeometry();
    ParametersAssig pAss = scInput.getParameters();
    IndexAssig iAss = scInput.getIndex();
    
    m_inputContext = new Context();
    m_inputContext.addParametersAssig(pAss);
    m_inputContext.addIndexAssig(iAss);
    
    m_treeNodeEval.eval(m_inputContext,gAss);
  }

  public void reset() { m_treeNodeEval.reset(); }

  public SCTreeNodeEval getTreeNodeEval() {return m_treeNodeEval;}
  public TreeNode getTreeNode() {return m_treeNode;}

  /**
   * True only when the root evaluator reached EvalState.COMPLETE.
   */
  public boolean isComplete() {
    return m_treeNodeEval.getEvalState().equals(EvalState.COMPLETE);
  }//isComplete
  /**
   * Null until the evaluation is complete.
   */
  public Context getContextResult() {
    Context auxRet = null;

    if(isComplete()) {
      auxRet = m_treeNodeEval.getContextResultat(); 
    }//if

    return auxRet;
  }//getContextResult

  /**
   * Reads the geometry from the result context; null while incomplete.
   */
  public GeometryAssig getGeometryAssig(Geometry geometry) {
    GeometryAssig auxRet = null;

    if(isComplete())
      auxRet = m_treeNodeEval.getContextResultat().getGeometryAssig(geometry);

    return auxRet;
  }//getGeometryAssig

  /**
   * The iterator reads m_conflicts, so the next call clears what an earlier iterator walks; it is
   * empty when complete.
   */
  public Iterator getConflicts() {
    m_conflicts.clear();
    if(!isComplete()) {
      findConflicts(m_treeNodeEval);
    }//if

    return m_conflicts.iterator();
  }//getConflicts
  

  /**
   * A NO_EVALUABLE node is recorded and its subtree skipped; any other node recurses into every
   * child, so a leaf in another state adds nothing.
   */
  private void findConflicts(SCTreeNodeEval treeNodeEval) {
    if(treeNodeEval.getEvalState().equals(EvalState.NO_EVALUABLE)) {
      m_conflicts.add(new SCConflict(treeNodeEval));
    }//if
    else {
      for(int i=0;i<treeNodeEval.getNumberOfChilds();i++) {
        findConflicts(treeNodeEval.getChild(i).getNodeEval());
      }//for
    }//else
  }//findConflicts

  /**
   * Wraps the evaluator's dump in begin and end banners.
   */
  public String toString() {
    String auxRet = new String();
   
    auxRet += "*****************************************************************\n" +
              "*** SelectorFromCloseSolution [begin]                         ***\n" +
              "*****************************************************************\n";
    auxRet += m_treeNodeEval.toString();
    auxRet += "*****************************************************************\n" +
              "*** SelectorFromCloseSolution [end]                           ***\n" +
              "*****************************************************************\n";

    return auxRet;
  }//toString
}//SelectorFromCloseSolution
