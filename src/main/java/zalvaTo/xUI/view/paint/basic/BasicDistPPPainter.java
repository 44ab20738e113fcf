/*
 * Draws a dimension mark for the distance between two model points: extension lines from each
 * point to a dimension line, and an optional label built from the element's name and formatted
 * value. The element-level paint reads the two points, the absolute text position and the label
 * from the model, then calls the canvas-level paint. The canvas-level paint applies an appearance
 * and picks one of two layouts. It uses the first when the points are more than twice the 15-pixel
 * offset apart, and the second otherwise. A single shared instance comes from create, and the
 * returned bounding box covers every drawn point.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.DistPPPainter;

//==============================================================================+
//===[BasicDistPPPainter]=======================================================+
//============================================================zalvaTo.xUI=+gUI=+
/** Basic point-point distance painter implementation. */
//==============================================================================+
public class
BasicDistPPPainter extends DistPPPainter
{
/**
 * Only instance, returned by create; paint writes no fields, so every caller shares it.
 */
private static final BasicDistPPPainter painter = new BasicDistPPPainter();

// Constructors..
//===============================================================zalvaTo.xUI=+gUI=
private
BasicDistPPPainter()
{
  // Grey, 2-wide stroke; the canvas-level paint uses this only when it is given a null appearance.
  apDefault = new Appearance();
  apDefault.setPaintColor    (new java.awt.Color(100, 100, 100));
  apDefault.setStroke        (new java.awt.BasicStroke(2.f));
}/*
BasicDistPPPainter()*/

public static BasicDistPPPainter
create()
{
  return painter;
}/*
create()*/

// Methods..
//===============================================================zalvaTo.xUI=+gUI=
public BoundingBox
paint(zalvaTo.gUI.view.ViewElement element)
{
  ProblemModel model   = (ProblemModel )element.getModelView().getModel();
  MEDistPP     mDistPP = (MEDistPP     )element.getModelElement();
//---------------+----------------------+-------------------+---------------
  PointXY p1 = mDistPP.getPointXY1(model);
  PointXY p2 = mDistPP.getPointXY2(model);

  // getAbsolute turns the element's stored text position into a world point, using p1 and p2 as
  // its reference.
  PointXY TP = mDistPP.getTP().getAbsolute(p1, p2);

  // Starts empty so that, with both flags off, the canvas-level paint finds an empty label and
  // draws no text.
  String name = "";

  if (showName()) { name = mDistPP.getName(); }
  // Appended rather than assigned, so with both flags on the label is the name followed by the
  // formatted value in parentheses.
  if (showValue()) { name += " (" + zalvaTo.gUI.i18n.ObjectFormat.format(mDistPP.getValue(model)) + ") "; }

  return paint(element.getModelView().getCanvas2D(), element.getAppearance(), p1, p2, TP, name);
}/*
paint(ViewElement)*/
//===============================================================zalvaTo.xUI=+gUI=
@Override
public BoundingBox
paint(Canvas2D canvas, Appearance appearance, PointXY p1, PointXY p2, PointXY TP, String name)
{
  // The chosen appearance is applied to the Graphics2D before any drawing, so every segment and
  // label below uses it.
  Appearance ap = (appearance == null) ? apDefault : appearance;
                   ap.apply(canvas.getGraphics2D());
//---------------+--------------------------+---------------+---------------
  double offDist = canvas.getCoordMapper().getWorldDist(15); // 15 px in world units
//---------------+--------------------------+---------------+---------------
  if (MathUtils.greater(p1.dist(p2), offDist * 2))
  {
    // Wide layout: the dimension line is the parallel to p1-p2 through TP. PR1 and PR2 are where
    // the perpendiculars at p1 and p2 meet it, so both extension lines stand square to the
    // measured segment.
    LineXY      line     = new    LineXY(p1, p2);
    LineXY      parallel = line.getParallel(TP);
    PointXY PR1 = parallel.intersect(line.getPerpendicular(p1));
    PointXY PR2 = parallel.intersect(line.getPerpendicular(p2));
    
    Canvas2DUtils.paint(canvas, new SegmentXY(p1,  PR1));
    // Only the dimension segment gets the extra arguments (1, 1); the two extension lines use the
    // plain call.
    Canvas2DUtils.paint(canvas, new SegmentXY(PR1, PR2), 1, 1);  
    Canvas2DUtils.paint(canvas, new SegmentXY(p2,  PR2));
    
    // Records which side of line p1-p2 the text position lies on; its value goes to the label
    // painter together with the feet PR1 and PR2.
    SignNP sign = new SignNP(TP, new LineXY(p1, p2));
    if (name != null && name.length() > 0)
    { Canvas2DUtils.paint(canvas, name, PR1, PR2, sign.getValue()); }
    
    // Grown by both feet so the box also covers the extension lines and the dimension line.
    BoundingBox bb = new AdvancedBoundingBox(p1, p2, TP);
                bb.expand                   (PR1);
                bb.expand                   (PR2);
    
    return bb;
  }
  else
  {
    // Close layout, which also covers coincident points: TP is not used for placement. A bracket
    // is built offDist beyond each point along the p1-to-p2 direction and then turned sideways by
    // the same length.
    VectorXY v = new VectorXY(p1, p2);
    
    // A zero vector cannot be normalized, so equal points fall back to the x axis and the bracket
    // opens horizontally.
    VectorXY norm = v.isZero() ? new VectorXY(1, 0) : v.getNormalized();
    
    // Example: p1=(0,0), p2=(10,0), offDist=15 gives norm (1,0) and offVec (15,0). That puts PR1
    // at (-15,0) and PR3 at (25,0); PR2 and PR4 are those points moved 15 along the perpendicular.
    VectorXY offVec = new VectorXY(norm.getX() * offDist, norm.getY() * offDist);
    VectorXY perpVec = offVec.getPerpendicular();
    
    PointXY PR1 = new PointXY(p1.getX() - offVec.getX(), p1.getY() - offVec.getY());
    PointXY PR2 = new PointXY(PR1.getX() + perpVec.getX(), PR1.getY() + perpVec.getY());
    PointXY PR3 = new PointXY(p2.getX() + offVec.getX(), p2.getY() + offVec.getY());
    PointXY PR4 = new PointXY(PR3.getX() + perpVec.getX(), PR3.getY() + perpVec.getY());

    Canvas2DUtils.paint(canvas, new SegmentXY(p1,  PR1));
    Canvas2DUtils.paint(canvas, new SegmentXY(PR1, PR2));
    
    Canvas2DUtils.paint(canvas, new SegmentXY(p2,  PR3));
    Canvas2DUtils.paint(canvas, new SegmentXY(PR3, PR4));
    
    Canvas2DUtils.paint(canvas, new SegmentXY(PR2, PR4), 1, 1);
    if(name != null && name.length() > 0)
    { Canvas2DUtils.paint(canvas, name, PR2.middle(PR4), 15, 15); }
    
    // p1 and p2 lie between PR1 and PR3 on one line, so a box over PR1 to PR4 and TP already
    // contains them.
    BoundingBox bb = new AdvancedBoundingBox(PR1, PR2, TP);
                bb.expand                   (PR3);
                bb.expand                   (PR4);
    
    return bb;
  }
}/*
paint(Canvas2D,Appearance,PointXY,PointXY,PointXY,String)*/
//===============================================================zalvaTo.xUI=+gUI=
}/*
BasicDistPPPainter*/
