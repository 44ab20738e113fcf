package zalvaTo.solver;

import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;

/**
 * What Solver.resolve produced. Null fields show how far solving got.
 */
public class SolverOutput {
  private TreeDecomposition m_treeDecomposition;
  private ConstructionPlan m_constructionPlan;
  private IndexAssig m_indexAssig;
  private GeometryAssig m_geometryAssig;

  public SolverOutput(TreeDecomposition td, ConstructionPlan plan, IndexAssig index, GeometryAssig geometry) {
    m_treeDecomposition = td;
    m_constructionPlan = plan;
    m_indexAssig = index;
    m_geometryAssig = geometry;
  }//SolverOutput

  /**
   * null when resolve runs before any problem was given.
   */
  public TreeDecomposition getTreeDecomposition() {return m_treeDecomposition;}
  /** null when the problem is not fully decomposed. */
  public ConstructionPlan getConstructionPlan() {return m_constructionPlan;}
  /** The signs of the construction; null with no plan. */
  public IndexAssig getIndexAssig() {return m_indexAssig;}
  /** The solution, on the problem's Geometry; null unless the construction is complete. */
  public GeometryAssig getGeometryAssig() {return m_geometryAssig;}
}//SolverOutput
