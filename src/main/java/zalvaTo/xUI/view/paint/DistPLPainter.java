/*
 * Abstract base for painters given an origin point, a line, a position point and text, with
 * class-wide name and value display flags.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public abstract class DistPLPainter extends Painter
{
  protected DistPLPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,PointXY anOrigin,LineXY aLine,PointXY aPosition,String aText);

  /**
   * Static and private to this class, so they are separate from other painters' flags; both
   * default to false.
   */
  private static boolean showName,showValue;
  
  public static void showName(boolean aState)
  {
    DistPLPainter.showName=aState;
  }
  
  public static void showValue(boolean aState)
  {
    DistPLPainter.showValue=aState;
  }
  
  public static boolean showName()
  {
    return DistPLPainter.showName;
  }
  
  public static boolean showValue()
  {
    return DistPLPainter.showValue;
  }
}
