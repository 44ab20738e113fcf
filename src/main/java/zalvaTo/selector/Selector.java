/*
 * Base for selectors that load a construction plan, then evaluate an input into sign assignments;
 * shown subclasses build m_index in setConstructionPlan and, except SelectorFromCloseSolution,
 * fill m_indexAssig in eval.
 */
package zalvaTo.selector;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;

public abstract class Selector {
  protected Index m_index = null;
  protected IndexAssig m_indexAssig = null;

  public abstract void setConstructionPlan(ConstructionPlan constructionPlan);
  /**
   * Depth-first walk that adds a node's indexes before visiting its children; m_index must be
   * created first.
   */
  protected void importIndex(ConstructionPlanNode node) {
    for(int i=0;i<node.getNumberOfIndexs();i++) {
      m_index.add(node.getIndex(i));
    }//for
    for(int i=0;i<node.getNumberOfChildren();i++) {
      importIndex(node.getChild(i));
    }//for
  }//importIndex

  public abstract void eval(SelectorInput input);

  public Index getIndex() {return m_index;}
  public IndexAssig getIndexAssig() {return m_indexAssig;}
}
