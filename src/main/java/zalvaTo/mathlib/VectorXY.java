package zalvaTo.mathlib;

public class VectorXY extends TupleXY{

	public VectorXY(){
		super();
	}
	
	public VectorXY(VectorXY v){
		super( v.getX(), v.getY() );
	}

	public VectorXY(double x, double y){
		super(x, y);
	}
	
	public VectorXY(PointXY p1, PointXY p2){
	/*	Create a VectorXY from two points P1 and P2 */ 
		super( (p2.getX()-p1.getX()), (p2.getY()-p1.getY() ) );
	}

	public double length(){
	/*	length of this vector */ 
		return Math.sqrt(x*x+y*y);
	}
	
	public double dot(VectorXY v){
	/*	Computes the dot product of this vector with vector v */	
		return x*v.getX()+y*v.getY();
	}
	
	/**
	 * A zero vector gives 0/0, so both components become NaN.
	 */
	public VectorXY getNormalized(){
	/*  Returns this vector divided by its own length */
		double length = length();
		return new VectorXY(x/length, y/length);
	}
	
	/**
	 * Rotates by a quarter turn counterclockwise: <1,0> gives <0,1>.
	 */
	public VectorXY getPerpendicular(){
	/*	Returns a vector perpendicular to this one */ 
		return new VectorXY( -y, x );
	}
	
	public boolean isPerpendicularTo(VectorXY v){
	/*	Returns whether this vector is perpendicular to v */
		return MathUtils.equals(v.dot(this), 0.);
	}
  
	/**
	 * Opposite vectors such as <1,0> and <-2,0> also pass, as does any zero vector.
	 */
	public boolean isParallelTo(VectorXY v){
	/*	Returns whether this vector is parallel to v */
	/*	Returns whether there is a constant value k such that this vector
		can be expressed as this = k*v (i.e. the vectors have the same
		direction): their cross product is zero. */
		return MathUtils.equals(x*v.getY()-v.getX()*y, 0.);
	}
	
	/**
	 * Result lies in [0, 2pi). The first branch handles this == <1,0> directly, and the general
	 * case below relies on it. Examples: <1,-1> gives -pi/4+2pi = 7pi/4, <-1,-1> gives pi/4+pi =
	 * 5pi/4, and a zero v gives 0.
	 */
	public double angle(VectorXY v){
	/*	Computes the angle positively oriented from c.s. defined by this vector to
		c.s. defined by vector v */ 
		double xB = v.getX();
		double yB = v.getY();
		if( MathUtils.equals(x, 1.) && MathUtils.equals(y, 0.) ){
			if( MathUtils.equals(xB, 0.) ){
				if( MathUtils.equals(yB, 0.) ){
					return 0.;
				}
				else{
					if( MathUtils.greater(yB, 0.) ){
						return Math.PI/2.;
					}
					else{
						return 3.*Math.PI/2.;
					}
				}
			}
			else{
				if( MathUtils.greater(xB, 0.) ){
					if( MathUtils.equals(yB, 0.) ){
						return 0.;
					}
					else{
						if( MathUtils.greater(yB, 0.) ){
							return Math.atan(yB/xB);
						}
						else{
							return Math.atan(yB/xB)+2.*Math.PI; 
						}
					}  
				}			
				else{
					if( MathUtils.less(xB, 0.) ){
						if( MathUtils.equals(yB, 0.) ){
							return Math.PI;
						}
						else{
							return Math.atan(yB/xB)+Math.PI;
						}
					}
				}
			}
		}
		/* We compute the angle of v with respect to the X-axis and subtract the angle
		   of this with respect to the X axis: */
		VectorXY e1 = new VectorXY(1.,0.);
		double angleThis = e1.angle(this);
		double angleV = e1.angle(v);
		double angle = angleV-angleThis;
		// For example, this at 3pi/2 and v at pi/2 gives -pi, which becomes pi.
		if( MathUtils.less(angle, 0.) ) return angle+2.*Math.PI;
		/* If this angle is negative we add 2*PI to have the angle between 0 and 2PI */
		return angle;
	}
	
	public double angleRad(VectorXY v){
	/*	Returns the unsigned angle between this vector and vector v.
		The angle is computed in the range [0,pi] as radians */
		return angleRad(v, false);
	}
	
	public double angleRad(VectorXY v, boolean bIsSigned){
	/*	Returns the angle between this vector and vector v. The range
		of the angle is [-pi,pi] as radians if bIsSigned==true. 
		and [0, pi]  if bIsSigned==false. */
		double angle = 0.;
		double numerator = dot(v);
		double denominator = length()*v.length();
		// A zero-length vector yields 0 here instead of dividing by zero.
		if( MathUtils.equals(denominator, 0.) ){
			return 0.;
		}
		else{
			double dcosangle = numerator/denominator;
			// Rounding can push the cosine just past 1 or -1, and acos would then return NaN.
			if( MathUtils.equals(dcosangle, 1.) ) dcosangle = 1.;
			else if( MathUtils.equals(dcosangle, -1.) ) dcosangle = -1.;	
			angle = Math.acos(dcosangle);
		}
		if( !bIsSigned ) return angle;
		// A negative cross product means v lies clockwise from this: <1,0> to <0,-1> gives -pi/2.
		if( MathUtils.less(x*v.getY()-v.getX()*y, 0.) ) return -angle;
		return angle;
	}

	public double angleDeg(VectorXY v){
	/*	Returns the unsigned angle between this and vector v. 
		The range of the angle is [0,180] as degrees */
		return MathUtils.radToDeg( angleRad(v, false) );
	}

	public double angleDeg(VectorXY v, boolean bIsSigned){
	/*	Returns the angle between this vector and vector v, as degrees.
		The range of the angle is [-180,180] as degrees if bIsSigned==true. 
		and [0, 180]  if bIsSigned==false. */
		return MathUtils.radToDeg( angleRad(v, bIsSigned) );
	}

	public Transformable transform(Matrix a_mTransformations) 
		throws TransformMatrixException{
		return a_mTransformations.transform(this);
	}
	
	public String toString(){
		return "<"+x+","+y+">";
	}
}
