/*
 * Solves small problems with circles through the SolverTest harness: tangency to lines, tangency
 * between circles, a circle through two points, and a point on a circle at given distances. Each
 * circle is sketched with one radius and constrained to another by a parameter. After solving,
 * every result must be a partial solution, and the tests check that tangency and sides come out as
 * the sketch suggests.
 */
package zalvaTo.solver;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import zalvaTo.constructor.TreeNodeEval;
import zalvaTo.dataEntities.problem.*;
import zalvaTo.mathlib.*;

class CircleTest {
  SolverTest t = new SolverTest();

  /** A circle with a Radius. */
  Circle circle(double x, double y, double sketchR, double r) {
    Circle c = new Circle("c");
    t.pb.add(c);
    t.sketch.add(new CircleAssig(c, new CircleXY(x, y, sketchR)));
    // The radius constraint uses a fresh parameter valued r, which may differ from the sketched
    // radius sketchR.
    t.pb.add(new Radius(c, t.par(r)));
    return c;
  }

  CircleXY value(GeometryAssig ga, Circle c) {
    return (CircleXY) ga.getAssig(c).elementValue();
  }

  GeometryAssig solve() {
    GeometryAssig ga = t.solve().getGeometryAssig();
    // Every solve here must satisfy the constraints on the elements it places.
    assertTrue(t.pb.isPartialSolution(ga, t.params));
    return ga;
  }

  @Test
  void circleTangentToTwoLinesAtAnAngle() {
    Line l1 = t.line(0, 0, 10, 0), l2 = t.line(0, 0, 6, 8);
    Circle c = circle(6, 2, 1.5, 2);
    // The sketched lines run along the x axis and through (6,8), about 53° apart, while the
    // constraint asks for 50°.
    t.pb.add(new AngleLL(l1, l2, t.par(Math.toRadians(50))));
    t.pb.add(new TanLC(l1, c));
    t.pb.add(new TanLC(l2, c));
    GeometryAssig ga = solve();
    // inside the sketched angle: left of l1, right of l2
    PointXY o = value(ga, c).getCenter();
    // The signed distances, -2 from l1 and 2 from l2, put the centre on the sides where the
    // sketched centre (6,2) lies.
    assertEquals(-2, o.dist((LineXY) ga.getAssig(l1).elementValue()), 1e-9);
    assertEquals(2, o.dist((LineXY) ga.getAssig(l2).elementValue()), 1e-9);
    assertEquals(2, value(ga, c).getRadius(), 1e-9);
  }

  @Test
  void tangentCirclesCentredOnALine() {
    // sketched one inside the other: inner tangency
    Circle c1 = circle(0, 0, 4, 3), c2 = circle(1, 0, 1, 1);
    Point o1 = t.point(0, 0), o2 = t.point(1, 0);
    Line l = t.line(-5, 0, 5, 0);
    // Sketched radii 4 and 1 with centres 1 apart put c2 inside c1; the constrained radii are 3
    // and 1.
    t.pb.add(new TanCC(c1, c2));
    t.pb.add(new Center(o1, c1));
    t.pb.add(new Center(o2, c2));
    t.pb.add(new OnPL(o1, l));
    t.pb.add(new OnPL(o2, l));
    GeometryAssig ga = solve();
    // Inner tangency: the centres are 3 - 1 = 2 apart.
    assertEquals(2, SolverTest.pos(ga, o1).dist(SolverTest.pos(ga, o2)), 1e-9);
    // sketched apart: outer tangency
    t.sketch.add(new CircleAssig(c2, new CircleXY(6, 0, 1)));
    t.sketch.add(new PointAssig(o2, new PointXY(6, 0)));
    ga = solve();
    // Outer tangency: 3 + 1 = 4.
    assertEquals(4, value(ga, c1).getCenter().dist(value(ga, c2).getCenter()), 1e-9);
  }

  @Test
  void arcThroughTwoPoints() {
    // Radius 5 and a chord of 6 put the centre at distance 4 from the chord, since 5² - 3² = 16.
    Circle c = circle(3, 1, 4, 5);
    Point p1 = t.point(0, 0), p2 = t.point(6, 0);
    t.pb.add(new OnPC(p1, c));
    t.pb.add(new OnPC(p2, c));
    t.pb.add(new DistPP(p1, p2, t.par(6)));
    GeometryAssig ga = solve();
    // the centre on the sketched side of p1-p2
    PointXY o = value(ga, c).getCenter();
    // -4 puts the centre on the same side of p1-p2 as the sketched centre (3,1).
    assertEquals(-4, o.dist(new LineXY(SolverTest.pos(ga, p1), SolverTest.pos(ga, p2))), 1e-9);
  }

  @Test
  void pointOnACircleAtADistance() {
    // o the centre of c, p on c, q at given distances from p and o
    Circle c = circle(0, 0, 2, 3);
    Point o = t.point(0, 0), p = t.point(2, 0), q = t.point(2, 3);
    t.pb.add(new Center(o, c));
    t.pb.add(new OnPC(p, c));
    t.pb.add(new DistPP(p, q, t.par(4)));
    t.pb.add(new DistPP(o, q, t.par(5)));
    GeometryAssig ga = solve();
    assertEquals(3, SolverTest.pos(ga, p).dist(SolverTest.pos(ga, o)), 1e-9);
    // The constructor's tree has a TrianglePPP root with three children, and the loop finds the
    // CenterMerge child among them.
    TreeNodeEval root = t.solver.getConstructor().getTreeNodeEval();
    assertEquals("TrianglePPP", root.getPlanFragment().getClass().getSimpleName());
    TreeNodeEval merge = null;
    for (int i = 0; i < 3; i++) {
      TreeNodeEval n = root.getChild(i).getNodeEval();
      if (n.getPlanFragment().getClass().getSimpleName().equals("CenterMerge")) merge = n;
    }
    // The CenterMerge child's own result must already satisfy the constraints on the elements it
    // places.
    assertTrue(t.pb.isPartialSolution(merge.getContextResultat().getGeometryAssig(t.pb.getGeometry()), t.params));
  }
}
