package zalvaTo.xUI.view.paint.basic;

import java.awt.BasicStroke;
import java.awt.Color;

import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.TanLCPainter;

/**
 * Shows how a line and a circle relate. It draws a radius perpendicular to the line when the line
 * passes through the center, a cross at a touching point, or otherwise strokes from the line and
 * the circle to the label. Segments and arcs are extended to reach those points.
 */
public class BasicTanLCPainter extends TanLCPainter {

    /** the painter itself (that is all the same) */
    private static final BasicTanLCPainter painter= new BasicTanLCPainter();

    /** first limit point (sA1) of line on which the line-tangent points are on, used for segments only */
    private PointXY sA1= null;

    /** second limit point (sA2) of line on which the line-tangent points are on, used for segments only */
    private PointXY sA2= null;

    /** first limit point (sB1) of circle on which the circle-tangent points are on, used for arcs only */
    private PointXY sB1= null;

    /** second limit point (sB2) of circle on which the circle-tangent points are on, used for arcs only */
    private PointXY sB2= null;

    /** constructs the painter assigning a default appearance */
    private BasicTanLCPainter () {
        super();
        apDefault= new Appearance();
        apDefault.setPaintColor(new Color(100,100,100));
        apDefault.setStroke(new BasicStroke(2));
    }

    /**
     * Returns the single shared instance, so all calls share the limit fields.
     */
    public static BasicTanLCPainter create() { return painter; }

    /**
     * {@inheritDoc}
     */
    public BoundingBox paint(ViewElement viewElement) {
        ModelView modelView= viewElement.getModelView();
        ProblemModel problemModel= (ProblemModel)modelView.getModel();
        METanLC metanLC= (METanLC)viewElement.getModelElement();
        MELine meLine= (MELine)problemModel.getElement(metanLC.getTanLC().getLine());
        MECircle meCircle= (MECircle)problemModel.getElement(metanLC.getTanLC().getCircle());
        LineXY line= (LineXY)meLine.getValue(problemModel);
        CircleXY circle= (CircleXY)meCircle.getValue(problemModel);

        // mark limit points of segment to adjust segment shape
        sA1= sB1= null;
        // sA2 and sB2 are never cleared; they are read only when sA1 or sB1 is set.
        if (meLine instanceof MESegment) {
            MESegment meSegment= (MESegment)meLine;
            sA1= meSegment.getPointXY1(problemModel);
            sA2= meSegment.getPointXY2(problemModel);
        }

        // mark limit points of arc to adjust arc shape
        if (meCircle instanceof MEArc) {
            MEArc meArc= (MEArc)meCircle;
            sB1= meArc.getPointXY1(problemModel);
            sB2= meArc.getPointXY2(problemModel);
        }

        // the label's position
        PointXY labelPosition= metanLC.getTP().getAbsolute(line, circle);
         
        BoundingBox boundingBox= paint(modelView.getCanvas2D(), viewElement.getAppearance(),
                                       line, circle, labelPosition, metanLC.getName());

        // reset limit points (used by segments and arcs only)
        sB1= null;
        sA1= null;
        return boundingBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BoundingBox paint(Canvas2D canvas, Appearance appearance,
                             LineXY l, CircleXY c, PointXY labelPosition, String label) {
        (appearance!=null ? appearance : apDefault).apply(canvas.getGraphics2D());

        // find point on circle and perpendicular so paint a segment from let's say the label's position
        PointXY boundingBoxVertex1, boundingBoxVertex2;
        PointXY center= c.getCenter();
        BoundingBox boundingBox;
        // A line through the center gives no single nearest circle point, so a radius
        // perpendicular to it is drawn instead.
        if (l.contains(center)) {
            // the line passes through the circle's center
            VectorXY v= l.getVector().getPerpendicular();
            // pt lies on the circle only if the perpendicular vector has unit length.
            PointXY pt= new PointXY(center.getX()+v.getX()*c.getRadius(), center.getY()+v.getY()*c.getRadius());

            Canvas2DUtils.paint(canvas, new SegmentXY(center, pt), 1, 1);
            boundingBox= new AdvancedBoundingBox(center, pt, labelPosition);
            // Vertex1 is always the point on the line and vertex2 the point on the circle; the
            // segment and arc extensions below rely on this.
            boundingBoxVertex1= center;
            boundingBoxVertex2= pt;
        }
        else {
            LineXY lp= l.getPerpendicular(center);
            // intp is the foot of the perpendicular from the center on the line; pt1 and pt2 are
            // where that perpendicular crosses the circle.
            PointXY intp= lp.intersect(l);
            PointXY pt1= lp.intersect(c, new SignNP(1));
            PointXY pt2= lp.intersect(c, new SignNP(-1));

	    if (l.isTangentTo(c)) {
                // the line is tangent to the circle: mark the tangent point with a small cross
                double pixelSize= canvas.getCoordMapper().getWorldDist(1.0);
                // Of the two crossings, only the touching one lies on a tangent line.
                PointXY tangentPoint= l.contains(pt1) ? pt1 : pt2;
                PointXY left= new PointXY(tangentPoint.getX()-pixelSize, tangentPoint.getY());
                PointXY right= new PointXY(tangentPoint.getX()+pixelSize, tangentPoint.getY());
                PointXY down= new PointXY(tangentPoint.getX(), tangentPoint.getY()-pixelSize);
                PointXY up= new PointXY(tangentPoint.getX(), tangentPoint.getY()+pixelSize);
                Canvas2DUtils.paint(canvas, new SegmentXY(left, right), 2, 2);
                Canvas2DUtils.paint(canvas, new SegmentXY(down, up), 2, 2);
                boundingBox=
                    new AdvancedBoundingBox(left.getX(), down.getY(), right.getX(), up.getY(), labelPosition);
                boundingBoxVertex1= tangentPoint;
                boundingBoxVertex2= tangentPoint;
            }
            else {
                // keep the circle point on the perpendicular that is nearest to the line
                double dist1= MathUtils.absVal(pt1.dist(l));
                double dist2= MathUtils.absVal(pt2.dist(l));
                // Example: center (0,0), radius 1, line y=3 give intp (0,3) and crossings (0,1)
                // and (0,-1) at distances 2 and 4, so (0,1) is kept.
                if (MathUtils.greater(dist1, dist2)) pt1= pt2;

                Canvas2DUtils.paint(canvas, new SegmentXY(intp, labelPosition), 1, 0);
                Canvas2DUtils.paint(canvas, new SegmentXY(pt1, labelPosition), 1, 0);
                boundingBox = new AdvancedBoundingBox(intp, pt1, labelPosition);
                boundingBoxVertex1= intp;
                boundingBoxVertex2= pt1;
            }
            boundingBox.expand(labelPosition);
        }

        if (sA1!=null) {
            double dA1= boundingBoxVertex1.dist(sA1);
            double dA2= boundingBoxVertex1.dist(sA2);
            // The distances to both ends add up to the segment length only for a point on it.
            // Example: segment (0,0)-(4,0) and vertex (6,0) give 6+2 > 4, so the segment is
            // extended from (4,0).
            if (MathUtils.less(sA1.dist(sA2), dA1+dA2)) {
                // the point lies outside the segment: extend it up to the point
                if (dA1<dA2) {
                    Canvas2DUtils.paint(canvas, sA1, boundingBoxVertex1);
                    boundingBox.expand(sA1);
                }
                else {
                    Canvas2DUtils.paint(canvas, sA2, boundingBoxVertex1);
                    boundingBox.expand(sA2);
                }
            }
        }

        if (sB1!=null) {
            // paint the missing arc part if the tangent point lies outside the arc
            VectorXY vCS1= new VectorXY(center, sB1);
            VectorXY vCS2= new VectorXY(center, sB2);
            // This uses the circle-side point, while the segment check uses the line-side point.
            VectorXY vC= new VectorXY(center, boundingBoxVertex2);
            // Angles are measured from sB1, negated and moved into [0, 2π), so a2 is the arc's
            // span and aT the position of the circle point.
            double a2= -vCS1.angleRad(vCS2, true);
            double aT= -vCS1.angleRad(vC, true);
            if (a2<0) a2= 2*Math.PI+a2;
            if (aT<0) aT= 2*Math.PI+aT;

            if (a2<aT) {
                if (sB1.dist(boundingBoxVertex2)<sB2.dist(boundingBoxVertex2)) {
                    Canvas2DUtils.paint(canvas, boundingBoxVertex2, sB1, center);
                    boundingBox.expand(sB1);
                }
                else {
                    Canvas2DUtils.paint(canvas, sB2, boundingBoxVertex2, center);
                    boundingBox.expand(sB2);
                }
            }
        }
        return boundingBox;
    }
}
