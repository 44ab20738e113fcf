/*
 * Paints a circle's radius marker: a straight stroke between the circle and either the label point
 * or the center, plus, for an arc, the arc piece needed to reach that stroke. The view-element
 * paint reads the model, stores the arc's limit points in s1 and s2, builds the label and its
 * position, and then calls the canvas paint. The canvas paint reads s1 and s2 to decide on the
 * extra arc piece. Both fields live on the one shared instance from create, so they are set just
 * before that call and cleared right after it.
 */
package zalvaTo.xUI.view.paint.basic;

import java.awt.BasicStroke;
import java.awt.Color;

import zalvaTo.gUI.i18n.ObjectFormat;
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
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.RadiusPainter;

public class BasicRadiusPainter extends RadiusPainter {

    /** the painter itself (that is all the same) */
    private static final BasicRadiusPainter painter= new BasicRadiusPainter();

    /** first limit point of the circle radius-points are on, used for arcs only */
    private PointXY s1= null;

    /** second limit point of the circle radius-points are on, used for arcs only */
    private PointXY s2= null;

    /** constructs the painter assigning a default appearance */
    private BasicRadiusPainter () {
        super();
        apDefault= new Appearance();
        apDefault.setPaintColor(new Color(100,100,100));
        apDefault.setStroke(new BasicStroke(2));
    }

    /**
     * Every call returns the same instance, built when the class loads.
     */
    public static BasicRadiusPainter create() { return painter; }

    /**
     * {@inheritDoc}
     */
    public BoundingBox paint(ViewElement viewElement) {
        ModelView modelView= viewElement.getModelView();
        ProblemModel problemModel= (ProblemModel)modelView.getModel();
        MERadius meRadius= (MERadius)viewElement.getModelElement();
        // The radius refers to its circle, which is resolved here to the model element; the cast
        // to MECircle also accepts an MEArc.
        MECircle meRadiusCircle= (MECircle)problemModel.getElement(meRadius.getRadius().getCircle());
        CircleXY radiusCircle= (CircleXY)meRadiusCircle.getValue(problemModel);

        // mark limit points of arc to adjust arc shape
        PointXY labelPosition= null;
        // Clears anything left over so that a plain circle never gets an arc piece.
        s1= s2= null;
        if (meRadiusCircle instanceof MEArc) {
            MEArc meArc= (MEArc)meRadiusCircle;
            s1= meArc.getPointXY1(problemModel);
            s2= meArc.getPointXY2(problemModel);
        }

        // the label's position
        labelPosition=
              meRadius.getTP().getAbsolute(new PointXY(radiusCircle.getCenterX()-radiusCircle.getRadius(),
                                                       radiusCircle.getCenterY()),
                                           radiusCircle.getCenter());

        // With neither option on, the label stays empty rather than null, so the canvas paint
        // still passes it on. With only the value shown, it starts with a space, e.g. " (2.5) ".
        String label= "";
        if (showName()) label= meRadius.getName();
        if (showValue()) label+= " ("+ObjectFormat.format(meRadius.getValue(problemModel))+") ";
    
        BoundingBox boundingBox= paint(modelView.getCanvas2D(), viewElement.getAppearance(),
                                       radiusCircle, labelPosition, label);

        // reset limit points (used by arcs only)
        s1= null;
        // Both limit points are cleared so that a later direct call of the canvas paint does not
        // reuse this arc.
        s2= null;
        return boundingBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BoundingBox paint(Canvas2D canvas, Appearance appearance,
                             CircleXY element, PointXY labelPosition, String label) {
        (appearance!=null ? appearance : apDefault).apply(canvas.getGraphics2D());

        // find point on circle and paint segment from let's say the label's position
        PointXY center= element.getCenter();
        // onCircle is where the line from the center toward the label point meets the circle.
        PointXY onCircle= new LineXY(center, labelPosition).intersect(element, new SignNP());
        BoundingBox boundingBox;
        // Label outside the circle: the stroke runs from the label to the circle. For example,
        // with radius 2 a label at distance 5 takes this branch, and a label at distance 1 takes
        // the other.
        if (MathUtils.greater(labelPosition.dist(center), element.getRadius())) {
            Canvas2DUtils.paint(canvas, new SegmentXY(labelPosition, onCircle), 0, 1);
            if (label != null) Canvas2DUtils.paint(canvas, label, onCircle, labelPosition, 1);
            boundingBox= new AdvancedBoundingBox(labelPosition, onCircle, labelPosition);
        }
        else {
            // Label inside or on the circle: the stroke runs from the center to the circle, and
            // the bounding box still includes the label point.
            Canvas2DUtils.paint(canvas, new SegmentXY(center, onCircle), 1, 1);
            if (label != null) Canvas2DUtils.paint(canvas, label, center, onCircle, 1);
            boundingBox= new AdvancedBoundingBox(center, onCircle, labelPosition);
        }
        // s1 is non-null only while the view-element paint handles an arc, and s2 is set together
        // with it.
        if (s1!=null) {
            // draw remaining arc part (if required)
            VectorXY vCS1= new VectorXY(center, s1);
            VectorXY vCS2= new VectorXY(center, s2);
            VectorXY vC= new VectorXY(center, onCircle);
            // Both angles are measured from the s1 direction and negated. Negative results gain
            // 2π, e.g. −π/2 becomes 3π/2, so both lie on one turn starting at s1.
            double a2= -vCS1.angleRad(vCS2, true);
            double aR= -vCS1.angleRad(vC, true);
            if (a2<0) a2= 2*Math.PI+a2;
            if (aR<0) aR= 2*Math.PI+aR;

            // a2 is the arc's sweep from s1 to s2. If onCircle lies past it, e.g. a2 = π/2 and aR
            // = 3π/4, the arc is extended from the nearer limit point to onCircle and the box is
            // grown to include that point.
            if (a2<aR) { // paint part of arc not included in sector
                if (s1.dist(onCircle)<s2.dist(onCircle)) {
                    Canvas2DUtils.paint(canvas, onCircle, s1, center);
                    boundingBox.expand(s1);
                }
                else {
                    Canvas2DUtils.paint(canvas, s2, onCircle, center);
                    boundingBox.expand(s2);
                }
            }
        }
        return boundingBox;
    }
}
