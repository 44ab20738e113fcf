/*
 * Checks the geometry library: line-line and line-circle intersection, with failures thrown as
 * IntersectionException. It also checks signed point-line distance and SignNP's sign, angles
 * between oriented lines, vector parallelism, and Matrix rigid motions applied to points, vectors,
 * lines and circles.
 */
package zalvaTo.mathlib;

import static org.junit.jupiter.api.Assertions.*;
import static zalvaTo.mathlib.Asserts.assertXY;

import org.junit.jupiter.api.Test;

class MathlibTest {

	@Test
	void linesIntersectAndParallelsThrow() {
		LineXY diagonal = new LineXY(new PointXY(0, 0), new PointXY(2, 2));
		LineXY vertical = new LineXY(1, 0, -3);
		// LineXY(1,0,-3) is x = 3, which meets y = x at (3,3).
		assertXY(3, 3, diagonal.intersect(vertical));
		assertThrows(IntersectionException.class,
				() -> diagonal.intersect(diagonal.getParallel(new PointXY(0, 5))));
		// the foot of a point, as the painters compute it
		assertXY(1, 1, diagonal.intersect(diagonal.getPerpendicular(new PointXY(0, 2))));
	}

	@Test
	void lineMeetsCircleOnTheSideOfTheSign() {
		LineXY horizontal = new LineXY(new PointXY(-5, 1), new PointXY(5, 1));
		CircleXY circle = new CircleXY(new PointXY(0, 0), 2);
		double h = Math.sqrt(3);
		// The line y = 1 meets the circle of radius 2 at x = ±√3 (since 4 - 1 = 3). The default
		// sign picks +√3 and SignNP(-1) picks the other point.
		assertXY(h, 1, horizontal.intersect(circle, new SignNP()));
		assertXY(-h, 1, horizontal.intersect(circle, new SignNP(-1)));
		// Reversing the line with neg swaps which point the default sign picks.
		assertXY(-h, 1, horizontal.neg().intersect(circle, new SignNP()));
		// y = 3 lies beyond radius 2, so there is no intersection.
		assertThrows(IntersectionException.class,
				() -> new LineXY(0, 1, -3).intersect(circle, new SignNP()));
		// y = 2 touches the circle only at (0,2).
		assertTrue(new LineXY(0, 1, -2).isTangentTo(circle));
		// contains is true on the curve and false at the centre, so it tests the circle, not the
		// disc.
		assertTrue(circle.contains(new PointXY(0, -2)));
		assertFalse(circle.contains(new PointXY(0, 0)));
	}

	@Test
	void signedDistanceAndFoldedAngle() {
		LineXY l = new LineXY(new PointXY(0, 0), new PointXY(4, 0));
		assertEquals(1, l.getVector().getX(), 1e-12);
		// Distance is signed: (1,2), above the line from (0,0) toward (4,0), gives -2, the point
		// below gives +2, and neg flips the sign.
		assertEquals(-2, new PointXY(1, 2).dist(l), 1e-12);
		assertEquals(2, new PointXY(1, -2).dist(l), 1e-12);
		assertEquals(2, new PointXY(1, 2).dist(l.neg()), 1e-12);
		// SignNP still reports the point above as positive, the opposite sign to dist here.
		assertTrue(new SignNP(new PointXY(0, 0), new PointXY(4, 0), new PointXY(1, 2)).isPositive());
		// (3,4,5) is normalised
		assertEquals(1, new PointXY(0, 0).dist(new LineXY(3, 4, 5)), 1e-12);

		LineXY up = new LineXY(new PointXY(0, 0), new PointXY(1, 1));
		// l against up and against up's reverse both give +45°, but from up to the reversed l the
		// angle is -45°.
		assertEquals(Math.PI / 4, l.angleRad(up), 1e-12);
		assertEquals(Math.PI / 4, l.angleRad(up.neg()), 1e-12);
		assertEquals(-Math.PI / 4, up.angleRad(l.neg()), 1e-12);
		// vertical vectors too
		assertTrue(new VectorXY(0, 2).isParallelTo(new VectorXY(0, -1)));
		assertFalse(new VectorXY(0, 2).isParallelTo(new VectorXY(1, 1)));
	}

	@Test
	void rigidMotionMovesEveryKind() {
		// Rotates by π/2 and then translates by (1,2): (1,0) goes to (0,1) and then to (1,3). The
		// vector (1,0) only rotates, to (0,1).
		Matrix m = new Matrix(new VectorXY(1, 2)).mul(new Matrix(Math.PI / 2));
		assertXY(1, 3, m.transform(new PointXY(1, 0)));
		VectorXY v = m.transform(new VectorXY(1, 0));
		assertEquals(0, v.getX(), 1e-12);
		assertEquals(1, v.getY(), 1e-12);
		assertXY(1, 3, new PointXY(1, 0).transform(m));

		// The x axis maps to the vertical line x = 1, with direction (0,1).
		LineXY l = (LineXY) new LineXY(new PointXY(0, 0), new PointXY(1, 0)).transform(m);
		assertTrue(l.contains(new PointXY(1, 2)));
		assertTrue(l.contains(new PointXY(1, 7)));
		assertEquals(1, l.getVector().getY(), 1e-12);

		// The centre (2,0) rotates to (0,2) and moves to (1,4); the radius 3 stays.
		CircleXY c = (CircleXY) new CircleXY(2, 0, 3).transform(m);
		assertTrue(c.equals(new CircleXY(1, 4, 3)));
	}
}
