/*
 * Flattens a plan tree into a Sequence in preorder: each node becomes a SequenceNode whose inputs
 * are its geometries and outputs its indexes, added before its children, so a parent runs before
 * its descendants.
 */
package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;

public class SequenceFactory {
  private SequenceFactory() {}

  static public Sequence importFromConstructionPlan(ConstructionPlan constructionPlan) {
    Sequence auxRet = new Sequence();
    importNode(auxRet,constructionPlan.getRoot());

    return auxRet;
  }//importFromConstructionPlan

  /**
   * For root R with children A and B, where A has child C, the order is R, A, C, B.
   */
  static private void importNode(Sequence sequence,ConstructionPlanNode node) {
    SequenceNode auxNode = new SequenceNode(node.getPlanFragment());
    for(int i=0;i<node.getNumberOfGeometries();i++) {
      auxNode.addInputSimbol(node.getGeometry(i));
    }//for
    for(int i=0;i<node.getNumberOfIndexs();i++) {
      auxNode.addOutputSimbol(node.getIndex(i));
    }//for
    sequence.add(auxNode);
    for(int i=0;i<node.getNumberOfChildren();i++) {
      importNode(sequence,node.getChild(i));
    }//for
  }//importNode
}//SequenceFactory
