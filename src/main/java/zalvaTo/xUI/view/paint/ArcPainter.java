/*
 * Abstract base for painters whose single paint method takes a start, end and center point and
 * returns a BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.PointXY;

public abstract class ArcPainter extends Painter
{
  protected ArcPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,PointXY aIni,PointXY aEnd,PointXY aCenter);
}
