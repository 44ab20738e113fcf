package zalvaTo.mathlib;

public class LineXY implements Transformable{
/*	oriented line a*x+b*y+c=0, (a,b) a unit normal to the right of
	the direction vector (-b,a) */

	private double a, b, c;

	public LineXY(double a, double b, double c){
		// a and b must not both be zero. Example: (0,3,6) becomes (0,1,2), the line y = -2.
		double n = Math.sqrt(a*a+b*b);
		this.a = a/n;
		this.b = b/n;
		this.c = c/n;
	}

	public LineXY(PointXY p1, PointXY p2){
	/*	the line through p1 and p2, directed from p1 to p2 */
		this(new VectorXY(p1, p2), p1);
	}

	public LineXY(VectorXY dir, PointXY p){
	/*	the line through p with direction dir */
		this(dir.getY(), -dir.getX(), dir.getX()*p.getY()-dir.getY()*p.getX());
	}

	public double getA(){ return a; }

	public double getB(){ return b; }

	public double getC(){ return c; }

	public VectorXY getVector(){
	/*	unit direction vector */
		return new VectorXY(-b, a);
	}

	public PointXY getPoint(){
	/*	the point of the line closest to the origin */
		return new PointXY(-a*c, -b*c);
	}

	public LineXY getPerpendicular(PointXY p){
		return new LineXY(getVector().getPerpendicular(), p);
	}

	public LineXY getParallel(PointXY p){
		return new LineXY(getVector(), p);
	}

	public PointXY intersect(LineXY l){
		double det = a*l.getB()-l.getA()*b;
		// A determinant within EPSILON of zero means parallel or identical lines.
		if( MathUtils.equals(det, 0.) ) throw new IntersectionException("parallel lines");
		// Cramer's rule on a*x+b*y=-c for both lines.
		return new PointXY( (b*l.getC()-l.getB()*c)/det, (l.getA()*c-a*l.getC())/det );
	}

	public PointXY intersect(CircleXY circle, SignNP s){
	/*	the point where this line meets the circle, further along the
		direction when s is positive */
		PointXY center = circle.getCenter();
		double d = center.dist(this);
		double h2 = circle.getRadius()*circle.getRadius()-d*d;
		if( MathUtils.greater(MathUtils.absVal(d), circle.getRadius()) )
			throw new IntersectionException("the line misses the circle");
		// Near tangency h2 can fall just below zero, so it is clamped before the square root.
		double h = s.mul( Math.sqrt(Math.max(h2, 0.)) );
		VectorXY v = getVector();
		return new PointXY( center.getX()-d*a+h*v.getX(), center.getY()-d*b+h*v.getY() );
	}

	public boolean contains(PointXY p){
		return MathUtils.equals(p.dist(this), 0.);
	}

	public boolean isTangentTo(CircleXY circle){
		return MathUtils.equals(MathUtils.absVal(circle.getCenter().dist(this)), circle.getRadius());
	}

	public double angleRad(LineXY l){
	/*	signed angle from this line to l, in [-pi/2, pi/2] */
		double angle = getVector().angleRad(l.getVector(), true);
		// A line has no direction, so angles beyond a right angle fold back by pi.
		if( angle > Math.PI/2. ) return angle-Math.PI;
		if( angle < -Math.PI/2. ) return angle+Math.PI;
		return angle;
	}

	public LineXY neg(){
		// The same set of points, with the direction and normal reversed.
		return new LineXY(-a, -b, -c);
	}

	public Transformable transform(Matrix m)
		throws TransformMatrixException{
		// The direction and the nearest point are transformed apart, because a vector takes no
		// translation.
		return new LineXY(m.transform(getVector()), m.transform(getPoint()));
	}

	public String toString(){
		return "a=\""+a+"\" b=\""+b+"\" c=\""+c+"\"";
	}
}
