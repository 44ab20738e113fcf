package zalvaTo.gUI.view.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.mathlib.PointXY;

/**
 * Shows a canvas between a horizontal rule above and a vertical rule on its
 * left, both marked in world coordinates.
 */
public class RuledPanel extends JPanel
{
  /** Thickness of the rules in pixels */
  private static final int SIZE = 20;

  private Canvas2D canvas;
  private Rule horizontal;
  private Rule vertical;
  /** Mapping the rules were last asked to show: world point at the canvas's top left, scale */
  private PointXY origin;
  private double scale;

  public RuledPanel(Canvas2D canvas)
  {
    // The top strip holds the corner and the horizontal rule, the vertical rule sits on the left,
    // and the canvas takes the rest.
    super(new BorderLayout());
    this.canvas = canvas;
    horizontal = new Rule(true);
    vertical = new Rule(false);
    // The corner is as wide as the vertical rule, so both rules start at the canvas's first pixel
    // and canvas pixels can be used as rule pixels.
    JPanel corner = new JPanel();
    corner.setOpaque(false);
    corner.setPreferredSize(new Dimension(SIZE, SIZE));
    JPanel top = new JPanel(new BorderLayout());
    top.setOpaque(false);
    top.add(corner, BorderLayout.WEST);
    top.add(horizontal, BorderLayout.CENTER);
    add(top, BorderLayout.NORTH);
    add(vertical, BorderLayout.WEST);
    add(canvas, BorderLayout.CENTER);
  }

  public JComponent getHorizontalRule()
  {
    return horizontal;
  }

  public JComponent getVerticalRule()
  {
    return vertical;
  }

  /**
   * The canvas tells no one when it zooms or pans, but it repaints after:
   * its repaints start here, where the rules are repainted if the mapping changed.
   */
  protected boolean isPaintingOrigin()
  {
    return true;
  }

  public void paint(Graphics g)
  {
    CoordMapper mapper = canvas.getCoordMapper();
    // The world point at the canvas's top left pixel, and the pixel length of one world unit. A
    // change in either means a pan or a zoom.
    PointXY o = mapper.getPoint(0, 0);
    double s = mapper.getViewDist(1);
    if (origin == null || !o.equals(origin) || s != scale)
    {
      origin = o;
      scale = s;
      // These only queue repaints; the new mapping is already stored when the rules paint.
      horizontal.repaint();
      vertical.repaint();
    }
    super.paint(g);
  }

  /** A rule along the top (horizontal) or the left (vertical) side of the canvas */
  private class Rule extends JComponent
  {
    private boolean isHorizontal;

    Rule(boolean isHorizontal)
    {
      this.isHorizontal = isHorizontal;
      setOpaque(true);
      // A small font, so labels fit within the 20-pixel rule.
      setFont(new Font("SansSerif", Font.PLAIN, 9));
      setPreferredSize(new Dimension(SIZE, SIZE));
    }

    protected void paintComponent(Graphics graphics)
    {
      Graphics2D g = (Graphics2D) graphics;
      // The component is opaque, so it must fill its whole area before drawing.
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(getForeground());
      CoordMapper mapper = canvas.getCoordMapper();
      int length = isHorizontal ? getWidth() : getHeight();
      // labelled ticks at least 50 pixels apart, at 1, 2 or 5 times a power of ten
      double step = Math.pow(10, Math.ceil(Math.log10(mapper.getWorldDist(50))));
      // Example: if 50 pixels are 0.3 world units, step starts at 1. Then 0.2 is about 33 pixels
      // (too close) and 0.5 about 83 pixels, so step becomes 0.5.
      if (mapper.getViewDist(step / 5) >= 50)
        step /= 5;
      else if (mapper.getViewDist(step / 2) >= 50)
        step /= 2;
      PointXY a = mapper.getPoint(0, 0);
      // from must be the smaller bound. For the vertical rule it is the y at the bottom pixel, and
      // to is the y at the top one.
      PointXY b = mapper.getPoint(length, length);
      double from = isHorizontal ? a.getX() : b.getY();
      double to = isHorizontal ? b.getX() : a.getY();
      FontMetrics metrics = g.getFontMetrics();
      // a tick every half step, labelled every step
      for (double i = Math.ceil(2 * from / step); i * step / 2 <= to; i++)
      {
        // + 0.0 turns -0.0 into 0.0
        double value = i * step / 2 + 0.0;
        // Labelled ticks are 10 pixels long and the others 5, both drawn up to the canvas edge.
        int tick = i % 2 == 0 ? SIZE / 2 : SIZE / 4;
        if (isHorizontal)
        {
          int x = mapper.getPixel(new PointXY(value, 0)).getX();
          g.drawLine(x, SIZE - tick, x, SIZE);
          if (i % 2 == 0)
            g.drawString(ObjectFormat.format(Double.valueOf(value)), x + 2, metrics.getAscent());
        }
        else
        {
          int y = mapper.getPixel(new PointXY(0, value)).getY();
          g.drawLine(SIZE - tick, y, SIZE, y);
          if (i % 2 == 0)
          {
            // text read from bottom to top
            Graphics2D r = (Graphics2D) g.create();
            // After the rotation the text runs upward from 2 pixels above the tick. Its glyph tops
            // touch the rule's left edge.
            r.translate(metrics.getAscent(), y - 2);
            r.rotate(-Math.PI / 2);
            r.drawString(ObjectFormat.format(Double.valueOf(value)), 0, 0);
            r.dispose();
          }
        }
      }
    }
  }
}
