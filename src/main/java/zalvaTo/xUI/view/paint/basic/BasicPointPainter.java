/*
 * Draws a point element as a dot of the appearance's point size and returns a square bounding box
 * centred on it. The element-level paint reads the point and name from the model and calls the
 * canvas-level paint. That method applies the appearance, or the blue default when none is given,
 * draws the dot and sizes the box from half the point size converted to world units.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.PointPainter;

//==============================================================================+
//===[BasicPointPainter]========================================================+
//============================================================zalvaTo.xUI=+gUI=+
/** Basic point painter. */
//==============================================================================+
public class
BasicPointPainter extends PointPainter
{
/**
 * Only instance, returned by create; paint writes no fields, so all callers share it.
 */
private static final BasicPointPainter painter = new BasicPointPainter();

// Constructors..
//===============================================================zalvaTo.xUI=+gUI=
private
BasicPointPainter()
{
  // Only the colour is set; it is used only when paint receives a null appearance.
  apDefault = new Appearance();
  apDefault.setPaintColor    (new java.awt.Color(90, 90, 255));
}/*
BasicPointPainter()*/
//===============================================================zalvaTo.xUI=+gUI=
public static BasicPointPainter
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
  MEPoint      mP    = (MEPoint    )element.getModelElement();
//---------------+---------------------+-------------------+---------------
  PointXY pointXY = mP.getPointXY(model);
//----------------------------------------+---------------+--+---------------
  return paint(mView.getCanvas2D(), element.getAppearance(), pointXY, mP.getName());
}/*
paint(ViewElement)*/
//===============================================================zalvaTo.xUI=+gUI=
@Override
public BoundingBox
paint(Canvas2D canvas, Appearance appearance, PointXY pointXY, String name)
{
  Appearance ap = (appearance == null) ? apDefault : appearance;
                   ap.apply(canvas.getGraphics2D());
//---------------+--------------------------+---------------+---------------
  int pointSize = ap.getPointSize();
//---------------+--------------------------+---------------+---------------
  Canvas2DUtils.paint(canvas, pointXY, pointSize);
//---------------+--------------------------+---------------+---------------
  double worldSize = canvas.getCoordMapper().getWorldDist(pointSize / 2);
//----------------------------------------+---------------+--+---------------
  return new BoundingBox
  ( pointXY.getX() - worldSize, pointXY.getY() - worldSize
  , pointXY.getX() + worldSize, pointXY.getY() + worldSize
  );
}/*
paint(Canvas2D,Appearance,PointXY,String)*/
//===============================================================zalvaTo.xUI=+gUI=
}/*
BasicPointPainter*/
