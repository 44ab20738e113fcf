/*
 * Provides a harness that builds a Problem with its sketch and parameter values, plus tests of the
 * solver set up as its comment says. The helpers add an element or parameter to the problem and
 * record its sketched position or value in the same call. The tests check that a triangle comes
 * out exact and on its sketched side, and that resolve with a null problem or input reuses the
 * last plan. They also check that under- or over-constrained problems give no plan, and how the
 * simple selector chooses signs.
 */
package zalvaTo.solver;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.Filter;
import zalvaTo.analyzer.PlanarFacesTreeDecompositor;
import zalvaTo.constructor.Constructor;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.TreeNodeEval;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.*;
import zalvaTo.mathlib.*;
import zalvaTo.selector.SelectorFactory;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;

public class SolverTest {
  /** ProblemEditor.MyFilter: three elements, not three lines. */
  public static class EditorFilter implements Filter {
    /**
     * Accepts a cycle of exactly three elements unless all three are lines. For example,
     * point-point-line passes, while three lines or a four-element cycle fails.
     */
    public boolean isValid(Graph graph, List cycle) {
      if (cycle.size() != 3) return false;
      for (int i = 0; i < 3; i++) if (!(cycle.get(i) instanceof Line)) return true;
      return false;
    }
  }

  public Problem pb = new Problem();
  /**
   * Both assignments are built over pb's geometry and parameters; the helpers below add entries to
   * them.
   */
  public GeometryAssig sketch = new GeometryAssig(pb.getGeometry());
  public ParametersAssig params = new ParametersAssig(pb.getParameters());
  /** As ProblemEditor builds it. */
  public Solver solver = new Solver(new Analyzer(new PlanarFacesTreeDecompositor(new EditorFilter())),
      new SelectorFromSketch(), new Constructor());

  /**
   * Every point is named "p", every line "l" and every parameter "x", so tests keep the returned
   * objects.
   */
  public Point point(double x, double y) {
    Point p = new Point("p");
    pb.add(p);
    sketch.add(new PointAssig(p, new PointXY(x, y)));
    return p;
  }

  public Line line(double x1, double y1, double x2, double y2) {
    Line l = new Line("l");
    pb.add(l);
    sketch.add(new LineAssig(l, new LineXY(new PointXY(x1, y1), new PointXY(x2, y2))));
    return l;
  }

  public Parameter par(double value) {
    Parameter x = new Parameter("x");
    pb.add(x);
    params.add(new ParameterAssig(x, value));
    return x;
  }

  /**
   * Solves the whole problem from the current sketch and parameter values.
   */
  public SolverOutput solve() {
    return solver.resolve(pb, new SelectorFromSketchInput(sketch), params);
  }

  /**
   * Casts the assigned value, so it suits point elements only.
   */
  public static PointXY pos(GeometryAssig ga, GeometricElement e) {
    return (PointXY) ga.getAssig(e).elementValue();
  }

  /** The side of c from a to b: positive on the right. */
  static boolean right(GeometryAssig ga, Point a, Point b, Point c) {
    // Positive when SignNP finds c positive against the line from a to b.
    return new SignNP(pos(ga, c), new LineXY(pos(ga, a), pos(ga, b))).isPositive();
  }

  /**
   * Filled by triangle: p[i] are the vertices and d[i] the parameter of the side that starts at
   * p[i].
   */
  Point[] p = new Point[3];
  Parameter[] d = new Parameter[3];

  /** p2 sketched on the left of p0-p1. */
  void triangle(double d0, double d1, double d2) {
    p[0] = point(0, 0);
    p[1] = point(10, 0);
    p[2] = point(3, 5);
    pb.add(new DistPP(p[0], p[1], d[0] = par(d0)));
    pb.add(new DistPP(p[1], p[2], d[1] = par(d1)));
    pb.add(new DistPP(p[2], p[0], d[2] = par(d2)));
  }

  @Test
  void triangleComesOutExactAndAsSketched() {
    // Sides 12, 9 and 7 form a triangle, since 12 < 9 + 7.
    triangle(12, 9, 7);
    SolverOutput out = solve();
    GeometryAssig ga = out.getGeometryAssig();
    assertSame(pb.getGeometry(), ga.getGeometry());
    assertTrue(pb.isPartialSolution(ga, params));
    assertEquals(9, pos(ga, p[1]).dist(pos(ga, p[2])), 1e-9);
    // On the sketched side, so not on the right of p0-p1.
    assertFalse(right(ga, p[0], p[1], p[2]));
    // over the sketch: p0 in place, p1 along the sketched p0-p1
    assertTrue(pos(ga, p[0]).equals(new PointXY(0, 0)) && pos(ga, p[1]).equals(new PointXY(12, 0)));
    // the solution tree: each node complete, its result a partial solution in its own frame
    TreeNodeEval root = solver.getConstructor().getTreeNodeEval();
    assertEquals("TrianglePPP", root.getPlanFragment().getClass().getSimpleName());
    // Three children; each child's result places two points.
    assertEquals(3, root.getNumberOfChilds());
    for (int i = 0; i < 3; i++) {
      TreeNodeEval leaf = root.getChild(i).getNodeEval();
      assertEquals(EvalState.COMPLETE, leaf.getEvalState());
      GeometryAssig lga = leaf.getContextResultat().getGeometryAssig(pb.getGeometry());
      assertEquals(2, lga.getAssignedElements().size());
      assertTrue(pb.isPartialSolution(lga, params));
    }
    // the problem's references, when set, stay where sketched
    pb.setReferenceA(p[2]);
    pb.setReferenceB(p[1]);
    ga = solver.resolve(null, null, params).getGeometryAssig();
    assertTrue(pos(ga, p[2]).equals(new PointXY(3, 5)));
  }

  @Test
  void modesReuseThePlan() {
    triangle(12, 9, 7);
    solve();
    TreeNodeEval root = solver.getConstructor().getTreeNodeEval();
    // as ProblemEditor.RESOLVE_FROM_CONSTRUCTION: a new distance
    params.add(new ParameterAssig(d[1], 10.));
    SolverOutput out = solver.resolve(null, null, params);
    assertSame(root, solver.getConstructor().getTreeNodeEval());
    assertEquals(10, pos(out.getGeometryAssig(), p[1]).dist(pos(out.getGeometryAssig(), p[2])), 1e-9);
    // distances that no triangle has
    params.add(new ParameterAssig(d[1], 30.));
    out = solver.resolve(null, null, params);
    // The root cannot be evaluated though its first child still is complete; the output keeps the
    // plan but has no geometry.
    assertEquals(EvalState.NO_EVALUABLE, root.getEvalState());
    assertEquals(EvalState.COMPLETE, root.getChild(0).getNodeEval().getEvalState());
    assertNull(out.getGeometryAssig());
    assertNotNull(out.getConstructionPlan());
    // as ProblemEditor.RESOLVE_FROM_SELECTION: the sketch mirrored, the signs follow it
    params.add(new ParameterAssig(d[1], 9.));
    // p2 is moved to (3,-5), below p0-p1. With a new selector input, the signs follow it and p2
    // ends on the right.
    sketch.add(new PointAssig(p[2], new PointXY(3, -5)));
    out = solver.resolve(null, new SelectorFromSketchInput(sketch), params);
    assertTrue(right(out.getGeometryAssig(), p[0], p[1], p[2]));
  }

  @Test
  void noPlanForUnderOrOverConstrainedProblems() {
    // An empty problem has no tree decomposition.
    assertNull(solver.resolve(null, new SelectorFromSketchInput(sketch), params).getTreeDecomposition());
    triangle(12, 9, 7);
    // q gets three distance constraints, though a plane point has two degrees of freedom, so the
    // problem is over-constrained.
    Point q = point(5, 8);
    for (int i = 0; i < 3; i++) pb.add(new DistPP(q, p[i], par(9)));
    SolverOutput out = solve();
    // A decomposition exists, but there is no plan, index assignment or geometry, and the
    // constructor holds no tree.
    assertNotNull(out.getTreeDecomposition());
    assertNull(out.getConstructionPlan());
    assertNull(out.getIndexAssig());
    assertNull(out.getGeometryAssig());
    assertNull(solver.getConstructor().getTreeNodeEval());
    // After the failed analysis, resolve with a null problem gives no geometry either.
    assertNull(solver.resolve(null, null, params).getGeometryAssig());
  }

  @Test
  void pointsAndLinesWithAnAngleAndADistance() {
    // P where L and M meet at 40 degrees, Q at 6 from L and 10 from P, below L
    Point P = point(1, 1), Q = point(9, -3);
    // In the sketch, P is where L and M meet, at (1,1), and Q is 4 below L, while the constraint
    // asks for 6.
    Line L = line(0, 1, 10, 1), M = line(1, 1, 5, 4);
    pb.add(new OnPL(P, L));
    pb.add(new OnPL(P, M));
    pb.add(new AngleLL(L, M, par(Math.toRadians(40))));
    pb.add(new DistPL(Q, L, par(6)));
    pb.add(new DistPP(P, Q, par(10)));
    GeometryAssig ga = solve().getGeometryAssig();
    assertTrue(pb.isPartialSolution(ga, params));
    LineXY l = (LineXY) ga.getAssig(L).elementValue(), m = (LineXY) ga.getAssig(M).elementValue();
    assertEquals(Math.toRadians(40), l.angleRad(m), 1e-9);
    // L runs from (0,1) to (10,1), so a positive distance puts Q below it.
    assertEquals(6, pos(ga, Q).dist(l), 1e-9); // on the right of L, as sketched
    // M runs forward along L, Q is ahead of P as sketched
    assertTrue(l.getVector().dot(m.getVector()) > 0);
    assertTrue(new VectorXY(pos(ga, P), pos(ga, Q)).dot(l.getVector()) > 0);
  }

  @Test
  void simpleSelectorTakesEverySignPositive() {
    triangle(12, 9, 7);
    // The simple selector puts p2 on the right of p0-p1, the side opposite to the sketch.
    solver.set(SelectorFactory.getInstance().newInstance(SelectorFactory.SIMPLE_SELECTOR_ID));
    GeometryAssig ga = solve().getGeometryAssig();
    assertTrue(pb.isPartialSolution(ga, params));
    assertTrue(right(ga, p[0], p[1], p[2]));
    // a new problem without a sketch is not placed on the last one's sketch
    SolverTest other = new SolverTest();
    // Its points are sketched, but resolve is passed a null input, so no sketch reaches the
    // solver.
    other.pb.add(new DistPP(other.point(0, 0), other.point(3, 4), other.par(5)));
    ga = solver.resolve(other.pb, null, other.params).getGeometryAssig();
    assertTrue(other.pb.isPartialSolution(ga, other.params));
  }
}
