package zalvaTo.constructor;

import zalvaTo.constructor.factories.ConstructorTreeFactory;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;

/** The construction stage of the Solver: evaluates a plan into a tree of TreeNodeEval. */
public class Constructor {
  private TreeNodeEval m_treeNodeEval = null;

  /** A new evaluator tree; null for no plan. */
  public void setConstructionPlan(ConstructionPlan plan) {
    // Each plan gets a new factory and a new evaluator tree, so nothing from the previous plan
    // stays.
    m_treeNodeEval = (plan == null) ? null : new TreeNodeEval(new ConstructorTreeFactory().importFromConstructionPlan(plan));
  }//setConstructionPlan

  /** Evaluates the same evaluator tree again with these values and signs. */
  public void eval(ParametersAssig params, IndexAssig index) {
    // A new Context on each call, so input values from an earlier eval do not carry over.
    Context input = new Context();
    input.addParametersAssig(params);
    input.addIndexAssig(index);
    // A non-null plan must be set first; otherwise m_treeNodeEval is null.
    m_treeNodeEval.eval(input);
  }//eval

  public TreeNodeEval getTreeNodeEval() {return m_treeNodeEval;}
}//Constructor
