/*
 * Marks a point as the centre of a circle on a 2D canvas. The element-level paint reads the point,
 * the circle and an absolute text position tp from the model element and forwards them to the
 * geometry-level paint. That method draws a two-part leader through tp when the point differs from
 * the circle's centre, or a small cross when the two coincide. It returns a bounding box of what
 * it drew.
 */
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
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.CenterPainter;

public class BasicCenterPainter extends CenterPainter
{
    // <editor-fold defaultstate="collapsed" desc="Instànciació Singleton">
    private static final BasicCenterPainter painter = new BasicCenterPainter();

    private BasicCenterPainter()
    {
        apDefault = new Appearance();
        apDefault.setPaintColor(new Color(100, 100, 100));
        apDefault.setStroke(new BasicStroke(2));
    }

    public static BasicCenterPainter create()
    {
        return painter;
    }
    // </editor-fold>

    public BoundingBox paint(ViewElement viewElement)
    {
        ModelView modelView = viewElement.getModelView();
        ProblemModel pModel = (ProblemModel) modelView.getModel();
        MECenter me = (MECenter) viewElement.getModelElement();

        PointXY point = me.getPointXY(pModel);
        CircleXY circle = me.getCircleXY(pModel);

        PointXY tp = me.getTP().getAbsolute(point, circle);

        return paint(modelView.getCanvas2D(), viewElement.getAppearance(),
            point, circle, tp, me.getName());
    }

    @Override
    public BoundingBox paint(Canvas2D c, Appearance ap, PointXY point,
        CircleXY circle, PointXY tp, String label)
    {
        if (ap == null) { ap = apDefault; }
        ap.apply(c.getGraphics2D());

        BoundingBox bb = null;
        PointXY cPoint = circle.getCenter();

        // Distinct point and centre: one segment runs from the point to tp and another from tp to
        // the centre, and the box covers all three points.
        if (!point.equals(cPoint))
        {
            Canvas2DUtils.paint(c, new SegmentXY(point, tp), 0, 0);
            Canvas2DUtils.paint(c, new SegmentXY(tp, cPoint), 0, 1);

            bb = new AdvancedBoundingBox(point, cPoint, tp);
            bb.expand(tp);
        }
        else
        {
            // Coincident case: one pixel in world units sets the half-length of each arm of the
            // cross; e.g. with 0.1 world units per pixel around (2,3), the arms run from (1.9,3)
            // to (2.1,3) and from (2,2.9) to (2,3.1).
            double dPixelse = c.getCoordMapper().getWorldDist(1);
            PointXY p0 = new PointXY(point.getX()-dPixelse, point.getY());
            PointXY p1 = new PointXY(point.getX()+dPixelse, point.getY());
            PointXY p2 = new PointXY(point.getX(), point.getY()-dPixelse);
            PointXY p3 = new PointXY(point.getX(), point.getY()+dPixelse);

            Canvas2DUtils.paint(c, new SegmentXY(p0, p1), 2, 2);
            Canvas2DUtils.paint(c, new SegmentXY(p2, p3), 2, 2);

            // The box spans the four arm ends, with tp passed to the constructor but no further
            // expand call, unlike the other branch.
            bb = new AdvancedBoundingBox(p0.getX(), p2.getY(), p1.getX(),
                p3.getY(), tp);
        }

        return bb;
    }
}
