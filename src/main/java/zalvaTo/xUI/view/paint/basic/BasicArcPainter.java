/*
 * Draws an arc model element on a 2D canvas and returns the region it covers. The element-level
 * paint reads the arc's two end points and its circle from the problem model. When both ends exist
 * it passes them to the geometry-level paint. When an end is missing but the circle exists, it
 * hands the circle to the shared circle painter. Otherwise it draws nothing and returns null. One
 * shared instance, got through create, holds the default appearance used when a view element gives
 * none.
 */
package zalvaTo.xUI.view.paint.basic;

import java.awt.Color;

import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.ArcPainter;

public class BasicArcPainter extends ArcPainter
{
    // <editor-fold defaultstate="collapsed" desc="Instànciació Singleton">
    private static final BasicArcPainter painter = new BasicArcPainter();

    private BasicArcPainter()
    {
        // Default look: a light blue paint colour with no stroke set here, applied whenever paint
        // receives a null appearance.
        apDefault = new Appearance();
        apDefault.setPaintColor(new Color(125, 125, 255));
    }

    public static BasicArcPainter create()
    {
        return painter;
    }
    // </editor-fold>

    public BoundingBox paint(ViewElement viewElement)
    {
        ModelView modelView = viewElement.getModelView();
        ProblemModel pModel = (ProblemModel) modelView.getModel();
        MEArc me = (MEArc) viewElement.getModelElement();

        PointXY p1 = me.getPointXY1(pModel);
        PointXY p2 = me.getPointXY2(pModel);
        CircleXY c = me.getCircleXY(pModel);

        if (p1 != null && p2 != null)
        {
            return paint(modelView.getCanvas2D(), viewElement.getAppearance(),
                p1, p2, c.getCenter());
        }
        else if (c != null)
        {
            return BasicCirclePainter.create().paint(modelView.getCanvas2D(),
                viewElement.getAppearance(), c);
        }
        return null;
    }


    @Override
    public BoundingBox paint(Canvas2D c, Appearance ap, PointXY p1,
        PointXY p2, PointXY cP)
    {
        if (ap == null) { ap = apDefault; }
        ap.apply(c.getGraphics2D());

        Canvas2DUtils.paint(c, p1, p2, cP);
        // The box covers the whole circle, not just the arc, with radius taken from p1; e.g.
        // centre (0,0) and p1 (3,4) give r 5 and a box from (-5,-5) to (5,5), with cP passed as
        // the extra point.
        double r = p1.dist(cP);
        return new AdvancedBoundingBox(cP.getX()-r, cP.getY()-r,
            cP.getX()+r, cP.getY()+r, cP);
    }
}
