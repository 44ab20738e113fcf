/*
 * Abstract base for painters given a circle, a position point and text, with static flags
 * controlling whether a name and a value are shown.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public abstract class RadiusPainter extends Painter
{
  protected RadiusPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,CircleXY aCircle,PointXY aPosition,String aText);

  /**
   * One pair of flags for the whole RadiusPainter hierarchy, independent of other painters; both
   * start false.
   */
  private static boolean showName,showValue;
  
  public static void showName(boolean aState)
  {
    RadiusPainter.showName=aState;
  }
  
  public static void showValue(boolean aState)
  {
    RadiusPainter.showValue=aState;
  }
  
  public static boolean showName()
  {
    return RadiusPainter.showName;
  }
  
  public static boolean showValue()
  {
    return RadiusPainter.showValue;
  }
}
