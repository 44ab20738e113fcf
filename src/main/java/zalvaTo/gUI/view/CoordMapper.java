package zalvaTo.gUI.view;

import java.awt.Dimension;

import zalvaTo.mathlib.PointXY;

/**
 * Maps world coordinates (y upwards) to canvas pixels (y downwards) and back.
 * The mapping is the world point shown at pixel (0,0) and a scale in pixels
 * per world unit; panning and zooming change them.
 */
public class CoordMapper
{
  /** World point at pixel (0,0). */
  private double x;
  private double y;
  /** Pixels per world unit. */
  private double scale;

  /**
   * @param x  world x at the left edge of the view
   * @param y  world y at the top edge of the view
   * @param scale  pixels per world unit
   */
  public CoordMapper(double x, double y, double scale)
  {
    this.x = x;
    this.y = y;
    this.scale = scale;
  }

  /** A distance in pixels as a distance in world units. */
  public double getWorldDist(double pixels)
  {
    return pixels / scale;
  }

  /** A distance in world units as a distance in pixels. */
  public double getViewDist(double world)
  {
    return world * scale;
  }

  /** The pixel showing the world point (a new Pixel). */
  public Pixel getPixel(PointXY p)
  {
    // The y axis is flipped. Example: x=0, y=0, scale 32, world (1,-2) gives pixel (32,64).
    return new Pixel((int) Math.round((p.getX() - x) * scale),
      (int) Math.round((y - p.getY()) * scale));
  }

  /** The world point shown at the pixel, inside or outside the view. */
  public PointXY getPoint(int px, int py)
  {
    // The inverse of getPixel, up to the rounding getPixel does.
    return new PointXY(x + px / scale, y - py / scale);
  }

  /** Pans: the drawing moves by (dx,dy) pixels. */
  public void translate(int dx, int dy)
  {
    // Moving the drawing right by dx means the left edge shows a smaller world x.
    x -= dx / scale;
    y += dy / scale;
  }

  /** Multiplies the scale by factor, keeping the world point under the pixel in place. */
  public void zoom(double factor, Pixel fixed)
  {
    // Taken before the scale changes, so the new origin is solved for the same world point.
    PointXY p = getPoint(fixed.getX(), fixed.getY());
    scale *= factor;
    x = p.getX() - fixed.getX() / scale;
    y = p.getY() + fixed.getY() / scale;
  }

  /**
   * Centres the box in a view of the given size and scales it to fill nine
   * tenths of the view; a box of a few pixels (a lone point) keeps the scale.
   */
  public void fit(BoundingBox box, Dimension view)
  {
    double dx = box.getMaxX() - box.getMinX();
    double dy = box.getMaxY() - box.getMinY();
    // The 16-pixel threshold also keeps a zero-size box from being divided by zero. A zero extent
    // on one axis only gives an infinite ratio there, so min takes the other axis.
    if (getViewDist(dx) > 16 || getViewDist(dy) > 16)
    {
      // Example: a 10 by 5 box in a 400 by 300 view gives min(40,60) = 40, times 0.9 = 36.
      scale = 0.9 * Math.min(view.width / dx, view.height / dy);
    }
    // The new scale is used here, so the centring matches the fitted size.
    x = (box.getMinX() + box.getMaxX()) / 2 - getWorldDist(view.width / 2.);
    y = (box.getMinY() + box.getMaxY()) / 2 + getWorldDist(view.height / 2.);
  }
}
