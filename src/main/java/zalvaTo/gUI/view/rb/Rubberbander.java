package zalvaTo.gUI.view.rb;

import java.awt.Graphics2D;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

/**
 * A figure that follows the cursor during a drag, drawn in XOR mode into the
 * canvas buffer: drawing it again erases it.
 */
public abstract class Rubberbander
{
  protected Canvas2D canvas;
  private Appearance ap;
  /** The figure now on the canvas; null when none is drawn. */
  private Pixel anchor;
  private Pixel cursor;

  protected Rubberbander(Canvas2D canvas)
  {
    this.canvas = canvas;
    ap = new Appearance();
    // XOR is what lets drawing the same figure a second time erase it.
    ap.setXORMode(true);
  }

  /** Draws the figure from scratch: whatever was drawn before is taken as already wiped. */
  public void begin(Pixel anchor, Pixel cursor)
  {
    // Clearing the anchor keeps update from drawing the old figure again, which would paint it
    // into a buffer that no longer holds it.
    this.anchor = null;
    update(anchor, cursor);
  }

  /** Erases the figure drawn last and draws the new one. */
  public void update(Pixel anchor, Pixel cursor)
  {
    Graphics2D g = canvas.getGraphics2D();
    ap.apply(g);
    // Erasing redraws the old figure with exactly the stored pixels, hence the copies below.
    if (this.anchor != null)
    {
      draw(g, this.anchor, this.cursor);
    }
    // copies: callers change their pixels afterwards
    this.anchor = new Pixel(anchor.getX(), anchor.getY());
    this.cursor = new Pixel(cursor.getX(), cursor.getY());
    draw(g, this.anchor, this.cursor);
    canvas.repaint(false);
  }

  /** Erases the figure. */
  public void end()
  {
    // A second end, or an end without begin, finds anchor null and does nothing.
    if (anchor != null)
    {
      Graphics2D g = canvas.getGraphics2D();
      ap.apply(g);
      draw(g, anchor, cursor);
      anchor = null;
      canvas.repaint(false);
    }
  }

  /** Draws the figure between the two pixels. */
  protected abstract void draw(Graphics2D g, Pixel anchor, Pixel cursor);
}
