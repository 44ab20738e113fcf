/*
 * Checks that a TracePoint made relative to a pair of references whose frame is degenerate still
 * gives back its absolute position unchanged. The pairs are a circle with its own centre, two
 * parallel lines and two concentric circles.
 */
package zalvaTo.gUI.view.utils;

import static org.junit.jupiter.api.Assertions.*;
import static zalvaTo.mathlib.Asserts.assertXY;

import org.junit.jupiter.api.Test;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

class TracePointTest
{
  @Test
  void degenerateReferencesKeepThePointWhereItWas()
  {
    // a centre constraint: the point is the circle's centre
    PointXY c = new PointXY(2, 3);
    TracePoint center = new TracePoint(new PointXY(2.5, 3.5), false);
    center.setRelative(c, new CircleXY(c, 1));
    assertTrue(center.isRelative());
    // Expected is the original (2.5,3.5), not a point recomputed from the references.
    assertXY(2.5, 3.5, center.getAbsolute(c, new CircleXY(c, 1)));
    // an angle between parallel lines
    LineXY l1 = new LineXY(0, 1, -1);
    // y = 4, parallel to l1, which is y = 1.
    LineXY l2 = new LineXY(0, 1, -4);
    TracePoint angle = new TracePoint(new PointXY(7, 2), false);
    angle.setRelative(l1, l2);
    assertXY(7, 2, angle.getAbsolute(l1, l2));
    // concentric circles
    TracePoint tan = new TracePoint(new PointXY(1, 1), false);
    tan.setRelative(new CircleXY(0, 0, 1), new CircleXY(0, 0, 2));
    assertXY(1, 1, tan.getAbsolute(new CircleXY(0, 0, 1), new CircleXY(0, 0, 2)));
  }
}
