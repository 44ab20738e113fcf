package zalvaTo.selector.selectors;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.PlanarFacesTreeDecompositor;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.*;
import zalvaTo.mathlib.*;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCConflict;
import zalvaTo.solver.SolverTest;

class SelectorFromCloseSolutionTest {
  /**
   * SolverTest is used here only to build the problem and its parameters. The target below stands
   * in for its sketch.
   */
  SolverTest t = new SolverTest();
  Point a = t.point(0, 0), b = t.point(10, 0), c = t.point(3, 5);
  Parameter bc = t.par(9);
  SelectorFromCloseSolution sc = new SelectorFromCloseSolution();

  /** Evaluates the plan near a triangle with c at (x, y). */
  void eval(double x, double y) {
    GeometryAssig target = new GeometryAssig(t.pb.getGeometry());
    target.add(new PointAssig(a, new PointXY(0, 0)));
    // a-b are 12 apart, matching their distance, so only c's side can differ.
    target.add(new PointAssig(b, new PointXY(12, 0)));
    target.add(new PointAssig(c, new PointXY(x, y)));
    sc.eval(new SelectorFromCloseSolutionInput(target, new IndexAssig(sc.getIndex()), t.params));
  }

  /** c's side of a-b in the construction closest to a triangle with c at (x, y). */
  boolean right(double x, double y) {
    eval(x, y);
    GeometryAssig ga = sc.getGeometryAssig(t.pb.getGeometry());
    assertTrue(t.pb.isPartialSolution(ga, t.params));
    return new SignNP(SolverTest.pos(ga, c), new LineXY(SolverTest.pos(ga, a), SolverTest.pos(ga, b))).isPositive();
  }

  @Test
  void choosesTheClosestConstruction() {
    t.pb.add(new DistPP(a, b, t.par(12)));
    t.pb.add(new DistPP(b, c, bc));
    t.pb.add(new DistPP(c, a, t.par(7)));
    Analyzer analyzer = new Analyzer(new PlanarFacesTreeDecompositor(new SolverTest.EditorFilter()));
    sc.setConstructionPlan(analyzer.getConstructionPlan(analyzer.analyze(t.pb)));
    // c above, then below a-b
    assertFalse(right(4, Math.sqrt(33)));
    assertTrue(right(4, -Math.sqrt(33)));
    assertFalse(sc.getConflicts().hasNext());
    // The plan's text names its fragment.
    assertTrue(sc.toString().contains("TrianglePPP"));
    // distances that no triangle has: the triangle is the conflict
    t.params.add(new ParameterAssig(bc, 30.));
    eval(4, 5);
    // No construction is complete, and the triangle fragment is reported as the conflict.
    assertFalse(sc.isComplete());
    assertTrue(((SCConflict) sc.getConflicts().next()).getName().endsWith("TrianglePPP"));
  }
}
