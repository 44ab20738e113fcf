package zalvaTo.gUI.view.rb;

import java.awt.Graphics2D;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

/**
 * A rubber rectangle with the anchor and the cursor as opposite corners.
 */
public class RectangleRubberbander extends Rubberbander
{
  public RectangleRubberbander(Canvas2D canvas)
  {
    super(canvas);
  }

  protected void draw(Graphics2D g, Pixel anchor, Pixel cursor)
  {
    // drawRect needs the top left corner and non-negative sizes, so min and abs let the cursor lie
    // on any side of the anchor.
    g.drawRect(Math.min(anchor.getX(), cursor.getX()), Math.min(anchor.getY(), cursor.getY()),
      Math.abs(cursor.getX() - anchor.getX()), Math.abs(cursor.getY() - anchor.getY()));
  }
}
