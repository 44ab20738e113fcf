package zalvaTo.gUI.view.rb;

import java.awt.Graphics2D;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

/**
 * A rubber line from the anchor to the cursor.
 */
public class LineRubberbander extends Rubberbander
{
  public LineRubberbander(Canvas2D canvas)
  {
    super(canvas);
  }

  protected void draw(Graphics2D g, Pixel anchor, Pixel cursor)
  {
    // In XOR mode, drawing the same line again restores the pixels beneath.
    g.drawLine(anchor.getX(), anchor.getY(), cursor.getX(), cursor.getY());
  }
}
