package zalvaTo.mathlib;

public class Matrix{
/*	2D affine transformation as a homogeneous 3x3 matrix */

	private double[][] m;

	public Matrix(){
	/*	identity */
		m = new double[][]{ {1., 0., 0.}, {0., 1., 0.}, {0., 0., 1.} };
	}

	public Matrix(VectorXY v){
	/*	translation by v */
		this();
		m[0][2] = v.getX();
		m[1][2] = v.getY();
	}

	public Matrix(double angleRad){
	/*	rotation about the origin, counter-clockwise when positive */
		this();
		double cos = Math.cos(angleRad);
		double sin = Math.sin(angleRad);
		m[0][0] = cos;	m[0][1] = -sin;
		m[1][0] = sin;	m[1][1] = cos;
	}

	public Matrix mul(Matrix t){
	/*	the transformation that applies t first and then this one */
		Matrix r = new Matrix();
		for( int i = 0; i < 3; i++ )
			for( int j = 0; j < 3; j++ )
				r.m[i][j] = m[i][0]*t.m[0][j]+m[i][1]*t.m[1][j]+m[i][2]*t.m[2][j];
		return r;
	}

	public PointXY transform(PointXY p){
		return new PointXY( m[0][0]*p.getX()+m[0][1]*p.getY()+m[0][2],
							m[1][0]*p.getX()+m[1][1]*p.getY()+m[1][2] );
	}

	public VectorXY transform(VectorXY v){
	/*	a vector is a direction: no translation */
		return new VectorXY( m[0][0]*v.getX()+m[0][1]*v.getY(),
							 m[1][0]*v.getX()+m[1][1]*v.getY() );
	}

	public TupleXY transform(TupleXY t){
		// A tuple is taken as a point, so the translation applies.
		return transform(new PointXY(t.getX(), t.getY()));
	}
}
