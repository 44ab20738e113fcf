package zalvaTo.solver;

import java.util.Iterator;
import java.util.List;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.constructor.Constructor;
import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.GetMatrix;
import zalvaTo.constructor.TreeNodeEval;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.Transformable;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;
import zalvaTo.selector.selectors.SelectorFromSketchInput;

/** Analysis, selection of the signs, construction. */
public class Solver {
  private Analyzer m_analyzer;
  private Selector m_selector;
  private Constructor m_constructor;
  private Problem m_problem = null;
  private TreeDecomposition m_treeDecomposition = null;
  private ConstructionPlan m_plan = null;
  private GeometryAssig m_sketch = null;

  public Solver(Analyzer analyzer, Selector selector, Constructor constructor) {
    m_analyzer = analyzer;
    m_selector = selector;
    m_constructor = constructor;
  }//Solver

  public void set(Selector selector) {
    m_selector = selector;
    // A selector set later gets the current plan, so resolve can run it without a new problem.
    if(m_plan != null) { selector.setConstructionPlan(m_plan); }
  }//set

  public Constructor getConstructor() {return m_constructor;}

  /**
   * With a problem, a new analysis, and no sketch until an input gives one;
   * else the last plan, its signs selected
   * again from input when there is one, and constructed with params.
   */
  public SolverOutput resolve(Problem problem, SelectorInput input, ParametersAssig params) {
    if(problem != null) {
      m_problem = problem;
      // A sketch from the previous problem does not carry over.
      m_sketch = null;
      m_treeDecomposition = m_analyzer.analyze(problem);
      m_plan = m_analyzer.getConstructionPlan(m_treeDecomposition);
      // A null plan leaves the selector with its earlier plan, while the constructor is always
      // given the new one.
      if(m_plan != null) { m_selector.setConstructionPlan(m_plan); }
      m_constructor.setConstructionPlan(m_plan);
    }//if
    // Also reached when no problem has been given yet; then every field of the output is null.
    if(m_plan == null) { return new SolverOutput(m_treeDecomposition,null,null,null); }
    // The sketch stays for later calls until a new problem clears it.
    if(input instanceof SelectorFromSketchInput) { m_sketch = ((SelectorFromSketchInput) input).get(); }
    GeometryAssig solution = null;
    // A null input keeps the signs selected before.
    if(input != null) { m_selector.eval(input); }
    m_constructor.eval(params,m_selector.getIndexAssig());
    TreeNodeEval root = m_constructor.getTreeNodeEval();
    if(root.getEvalState() == EvalState.COMPLETE) { solution = place(root.getContextResultat()); }
    return new SolverOutput(m_treeDecomposition,m_plan,m_selector.getIndexAssig(),solution);
  }//resolve

  /**
   * The solution over the sketch: moved, in place, by the rigid motion that
   * carries the problem's references A and B (else the first two elements of
   * the root) onto their sketch values.
   */
  private GeometryAssig place(Context solution) {
    Element a = m_problem.getReferenceA(), b = m_problem.getReferenceB();
    if((a == null) || (b == null)) {
      List root = m_treeDecomposition.getRoot().getGraph().getVertices();
      // Without references, the root graph must hold at least two vertices.
      a = (Element) root.get(0);
      b = (Element) root.get(1);
    }//if
    // Without a sketch, the solution stays where the construction put it.
    if(m_sketch != null) {
      // The arguments are the two solved references, then their sketch values.
      Matrix m = GetMatrix.getTransformation(new Object[] {solution.get(a),solution.get(b),
        m_sketch.getAssig((GeometricElement) a).elementValue(),m_sketch.getAssig((GeometricElement) b).elementValue()});
      for(Iterator i=m_problem.getGeometry().getElements();i.hasNext();) {
        Element e = (Element) i.next();
        // Each element's value is replaced in the same context.
        solution.add(e,((Transformable) solution.get(e)).transform(m));
      }//for
    }//if
    return solution.getGeometryAssig(m_problem.getGeometry());
  }//place
}//Solver
