/*
 * Abstract base for painters that take a single CircleXY; subclasses implement paint and return a
 * BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;

public abstract class CirclePainter extends Painter
{
  protected CirclePainter()
  {
    super();
  }
  
  public abstract BoundingBox paint(Canvas2D aCanvas,Appearance aAppearance,CircleXY aCircle);
}
