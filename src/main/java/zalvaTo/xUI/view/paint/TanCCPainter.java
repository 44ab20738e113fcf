/*
 * Abstract base for painters given two circles, a tangent point and text; the single abstract
 * paint method returns a BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public abstract class TanCCPainter extends Painter
{
  protected TanCCPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,CircleXY aCircle1,CircleXY aCircle2,PointXY aTangent,String aText);
}
