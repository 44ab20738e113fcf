package zalvaTo.mathlib;

public class PointXY extends TupleXY{
	
	public PointXY(){
		super();
	}
	
	public PointXY(PointXY P){
		super( P.getX(), P.getY() );
	}
	
	public PointXY(double x, double y){
		super( x, y );
	}
	
	/**
	 * Shifts only x by dist, so (1,2) with dist 3 gives (4,2).
	 */
	public PointXY(PointXY P, double dist){
		super( P.getX()+dist, P.getY() );
	}
			
	/**
	 * If A and B are both zero, neither branch runs and the point stays at (0,0).
	 */
	public PointXY(LineXY l, SignNP sn, double d){
//	 some point whose sign distance to line l equals sn*d
		if( MathUtils.different(l.getB(), 0.) ){// non-vertical line
			x = 0.;
			y = (sn.mul(d)-l.getC())/l.getB();
		}
		else if( MathUtils.different(l.getA(), 0.) ){// vertical line
			x = (sn.mul(d)-l.getC())/l.getA();
			y = 0.;
		}
	}

	public double dist(PointXY P){
	/* 	returns DISTANCE from this point to point P */
		return new VectorXY(this, P).length();
	}
	
	/**
	 * This is the true distance only when A and B form a unit normal.
	 */
	public double dist(LineXY l){
	/*	returns SIGN DISTANCE from this point to line l */
		return x*l.getA()+y*l.getB()+l.getC();
	}
	
	public PointXY middle(PointXY P){
	/*	computes the middle point between this point and P */
		return new PointXY( (x+P.getX())/2, (y+P.getY())/2 );
	}

	public Transformable transform(Matrix a_mTransformations) 
		throws TransformMatrixException{
		return a_mTransformations.transform(this);
	}
	
	public String toString(){
		return "x=\""+x+"\" y="+"\""+y+"\"";
	}
}
