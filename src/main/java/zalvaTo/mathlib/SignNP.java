package zalvaTo.mathlib;

public class SignNP{
	
	public static final byte POSITIVE = +1;
	public static final byte NEGATIVE = -1;
	
	private byte value;

	public SignNP(){
		value = POSITIVE;
	}
	
	public SignNP(SignNP sn){
		this( sn.getValue() );
	}
	
	public SignNP(double value){
		setValue(value);
	}
	
	public SignNP(PointXY P1, PointXY P2, PointXY P){
	/* 	sign of point P wrt line P1P2 */
		this(P, new LineXY(P2, P1));
	}
	
	public SignNP(PointXY P, LineXY l){
	/* 	sign of point P wrt line l */
		this( P.dist(l) );
	}
	
	public SignNP(LineXY l1, LineXY l2){
	/* 	sign of the angle formed by lines l1 and l2 */
		double val = l1.getVector().dot( l2.getVector() );
		// A zero dot product (perpendicular lines) is taken as positive.
		if( MathUtils.different(val, 0.) ) setValue(val);
		else setValue(1.);
	}
	
	public SignNP(CircleXY c1, CircleXY c2){
	/* 	sign of two circles, NEGATIVE if the distance between the centers
	 * 	is less than the larger radius, POSITIVE otherwise */
		this( c1.getCenter().dist( c2.getCenter() )-
			  MathUtils.max( c1.getRadius(), c2.getRadius() ) );
	}
	
	/**
	 * Zero maps to POSITIVE, so a sign is never zero.
	 */
	private void setValue(double value){
		if( MathUtils.greaterEq(value, 0.) ) this.value = POSITIVE;
		else this.value = NEGATIVE;
	}
	/**
	 * Always +1 or -1.
	 */
	public int getValue(){ 
		return value;
	}
	
	public boolean isPositive(){
		return value == POSITIVE;
	}
	
	public boolean isNegative(){
		return value == NEGATIVE;
	}
	
	/**
	 * Passes -value through setValue, so POSITIVE and NEGATIVE swap.
	 */
	public SignNP neg(){
		return new SignNP(-value);
	}
	
	public double mul(double d){
		return d*value;
	}
	
	/**
	 * This overloads rather than overrides equals(Object), so collections and Object callers still
	 * compare references.
	 */
	public boolean equals(SignNP sn){
		return (value == sn.getValue());
	}
	   
        public String toString(){
            return "("+value+")";
        }
}
