/*
 * Pairs a node evaluator with the plan fragment of its tree node, so that the conflict can be
 * reported by that fragment's class name.
 */
package zalvaTo.selector.selectors.selectorFromCloseSolution;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeNode;

public class SCConflict {

	private static int m_nextId = 0;

	//Propiedades del conflicto
	private int m_id;
	private PlanFragment m_pf;
	private SCTreeNodeEval m_node;

	public SCConflict( SCTreeNodeEval node ) {
		// The evaluator's tree element must be a TreeNode; any other element makes this cast
		// throw.
		TreeNode n = ( TreeNode )node.getTreeElement();
		m_pf = n.getPlanFragment();
		m_node = node;
	}

	private int getId() {
		return ++m_nextId;
	}

	public String getName() {
		return m_pf.getClass().getName();
	}

	public SCTreeNodeEval getNode() {
		return m_node;
	}
	
}
