package zalvaTo.gUI.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.mathlib.PointXY;

/**
 * A drawing area showing ViewElements over a grid.
 * Everything is drawn into an offscreen buffer, in pixel coordinates, which
 * the component shows: repaint(true) draws the elements again, wiping any XOR
 * preview that tools drew into the buffer; repaint(false) only shows it.
 * Elements are painted in increasing priority, only those visible and with a
 * priority inside the paint-priority window.
 */
public class Canvas2D extends JComponent implements Printable
{
  /** Half the side, in pixels, of the square searched around a picked pixel. */
  private static final int PICK = 3;

  private CoordMapper mapper;
  /**
   * Holds ViewElements in the order added; paint order comes from getShownElements.
   */
  private List elements = new ArrayList();
  private Grid grid = new Grid();
  private boolean showGrid = true;
  private boolean adjustToGrid = false;
  private Color gridColor = new Color(215, 215, 215);
  /**
   * The default window shows every priority.
   */
  private int minPriority = Integer.MIN_VALUE;
  private int maxPriority = Integer.MAX_VALUE;
  private MouseAutomata automata;

  private BufferedImage buffer;
  private Graphics2D bufferGraphics;
  /** Background the buffer was drawn on. */
  private Color bufferBackground;
  /** Graphics the painters draw on while printing, exporting or picking; null for the buffer. */
  private Graphics2D target;

  /**
   * @param mapper  the world to pixel mapping
   * @param size  the preferred size
   */
  public Canvas2D(CoordMapper mapper, Dimension size)
  {
    this.mapper = mapper;
    setPreferredSize(size);
    setBackground(Color.white);
    setOpaque(true);
  }

  /** A canvas showing world (0,0) at its top left corner, 32 pixels per unit. */
  public Canvas2D(Dimension size)
  {
    // With the default grid spacing of 1, grid lines fall 32 pixels apart.
    this(new CoordMapper(0.0, 0.0, 32.0), size);
  }

  // ---------------------------------------------------------------- elements

  public void add(ViewElement element)
  {
    elements.add(element);
  }

  /** Removes the element; null is ignored. */
  public void remove(ViewElement element)
  {
    elements.remove(element);
  }

  /** Removes every element. */
  public void clean()
  {
    elements.clear();
  }

  public int numElements()
  {
    return elements.size();
  }

  /** The element at the index, in the order added. */
  public Drawable2D getElement(int index)
  {
    // The index follows the order added, not the paint order.
    return (Drawable2D) elements.get(index);
  }

  /**
   * The topmost shown element drawn within a few pixels of the pixel, found by
   * painting each element around it; null if none.
   */
  public Drawable2D getElement(Pixel pixel)
  {
    List shown = getShownElements();
    // A 7 by 7 image, since PICK is 3, with the picked pixel at its centre (3,3).
    BufferedImage image = new BufferedImage(2 * PICK + 1, 2 * PICK + 1, BufferedImage.TYPE_INT_ARGB);
    // Scanned from the end because later elements are painted over earlier ones, so the first hit
    // is the topmost.
    for (int i = shown.size() - 1; i >= 0; i--)
    {
      if (drawsInto((ViewElement) shown.get(i), image, pixel.getX() - PICK, pixel.getY() - PICK))
      {
        return (Drawable2D) shown.get(i);
      }
    }
    return null;
  }

  /** The shown elements drawn, even in part, within the rectangle with corners a and b. */
  public List getElements(Pixel a, Pixel b)
  {
    List inside = new ArrayList();
    List shown = getShownElements();
    // The +1 keeps both corner pixels; equal corners give a 1 by 1 image.
    BufferedImage image = new BufferedImage(Math.abs(b.getX() - a.getX()) + 1,
      Math.abs(b.getY() - a.getY()) + 1, BufferedImage.TYPE_INT_ARGB);
    for (int i = 0; i < shown.size(); i++)
    {
      if (drawsInto((ViewElement) shown.get(i), image, Math.min(a.getX(), b.getX()),
        Math.min(a.getY(), b.getY())))
      {
        inside.add(shown.get(i));
      }
    }
    return inside;
  }

  public void unselect()
  {
    // Hidden elements are unselected too, unlike invertSelection, which touches only the shown
    // ones.
    for (int i = 0; i < elements.size(); i++)
    {
      ((ViewElement) elements.get(i)).setSelected(false);
    }
  }

  public void unhighlight()
  {
    for (int i = 0; i < elements.size(); i++)
    {
      ((ViewElement) elements.get(i)).setHighlighted(false);
    }
  }

  /** Toggles the selection of the shown elements. */
  public void invertSelection()
  {
    List shown = getShownElements();
    for (int i = 0; i < shown.size(); i++)
    {
      ViewElement ve = (ViewElement) shown.get(i);
      ve.setSelected(!ve.isSelected());
    }
  }

  /** The shown elements that are selected, as ViewElements. */
  public List getVisibleSelecteds()
  {
    List selecteds = new ArrayList();
    for (int i = 0; i < elements.size(); i++)
    {
      ViewElement ve = (ViewElement) elements.get(i);
      if (ve.isSelected() && isShown(ve))
      {
        selecteds.add(ve);
      }
    }
    return selecteds;
  }

  /** Shows only the elements whose priority lies in [min,max]. */
  public void setPaintPriority(int min, int max)
  {
    minPriority = min;
    maxPriority = max;
  }

  public int getMinPaintPriority()
  {
    return minPriority;
  }

  // ------------------------------------------------------------- coordinates

  public CoordMapper getCoordMapper()
  {
    return mapper;
  }

  /** The drawing area's size: the component's, or the preferred one before it has a size. */
  public Dimension getDimension()
  {
    // Before layout the component is 0 by 0, which would give an empty buffer and grid.
    return (getWidth() > 0 && getHeight() > 0) ? getSize() : getPreferredSize();
  }

  /** The world point under the pixel. */
  public PointXY getPoint(Pixel pixel)
  {
    return mapper.getPoint(pixel.getX(), pixel.getY());
  }

  /** The world point under the pixel, on the nearest grid node when adjusting to the grid. */
  public PointXY getGridPoint(Pixel pixel)
  {
    PointXY p = getPoint(pixel);
    return adjustToGrid ? grid.snap(p) : p;
  }

  /** A new pixel showing getGridPoint(pixel). */
  public Pixel getGridPixel(Pixel pixel)
  {
    return mapper.getPixel(getGridPoint(pixel));
  }

  public Grid getGrid()
  {
    return grid;
  }

  public boolean showGrid()
  {
    return showGrid;
  }

  public void showGrid(boolean show)
  {
    showGrid = show;
  }

  public boolean adjustToGrid()
  {
    return adjustToGrid;
  }

  public void adjustToGrid(boolean adjust)
  {
    adjustToGrid = adjust;
  }

  public void setGridColor(Color color)
  {
    gridColor = color;
  }

  /** Changes the mapping so that every shown element fits the view, and repaints. */
  public void zoomToFit()
  {
    BoundingBox all = null;
    // A scratch graphics: the elements are painted only to collect their boxes, leaving the buffer
    // untouched.
    Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
    List shown = getShownElements();
    for (int i = 0; i < shown.size(); i++)
    {
      BoundingBox box = paintElement((ViewElement) shown.get(i), g);
      if (box == null)
      {
        continue;
      }
      if (all == null)
      {
        // A copy, so that expanding it never changes a painter's box.
        all = new BoundingBox(box.getMinX(), box.getMinY(), box.getMaxX(), box.getMaxY());
      }
      all.expand(new PointXY(box.getMinX(), box.getMinY()));
      all.expand(new PointXY(box.getMaxX(), box.getMaxY()));
    }
    g.dispose();
    // With no box at all, the mapping is kept and nothing is repainted.
    if (all != null)
    {
      mapper.fit(all, getDimension());
      repaint(true);
    }
  }

  // ---------------------------------------------------------------- painting

  /** The graphics to draw on in pixel coordinates: the offscreen buffer's. */
  public Graphics2D getGraphics2D()
  {
    // While paintElement runs, painters get the printing, exporting or picking graphics instead of
    // the buffer.
    if (target != null)
    {
      return target;
    }
    if (buffer == null)
    {
      render();
    }
    return bufferGraphics;
  }

  /**
   * @param all  true: draw every element again into the buffer, then show
   *   it; false: only show the buffer as it is
   */
  public void repaint(boolean all)
  {
    if (all)
    {
      render();
    }
    repaint();
  }

  protected void paintComponent(Graphics g)
  {
    // The buffer is drawn again only on a resize or a background change; otherwise it is shown as
    // is, keeping any XOR preview.
    if (!bufferFits() || !getBackground().equals(bufferBackground))
    {
      render();
    }
    g.drawImage(buffer, 0, 0, null);
  }

  /** Writes the drawing to the file as an image of the given format ("png"). */
  public void export(File file, String format) throws IOException
  {
    Dimension d = getDimension();
    // RGB without alpha: draw fills the background first, so every pixel is set.
    BufferedImage image = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    draw(g, d, true);
    g.dispose();
    ImageIO.write(image, format, file);
  }

  /** Prints the elements on one page, shrunk to its imageable area if needed. */
  public int print(Graphics graphics, PageFormat format, int page)
  {
    // Everything fits on page 0; any later page ends the print job.
    if (page > 0)
    {
      return NO_SUCH_PAGE;
    }
    Dimension d = getDimension();
    Graphics2D g = (Graphics2D) graphics.create();
    g.translate(format.getImageableX(), format.getImageableY());
    // Capped at 1, so the drawing is shrunk but never enlarged. Example: 936 pixels wide on a
    // 468-point imageable width gives 0.5.
    double scale = Math.min(1, Math.min(format.getImageableWidth() / d.width,
      format.getImageableHeight() / d.height));
    g.scale(scale, scale);
    // Set after the scale, so the clip is in drawing pixels and covers the whole drawing area.
    g.clipRect(0, 0, d.width, d.height);
    // No background or grid on paper, only the elements.
    draw(g, d, false);
    g.dispose();
    return PAGE_EXISTS;
  }

  /** The automata turning this canvas's mouse events into tool calls; made on first use. */
  public MouseAutomata getMouseAutomata()
  {
    if (automata == null)
    {
      new MouseAutomata(this);
    }
    return automata;
  }

  /** Makes the automata this canvas's. */
  public void setMouseAutomata(MouseAutomata automata)
  {
    this.automata = automata;
    addMouseListener(automata);
    addMouseMotionListener(automata);
  }

  /** Draws everything into the buffer, made anew if the size changed. */
  private void render()
  {
    Dimension d = getDimension();
    if (!bufferFits())
    {
      if (bufferGraphics != null)
      {
        // The old graphics belongs to the old buffer and is released before both are replaced.
        bufferGraphics.dispose();
      }
      // At least 1 by 1, because BufferedImage rejects a zero width or height.
      buffer = new BufferedImage(Math.max(1, d.width), Math.max(1, d.height),
        BufferedImage.TYPE_INT_RGB);
      bufferGraphics = buffer.createGraphics();
    }
    // Recorded so that paintComponent notices a later background change.
    bufferBackground = getBackground();
    draw(bufferGraphics, d, true);
  }

  /** Whether the buffer exists and has the drawing area's size. */
  private boolean bufferFits()
  {
    Dimension d = getDimension();
    return buffer != null && buffer.getWidth() == Math.max(1, d.width)
      && buffer.getHeight() == Math.max(1, d.height);
  }

  /** Draws the background and grid if asked, then the shown elements, on g. */
  private void draw(Graphics2D g, Dimension d, boolean background)
  {
    // Clears any XOR mode a tool or painter left, so the background fill overwrites the buffer.
    g.setPaintMode();
    if (background)
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, d.width, d.height);
      if (showGrid)
      {
        drawGrid(g, d);
      }
    }
    List shown = getShownElements();
    for (int i = 0; i < shown.size(); i++)
    {
      paintElement((ViewElement) shown.get(i), g);
    }
  }

  /** Grid lines at the multiples of the spacing, unless they would be under 4 pixels apart. */
  private void drawGrid(Graphics2D g, Dimension d)
  {
    double s = grid.getSpacing();
    // Example: spacing 1 at a scale of 3 pixels per unit draws no grid.
    if (mapper.getViewDist(s) < 4)
    {
      return;
    }
    g.setColor(gridColor);
    g.setStroke(new BasicStroke(1f));
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    PointXY topLeft = mapper.getPoint(0, 0);
    PointXY bottomRight = mapper.getPoint(d.width, d.height);
    // Starts at the first multiple of s at or right of the left edge; left edge x -2.5 with s 1
    // gives i = -2.
    for (double i = Math.ceil(topLeft.getX() / s); i * s <= bottomRight.getX(); i++)
    {
      int x = mapper.getPixel(new PointXY(i * s, 0)).getX();
      g.drawLine(x, 0, x, d.height);
    }
    // World y grows upwards, so the bottom edge has the smaller y and the loop starts there.
    for (double j = Math.ceil(bottomRight.getY() / s); j * s <= topLeft.getY(); j++)
    {
      int y = mapper.getPixel(new PointXY(0, j * s)).getY();
      g.drawLine(0, y, d.width, y);
    }
  }

  /**
   * Paints one element on g.
   *
   * @return the painter's box, or null
   */
  private BoundingBox paintElement(ViewElement element, Graphics2D g)
  {
    // The former target is saved and restored, so a paint nested in another leaves the outer one's
    // graphics in place.
    Graphics2D former = target;
    target = g;
    // Every target gets the canvas font, so text is measured and drawn the same on screen, paper
    // and picking images.
    g.setFont(getFont());
    try
    {
      return element.paint();
    }
    finally
    {
      // Runs even if the painter throws, so getGraphics2D does not keep returning a graphics that
      // has been disposed.
      target = former;
    }
  }

  /**
   * Whether the element paints any pixel of the image, which is cleared first
   * and shows the pixels from (x0,y0) on.
   */
  private boolean drawsInto(ViewElement element, BufferedImage image, int x0, int y0)
  {
    // a TYPE_INT_ARGB image keeps one ARGB int per pixel
    int[] argb = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    // The image is reused for every element, so what the previous one drew must go.
    Arrays.fill(argb, 0);
    Graphics2D g = image.createGraphics();
    // After this, canvas pixel (x0,y0) lands on image pixel (0,0).
    g.translate(-x0, -y0);
    paintElement(element, g);
    g.dispose();
    for (int k = 0; k < argb.length; k++)
    {
      // Any non-zero alpha counts, faint antialiased edges included.
      if ((argb[k] >>> 24) != 0)
      {
        return true;
      }
    }
    return false;
  }

  private boolean isShown(ViewElement element)
  {
    return element.isVisible() && element.getPriority() >= minPriority
      && element.getPriority() <= maxPriority;
  }

  /** The shown elements in paint order: by priority, then as added. */
  private List getShownElements()
  {
    List shown = new ArrayList();
    for (int i = 0; i < elements.size(); i++)
    {
      if (isShown((ViewElement) elements.get(i)))
      {
        shown.add(elements.get(i));
      }
    }
    // Collections.sort is stable, so elements of equal priority keep the order they were added in.
    Collections.sort(shown, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return Integer.compare(((ViewElement) a).getPriority(), ((ViewElement) b).getPriority());
      }
    });
    return shown;
  }
}
