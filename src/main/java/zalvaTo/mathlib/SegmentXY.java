/*
 * Models a straight segment by its two endpoints and derives its midpoint, direction vector and
 * length from them; transform runs both endpoints through the same matrix and builds a new segment
 * from the results.
 */
package zalvaTo.mathlib;

public class SegmentXY implements Transformable{

    private PointXY p1;
    private PointXY p2;


    /**
     * Keeps the caller's point objects themselves rather than copies.
     */
    public SegmentXY(PointXY p1, PointXY p2){
        this.p1 = p1;
        this.p2 = p2;
    }

    public SegmentXY(double x1, double y1, double x2, double y2){
        p1 = new PointXY(x1, y1);
        p2 = new PointXY(x2, y2);
    }
    
    public PointXY getP1(){
    	return p1;
    }
    
    public PointXY getP2(){
    	return p2;
    }
    
    public PointXY getMiddle(){
    	return p1.middle(p2);
    }
    
    public VectorXY getVector(){
    	return new VectorXY( p1, p2 );
    }
    
    /**
     * Uses the coordinate differences directly: endpoints (0,0) and (3,4) give sqrt(9+16) = 5.
     */
    public double getLength(){
    	double dx = p2.getX()-p1.getX();
    	double dy = p2.getY()-p1.getY();
    	return Math.sqrt( dx*dx+dy*dy );
    }

    public Transformable transform(Matrix a_mTransformations) 
    throws TransformMatrixException{
       return new SegmentXY(a_mTransformations.transform(p1), a_mTransformations.transform(p2));
    }

    public String toString(){
        return "["+p1+","+p2+"]";
    }
    
    

}
