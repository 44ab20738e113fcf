/*
 * Evaluates a tree node together with its subtree. The constructor builds one SCTreeEdgeEval per
 * child edge, and each of those builds the evaluator of its target node. During eval, preCalc
 * opens the node's plan fragment, evaluates every edge, and merges complete children's results
 * into the current context. After the node's own fragment runs, postCalc has each edge compute its
 * transformation from the node's results and merges the transformed elements. printNode renders
 * the evaluated subtree as indented text.
 */
package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.ArrayList;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeEdge;
import zalvaTo.constructor.TreeNode;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.problem.GeometryAssig;

public class SCTreeNodeEval extends SCTreeElementEval {

	/// Lista de enlaces de evaluacion
	private java.util.List m_childs = new ArrayList();

	public SCTreeNodeEval( TreeNode node ) {
		super( node, node.getPlanFragment() );
		PlanFragment pf = getPlanFragment();
		// Without a plan fragment no edge evaluators are created, so the node has no children.
		if( pf != null ) {
			TreeEdge edge;
			SCTreeEdgeEval eval;
			for ( int i = 0; i < node.getNumberOfChilds(); i++ ) {
				edge = node.getChild( i );
				eval = new SCTreeEdgeEval( edge, pf );
				m_childs.add( eval );
			}
		} else {
			System.err.println( "Warning: planFragment not found." );
		}
	}

	public void reset() {
		setEvalState( EvalState.NO_EVALUATED );
		setMode( SCMode.IMPLICIT );

		SCTreeEdgeEval child;
		for ( int i = 0; i < getNumberOfChilds(); i++ ) {
			child = getChild( i );
			child.reset();
		}
	}

	public int getNumberOfChilds() {
		return m_childs.size();
	}

	public SCTreeEdgeEval getChild( int i ) {
		if ( i < m_childs.size() ) {
			return ( SCTreeEdgeEval )m_childs.get( i );
		} else {
			return null;
		}
	}

	protected void preCalc( Context context, GeometryAssig assig ) {

		// Se abre la evaluacion del plan fragment
		getPlanFragment().begin();

		SCTreeEdgeEval eval;
		setEvalState( EvalState.COMPLETE );

		// SC OJO: FALTA TENER EN CUANTA EL MODE PARA ARCOS

		for ( int i = 0; i < getNumberOfChilds(); i++ ) {
			eval = getChild( i );
			
				eval.eval( context, assig );
			
			// A failed child doesn't stop the loop: the remaining children are still evaluated,
			// but the node ends INCOMPLETE and eval then skips the node's own fragment.
			if ( eval.getEvalState().equals( EvalState.COMPLETE )) {
				getContextActual().union( eval.getContextResultat() );
				
			} else {
				setEvalState( EvalState.INCOMPLETE );
			}
		}
	}

	protected void postCalc() {
		for ( int i = 0; i < getNumberOfChilds(); i++ ) {
			SCTreeEdgeEval child = getChild( i );
			// Each edge gets this node's results as its parent context for parent-side references.
			child.calcTransformation( getContextResultat());

			if ( child.getEvalState().equals( EvalState.COMPLETE )) {
				getContextResultat().union( child.getContextResultat() );
			} else {
				setEvalState( EvalState.INCOMPLETE );
			}
		}
	}

	public String toString() {
		return printNode( "    " );
	}

	public String printNode( String indent ) {
		TreeNode node	= ( TreeNode )getTreeElement();
		Element element;
		Object value;
		
		String chain = "";

		// The last four characters of the indent become the branch marker. The last child gets
		// four spaces and the others get a bar, so vertical bars continue only beneath siblings
		// still to come.
		if ( indent.length() >= 4 ) {
			chain = indent.substring( 0, indent.length() - 4 ) + "|___";
		} else {
			chain = indent;
		}

		chain += "[" + node.getPlanFragment().getClass().getName() +
			"]: " + getEvalState().toString() + '\n';

		// Impresion de los INPUTS
		chain += indent + "INPUTS:\n";
		for ( int i = 0; i < node.inputSize(); i++ ) {

			element = node.inputGet( i );
			// Only inputs found in the input context are printed; values produced by children
			// appear in the children's subtrees instead.
			value = getContextInput().get( element );

			if ( value != null ) {
				chain += indent + 
					element.toString() + 
					": " + value.toString() + '\n';
			}
		}
	
		// Impresion de los OUTPUTS
		chain += indent + "OUTPUTS:\n";
		chain += getContextResultat().print( indent ) + indent + '\n';

		SCTreeEdgeEval child;
		for ( int i = 0; i < getNumberOfChilds(); i++ ) {
		
			child = getChild( i );
			if (( i + 1 ) == getNumberOfChilds() ) {
				chain += child.printEdge( indent + "    " );
			} else {
				chain += child.printEdge( indent + "|   " );
			}
		}
		return chain;
	}
}
