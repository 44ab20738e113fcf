package zalvaTo.mathlib;

public class TupleXY implements Transformable{

	/**
	 * Protected so subclass constructors such as PointXY's can set the fields directly.
	 */
	protected double x, y;
	
	public TupleXY(){
		x = y = 0.;
	}

	public TupleXY(TupleXY t){
		this( t.getX(), t.getY() );
	}

	public TupleXY(double x, double y){
		this.x = x;
		this.y = y;
	}

	public double getX(){ return x; }
	
	public double getY(){ return y; }

	public boolean isZero(){ return MathUtils.equals(x, y, 0.); }

	/**
	 * These operations return a plain TupleXY, so calling add on a PointXY or VectorXY drops the
	 * subclass type.
	 */
	public TupleXY add(TupleXY p){
	// 	addition of this tuple with tuple P
		return new TupleXY( x+p.getX(), y+p.getY() );
	}

	public TupleXY sub(TupleXY p){
	//	subtraction of this tuple with tuple P
		return new TupleXY( x-p.getX(), y-p.getY() );
	}

	public TupleXY mul(double d){
	//	multiplication of this tuple by double d
		return new TupleXY( x*d, y*d );
	}
	
	public TupleXY neg(){
	// 	returns the negation of this tuple
		return new TupleXY( -x, -y );
	}
	
	public TupleXY abs(){
	// 	returns the absolute value of this tuple
		return new TupleXY( MathUtils.absVal(x), MathUtils.absVal(y) );
	}
	
	public TupleXY swap(){
	//	returns a tuple constructed from the original one by swapping its coordinates
		return new TupleXY(y, x);
	}

	public Transformable transform(Matrix a_mTransformations) 
		throws TransformMatrixException{
		return a_mTransformations.transform(this);
	}
	
	/**
	 * This overloads rather than overrides equals(Object), so collections and Object callers still
	 * compare references; the test uses MathUtils tolerance.
	 */
	public boolean equals(TupleXY t){
		return ( MathUtils.equals(x, t.getX()) &&
				 MathUtils.equals(y, t.getY()) );
	}
	
	public String toString(){
		return "["+x+","+y+"]";
	}
}
