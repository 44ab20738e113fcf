/*
 * Static helpers that compare doubles within an absolute tolerance EPSILON and convert angles
 * between degrees and radians.
 */
package zalvaTo.mathlib;

public class MathUtils{

	/* tolerance of every comparison */
	public static final double EPSILON = 1e-9;

	private MathUtils(){
	}

	public static boolean equals(double a, double b){
		return Math.abs(a-b) <= EPSILON;
	}

	public static boolean equals(double a, double b, double c){
	/*	a, b and c are equal */
		return equals(a, b) && equals(b, c);
	}

	public static boolean different(double a, double b){
		return !equals(a, b);
	}

	public static boolean greater(double a, double b){
		// Strict by more than EPSILON, so greater(1, 1+1e-10) is false, and equals holds.
		return a > b+EPSILON;
	}

	public static boolean greaterEq(double a, double b){
		return a >= b-EPSILON;
	}

	public static boolean less(double a, double b){
		return a < b-EPSILON;
	}

	public static boolean lessEq(double a, double b){
		return a <= b+EPSILON;
	}

	/**
	 * Values within EPSILON give 0, matching equals.
	 */
	public static int comp(double a, double b){
		if( less(a, b) ) return -1;
		if( greater(a, b) ) return 1;
		return 0;
	}

	public static double max(double a, double b){
		return Math.max(a, b);
	}

	public static double absVal(double a){
		return Math.abs(a);
	}

	public static double absRad(double rad){
	/*	the same angle in the range [0, 2pi) */
		double r = rad%(2.*Math.PI);
		// The % result keeps the sign of rad, so -pi/2 stays negative and is shifted to 3pi/2.
		return r < 0. ? r+2.*Math.PI : r;
	}

	public static double degToRad(double deg){
		return deg*Math.PI/180.;
	}

	public static double radToDeg(double rad){
		return rad*180./Math.PI;
	}
}
