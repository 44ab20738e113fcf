/*
 * Abstract base for painters given an origin point, a circle, a position point and text;
 * subclasses supply paint, which returns a BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public abstract class CenterPainter extends Painter
{
  protected CenterPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,PointXY anOrigin,CircleXY aCircle,PointXY aPosition,String aText);
}
