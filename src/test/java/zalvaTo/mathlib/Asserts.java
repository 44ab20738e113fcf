package zalvaTo.mathlib;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Assertions shared by the tests. */
public class Asserts {

	/** The tuple (a TupleXY) is at (x, y) within 1e-9. */
	public static void assertXY(double x, double y, Object tuple) {
		// A non-TupleXY argument throws ClassCastException, which shows as a test error rather
		// than an assertion failure.
		assertEquals(x, ((TupleXY) tuple).getX(), 1e-9);
		assertEquals(y, ((TupleXY) tuple).getY(), 1e-9);
	}
}
