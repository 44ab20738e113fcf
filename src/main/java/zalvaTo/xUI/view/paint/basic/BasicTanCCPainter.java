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
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.TanCCPainter;

/**
 * Shows how two circles relate: a short join for concentric ones, a cross for equal or touching
 * ones, and otherwise two strokes from the nearest points to the label. Arcs are extended to reach
 * those points.
 */
public class BasicTanCCPainter extends TanCCPainter {

    /** the painter itself (that is all the same) */
    private static final BasicTanCCPainter painter= new BasicTanCCPainter();

    /** first limit point (sA1) of the first circle points of tangents are on, used for arcs only */
    private PointXY sA1= null;

    /** second limit point (sA2) of the first circle points of tangents are on, used for arcs only */
    private PointXY sA2= null;

    /** first limit point (sB1) of the second circle points of tangents are on, used for arcs only */
    private PointXY sB1= null;

    /** second limit point (sB2) of the second circle points of tangents are on, used for arcs only */
    private PointXY sB2= null;

    /** constructs the painter assigning a default appearance */
    private BasicTanCCPainter() {
        super();
        apDefault= new Appearance();
        apDefault.setPaintColor(new Color(100,100,100));
        apDefault.setStroke(new BasicStroke(2));
    }

    /**
     * Returns the single shared instance, so all calls share the arc limit fields.
     */
    public static BasicTanCCPainter create() { return painter; }

    /**
     * {@inheritDoc}
     */
    public BoundingBox paint(ViewElement viewElement) {
        ModelView modelView= viewElement.getModelView();
        ProblemModel problemModel= (ProblemModel)modelView.getModel();
        METanCC metanCC= (METanCC)viewElement.getModelElement();
        MECircle meCircle1= (MECircle)problemModel.getElement(metanCC.getTanCC().getCircle1());
        CircleXY circle1= (CircleXY)meCircle1.getValue(problemModel);
        MECircle meCircle2= (MECircle)problemModel.getElement(metanCC.getTanCC().getCircle2());
        CircleXY circle2= (CircleXY)meCircle2.getValue(problemModel);

        // mark limit points of arc to adjust arc shape
        sA1= sB1= null;
        // Only sA1 and sB1 are cleared, here and after painting. sA2 and sB2 keep old values but
        // are read only when their partner is set.
        if (meCircle1 instanceof MEArc) {
            MEArc meArc= (MEArc)meCircle1;
            sA1= meArc.getPointXY1(problemModel);
            sA2= meArc.getPointXY2(problemModel);
        }
        if (meCircle2 instanceof MEArc) {
            MEArc meArc= (MEArc)meCircle2;
            sB1= meArc.getPointXY1(problemModel);
            sB2= meArc.getPointXY2(problemModel);
        }

        // the label's position
        PointXY labelPosition= metanCC.getTP().getAbsolute(circle1, circle2);
    
        BoundingBox boundingBox= paint(modelView.getCanvas2D(), viewElement.getAppearance(),
                                       circle1, circle2, labelPosition, metanCC.getName());

        // reset limit points (used by arcs only)
        sA1= null;
        sB1= null;
        return boundingBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BoundingBox paint(Canvas2D canvas, Appearance appearance,
                             CircleXY element1, CircleXY element2, PointXY labelPosition,
                             String label) {
        (appearance!=null ? appearance : apDefault).apply(canvas.getGraphics2D());

        PointXY tp1, tp2;
        BoundingBox boundingBox;
        PointXY c1= element1.getCenter();
        PointXY c2= element2.getCenter();
        // Equal centers leave the center line undefined, so the nearest-point search below cannot
        // be used.
        if (c1.equals(c2)) {   // concentric circles: cannot draw tangents

            if (!element1.equals(element2)) {
                // different radii: join both circles along a vertical segment
                double r1= element1.getRadius();
                double r2= element2.getRadius();
                // tp1 always stays on element1 and tp2 on element2, whichever radius is larger,
                // because arc completion pairs tp1 with the first circle.
                if (MathUtils.greater(r2, r1)) {
                    tp1= new PointXY(c1.getX(), c1.getY()+r1);
                    tp2= new PointXY(c1.getX(), c1.getY()+r2);
                }
                else {
                    tp2= new PointXY(c1.getX(), c1.getY()+r2);
                    tp1= new PointXY(c1.getX(), c1.getY()+r1);
                }

                Canvas2DUtils.paint(canvas, new SegmentXY(tp1, tp2), 0, 1);
                boundingBox=new AdvancedBoundingBox(tp1, tp2, labelPosition);
            }
            else {
                // both circles are equal: mark a point on the circle
                double pixelSize= canvas.getCoordMapper().getWorldDist(1.0);
                tp1= new PointXY(c1.getX()+element1.getRadius(), c1.getY());
                PointXY left= new PointXY(tp1.getX()-pixelSize, tp1.getY());
                PointXY right= new PointXY(tp1.getX()+pixelSize, tp1.getY());
                PointXY down= new PointXY(tp1.getX(), tp1.getY()-pixelSize);
                PointXY up= new PointXY(tp1.getX(), tp1.getY()+pixelSize);
                Canvas2DUtils.paint(canvas, new SegmentXY(left, right), 2, 2);
                Canvas2DUtils.paint(canvas, new SegmentXY(down, up), 2, 2);
                boundingBox= new AdvancedBoundingBox(left.getX(), down.getY(), right.getX(), up.getY(), labelPosition);
                // Both points share the mark, so either circle's arc is completed towards it.
                tp2= tp1;
            }
        }
        else {
            // find candidates to establish tangent points
            LineXY clx= new LineXY(element1.getCenter(), element2.getCenter());
            // Each circle meets the center line at two points, one per sign.
            PointXY tp1_1= clx.intersect(element1, new SignNP(1));
            PointXY tp1_2= clx.intersect(element1, new SignNP(-1));
            PointXY tp2_1= clx.intersect(element2, new SignNP(1));
            PointXY tp2_2= clx.intersect(element2, new SignNP(-1));

            // find the nearest pair of candidates, one on each circle
            double dist[]= new double[4];
            dist[0]= tp1_1.dist(tp2_1); dist[1]= tp1_1.dist(tp2_2);
            dist[2]= tp1_2.dist(tp2_1); dist[3]= tp1_2.dist(tp2_2);
            double min= dist[0];
            // min is copied from dist, so the exact == tests below find it, and on ties within
            // tolerance the earlier pair wins. Example: centers (0,0) r 1 and (5,0) r 2 give
            // candidates x=±1 and x=3,7, so the pair (1,0),(3,0) at distance 2 is kept.
            for (int i=1; i<dist.length; i++) if (MathUtils.greater(min, dist[i])) min= dist[i];
            if (min==dist[0]) { tp1= tp1_1; tp2= tp2_1; }
            else if (min==dist[1]) { tp1= tp1_1; tp2= tp2_2; }
            else if (min==dist[2]) { tp1= tp1_2; tp2= tp2_1; }
            else /* min==dist[3] */{ tp1= tp1_2; tp2= tp2_2; }
    
            // Touching circles make the nearest candidates coincide, so the cross is drawn at tp1
            // and tp2 is set to the same point.
            if (element1.isTangentTo(element2)) {
                // element 1 and 2 are tangents to each other
                double pixelSize= canvas.getCoordMapper().getWorldDist(1.0);
                PointXY tangent= tp1;
                PointXY left= new PointXY(tangent.getX()-pixelSize, tangent.getY());
                PointXY right= new PointXY(tangent.getX()+pixelSize, tangent.getY());
                PointXY down= new PointXY(tangent.getX(), tangent.getY()-pixelSize);
                PointXY up= new PointXY(tangent.getX(), tangent.getY()+pixelSize);
                Canvas2DUtils.paint(canvas, new SegmentXY(left, right), 2, 2);
                Canvas2DUtils.paint(canvas, new SegmentXY(down, up), 2, 2);
                boundingBox=
                    new AdvancedBoundingBox(left.getX(), down.getY(), right.getX(), up.getY(), labelPosition);
                tp2= tangent; 
            }
            else {
                // Both strokes meet at the label position.
                Canvas2DUtils.paint(canvas, new SegmentXY(tp1, labelPosition), 1, 0);
                Canvas2DUtils.paint(canvas, new SegmentXY(tp2, labelPosition), 1, 0);
                boundingBox= new AdvancedBoundingBox(tp1, tp2, labelPosition);
                boundingBox.expand(labelPosition);
            }
        }

        // Completion runs after the box exists so it can be expanded to the arc limit points.
        if (sA1!=null) {
            completeArc(canvas, c1, tp1, sA1, sA2, boundingBox);
        }
        if (sB1!=null) {
            completeArc(canvas, c2, tp2, sB1, sB2, boundingBox);
        }
        return boundingBox;
    }

    /** completes tangent painting for arc element */
    private void completeArc(Canvas2D canvas, PointXY c, PointXY t, PointXY s1, PointXY s2, BoundingBox boundingBox) {
        // Draws the circle part between t and the nearer limit point when t lies outside the arc
        // from s1 to s2, and grows the box to that point. Angles are measured from s1, negated and
        // moved into [0, 2π), so a2 is the arc's span and aT the position of t.
        VectorXY vCS1= new VectorXY(c, s1);
        VectorXY vCS2= new VectorXY(c, s2);
        VectorXY vC= new VectorXY(c, t);
        double a2= -vCS1.angleRad(vCS2, true);
        double aT= -vCS1.angleRad(vC, true);
        if (a2<0) a2= 2*Math.PI+a2;
        if (aT<0) aT= 2*Math.PI+aT;

        if (a2<aT) {
            // t lies outside the arc: paint the missing arc part
            if (s1.dist(t)<s2.dist(t)) {
                Canvas2DUtils.paint(canvas, t, s1, c);
                boundingBox.expand(s1);
            }
            else {
                Canvas2DUtils.paint(canvas, s2, t, c);
                boundingBox.expand(s2);
            }
        }
    }
}
