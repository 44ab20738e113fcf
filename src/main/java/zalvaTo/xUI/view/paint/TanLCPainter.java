/*
 * Abstract base for painters given a line, a circle, a tangent point and text; the single abstract
 * paint method returns a BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public abstract class TanLCPainter extends Painter
{
  protected TanLCPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,LineXY aLine,CircleXY aCircle,PointXY aTangent,String aText);
}
