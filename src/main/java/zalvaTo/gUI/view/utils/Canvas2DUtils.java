package zalvaTo.gUI.view.utils;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;

/**
 * Draws figures given in world coordinates on a canvas, with the colour,
 * stroke and mode its graphics holds (set them with Appearance.apply first).
 * End decorations: 0 none, 1 arrowhead, 2 tick across the end (the tiny
 * crosses that mark incidences become a '#' around the point).
 */
public class Canvas2DUtils
{
  /** Arrowhead length in pixels. */
  private static final double ARROW = 9;
  /** Half the length of a tick, in pixels. */
  private static final double TICK = 6;

  /**
   * Only static methods; no instances.
   */
  private Canvas2DUtils()
  {
  }

  /** The segment a-b. */
  public static void paint(Canvas2D canvas, PointXY a, PointXY b)
  {
    paint(canvas, new SegmentXY(a, b), 0, 0);
  }

  /** A point marker size pixels across. */
  public static void paint(Canvas2D canvas, PointXY p, int size)
  {
    Pixel px = canvas.getCoordMapper().getPixel(p);
    // Centred on the pixel; size / 2 is integer division, e.g. size 5 covers px - 2 to px + 2.
    canvas.getGraphics2D().fillOval(px.getX() - size / 2, px.getY() - size / 2, size, size);
  }

  /** The arc around centre from 'from' to 'to', swept clockwise. */
  public static void paint(Canvas2D canvas, PointXY from, PointXY to, PointXY centre)
  {
    paint(canvas, from, to, centre, 0, 0);
  }

  /** The arc around centre from 'from' to 'to', swept clockwise, with end decorations. */
  public static void paint(Canvas2D canvas, PointXY from, PointXY to, PointXY centre,
    int startDeco, int endDeco)
  {
    Graphics2D g = canvas.getGraphics2D();
    CoordMapper cm = canvas.getCoordMapper();
    Pixel c = cm.getPixel(centre);
    // The radius comes from 'from' only; just the direction of 'to' from the centre is used.
    double r = cm.getViewDist(from.dist(centre));
    double fx = from.getX() - centre.getX(), fy = from.getY() - centre.getY();
    double tx = to.getX() - centre.getX(), ty = to.getY() - centre.getY();
    double start = Math.atan2(fy, fx);
    // Start minus end angle is the clockwise turn, since world angles grow counterclockwise; e.g.
    // from at 90 degrees, to at 0 degrees gives 90 degrees.
    double sweep = MathUtils.absRad(start - Math.atan2(ty, tx));
    // Arc2D angles grow counterclockwise on screen, as world angles do
    g.draw(new Arc2D.Double(c.getX() - r, c.getY() - r, 2 * r, 2 * r,
      Math.toDegrees(start), -Math.toDegrees(sweep), Arc2D.OPEN));
    // clockwise tangent of radius (x,y) is (y,-x); the start decoration points backwards
    decorate(g, cm.getPixel(from), -fy, fx, startDeco);
    // The end tangent points along the sweep, so an arrowhead at 'to' points forward.
    decorate(g, cm.getPixel(to), ty, -tx, endDeco);
  }

  /** A plain segment. */
  public static void paint(Canvas2D canvas, SegmentXY s)
  {
    paint(canvas, s, 0, 0);
  }

  /** A segment with end decorations pointing away from it. */
  public static void paint(Canvas2D canvas, SegmentXY s, int startDeco, int endDeco)
  {
    Graphics2D g = canvas.getGraphics2D();
    CoordMapper cm = canvas.getCoordMapper();
    Pixel a = cm.getPixel(s.getP1());
    Pixel b = cm.getPixel(s.getP2());
    g.drawLine(a.getX(), a.getY(), b.getX(), b.getY());
    // World units, used by decorate only as a direction.
    double dx = s.getP2().getX() - s.getP1().getX();
    double dy = s.getP2().getY() - s.getP1().getY();
    // Reversed so the start decoration points away from the segment, as the end one does.
    decorate(g, a, -dx, -dy, startDeco);
    decorate(g, b, dx, dy, endDeco);
  }

  /** Text at the point, moved by (dx,dy) pixels. */
  public static void paint(Canvas2D canvas, String text, PointXY at, int dx, int dy)
  {
    Pixel p = canvas.getCoordMapper().getPixel(at);
    canvas.getGraphics2D().drawString(text, p.getX() + dx, p.getY() + dy);
  }

  /**
   * Text by the middle of segment a-b, on its right (side +1) or left
   * (side -1) as seen going from a to b.
   */
  public static void paint(Canvas2D canvas, String text, PointXY a, PointXY b, int side)
  {
    Graphics2D g = canvas.getGraphics2D();
    FontMetrics fm = g.getFontMetrics();
    Pixel m = canvas.getCoordMapper().getPixel(a.middle(b));
    double len = a.dist(b);
    // the right-hand normal (dy,-dx) of a->b, in pixel axes (y flipped)
    double nx = 0, ny = 0;
    // A zero-length segment keeps the normal at zero, so the text is centred on the middle.
    if (MathUtils.greater(len, 0))
    {
      // E.g. a = (0,0), b = (1,0), side +1 gives (0, 1): downward on screen, the right of a
      // heading east.
      nx = side * (b.getY() - a.getY()) / len;
      ny = side * (b.getX() - a.getX()) / len;
    }
    int w = fm.stringWidth(text);
    int h = fm.getAscent();
    // A 4-pixel gap plus half the text's extent along the normal; e.g. straight down with ascent
    // 10 gives 9.
    double d = 4 + (Math.abs(nx) * w + Math.abs(ny) * h) / 2;
    // The -w/2 and +h/2 shifts put the middle of the text, not its baseline start, at that spot.
    g.drawString(text, (int) Math.round(m.getX() + nx * d - w / 2.),
      (int) Math.round(m.getY() + ny * d + h / 2.));
  }

  /** A circle, outlined or filled. */
  public static void paint(Canvas2D canvas, CircleXY circle, boolean filled)
  {
    CoordMapper cm = canvas.getCoordMapper();
    Pixel c = cm.getPixel(circle.getCenter());
    double r = cm.getViewDist(circle.getRadius());
    Ellipse2D e = new Ellipse2D.Double(c.getX() - r, c.getY() - r, 2 * r, 2 * r);
    if (filled)
    {
      canvas.getGraphics2D().fill(e);
    }
    else
    {
      canvas.getGraphics2D().draw(e);
    }
  }

  /** The infinite line, across the visible area. */
  public static void paint(Canvas2D canvas, LineXY line)
  {
    CoordMapper cm = canvas.getCoordMapper();
    java.awt.Dimension d = canvas.getDimension();
    // A 10-pixel margin beyond the visible area keeps the line's ends off screen.
    BoundingBox view = new BoundingBox(cm.getPoint(-10, -10),
      cm.getPoint(d.width + 10, d.height + 10));
    // A null result draws nothing.
    SegmentXY s = view.intersect(line);
    if (s != null)
    {
      paint(canvas, s, 0, 0);
    }
  }

  /** The image, through the filter, into the pixel rectangle. */
  public static void paint(Canvas2D canvas, Image image, ImageFilter filter,
    int x, int y, int w, int h)
  {
    // A new filtered image is made on every call.
    paint(canvas, canvas.createImage(new FilteredImageSource(image.getSource(), filter)),
      x, y, w, h);
  }

  /** The image into the pixel rectangle. */
  public static void paint(Canvas2D canvas, Image image, int x, int y, int w, int h)
  {
    // The canvas is the image observer, so it is notified as a not yet loaded image arrives.
    canvas.getGraphics2D().drawImage(image, x, y, w, h, canvas);
  }

  /** Decoration at pixel p for a figure ending there in world direction (dx,dy). */
  private static void decorate(Graphics2D g, Pixel p, double dx, double dy, int deco)
  {
    double len = Math.hypot(dx, dy);
    // A zero direction, or a code other than 1 or 2, draws no decoration.
    if (deco == 1 && len > 0)
    {
      // unit direction in pixel axes, then two barbs 25 degrees off it
      double ux = dx / len, uy = -dy / len;
      double cos = Math.cos(Math.toRadians(25)), sin = Math.sin(Math.toRadians(25));
      // The barbs are u turned by plus and minus 25 degrees, reaching ARROW pixels back; e.g. u =
      // (1,0) ends them near (-8.2, -3.8) and (-8.2, 3.8) from p.
      g.draw(new Line2D.Double(p.getX(), p.getY(),
        p.getX() - ARROW * (ux * cos - uy * sin), p.getY() - ARROW * (ux * sin + uy * cos)));
      g.draw(new Line2D.Double(p.getX(), p.getY(),
        p.getX() - ARROW * (ux * cos + uy * sin), p.getY() - ARROW * (-ux * sin + uy * cos)));
    }
    else if (deco == 2 && len > 0)
    {
      // across the direction, in pixel axes: (dy,dx)
      double nx = dy / len, ny = dx / len;
      g.draw(new Line2D.Double(p.getX() - TICK * nx, p.getY() - TICK * ny,
        p.getX() + TICK * nx, p.getY() + TICK * ny));
    }
  }
}
