/*
 * Draws the mark for a point bound to a line or segment: a leader from the point to the line. For
 * a segment it adds a piece from where the leader lands to the nearer segment end when that spot
 * lies outside the segment. The element-level paint reads the point, the line, the absolute text
 * position and, for segments, the end points into the fields s1 and s2. It calls the canvas-level
 * paint and then clears those fields. The canvas-level paint uses a leader through the text
 * position when the point is more than 25 pixels from the line, and a fixed-size bracket
 * otherwise. Since s1 and s2 are fields of the single shared instance, each element paint must
 * finish before the next begins.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.OnPLPainter;

//==============================================================================+
//===[BasicOnPLPainter]=========================================================+
//============================================================zalvaTo.xUI=+gUI=+
/** Point on line/segment painter. */
//==============================================================================+
public class
BasicOnPLPainter extends OnPLPainter
{
private static final BasicOnPLPainter painter = new BasicOnPLPainter();

// Variable data..
//---------------+----------------------+-------------------+---------------
  private PointXY s1 = null;
  /**
   * Together with s1, holds the segment end points during one element-level paint, or null for
   * plain lines. The canvas-level paint tests them to draw the extension to the segment.
   */
  private PointXY s2 = null;

// Constructors..
//===============================================================zalvaTo.xUI=+gUI=
private
BasicOnPLPainter()
{
  apDefault = new Appearance();
  apDefault.setPaintColor    (new java.awt.Color(100, 100, 100));
  apDefault.setStroke        (new java.awt.BasicStroke(2.f));
}/*
BasicOnPLPainter()*/
//===============================================================zalvaTo.xUI=+gUI=
public static BasicOnPLPainter
create()
{
  return painter;
}/*
create();*/
//===============================================================zalvaTo.xUI=+gUI=
public BoundingBox
paint(zalvaTo.gUI.view.ViewElement element)
{
  ModelView    mView = element.getModelView();
  ProblemModel model = (ProblemModel)mView.getModel();
  MEOnPL       mOnP    = (MEOnPL    )element.getModelElement();
//---------------+---------------------+-------------------+---------------
  PointXY pointXY =  mOnP.getPointXY(model);
  // The element is fetched from the model by the line reference stored in the constraint.
  MELine  mLine   = (MELine)model.getElement(mOnP.getOnPL().getLine());
  LineXY  lineXY  = (LineXY)mLine.getValue(model);
  
  // Reset before the type check so a plain line never sees end points left by an earlier segment.
  s1 = s2 = null;
  if (mLine instanceof MESegment)
  {
    s1 = ((MESegment)mLine).getPointXY1(model);
    s2 = ((MESegment)mLine).getPointXY2(model);
  }
  
  PointXY TP = null;
  
  // The stored text position is made absolute relative to the point and the line.
  TP = mOnP.getTP().getAbsolute(pointXY, lineXY);
  
  BoundingBox bb = paint
  ( mView.getCanvas2D(), element.getAppearance()
  , pointXY, lineXY, TP
  , mOnP.getName()
  );
  
  // Cleared so later direct calls to the canvas-level paint do not draw a stale extension.
  s1 = s2 = null;
  
  return bb;
}/*
paint(ViewElement)*/
//===============================================================zalvaTo.xUI=+gUI=
@Override
public BoundingBox
paint(Canvas2D canvas, Appearance appearance, PointXY pointXY, LineXY lineXY, PointXY TP, String name)
{
  Appearance ap = (appearance == null) ? apDefault : appearance;
                   ap.apply(canvas.getGraphics2D());
//---------------+--------------------------+---------------+---------------
  BoundingBox bb;
  
  // 25 pixels in world units, used both as the distance threshold and as the bracket size.
  PointXY PR; double offset = canvas.getCoordMapper().getWorldDist(25);
  
  // Far layout: the perpendicular to the line through TP carries the leader. PR is where the
  // parallel through the point meets it, and inter is where it meets the line.
  if (MathUtils.greater(MathUtils.absVal(pointXY.dist(lineXY)), offset))
  {
    LineXY lPerp = lineXY.getPerpendicular(TP);
    PR = lineXY.getParallel(pointXY).intersect(lPerp);
    PointXY inter = lineXY.intersect(lPerp);
    
    Canvas2DUtils.paint(canvas, new SegmentXY(pointXY,PR));
    Canvas2DUtils.paint(canvas, new SegmentXY(PR,inter), 0, 1);
    
    bb = new AdvancedBoundingBox(pointXY, PR, TP);
    bb.expand(inter);
    
    if (s1 != null)
    {
      double dist1 = inter.dist(s1)
      ,      dist2 = inter.dist(s2);
      
      // For points on the segment's line, dist1+dist2 equals the segment length only when inter
      // lies between the ends. Example: ends (0,0) and (10,0) with inter (14,0) give 14+4 > 10, so
      // the piece is drawn from the nearer end s2.
      if (MathUtils.less(s1.dist(s2), dist1+dist2))
      {
        if (dist1 < dist2) { Canvas2DUtils.paint(canvas, s1, inter); bb.expand(s1); }
        else               { Canvas2DUtils.paint(canvas, s2, inter); bb.expand(s2); }
      }
    }
  }
  else
  {
    // Near layout: PC is the foot of the perpendicular from the point, and the bracket is sized by
    // offset rather than by TP.
    LineXY lPerp  = lineXY.getPerpendicular(pointXY);    // Crosses P
    
    PointXY PC = lPerp.intersect(lineXY);             // Crosses line
    
    VectorXY v = new VectorXY(pointXY, PC);

    // When the point lies on the line the vector is zero and cannot be normalized, so the
    // perpendicular's own direction is used.
    VectorXY norm = v.isZero() ? lPerp.getVector() : v.getNormalized();

    // offVec points from the point toward the line, so PR1 sits offset back from the point, away
    // from the line. perpVec runs along the line, which keeps PR3 on the line beside the foot.
    VectorXY offVec = new VectorXY(norm.getX() * offset, norm.getY() * offset);
    VectorXY perpVec = offVec.getPerpendicular();
    
    PointXY PR1 = new PointXY(pointXY.getX() - offVec.getX(), pointXY.getY() - offVec.getY());
    
    PointXY PR2 = new PointXY(PR1.getX() + perpVec.getX(), PR1.getY() + perpVec.getY());
    PointXY PR3 = new PointXY(PC.getX() + perpVec.getX(), PC.getY() + perpVec.getY());
    
    Canvas2DUtils.paint(canvas, new SegmentXY(pointXY, PR1));
    Canvas2DUtils.paint(canvas, new SegmentXY(PR1,PR2));
    Canvas2DUtils.paint(canvas, new SegmentXY(PR2, PR3), 0, 1);
    
    bb = new AdvancedBoundingBox(pointXY, PR1, TP);
    bb.expand(PR2);
    bb.expand(PR3);
    
    if (s1 != null)
    {
      // Same outside-the-segment test as above, measured from PR3 where the bracket touches the
      // line.
      double dist1 = PR3.dist(s1),
             dist2 = PR3.dist(s2);

      if (MathUtils.less(s1.dist(s2), dist1+dist2))
      {
        if (dist1 < dist2) { Canvas2DUtils.paint(canvas, s1, PR3); bb.expand(s1); }
        else               { Canvas2DUtils.paint(canvas, s2, PR3); bb.expand(s2); }

      }
    }
  }
  
  return bb;
}/*
paint(Canvas2D,Appearance,PointXY,LineXY,PointXY,String)**/
//===============================================================zalvaTo.xUI=+gUI=  
}/*
BasicOnPLPainter*/
