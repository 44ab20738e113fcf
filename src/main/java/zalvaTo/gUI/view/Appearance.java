package zalvaTo.gUI.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.ImageFilter;

/**
 * How a figure is drawn: colour, stroke, point size, texture, and paint or
 * XOR mode. In XOR mode a figure drawn twice leaves no trace.
 */
public class Appearance
{
  /**
   * Defaults: black, a one-unit solid stroke, paint mode, point size 7, no texture.
   */
  private Color paintColor = Color.black;
  private Stroke stroke = new BasicStroke(1f);
  private boolean xorMode = false;
  private int pointSize = 7;
  private Image texture;

  public Appearance()
  {
  }

  /** A copy of another appearance. */
  Appearance(Appearance ap)
  {
    // References are shared, not duplicated: the copy and ap hold the same stroke and texture
    // objects.
    paintColor = ap.paintColor;
    stroke = ap.stroke;
    xorMode = ap.xorMode;
    pointSize = ap.pointSize;
    texture = ap.texture;
  }

  public void setPaintColor(Color color)
  {
    paintColor = color;
  }

  Stroke getStroke()
  {
    return stroke;
  }

  public void setStroke(Stroke stroke)
  {
    this.stroke = stroke;
  }

  public void setXORMode(boolean xor)
  {
    xorMode = xor;
  }

  public int getPointSize()
  {
    return pointSize;
  }

  /**
   * Not checked: zero or negative sizes are kept as given.
   */
  public void setPointSize(int size)
  {
    pointSize = size;
  }

  public Image getTexture()
  {
    return texture;
  }

  public void setTexture(Image texture)
  {
    this.texture = texture;
  }

  /** No appearance sets a filter for its texture: always null. */
  public ImageFilter getFilter()
  {
    return null;
  }

  /**
   * Sets colour, stroke and mode on the graphics. XOR mode inverts what lies
   * under a black figure (XOR with white) and draws without antialiasing, so
   * that drawing again restores every pixel; paint mode draws antialiased.
   */
  public void apply(Graphics2D g)
  {
    g.setColor(paintColor);
    g.setStroke(stroke);
    // The two branches set both the mode and the hint, so no state is left over from a previous
    // appearance on the same graphics.
    if (xorMode)
    {
      g.setXORMode(Color.white);
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    else
    {
      g.setPaintMode();
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
  }
}
