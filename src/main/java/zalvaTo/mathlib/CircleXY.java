/*
 * A circle held as a centre point and a radius, whose tests for a point on the circumference, for
 * tangency and for equality all compare through the EPSILON tolerance of MathUtils.
 */
package zalvaTo.mathlib;

public class CircleXY implements Transformable{

	private PointXY center;
	private double radius;

	public CircleXY(PointXY center, double radius){
		this.center = center;
		this.radius = radius;
	}

	public CircleXY(double cx, double cy, double r){
		this(new PointXY(cx, cy), r);
	}

	public PointXY getCenter(){ return center; }

	public double getCenterX(){ return center.getX(); }

	public double getCenterY(){ return center.getY(); }

	public double getRadius(){ return radius; }

	public boolean contains(PointXY p){
	/*	p lies on the circumference */
		return MathUtils.equals(center.dist(p), radius);
	}

	public boolean isTangentTo(CircleXY c){
	/*	outer or inner tangency */
		double d = center.dist(c.getCenter());
		// Outer tangency when the centre distance is the sum of the radii, inner when it is their
		// difference: radii 3 and 1 touch at distance 4 or 2.
		return MathUtils.equals(d, radius+c.getRadius()) ||
			   MathUtils.equals(d, MathUtils.absVal(radius-c.getRadius()));
	}

	public boolean equals(CircleXY c){
		return center.equals(c.getCenter()) && MathUtils.equals(radius, c.getRadius());
	}

	public Transformable transform(Matrix m)
		throws TransformMatrixException{
		// Only the centre is moved, so the radius stays right for translations and rotations.
		return new CircleXY(m.transform(center), radius);
	}

	public String toString(){
		return "x=\""+center.getX()+"\" y=\""+center.getY()+"\" r=\""+radius+"\"";
	}
}
