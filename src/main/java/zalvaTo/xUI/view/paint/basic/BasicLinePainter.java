/*
 * Draws a line model element. The element-level paint computes the element's LineXY from the model
 * and passes it, with the element's appearance, to the canvas-level paint. That method applies the
 * given appearance, or the light blue default when none is given, and hands the line to
 * Canvas2DUtils.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.LineXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.LinePainter;

//==============================================================================+
//===[BasicLinePainter]=========================================================+
//============================================================zalvaTo.xUI=+gUI=+
/** Line painter. */
//==============================================================================+
public class
BasicLinePainter extends LinePainter
{
/**
 * Only instance, returned by create; paint writes no fields, so all callers share it.
 */
private static final BasicLinePainter painter = new BasicLinePainter();

// Constructors..
//===============================================================zalvaTo.xUI=+gUI=
private
BasicLinePainter()
{
  // Sets only the colour; the canvas-level paint uses it only when passed a null appearance.
  apDefault = new Appearance();
  apDefault.setPaintColor    (new java.awt.Color(125, 125, 255));
}/*
BasicLinePainter()*/
//===============================================================zalvaTo.xUI=+gUI=
public static BasicLinePainter
create()
{
  return painter;
}/*
create();*/
//===============================================================zalvaTo.xUI=+gUI=
public BoundingBox
paint(zalvaTo.gUI.view.ViewElement element)
{
  ModelView     mView = element.getModelView();
  ProblemModel  model = (ProblemModel)mView.getModel();
  MELine        mLine = (MELine    )element.getModelElement();
//---------------+---------------------+-------------------+---------------
  LineXY  lineXY = mLine.getLineXY(model);
//----------------------------------------+---------------+--+---------------
  return paint(mView.getCanvas2D(), element.getAppearance(), lineXY);
}/*
paint(ViewElement)*/
//===============================================================zalvaTo.xUI=+gUI=
@Override
public BoundingBox
paint(Canvas2D canvas, Appearance appearance, LineXY lineXY)
{
  // Applying the appearance before drawing makes its colour and stroke take effect on the
  // Graphics2D used by Canvas2DUtils.
  Appearance ap = (appearance == null) ? apDefault : appearance;
                   ap.apply(canvas.getGraphics2D());
//---------------+--------------------------+---------------+---------------
  Canvas2DUtils.paint(canvas, lineXY);

  // No bounds are reported for a line; callers of either paint method receive null here.
  return null;
}/*
paint(Canvas2D,Appearance,LineXY)*/
//===============================================================zalvaTo.xUI=+gUI=
}/*
BasicLinePainter*/
