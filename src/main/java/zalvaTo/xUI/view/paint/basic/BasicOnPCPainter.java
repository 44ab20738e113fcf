/*
 * Draws the mark for a point bound to a circle or arc: a leader from the point through its text
 * position to a spot on the circle. For an arc it adds a piece of the circle from that spot to the
 * nearer arc end when the spot lies outside the arc. The element-level paint reads the point, the
 * circle, the absolute text position and, for arcs, the two end points into the fields s1 and s2.
 * It then calls the canvas-level paint and clears the fields afterwards. The canvas-level paint
 * picks a layout from four cases: point at the centre, point reported by contains, TP distinct
 * from the point, and TP equal to the point. Because s1 and s2 live on the one shared instance,
 * each element paint must finish before another starts.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEOnPC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.OnPCPainter;

//==============================================================================+
//===[BasicOnPCPainter]=========================================================+
//============================================================zalvaTo.xUI=+gUI=+
/** Basic on arc/circle painter implementation. */
//==============================================================================+
public class
BasicOnPCPainter extends OnPCPainter
{
private static final BasicOnPCPainter painter = new BasicOnPCPainter();

// Variable data..
//---------------+----------------------+-------------------+---------------
  private PointXY s1 = null;
  /**
   * Together with s1, holds the arc end points for the duration of one element-level paint. Both
   * are null for plain circles, and the canvas-level paint reads them to decide whether to draw
   * the arc piece.
   */
  private PointXY s2 = null;

// Constructors..
//===============================================================zalvaTo.xUI=+gUI=
private
BasicOnPCPainter()
{
  apDefault = new Appearance();
  apDefault.setPaintColor    (new java.awt.Color(100, 100, 100));
  apDefault.setStroke        (new java.awt.BasicStroke(2.f));
}/*
BasicOnPCPainter()*/

public static BasicOnPCPainter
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
  ModelView    mView   = element.getModelView();
  ProblemModel model   = (ProblemModel )mView.getModel();
  MEOnPC       mOnP    = (MEOnPC)element.getModelElement();
  // The constraint names its circle, and the element is fetched from the model so its geometry can
  // be evaluated.
  MECircle     mCircle = (MECircle)model.getElement(mOnP.getOnPC().getCircle());
//---------------+---------------------+-------------------+---------------
  PointXY  pointXY  =  mOnP.getPointXY(model);
  // Cast to CircleXY for arcs as well; arc end points are read separately below.
  CircleXY circleXY = (CircleXY)mCircle.getValue(model);

  PointXY TP = null;
  
  // Cleared first so a plain circle never picks up end points left by an earlier arc.
  s1 = s2 = null;
  if (mCircle instanceof MEArc)
  {
    s1 = ((MEArc)mCircle).getPointXY1(model);
    s2 = ((MEArc)mCircle).getPointXY2(model);
  }

  // The stored text position is made absolute relative to the point and the circle.
  TP = mOnP.getTP().getAbsolute(pointXY, circleXY);
  
  BoundingBox bb = paint
  ( mView.getCanvas2D(), element.getAppearance()
  , pointXY, circleXY, TP
  , mOnP.getName()
  );
  
  // Cleared again so direct callers of the canvas-level paint see no arc ends.
  s1 = s2 = null;
  
  return bb;
}/*
paint(ViewElement)*/
//===============================================================zalvaTo.xUI=+gUI=
@Override
public BoundingBox
paint(Canvas2D canvas, Appearance appearance, PointXY pointXY, CircleXY circleXY, PointXY TP, String name)
{
  Appearance ap = (appearance == null) ? apDefault : appearance;
                   ap.apply(canvas.getGraphics2D());
//---------------+--------------------------+---------------+---------------
  PointXY PC = circleXY.getCenter();
//---------------+--------------------------+---------------+---------------
  PointXY PR; BoundingBox bb;
  
  // At the centre the mark is a radius drawn to the right, e.g. centre (2,3) with radius 4 gives
  // PR (6,3).
  if(pointXY.equals(PC))
  {
    PR = new PointXY(pointXY.getX() + circleXY.getRadius(),pointXY.getY()); 
    Canvas2DUtils.paint(canvas, new SegmentXY(pointXY,PR), 0, 1);
    
    bb = new AdvancedBoundingBox(pointXY, PR, TP);
  }
  else if (circleXY.contains(pointXY))
  {
    // When contains reports the point, a small cross one pixel each way is drawn instead of a
    // leader. PR is the point itself, so the arc test below measures from it.
    double offset = canvas.getCoordMapper().getWorldDist(1);
    
    PointXY oX1 = new PointXY(pointXY.getX() - offset, pointXY.getY());
    PointXY oX2 = new PointXY(pointXY.getX() + offset, pointXY.getY());
    
    PointXY oY1 = new PointXY(pointXY.getX(), pointXY.getY() - offset);
    PointXY oY2 = new PointXY(pointXY.getX(), pointXY.getY() + offset);
    
    Canvas2DUtils.paint(canvas, new SegmentXY(oX1,oX2), 2, 2);
    Canvas2DUtils.paint(canvas, new SegmentXY(oY1,oY2), 2, 2);
    
    bb = new AdvancedBoundingBox(oX1.getX(), oY1.getY(), oX2.getX(), oY2.getY(), TP);
    PR = pointXY;
  }
  else if(!(pointXY.equals(TP)))
  {
    try
    {
      // The leader runs from the point to TP and then along the perpendicular at TP. Of that
      // perpendicular's two circle intersections, the one nearer the point becomes PR.
      LineXY lPerp = new LineXY(pointXY, TP);
             lPerp = lPerp.getPerpendicular(TP);
             
      PR = lPerp.intersect( circleXY, new SignNP(1.d)  );
      
      PointXY s = lPerp.intersect( circleXY, new SignNP(-1.d)  );
      
      if(MathUtils.greater(pointXY.dist(PR), pointXY.dist(s)))
      { PR = s; }
    }
    catch (IntersectionException ex)
    {
      // Reached when the perpendicular misses the circle. It falls back to the line from the
      // centre through TP and keeps the intersection nearer TP.
      LineXY LINE = new LineXY(PC, TP);
             PR = LINE.intersect(circleXY, new SignNP(1.d));
      
      PointXY     s = LINE.intersect(circleXY, new SignNP(-1.d));

      if(MathUtils.greater(TP.dist(PR), TP.dist(s)))
      { PR = s; }
    }
    
    Canvas2DUtils.paint(canvas, new SegmentXY(pointXY,TP), 0, 0);
    Canvas2DUtils.paint(canvas, new SegmentXY(TP,PR), 0, 1);
    
    bb = new AdvancedBoundingBox(pointXY, PR, TP);
    bb.expand(TP);
  }
  else
  {
    // The line through the point and the centre is defined here because the centre case was
    // handled first. The nearer of its two circle intersections becomes PR.
    LineXY   line = new LineXY(pointXY, PC);
             PR   = line.intersect(circleXY, new SignNP(1.d));
             
    PointXY     s = line.intersect(circleXY, new SignNP(-1.d));

    if(MathUtils.greater(pointXY.dist(PR), pointXY.dist(s)))
    { PR = s; }
    
    Canvas2DUtils.paint(canvas, new SegmentXY(pointXY, PR), 0, 1);
    
    bb = new AdvancedBoundingBox(pointXY, PR, TP);
  }

  if (s1 != null)
  {
    // Angles from the s1 direction to s2 and to PR are negated and wrapped into 0 to 2π, e.g. -π/2
    // becomes 3π/2. PR lies outside the arc when its angle exceeds the arc's sweep angle1.
    VectorXY a = new VectorXY(PC, s1)
    ,        b = new VectorXY(PC, s2)
    ,        c = new VectorXY(PC, PR);
    
    double angle1 = -a.angleRad(b, true);
    double angle2 = -a.angleRad(c, true);
    
    if (angle1 < 0.d) { angle1 += 2*Math.PI; }
    if (angle2 < 0.d) { angle2 += 2*Math.PI; }

    if (angle1 < angle2)
    {
      // The arc piece joins PR to the arc end nearer by straight distance. The argument order
      // differs between the branches, PR then s1 or s2 then PR, with the centre last in both.
      if (s1.dist(PR) < s2.dist(PR))
      {
        Canvas2DUtils.paint(canvas, PR, s1, PC);
        bb.expand(s1);
      }
      else
      {
        Canvas2DUtils.paint(canvas, s2, PR, PC);
        bb.expand(s2);
      }
    }
  }
  
  return bb;
}/*
paint(Canvas2D,Appearance,PointXY,CircleXY,PointXY,String)**/
//===============================================================zalvaTo.xUI=+gUI=  
}/*
BasicOnPCPainter*/
