/*
 * Paints a segment element: when both end points are known it draws a straight piece between them.
 * Otherwise it falls back to the line painter's shared instance to draw the element's line, and
 * with neither it paints nothing and returns null.
 */
package zalvaTo.xUI.view.paint.basic;

import java.awt.Color;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.SegmentPainter;

public class BasicSegmentPainter extends SegmentPainter {

    /** the painter itself (that is all the same) */
    private static final BasicSegmentPainter painter= new BasicSegmentPainter();

    /** constructs the painter assigning a default appearance */
    private BasicSegmentPainter () {
        super();
        apDefault= new Appearance();
        apDefault.setPaintColor(new Color(125,125,255));
   }

    /**
     * Every call returns the one instance built when the class loads, so all segment painting
     * shares it.
     */
    public static BasicSegmentPainter create() { return painter; }

    /**
     * {@inheritDoc}
     */
    public BoundingBox paint(ViewElement viewElement) {
        ModelView modelView= viewElement.getModelView();
        ProblemModel problemModel= (ProblemModel)modelView.getModel();

        MESegment meSegment= (MESegment)viewElement.getModelElement();
        PointXY p1= meSegment.getPointXY1(problemModel);
        PointXY p2= meSegment.getPointXY2(problemModel);
        // Both end points are needed; if either is missing, the element is drawn as its line when
        // that line is known.
        if (p1!=null && p2!=null) {
            return paint(modelView.getCanvas2D(), viewElement.getAppearance(), p1, p2);
        }
        
        LineXY l= meSegment.getLineXY(problemModel);
        if (l!=null) {
            return BasicLinePainter.create().paint(modelView.getCanvas2D(), viewElement.getAppearance(), l);
        }
        // Null means nothing was painted for this element.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BoundingBox paint(Canvas2D canvas, Appearance appearance, PointXY p1, PointXY p2) {
        (appearance!=null ? appearance : apDefault).apply(canvas.getGraphics2D());
        Canvas2DUtils.paint(canvas, p1, p2);
        // The bounding box is built from the two end points alone.
        return new BoundingBox(p1, p2);
    }
}
