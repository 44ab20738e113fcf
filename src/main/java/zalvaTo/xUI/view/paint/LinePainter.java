/*
 * Abstract base for painters that take one LineXY; each subclass implements paint, returning a
 * BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.LineXY;

public abstract class LinePainter extends Painter
{
  protected LinePainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,LineXY aLine);
}
