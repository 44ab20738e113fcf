/*
 * Turns a construction plan into the evaluation tree by a depth-first walk from the root. Each
 * TreeNode reuses its plan node's fragment, takes the parameters then the signs as inputs, and
 * takes the geometries as outputs. Each child hangs from a TreeEdge holding its refs and those
 * subtree elements that are neither this node's geometries nor in an earlier child's subtree.
 */
package zalvaTo.constructor.factories;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.TreeEdge;
import zalvaTo.constructor.TreeNode;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;

/** The construction tree of a plan, on the plan's own fragments. */
public class ConstructorTreeFactory {
  public TreeNode importFromConstructionPlan(ConstructionPlan plan) {
    return importNode(plan.getRoot(),new ArrayList());
  }//importFromConstructionPlan

  /** elements: gets the elements of the subtree. */
  private TreeNode importNode(ConstructionPlanNode node, List elements) {
    TreeNode auxNode = new TreeNode(node.getPlanFragment());
    for(Iterator i=node.getParameters().iterator();i.hasNext();) { auxNode.addInputSimbol((Element) i.next()); }
    for(int i=0;i<node.getNumberOfIndexs();i++) { auxNode.addInputSimbol(node.getIndex(i)); }
    for(int i=0;i<node.getNumberOfGeometries();i++) {
      auxNode.addOutputSimbol(node.getGeometry(i));
      if(!elements.contains(node.getGeometry(i))) { elements.add(node.getGeometry(i)); }
    }//for
    for(int i=0;i<node.getNumberOfChildren();i++) {
      List childElements = new ArrayList();
      TreeNode child = importNode(node.getChild(i),childElements);
      // Example: this node's geometries [A,B] and a child subtree [B,C] leave [C], so each element
      // is moved only once.
      childElements.removeAll(elements);
      auxNode.add(new TreeEdge(child,node.getChild(i).getRefs(),childElements));
      elements.addAll(childElements);
    }//for
    return auxNode;
  }//importNode
}//ConstructorTreeFactory
