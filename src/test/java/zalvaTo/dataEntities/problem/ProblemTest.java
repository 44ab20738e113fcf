/*
 * Tests Problem in four ways: whether each constraint kind holds under given values, how
 * isPartialSolution treats unassigned elements and parameters, which constraints add refuses, and
 * that remove also drops dependent constraints and references. The static elements P to D are
 * shared by all tests, but each test puts them into its own new Problem, so no Problem state
 * carries over.
 */
package zalvaTo.dataEntities.problem;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

class ProblemTest {
  private static final Point P = new Point("p");
  private static final Point Q = new Point("q");
  private static final Line L = new Line("l");
  private static final Line M = new Line("m");
  private static final Circle C = new Circle("c");
  private static final Circle D = new Circle("d");

  private static PointXY pt(double x, double y) {
    return new PointXY(x, y);
  }

  private static LineXY line(double x1, double y1, double x2, double y2) {
    return new LineXY(pt(x1, y1), pt(x2, y2));
  }

  /** Whether c holds in a problem made of it alone, with these element values and parameter value. */
  private static boolean holds(Constraint c, double param, Object v1, Object v2) {
    Problem problem = new Problem();
    GeometryAssig ga = new GeometryAssig(problem.getGeometry());
    ParametersAssig pa = new ParametersAssig(problem.getParameters());
    List elements = c.getElements();
    // Values go to elements by position in getElements, so v1 must suit the first element and v2
    // the second; one-element constraints leave v2 unused.
    Object[] values = {v1, v2};
    for (int i = 0; i < elements.size(); i++) {
      GeometricElement e = (GeometricElement) elements.get(i);
      problem.add(e);
      ga.add(e.createAssig(values[i]));
    }
    // Only dimensional constraints have a parameter; the others ignore param, so the tests pass 0.
    if (c instanceof DimensionalConstraint) {
      Parameter p = ((DimensionalConstraint) c).getParameter();
      problem.add(p);
      pa.add(new ParameterAssig(p, param));
    }
    problem.add(c);
    return problem.isPartialSolution(ga, pa);
  }

  @Test
  void eachConstraintKindHoldsOnlyWhenSatisfied() {
    DistPP dpp = new DistPP(P, Q, new Parameter("d"));
    // (0,0) to (3,4) is 5; moving q to (3,5) makes it sqrt 34, about 5.83.
    assertTrue(holds(dpp, 5, pt(0, 0), pt(3, 4)));
    assertFalse(holds(dpp, 5, pt(0, 0), pt(3, 5)));

    // on either side of the line
    DistPL dpl = new DistPL(P, L, new Parameter("d"));
    // The line is y = 1: (5,3) and (5,-1) lie 2 from it, (5,2) only 1.
    assertTrue(holds(dpl, 2, pt(5, 3), line(0, 1, 1, 1)));
    assertTrue(holds(dpl, 2, pt(5, -1), line(0, 1, 1, 1)));
    assertFalse(holds(dpl, 2, pt(5, 2), line(0, 1, 1, 1)));

    // signed, whatever the lines' directions; -pi/2 and pi/2 are the same angle
    AngleLL all = new AngleLL(L, M, new Parameter("a"));
    assertTrue(holds(all, Math.PI / 4, line(0, 0, 1, 0), line(0, 0, 1, 1)));
    assertTrue(holds(all, Math.PI / 4, line(1, 0, 0, 0), line(1, 1, 0, 0)));
    // The x axis against the line through (1,-1) gives -pi/4, which with its sign does not match
    // pi/4.
    assertFalse(holds(all, Math.PI / 4, line(0, 0, 1, 0), line(0, 0, 1, -1)));
    assertTrue(holds(all, Math.PI / 2, line(0, 0, 1, 0), line(0, 0, 0, -1)));
    assertTrue(holds(all, -Math.PI / 2, line(0, 0, 1, 0), line(0, 0, 0, -1)));

    Radius r = new Radius(C, new Parameter("r"));
    assertTrue(holds(r, 2, new CircleXY(1, 1, 2), null));
    assertFalse(holds(r, 2, new CircleXY(1, 1, 2.5), null));

    Center ct = new Center(P, C);
    assertTrue(holds(ct, 0, pt(1, 1), new CircleXY(1, 1, 2)));
    assertFalse(holds(ct, 0, pt(1, 2), new CircleXY(1, 1, 2)));

    OnPC opc = new OnPC(P, C);
    // (1,3) is 2 from the center (1,1), so it lies on the circle; the center itself does not.
    assertTrue(holds(opc, 0, pt(1, 3), new CircleXY(1, 1, 2)));
    assertFalse(holds(opc, 0, pt(1, 1), new CircleXY(1, 1, 2)));

    OnPL opl = new OnPL(P, L);
    assertTrue(holds(opl, 0, pt(7, 1), line(0, 1, 1, 1)));
    assertFalse(holds(opl, 0, pt(7, 1.1), line(0, 1, 1, 1)));

    // outer and inner tangency
    TanCC tcc = new TanCC(C, D);
    // Outer: centers 3 apart equal 1 + 2; inner: centers 1 apart equal 3 - 2; centers 4 apart
    // match neither.
    assertTrue(holds(tcc, 0, new CircleXY(0, 0, 1), new CircleXY(3, 0, 2)));
    assertTrue(holds(tcc, 0, new CircleXY(0, 0, 3), new CircleXY(1, 0, 2)));
    assertFalse(holds(tcc, 0, new CircleXY(0, 0, 1), new CircleXY(4, 0, 2)));

    // on either side of the line
    TanLC tlc = new TanLC(L, C);
    // A radius-2 circle touches the x axis with its center at height 2 or -2, but not at height 3.
    assertTrue(holds(tlc, 0, line(0, 0, 1, 0), new CircleXY(5, 2, 2)));
    assertTrue(holds(tlc, 0, line(0, 0, 1, 0), new CircleXY(5, -2, 2)));
    assertFalse(holds(tlc, 0, line(0, 0, 1, 0), new CircleXY(5, 3, 2)));
  }

  @Test
  void constraintsOnUnassignedElementsAreIgnored() {
    Problem problem = new Problem();
    problem.add(P);
    problem.add(L);
    problem.add(C);
    problem.add(new OnPL(P, L));
    problem.add(new OnPC(P, C));
    GeometryAssig ga = new GeometryAssig(problem.getGeometry());
    ParametersAssig pa = new ParametersAssig(problem.getParameters());
    ga.add(new PointAssig(P, pt(0, 5)));
    ga.add(new LineAssig(L, line(0, 0, 1, 0)));
    // P at (0,5) is off the x axis, so OnPL fails; C has no value, so OnPC is skipped rather than
    // failing.
    assertFalse(problem.isPartialSolution(ga, pa));
    // a later value replaces the earlier one
    ga.add(new PointAssig(P, pt(3, 0)));
    assertTrue(problem.isPartialSolution(ga, pa));
    // P and L are assigned; C never was.
    assertEquals(2, ga.getAssignedElements().size());
    // a distance whose parameter has no value does not hold
    Parameter d = new Parameter("d");
    problem.add(d);
    problem.add(new DistPL(P, L, d));
    assertFalse(problem.isPartialSolution(ga, pa));
  }

  @Test
  void addRefusesConstraintOnElementOrParameterNotInProblem() {
    Problem problem = new Problem();
    problem.add(P);
    Parameter d = new Parameter("d");
    problem.add(d);
    // Refused because Q, and then L, is not in the problem.
    assertThrows(IllegalArgumentException.class, () -> problem.add(new DistPP(P, Q, d)));
    assertThrows(IllegalArgumentException.class, () -> problem.add(new OnPL(P, L)));
    problem.add(Q);
    // Both points are present now, but parameter e was never added.
    assertThrows(IllegalArgumentException.class,
        () -> problem.add(new DistPP(P, Q, new Parameter("e"))));
    // None of the refused adds left a constraint behind.
    assertFalse(problem.getConstraints().getConstraints().hasNext());
    problem.add(new DistPP(P, Q, d));
    // The stored constraint is found through Q and its class.
    assertTrue(problem.getConstraints().getConstraints(Q, DistPP.class).hasNext());
    // a second distance between the same points is redundant
    Parameter e = new Parameter("e");
    problem.add(e);
    // Swapping the points does not make it a different distance.
    assertThrows(IllegalArgumentException.class, () -> problem.add(new DistPP(Q, P, e)));
  }

  @Test
  void removeLeavesNothingDangling() {
    Problem problem = new Problem();
    problem.add(P);
    problem.add(Q);
    problem.add(L);
    Parameter d = new Parameter("d");
    Parameter e = new Parameter("e");
    problem.add(d);
    problem.add(e);
    OnPL onPL = new OnPL(P, L);
    problem.add(onPL);
    problem.add(new DistPP(P, Q, d));
    problem.add(new DistPL(Q, L, e));
    problem.setReferenceA(P);
    problem.setReferenceB(L);

    // a point goes with its constraints and its reference
    problem.remove(P);
    // Removing P takes OnPL(P, L) and DistPP(P, Q, d) with it and clears reference A, which was P.
    assertFalse(problem.getConstraints().getConstraints(Q, DistPP.class).hasNext());
    assertFalse(problem.getConstraints().getConstraints(L, OnPL.class).hasNext());
    assertNull(problem.getReferenceA());
    assertSame(L, problem.getReferenceB());
    // a parameter goes with its constraint
    problem.remove(e);
    Graph graph = problem.getGraph();
    // Removing e drops DistPL(Q, L, e), leaving vertices Q and L in that order and no edges;
    // parameters are not vertices.
    assertEquals(List.of(Q, L), graph.getVertices());
    assertTrue(graph.getEdges().isEmpty());

    // undo: the same objects come back
    problem.add(P);
    problem.add(onPL);
    // Only onPL comes back: DistPP(P, Q, d) went with P and is not restored by re-adding P.
    assertEquals(List.of(onPL), problem.getGraph().getEdges());
    problem.remove(onPL);
    // Removing the constraint keeps its elements, so Q, L and P remain.
    assertEquals(3, problem.getGraph().numVertices());
    assertTrue(problem.getGraph().getEdges().isEmpty());
  }
}
