/*
 * Abstract base for painters given an origin point, a circle, a projection point and text; paint
 * is left to subclasses and returns a BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public abstract class OnPCPainter extends Painter
{
  protected OnPCPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,PointXY anOrigin,CircleXY aCircle,PointXY aProjection,String aText);
}
