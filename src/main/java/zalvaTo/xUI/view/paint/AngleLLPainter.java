/*
 * Abstract base for painters that draw something from two lines and a vertex point plus text, with
 * class-wide flags for showing a name and a value.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public abstract class AngleLLPainter extends Painter
{
  protected AngleLLPainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,LineXY aLine1,LineXY aLine2,PointXY aVertex,String aText);

  /**
   * Static, so one setting covers every AngleLLPainter subclass; both start false until
   * showName(boolean) or showValue(boolean) sets them.
   */
  private static boolean showName,showValue;
  
  public static void showName(boolean aState)
  {
    AngleLLPainter.showName=aState;
  }
  
  public static void showValue(boolean aState)
  {
    AngleLLPainter.showValue=aState;
  }
  
  public static boolean showName()
  {
    return AngleLLPainter.showName;
  }
  
  public static boolean showValue()
  {
    return AngleLLPainter.showValue;
  }
}
