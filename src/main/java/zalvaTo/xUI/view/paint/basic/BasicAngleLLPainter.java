package zalvaTo.xUI.view.paint.basic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.AngleLLPainter;

/**
 * Painter basic para l'element angleLL.
 */
public class BasicAngleLLPainter extends AngleLLPainter
{

    /** Instància Singleton del painter. */
    private static final BasicAngleLLPainter painter = new BasicAngleLLPainter();

    /** Primer extrem de la primera recta, si és un segment. */
    private PointXY sA1;
    /** Segon extrem de la primera recta, si és un segment. */
    private PointXY sA2;
    /** Primer extrem de la segona recta, si és un segment. */
    private PointXY sB1;
    /** Segon extrem de la segona recta, si és un segment. */
    private PointXY sB2;

    /**
     * Constructor.
     */
    private BasicAngleLLPainter()
    {
        this.apDefault = new Appearance();
        this.apDefault.setPaintColor(new Color(100, 100, 100));
        this.apDefault.setStroke(new BasicStroke(2));
    }

    public static BasicAngleLLPainter create()
    {
        return painter;
    }

    public BoundingBox paint(ViewElement viewElement)
    {
        ModelView modelView = viewElement.getModelView();
        ProblemModel pModel = (ProblemModel) modelView.getModel();
        MEAngleLL me = (MEAngleLL) viewElement.getModelElement();

        MELine me1 = (MELine) pModel.getElement(me.getAngleLL().getLine1());
        MELine me2 = (MELine) pModel.getElement(me.getAngleLL().getLine2());

        LineXY l1 = (LineXY) me1.getValue(pModel);
        LineXY l2 = (LineXY) me2.getValue(pModel);

        // Only sA1 and sB1 need resetting. The six-argument paint tests just these two before it
        // reads sA2/sB2, which are always set together with them.
        sA1 = sB1 = null;
        if (me1 instanceof MESegment) {
            MESegment mes1 = (MESegment) me1;
            sA1 = mes1.getPointXY1(pModel);
            sA2 = mes1.getPointXY2(pModel);
        }
        if (me2 instanceof MESegment) {
            MESegment mes2 = (MESegment) me2;
            sB1 = mes2.getPointXY1(pModel);
            sB2 = mes2.getPointXY2(pModel);
        }

        PointXY tp = me.getTP().getAbsolute(l1, l2);

        // Utilitzo el nom i el valor com a etiqueta.
        String label = "";
        // If the name is hidden, the label starts with " (". The value is shown in degrees, so an
        // angle of π/4 appears as "(45º)".
        if (showName()) { label = me.getName(); }
        if (showValue()) {
            label += " (" +
                ObjectFormat.format(MathUtils.radToDeg(me.getParameterValue(pModel).doubleValue())) +
                "º) ";
        }

        BoundingBox bb = paint(modelView.getCanvas2D(), viewElement.getAppearance(), l1, l2, tp, label);

        // These are cleared after painting so that a later direct call to the six-argument paint
        // does not extend the arms to a previous element's segments.
        sB2 = null;
        sB1 = null;
        sA2 = null;
        sA1 = null;

        return bb;
    }

    @Override
    public BoundingBox paint(Canvas2D c, Appearance ap, LineXY l1, LineXY l2,
        PointXY tp, String label)
    {
        if (ap == null) { ap = apDefault; }
        ap.apply(c.getGraphics2D());

        BoundingBox bb = null;
        PointXY s1, s2;
        VectorXY v_1 = l1.getVector();
        VectorXY v_2 = l2.getVector();

        try
        {
            // Parallel lines throw IntersectionException here and take the catch branch.
            PointXY p = l1.intersect(l2);
            // This is 20 screen pixels converted to world units. If tp is closer than this to the
            // vertex, it is pushed out to exactly 20 px in the same direction. For example, tp 5
            // px from p becomes 20 px along p→tp.
            double dPixelse = c.getCoordMapper().getWorldDist(20);

            if (MathUtils.less(tp.dist(p), dPixelse))
            {
                VectorXY v;
                // If tp sits on the vertex there is no direction to normalise, so the
                // perpendicular of the first line is used instead.
                if (!p.equals(tp)) {
                    v = new VectorXY(p, tp).getNormalized();
                }
                else {
                    v = v_1.getPerpendicular();
                }
                tp = new PointXY(p.getX()+dPixelse*v.getX(), p.getY()+dPixelse*v.getY());
            }

            // Angle recte.
            if (MathUtils.equals(MathUtils.absRad(l1.angleRad(l2)), Math.PI / 2))
            {
                // pa and pb are the feet of tp on each line. The square's side is the larger of
                // their distances to p. For example, with |p pa| = 3 and |p pb| = 1, the corner
                // becomes a 3×3 square along the same two rays.
                PointXY pa = l1.intersect(l1.getPerpendicular(tp));
                PointXY pb = l2.intersect(l2.getPerpendicular(tp));
                if (MathUtils.greater(pa.dist(p), pb.dist(p))) {
                    // Determino la direcció (ha de ser perpendicular a la recta segons ella mateix).
                    VectorXY v = new VectorXY(p, pa);
                    double d = v.length();
                    VectorXY v2 = (new VectorXY(p, pb)).getNormalized();
                    // A zero vector means pb coincides with p. The line's own direction vector is
                    // used so that the corner still has a side.
                    if (v2.isZero()) {
                        v2 = v_2;
                    }

                    tp = new PointXY(pa.getX()+d*v2.getX(), pa.getY()+d*v2.getY());
                    // pb is rebuilt as tp minus the p→pa offset, which closes the square.
                    pb = new PointXY(tp.getX()-v.getX(), tp.getY()-v.getY());

                    Canvas2DUtils.paint(c, new SegmentXY(pa, tp), 0, 0);
                    Canvas2DUtils.paint(c, new SegmentXY(tp, pb), 0, 1);
                }
                else {
                    // determino la direcció (ha de ser perpendicular a la recta segons ella mateix)
                    VectorXY v = new VectorXY(p, pb);
                    double d = v.length();
                    VectorXY v2 = (new VectorXY(p, pa)).getNormalized();
                    if (v2.isZero()) {
                        v2 = v_1;
                    }
                    tp = new PointXY(pb.getX()+d*v2.getX(), pb.getY()+d*v2.getY());
                    pa = new PointXY(tp.getX()-v.getX(), tp.getY()-v.getY());

                    Canvas2DUtils.paint(c, new SegmentXY(pa, tp), 0, 0);
                    Canvas2DUtils.paint(c, new SegmentXY(tp, pb), 0, 1);
                }
                s1 = pa;
                s2 = pb;

                // Etiqueta.
                if (label != null) {
                    Canvas2DUtils.paint(c, label, tp, 15, 15);
                }
            }
            else {
                // The arc radius is the vertex-to-tp distance. The four candidates are points at
                // that radius on both rays of each line.
                double l = p.dist(tp);
                PointXY[] choices = new PointXY[4];
                choices[0] = new PointXY(p.getX()+l*v_1.getX(), p.getY()+l*v_1.getY());
                choices[1] = new PointXY(p.getX()-l*v_1.getX(), p.getY()-l*v_1.getY());
                choices[2] = new PointXY(p.getX()+l*v_2.getX(), p.getY()+l*v_2.getY());
                choices[3] = new PointXY(p.getX()-l*v_2.getX(), p.getY()-l*v_2.getY());

                // The candidate nearest tp is chosen. Its partner is the nearer of the two
                // candidates on the other line, so the arc spans the angle sector that holds tp.
                PointXY choice = choices[0];
                for (int i=1; i<choices.length; i++)
                {
                    if (MathUtils.greater(choice.dist(tp), choices[i].dist(tp))) {
                        choice = choices[i];
                    }
                }

                if (choice == choices[0] || choice == choices[1])
                {
                    s1 = choice;
                    if (MathUtils.greater(s1.dist(choices[2]), s1.dist(choices[3]))) {
                        s2 = choices[3];
                    }
                    else {
                        s2 = choices[2];
                    }
                }
                else
                {
                    s2 = choice;
                    if (MathUtils.greater(s2.dist(choices[0]), s2.dist(choices[1]))) {
                        s1 = choices[1];
                    }
                    else {
                        s1 = choices[0];
                    }
                }
                // The order of the end points and of the two trailing ints is swapped according to
                // whether the angle from p→s1 to p→s2 exceeds π.
                if (MathUtils.absRad((new VectorXY(p, s1)).angleRad(new VectorXY(p, s2), true)) > Math.PI) {
                    Canvas2DUtils.paint(c, s1, s2, p, 0, 1);
                }
                else {
                    Canvas2DUtils.paint(c, s2, s1, p, 1, 0);
                }

                if (label != null)
                {
                    // The label goes at arc radius along the direction from p to the chord
                    // midpoint, which is the middle of the arc.
                    double dD = s1.dist(p);
                    PointXY pMidle = (new SegmentXY(s1, s2)).getMiddle();
                    VectorXY vT = (new VectorXY(p, pMidle)).getNormalized();
                    Canvas2DUtils.paint(c, label,
                        new PointXY(p.getX()+dD*vT.getX(), p.getY()+dD*vT.getY()), 15, 0);
                }
            }
        }
        catch (IntersectionException ie)
        {
            /* Si les rectes son paral·leles no intersequen. Es pren el punt mig
             * de la part d'una recta dins d'una caixa una mica més gran que la
             * vista i es dibuixa el segment perpendicular fins a l'altra recta.
             */
            CoordMapper cm = c.getCoordMapper();
            Dimension d = c.getDimension();
            // The box reaches 500 px past every edge of the view, so a line just off screen still
            // yields a point.
            BoundingBox viewBox = new BoundingBox(
                cm.getPoint(-500, -500),
                cm.getPoint(d.width + 500, d.height + 500));
            SegmentXY sI = viewBox.intersect(l1);
            if (sI != null)
            {
                s1 = sI.getMiddle();
                s2 = l1.getPerpendicular(s1).intersect(l2);
                // There is no vertex or text point for parallel lines.
                tp = null;

                Canvas2DUtils.paint(c, new SegmentXY(s1, s2), 0, 1);
            }
            else
            {
                sI = viewBox.intersect(l2);
                // If neither line crosses the enlarged view, nothing is drawn and null is
                // returned.
                if (sI == null) { return null; }
                s2 = sI.getMiddle();
                // This is the foot of s2's perpendicular on l1, so s1 is on the first line.
                s1 = l1.getPerpendicular(s2).intersect(l1);
                tp = null;

                Canvas2DUtils.paint(c, new SegmentXY(s1, s2), 0, 1);
            }

            // Etiqueta.
            if (label != null)
            {
                PointXY pMidle = (new SegmentXY(s1, s2)).getMiddle();
                Canvas2DUtils.paint(c, label, pMidle, 15, 15);
            }
        }

        // BoundingBox (ampliable).
        AdvancedBoundingBox abb = new AdvancedBoundingBox(s1, s2, tp);
        abb.expand(tp);
        bb = abb;

        // Si les rectes són segments, es completa el traç fins al segment.
        if (sA1 != null) {
            completeSegment(c, s1, sA1, sA2, abb);
        }
        if (sB1 != null) {
            completeSegment(c, s2, sB1, sB2, abb);
        }

        return bb;
    }

    /**
     * Draws a line from the given point to the nearest end of the segment,
     * when the point lies outside the segment.
     *
     * @param c The Canvas2D used to draw.
     * @param s A point drawn by the paint method.
     * @param sA1 One end of the segment.
     * @param sA2 The other end of the segment.
     * @param bb  The BoundingBox used in the paint method, to be completed
     * by this method.
     */
    private void completeSegment(Canvas2D c, PointXY s, PointXY sA1,
        PointXY sA2, BoundingBox bb)
    {
        double a1 = s.dist(sA1);
        double a2 = s.dist(sA2);
        // This is the triangle inequality. If s lies on the segment, |sA1 sA2| equals a1 + a2 and
        // nothing is drawn. Otherwise the nearer end is joined to s. For example, with the segment
        // from (0,0) to (4,0) and s at (6,0), a1 = 6 and a2 = 2; since 4 < 8, the stroke runs from
        // sA2.
        if (MathUtils.less(sA1.dist(sA2), a1 + a2)) {
            if (a1 < a2) {
                Canvas2DUtils.paint(c, sA1, s);
                bb.expand(sA1);
            } else {
                Canvas2DUtils.paint(c, sA2, s);
                bb.expand(sA2);
            }
        }
    }
}
