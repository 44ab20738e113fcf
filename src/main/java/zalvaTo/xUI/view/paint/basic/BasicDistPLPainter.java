/*
 * Draws the distance between a point and a line as a dimension mark on a 2D canvas. The
 * element-level paint reads the point, the line and an absolute text position. It builds a label
 * from the name and the formatted value according to showName and showValue. When the line is a
 * segment, it stores the segment's ends in the shared fields s1 and s2. The geometry-level paint
 * draws the mark, extends it to the segment when needed and returns a bounding box. The fields go
 * back to null after each call, so the geometry paint sees segment ends only inside an
 * element-level call.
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
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.DistPLPainter;

public class BasicDistPLPainter extends DistPLPainter
{
    // <editor-fold defaultstate="collapsed" desc="Instànciació Singleton">
    private static final BasicDistPLPainter painter = new BasicDistPLPainter();

    private BasicDistPLPainter()
    {
        apDefault = new Appearance();
        apDefault.setPaintColor(new Color(100, 100, 100));
        apDefault.setStroke(new BasicStroke(2));
    }

    public static BasicDistPLPainter create()
    {
        return painter;
    }
    // </editor-fold>

    // Extrems de la recta, si és un segment.
    private PointXY s1;
    private PointXY s2;

    public BoundingBox paint(ViewElement viewElement)
    {
        ModelView modelView = viewElement.getModelView();
        ProblemModel pModel = (ProblemModel) modelView.getModel();
        MEDistPL me = (MEDistPL) viewElement.getModelElement();

        PointXY point = me.getPointXY(pModel);
        MELine me2 = (MELine) pModel.getElement(me.getDistPL().getLine());
        LineXY line = (LineXY) me2.getValue(pModel);

        // Clearing first means a plain line never inherits the ends of a segment drawn earlier.
        s1 = s2 = null;
        if (me2 instanceof MESegment) {
            MESegment mes = (MESegment) me2;
            s1 = mes.getPointXY1(pModel);
            s2 = mes.getPointXY2(pModel);
        }

        PointXY tp = me.getTP().getAbsolute(point, line);

        // Utilitzo el nom i el valor com a etiqueta.
        String label = "";
        // With showValue alone the label is " (value) ", spaces included; with both flags the name
        // comes first.
        if (showName()) { label = me.getName(); }
        if (showValue()) {
            label += " (" + ObjectFormat.format(me.getValue(pModel)) + ") ";
        }

        BoundingBox bb = paint(modelView.getCanvas2D(), viewElement.getAppearance(),
            point, line, tp, label);

        s1 = s2 = null;

        return bb;
    }

    @Override
    public BoundingBox paint(Canvas2D c, Appearance ap, PointXY point,
        LineXY line, PointXY tp, String label)
    {
        if (ap == null) { ap = apDefault; }
        ap.apply(c.getGraphics2D());

        BoundingBox bb = null;
        // Twenty-five pixels in world units is both the threshold between the two drawing styles
        // and the extra offset used in the near case.
        double dPixelse = c.getCoordMapper().getWorldDist(25);

        // Si el punt és molt a prop de la recta, deformo per donar temps a llegir la magnitud.
        if (MathUtils.greater(MathUtils.absVal(point.dist(line)), dPixelse))
        {
            // Far case: the perpendicular through tp meets the parallel through the point at tpL
            // and the line at p, so tpL to p has the true distance; e.g. line y=0, point (0,5) and
            // tp (3,2) give tpL (3,5) and p (3,0).
            LineXY tpP = line.getPerpendicular(tp);
            PointXY tpL = line.getParallel(point).intersect(tpP);
            PointXY p = line.intersect(tpP);

            Canvas2DUtils.paint(c, new SegmentXY(point, tpL));
            Canvas2DUtils.paint(c, new SegmentXY(tpL, p), 1, 1);

            // Costat de la línia on cau el punt, per orientar l'etiqueta.
            SignNP nP = new SignNP(point, (new LineXY(tpL, p)));

            if (label != null) {
                Canvas2DUtils.paint(c, label, tpL, p, -nP.getValue());
            }

            bb = new AdvancedBoundingBox(point, tpL, tp);
            bb.expand(p);

            if (s1 != null)
            {
                double a1 = p.dist(s1);
                double a2 = p.dist(s2);
                // By the triangle inequality, s1 to s2 is shorter than a1 + a2 only when p lies
                // off the segment, and then a line joins p to the nearer end; e.g. ends (0,0) and
                // (4,0) with p (6,0) give 4 < 6 + 2, so the line is drawn from (4,0).
                if (MathUtils.less(s1.dist(s2), a1 + a2))
                {
                    if (a1 < a2) {
                        Canvas2DUtils.paint(c, s1, p);
                        bb.expand(s1);
                    }
                    else {
                        Canvas2DUtils.paint(c, s2, p);
                        bb.expand(s2);
                    }
                }
            }
        }
        else
        {
            // Near case: tpPA is the foot of the perpendicular from the point; vP points toward
            // the line, or along the perpendicular when the point lies on the line.
            LineXY lP = line.getPerpendicular(point);
            PointXY tpPA = lP.intersect(line);
            VectorXY vP = new VectorXY(point, tpPA);
            if (vP.isZero()) {
                vP = lP.getVector();
            }
            else {
                vP = vP.getNormalized();
            }

            // The mark steps back from the point by dPixelse to pL1, sideways to pL2, then across
            // to pPA, a sideways copy of the foot. So pL2 to pPA measures the distance plus
            // dPixelse; e.g. 0.5 plus 2 gives 2.5.
            vP = new VectorXY(vP.getX()*dPixelse, vP.getY()*dPixelse);
            VectorXY vPP = vP.getPerpendicular();
            PointXY pL1 = new PointXY(point.getX()-vP.getX(), point.getY()-vP.getY());
            PointXY pL2 = new PointXY(pL1.getX()+vPP.getX(), pL1.getY()+vPP.getY());
            PointXY pPA = new PointXY(tpPA.getX()+vPP.getX(), tpPA.getY()+vPP.getY());

            Canvas2DUtils.paint(c, new SegmentXY(point, pL1));
            Canvas2DUtils.paint(c, new SegmentXY(pL1, pL2));
            Canvas2DUtils.paint(c, new SegmentXY(pL2, pPA), 1, 1);

            if (label != null) {
                Canvas2DUtils.paint(c, label, pL2.middle(pPA), 15, 15);
            }

            bb = new AdvancedBoundingBox(point, pL1, tp);
            bb.expand(pL2);
            bb.expand(pPA);

            // Same segment completion as the far case, but measured from pPA, the end of the
            // shifted mark.
            if (s1 != null)
            {
                double a1 = pPA.dist(s1);
                double a2 = pPA.dist(s2);
                if (MathUtils.less(s1.dist(s2), a1 + a2))
                {
                    if (a1 < a2) {
                        Canvas2DUtils.paint(c, s1, pPA);
                        bb.expand(s1);
                    }
                    else {
                        Canvas2DUtils.paint(c, s2, pPA);
                        bb.expand(s2);
                    }
                }
            }
        }

        return bb;
    }
}
