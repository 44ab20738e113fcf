/*
 * Checks that AssigFactory measures each dimensional parameter from a sketch's geometry assignment
 * and returns a ParametersAssig over the problem's own parameter set.
 */
package zalvaTo.dataEntities.factories;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import zalvaTo.dataEntities.problem.*;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

class AssigFactoryTest {
  @Test
  void measuresDistancesAngleAndRadiusOnTheSketch() {
    Problem problem = new Problem();
    GeometryAssig ga = new GeometryAssig(problem.getGeometry());
    Point p = new Point("p");
    Point q = new Point("q");
    Line l = new Line("l");
    Line m = new Line("m");
    Circle c = new Circle("c");
    problem.add(p);
    problem.add(q);
    problem.add(l);
    problem.add(m);
    problem.add(c);
    ga.add(new PointAssig(p, new PointXY(0, 0)));
    ga.add(new PointAssig(q, new PointXY(3, 4)));
    ga.add(new LineAssig(l, new LineXY(new PointXY(0, 1), new PointXY(1, 1))));
    ga.add(new LineAssig(m, new LineXY(new PointXY(1, 1), new PointXY(0, 0))));
    ga.add(new CircleAssig(c, new CircleXY(1, 1, 2.5)));
    Parameter dpp = new Parameter("d0");
    Parameter dpl = new Parameter("d1");
    Parameter all = new Parameter("a0");
    Parameter r = new Parameter("r0");
    problem.add(dpp);
    problem.add(dpl);
    problem.add(all);
    problem.add(r);
    problem.add(new DistPP(p, q, dpp));
    problem.add(new DistPL(p, l, dpl));
    problem.add(new AngleLL(l, m, all));
    problem.add(new Radius(c, r));
    // OnPC carries no parameter, so no value is checked for it.
    problem.add(new OnPC(p, c));

    ParametersAssig pa = AssigFactory.getInstance().createParametersAssig(problem, ga);

    // The result is built on the problem's parameter set itself, not on a separate one.
    assertSame(problem.getParameters(), pa.getParameters());
    // (0,0) to (3,4) is sqrt(9 + 16) = 5.
    assertEquals(5, pa.getAssig(dpp).parameterValue(), 1e-9);
    // l passes through (0,1) and (1,1), the line y = 1, which is 1 from p at the origin.
    assertEquals(1, pa.getAssig(dpl).parameterValue(), 1e-9);
    // l is horizontal and m runs along y = x, so they meet at pi/4.
    assertEquals(Math.PI / 4, pa.getAssig(all).parameterValue(), 1e-9);
    // The radius parameter takes c's radius of 2.5.
    assertEquals(2.5, pa.getAssig(r).parameterValue(), 1e-9);
  }
}
