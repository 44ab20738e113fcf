/*
 * Evaluates one edge of the construction tree. It first evaluates the child node the edge leads
 * to. Once the parent node has run, it uses the parent's plan fragment to get a transformation
 * matrix and applies that matrix to the child's results. The inherited eval calls preCalc, and the
 * parent SCTreeNodeEval later calls calcTransformation with its own result context. The edge is
 * built with its parent node's plan fragment, so all its pushes and pops go to that fragment.
 */
package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.Iterator;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeEdge;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.Transformable;

public class SCTreeEdgeEval extends SCTreeElementEval {

	// Evaluador del nodo destino
	private SCTreeNodeEval m_nodeEval;

	public SCTreeEdgeEval( TreeEdge edge, PlanFragment planFragment ) {
		super( edge, planFragment );
		// Building the target node's evaluator here also builds the evaluators for that node's
		// whole subtree.
		m_nodeEval = new SCTreeNodeEval( edge.getNode() );
	}

	public void reset() {
		setEvalState( EvalState.NO_EVALUATED );
		setMode( SCMode.IMPLICIT );
		m_nodeEval.reset();
	}

	public SCTreeNodeEval getNodeEval() {
		return m_nodeEval;
	}

	protected void preCalc( Context context, GeometryAssig assig ) {
		
		// Evaluar nodo destino
		m_nodeEval.eval( context, assig );

		// The edge goes on only when its child is complete; otherwise the child's state is passed
		// up, and eval then skips evalMain for this edge.
		if ( m_nodeEval.getEvalState().equals( EvalState.COMPLETE ) ) {
			getContextActual().union( m_nodeEval.getContextResultat() );
			setEvalState( EvalState.COMPLETE );
		} else {
			setEvalState( m_nodeEval.getEvalState() );
		}
	}

	protected void postCalc() {
		// La evaluacion del edge sera igual a la del nodo destino
	}

	protected void calcTransformation( Context contextParent ) {

		// Obtencion de la matriz de transformacion
		TreeEdge edge = ( TreeEdge )getTreeElement();
		// Child-side references are read from this edge's current context and parent-side ones
		// from the parent's results, and child values are pushed before parent values.
		Iterator it = edge.getChildTransRefIterator();
		Object obj;
		Element refElement;
		while ( it.hasNext() ) {
			refElement = ( Element )it.next();
			// Recuperar el valor de la referencia
			obj = getContextActual().get( refElement );
			getPlanFragment().push( obj );
		}
		it = edge.getParentTransRefIterator();
		while ( it.hasNext() ) {
			refElement = ( Element )it.next();
			// Recuperar el valor de la referencia
			obj = contextParent.get( refElement );
			getPlanFragment().push( obj );
		}

		try {
			// Ejecutar el codigo
			getPlanFragment().invoke();
		
			// Transformacion de las entidades
			Matrix tM = ( Matrix )getPlanFragment().pop();
			it = edge.getTransformIterator();
			Element element;
			Transformable transformable;
			while ( it.hasNext() ) {
				element = ( Element )it.next();

				// Transformar el valor
				transformable = ( Transformable )m_nodeEval.getContextResultat().get( element );
				getContextResultat().add( element, transformable.transform( tM ));
			}

			setEvalState( EvalState.COMPLETE );

		} catch ( Exception e ) {
			setEvalState( EvalState.NO_EVALUABLE );
		}
	}

	public String printEdge( String indent ) {
		return m_nodeEval.printNode( indent );
	}
}
