/*
 * Draws a circle model element on a 2D canvas. The element-level paint fetches the circle from the
 * problem model and forwards it with the element's appearance to the geometry-level paint. That
 * method falls back to the default light blue appearance when none is given, draws the circle and
 * returns its axis-aligned box. The arc painter also calls this shared instance when it has no end
 * points.
 */
package zalvaTo.xUI.view.paint.basic;

import java.awt.Color;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.CirclePainter;

public class BasicCirclePainter extends CirclePainter
{
    // <editor-fold defaultstate="collapsed" desc="Instànciació Singleton">
    private static final BasicCirclePainter painter = new BasicCirclePainter();

    private BasicCirclePainter()
    {
        apDefault = new Appearance();
        apDefault.setPaintColor(new Color(125, 125, 225));
    }

    public static BasicCirclePainter create()
    {
        return painter;
    }
    // </editor-fold>

    public BoundingBox paint(ViewElement viewElement)
    {
        ModelView modelView = viewElement.getModelView();
        ProblemModel pModel = (ProblemModel) modelView.getModel();
        MECircle me = (MECircle) viewElement.getModelElement();
        CircleXY c = me.getCircleXY(pModel);
        return paint(modelView.getCanvas2D(), viewElement.getAppearance(), c);
    }


    @Override
    public BoundingBox paint(Canvas2D c, Appearance ap, CircleXY circleXY)
    {
        if (ap == null) { ap = apDefault; }
        ap.apply(c.getGraphics2D());

        Canvas2DUtils.paint(c, circleXY, false);
        // Each box edge lies one radius from the centre on its axis; e.g. centre (1,2) and radius
        // 3 give (-2,-1) to (4,5).
        return new BoundingBox(circleXY.getCenterX()-circleXY.getRadius(),
            circleXY.getCenterY()-circleXY.getRadius(),
            circleXY.getCenterX()+circleXY.getRadius(),
            circleXY.getCenterY()+circleXY.getRadius());
    }
}
