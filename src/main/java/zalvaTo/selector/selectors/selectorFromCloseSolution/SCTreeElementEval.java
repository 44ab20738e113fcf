/*
 * Base evaluator for a tree element. eval clears the result and current contexts, keeps the input
 * context, lets the subclass evaluate children in preCalc, then runs the element's plan fragment
 * in evalMain, and calls postCalc only if the state is still COMPLETE. Input values are looked up
 * first in the current context (the children's results) and then in the input context, and they
 * are pushed in input order. Outputs are popped in reverse order into the result context. When the
 * inputs include Sign elements and a reference geometry is given, every sign combination is tried,
 * and the output that best matches the reference after alignment is kept.
 */
package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.PlanFragmentState;
import zalvaTo.constructor.TreeElement;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.SignNP;

public abstract class SCTreeElementEval {

	// Elementos evaluados
	private Context m_contextResultat;
	// Elementos del estado del arbol despues de la evaluacion
	private Context m_contextActual;
	// Elementos con lo que inicia el nodo la evaluacion
	private Context m_contextInput;
	// Elemento del arbol que se evalua
	private TreeElement	m_treeElement;
	// Funcion o plan de ejecucion para evaluar
	private PlanFragment m_planFragment;
	// Estado de la evaluacon
	private EvalState m_evalState;

	// Informacion sobre el tipo de evaluacion
	private SCMode m_mode;

	/**
	 * The input context stays null until eval supplies one, so evaluation must go through eval.
	 */
	public SCTreeElementEval( TreeElement element, PlanFragment planFragment ) {
		m_contextResultat	= new Context();
		m_contextActual		= new Context();
		m_contextInput		= null;
		m_treeElement		= element;
		m_planFragment		= planFragment;
		m_evalState			= EvalState.NO_EVALUATED; 
		m_mode				= SCMode.AUTOMATIC;
	}

	public abstract void reset();

	public Context getContextResultat() {
		return m_contextResultat;
	}

	public Context getContextActual() {
		return m_contextActual;
	}

	public Context getContextInput() {
		return m_contextInput;
	}

	public PlanFragment getPlanFragment() {
		return m_planFragment;
	}

	public TreeElement getTreeElement() {
		return m_treeElement;
	}

	public EvalState getEvalState() {
		return m_evalState;
	}

	public void setEvalState( EvalState evalState ) {
		m_evalState = evalState;
	}

	public SCMode getMode() {
		return m_mode;
	}

	public void setMode( SCMode mode ) {
		m_mode = mode;
	}

	protected abstract void preCalc( Context context, GeometryAssig assig );

	protected abstract void postCalc();
	 
	/**
	 * 	Funcion para evaluar el nodo
	 */
	private void regularEval() {
		Object obj;
		Element element;

		// Carga de inputs
		for ( int i = 0; i < m_treeElement.inputSize(); i++ ) {
			element = m_treeElement.inputGet( i );
			obj = m_contextActual.get( element );
			if ( obj == null ) obj = m_contextInput.get( element );
			m_planFragment.push( obj );
		}

		try {
			// Ejecutar el codigo
			m_planFragment.invoke();

			// Obtener output
			for ( int i = ( m_treeElement.outputSize() - 1 ); i >= 0; i-- ) {
				element = m_treeElement.outputGet( i );
				obj = m_planFragment.pop();
				m_contextResultat.add( element, obj );
			}
			setEvalState( EvalState.COMPLETE );	

		} catch ( Exception e ) {
			setEvalState( EvalState.NO_EVALUABLE );
		}
	}

	/**
	 * Funcion de evaluacion de los nodos
	 */
	private EvalState subSelectiveEval( Context input, Context output ) {
		Object obj;
		Element element;
		EvalState evalState;

		// Carga de inputs
		for ( int i = 0; i < m_treeElement.inputSize(); i++ ) {
			element = m_treeElement.inputGet( i );
			obj = input.get( element );
			m_planFragment.push( obj );
		}

		try {
			// Ejecutar el codigo
			m_planFragment.invoke();

			// Obtener output
			for ( int i = ( m_treeElement.outputSize() - 1 ); i >= 0; i-- ) {
				element = m_treeElement.outputGet( i );
				obj = m_planFragment.pop();
				output.add( element, obj );
			}
			evalState = EvalState.COMPLETE;

		} catch (Exception e) {
			evalState = EvalState.NO_EVALUABLE;
		}

		return evalState;
	}

	/**
	 * Todos los outputs del arbol se cargan en el contexto resultado
	 */
	private void storeOutputElements( Context newContext ) {

		// Only the element's declared outputs are copied from the chosen combination into the
		// result context.
		for ( int i = ( m_treeElement.outputSize() - 1 ); i >= 0; i-- ) {
			Element element = m_treeElement.outputGet( i );
			Object obj = newContext.get( element );
			m_contextResultat.add( element, obj );
		}
	}

	/**
	 * Aligns the candidate assig to the reference assigAux using getTransformMatrix, then returns
	 * the largest absolute element-to-element distance, or 0 for an empty assig. For example,
	 * distances of 0.1 and 0.4 give 0.4.
	 */
	private double testSolution( GeometryAssig assigAux, 
			GeometryAssig assig ) {
		double globalError = 0, localError;

		GeometryAssig aux = SCUtils.transform( 
			assig, 
			SCUtils.getTransformMatrix( assigAux, assig )
		);

		Iterator it = aux.getAssigs();
		GeometricElementAssig genAux;
		GeometricElementAssig gen;
		while ( it.hasNext() ) {
			genAux = ( GeometricElementAssig )it.next();
			gen = assigAux.getAssig( genAux.getElement() );

			localError = MathUtils.absVal( SCUtils.distance(
				genAux.elementValue(), gen.elementValue()
			));


			if ( MathUtils.greater( localError, globalError )) {
				globalError = localError;
			}
		}

		return globalError;
	}

	private int testClosestSolution( GeometryAssig assigAux,
			java.util.List list ) {
		// Returns the index of the lowest error, or -1 for an empty list. A tie with the current
		// best keeps the earlier index and only prints a message; for example, errors 0.3, 0.1,
		// 0.1 give index 1.
		int output = -1, index = 0;
		double error, closest = Double.MAX_VALUE;
		GeometryAssig assig;
		Context context;

		Iterator it = list.iterator();
		while ( it.hasNext() ) {
			// Obtener la geometria a comparar
			context = ( Context )it.next();
			assig = context.getGeometryAssig( assigAux.getGeometry() );
			// Juzgar la solucion
			error = testSolution( assigAux, assig );
			if ( MathUtils.equals( error, closest )) {
				System.out.println( "Error: equidistance '" + 
					error + "' '" + closest + "'" );
			} else if ( MathUtils.comp( error, closest ) == -1 ) {
				closest = error;
				output = index;
			}
			index++;
		}

		return output;
	}

	/**
	 * Funcion de evaluacion de los nodos
	 */
	private void selectiveEval( GeometryAssig assig, int signs ) {
		PlanFragmentState pfs;

		// The fragment state is saved once and restored before each combination, so every run
		// starts from the state held before the search.
		pfs = m_planFragment.getPlanFragmentState();

		Iterator it;
		Object obj;
		Element element;
		Context context;

		// Carga de inputs: una combinacion de signos por contexto
		List inputs = new ArrayList();
		// Each of the 2^signs contexts holds one combination: bit k of the index j sets the k-th
		// Sign to +1 when the bit is 0 and to -1 when it is 1. With two signs, j = 0 to 3 gives
		// (+,+), (-,+), (+,-) and (-,-).
		for ( int i = 0; i < ( 1 << signs ); i++ ) {
			inputs.add( new Context() );
		}

		int k = 0;
		for ( int i = 0; i < m_treeElement.inputSize(); i++ ) {
			obj = null;
			element = m_treeElement.inputGet( i );
			if ( element instanceof Sign ) {
				for ( int j = 0; j < inputs.size(); j++ ) {
					context = ( Context )inputs.get( j );
					context.add( element, new SignNP((( j >> k ) & 1 ) == 0 ? 1 : -1 ));
				}
				k++;
			} else {
				// Non-sign inputs take the same value in every combination, looked up as in
				// regularEval.
				obj = m_contextActual.get( element );
				if ( obj == null ) {
					obj = m_contextInput.get( element );
				}
				it = inputs.iterator();
				while ( it.hasNext() ) {
					context = ( Context )it.next();
					context.add( element, obj );
				}
			}
		}

		List outputs = new ArrayList();
		for ( int i = 0; i < ( 1 << signs ); i++ ) {
			outputs.add( new Context() );
		}

		List output = new ArrayList();
		List list = new ArrayList();
		EvalState evalState;

		it = inputs.iterator();
		Iterator it2 = outputs.iterator();

		while ( it.hasNext() && it2.hasNext() ) {
			context = ( Context )it.next();
			Context contextOut = ( Context )it2.next();

			m_planFragment.setPlanFragmentState( pfs );
			evalState = subSelectiveEval( context, contextOut );

			if ( evalState == EvalState.COMPLETE ) {
				list.add( contextOut );
			}

			output.add( evalState );
		}

		// Success leaves the state COMPLETE, as eval set it; only when no combination completes
		// does the element become NO_EVALUABLE.
		if ( list.size() > 1 ) {				
			Context newContext = 
				( Context )list.get( testClosestSolution( assig, list ));
			storeOutputElements( newContext );

		} else if ( list.size() == 1 ) {
			Context newContext = ( Context )list.get( 0 );
			storeOutputElements( newContext );

		} else {
			setEvalState( EvalState.NO_EVALUABLE );
			System.out.println( "NO EVALUABLE" );
		}
	}

	private void evalMain( GeometryAssig assig ) {

		int signs = countSigns();
		// The sign search needs both Sign inputs and a reference geometry, and it is skipped in
		// EXPLICIT mode; otherwise the fragment runs once with the signs already in the contexts.
		if (( signs != 0 ) && ( assig != null ) &&
			( getMode() != SCMode.EXPLICIT )) {
			selectiveEval( assig, signs );
		} else {
			regularEval();
		}
	}

	public void eval( Context context, GeometryAssig assig ) {
		// Limpieza del contexto de las listas de resultados
		m_contextResultat.clear();
		m_contextActual.clear();
		// Asigana el contexto 
		m_contextInput = context;
		// Asigna el estado inicial 
		setEvalState( EvalState.COMPLETE );

		// Evaluacion de los nodos
		preCalc( context, assig );
	
		if ( getEvalState().equals( EvalState.COMPLETE )) {
		
			// Evaluacion del nodo
			evalMain( assig );
		
			if ( getEvalState().equals( EvalState.COMPLETE )) {
		
				// Extra funcionalidad
				postCalc();
			}
		}
	}

	/**
	 * selectiveEval tries 2^n combinations for n Sign inputs, so the cost doubles with each added
	 * sign.
	 */
	public int countSigns() {

		int num = 0;
		for ( int i = 0; i < m_treeElement.inputSize(); i++ ) {
			Element e = m_treeElement.inputGet( i );
			if( e instanceof Sign ) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Returns the Sign inputs in input order, which is the same bit order selectiveEval uses.
	 */
	public java.util.List getSignList() {

		java.util.List list = new ArrayList();
		for ( int i = 0; i < m_treeElement.inputSize(); i++ ) {
			Element e = m_treeElement.inputGet( i );
			if( e instanceof Sign ) {
				list.add( e );
			}
		}
		return list;
	}

}
