package zalvaTo.analyzer;

import zalvaTo.dataEntities.problem.Problem;

/** The analysis stage of the Solver: the tree decomposition of a problem. */
public class Analyzer {
  private PlanarFacesTreeDecompositor m_decompositor;

  public Analyzer(PlanarFacesTreeDecompositor decompositor) {m_decompositor = decompositor;}

  /** null for a problem with no elements. */
  public TreeDecomposition analyze(Problem problem) {
    return m_decompositor.decompose(problem);
  }//analyze
}//Analyzer
