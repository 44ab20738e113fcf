/*
 * Holds the root node, through which the plan's whole tree is reached.
 */
package zalvaTo.dataEntities.constructionPlan;

public class ConstructionPlan {
  private ConstructionPlanNode m_root;

  public ConstructionPlan(ConstructionPlanNode root) {m_root = root;}
  public ConstructionPlanNode getRoot() {return m_root;}
}//ConstructionPlan
