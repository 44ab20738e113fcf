/*
 * Abstract base for painters given origin, end and position points plus text, holding its own
 * static switches for name and value display.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.PointXY;

public abstract class DistPPPainter extends Painter
{
  protected DistPPPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,PointXY anOrigin,PointXY anEnd,PointXY aPosition,String aText);

  /**
   * Shared by all instances and subclasses; false until a setter runs, and read back through the
   * no-argument overloads.
   */
  private static boolean showName,showValue;
  
  public static void showName(boolean aState)
  {
    DistPPPainter.showName=aState;
  }
  
  public static void showValue(boolean aState)
  {
    DistPPPainter.showValue=aState;
  }
  
  public static boolean showName()
  {
    return DistPPPainter.showName;
  }
  
  public static boolean showValue()
  {
    return DistPPPainter.showValue;
  }
}
