/*
 * Builds a ProblemView of 320 by 240 pixels over a model of two points, a line and a circle, with
 * the basic painters registered per model class, and checks what it does by painting the canvas
 * into images and testing pixels. The tests cover paint order and the selected, highlighted and
 * hidden flags, picking, zoom to fit, PNG export, printing and XOR previews. Pixels follow the
 * mapping of 32 to a unit: A (2,-2) is at (64,64), B (8,-6) at (256,192), the line y=-6 on row
 * 192, and the circle of centre (5,-2.5) and radius 1 passes through (192,80).
 */
package zalvaTo.xUI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.rb.LineRubberbander;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.gUI.view.utils.PainterManager;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.basic.BasicCirclePainter;
import zalvaTo.xUI.view.paint.basic.BasicLinePainter;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;

/** World (0,0) at the top left, 32 px per unit: the view shows x in [0,10], y in [-7.5,0]. */
class ProblemViewTest
{
  /**
   * drawn treats any pixel other than white as painted, so the canvas background must be white.
   */
  static final int BG = Color.white.getRGB();
  ProblemModel model = new ProblemModel();
  ProblemView view;
  Canvas2D canvas;
  ViewElement a, b, line, circle;

  @BeforeEach
  void setUp()
  {
    PainterManager.add(MEPoint.class, BasicPointPainter.create());
    PainterManager.add(MELine.class, BasicLinePainter.create());
    PainterManager.add(MECircle.class, BasicCirclePainter.create());
    view = new ProblemView(model, new Dimension(320, 240));
    canvas = view.getCanvas2D();
    // The canvas is never laid out in a container here, so its size is set directly; every pixel
    // check assumes 320 by 240.
    canvas.setSize(320, 240);
    // With the grid off, empty pixels stay background white.
    canvas.showGrid(false);
    // added after the view: it follows the model's events; B lies on the line, added before it
    a = ve(model.addPoint(new PointXY(2, -2)));
    b = ve(model.addPoint(new PointXY(8, -6)));
    line = ve(model.addLine(new LineXY(new PointXY(0, -6), new PointXY(10, -6))));
    circle = ve(model.addCircle(new CircleXY(new PointXY(5, -2.5), 1)));
  }

  ViewElement ve(ModelElement me)
  {
    return view.getViewElement(me);
  }

  /** What the component shows. */
  BufferedImage shot()
  {
    // A new image starts black, so white pixels in the shot come from the canvas painting its own
    // background.
    BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    canvas.paint(g);
    g.dispose();
    return image;
  }

  static boolean drawn(BufferedImage image, int x, int y)
  {
    return image.getRGB(x, y) != BG;
  }

  @Test
  void paintsEveryKindInPriorityOrderAndShowsTheFlags()
  {
    canvas.repaint(true);
    BufferedImage s = shot();
    int pointColour = s.getRGB(64, 64);
    assertTrue(drawn(s, 64, 64) && drawn(s, 100, 192) && drawn(s, 192, 80));
    // The pixel at (100,193) is one pixel off the line, so it lies outside the normal stroke.
    assertFalse(drawn(s, 100, 150) || drawn(s, 100, 193));
    // point B over the line although added before it
    assertEquals(pointColour, s.getRGB(256, 192));

    a.setSelected(true);
    line.setHighlighted(true);
    circle.setVisible(false);
    canvas.repaint(true);
    s = shot();
    assertNotEquals(pointColour, s.getRGB(64, 64));
    // The highlighted line is drawn wide enough to reach one pixel below its row.
    assertTrue(drawn(s, 100, 193));
    assertFalse(drawn(s, 192, 80));

    canvas.setPaintPriority(ProblemView.POINT_PRIORITY, ProblemView.POINT_PRIORITY);
    canvas.showGrid(true);
    canvas.repaint(true);
    s = shot();
    assertTrue(drawn(s, 64, 64));
    assertFalse(drawn(s, 100, 193));
    // Even with only points painted the grid shows, here on x=3 at pixel 96.
    assertTrue(drawn(s, 96, 150));
  }

  @Test
  void picksThePointLineOrCircleUnderTheCursor()
  {
    // Picking allows a few pixels of slack: (66,63) is two pixels right of A and one above.
    assertSame(a, canvas.getElement(new Pixel(66, 63)));
    assertSame(line, canvas.getElement(new Pixel(100, 194)));
    // B and the line share this spot, and the point is picked first.
    assertSame(b, canvas.getElement(new Pixel(256, 193)));
    assertSame(circle, canvas.getElement(new Pixel(191, 81)));
    assertNull(canvas.getElement(new Pixel(100, 150)));
    a.setVisible(false);
    assertNull(canvas.getElement(new Pixel(66, 63)));
  }

  @Test
  void zoomToFitBringsEveryElementIntoView()
  {
    model.addPoint(new PointXY(40, 30));
    // The circle reaches from (-25,5) to (-15,15), so its corners (-25,15) and (-15,5) are
    // checked.
    model.addCircle(new CircleXY(new PointXY(-20, 10), 5));
    canvas.zoomToFit();
    for (PointXY p : new PointXY[] { new PointXY(2, -2), new PointXY(40, 30),
      new PointXY(-25, 15), new PointXY(-15, 5) })
    {
      Pixel px = canvas.getCoordMapper().getPixel(p);
      assertTrue(px.getX() >= 0 && px.getX() < 320 && px.getY() >= 0 && px.getY() < 240);
    }
    assertTrue(drawn(shot(), canvas.getCoordMapper().getPixel(new PointXY(40, 30)).getX(),
      canvas.getCoordMapper().getPixel(new PointXY(40, 30)).getY()));
  }

  @Test
  void exportsAPngAndPrintsAPage(@TempDir File dir) throws Exception
  {
    File file = new File(dir, "drawing.png");
    canvas.export(file, "png");
    BufferedImage read = ImageIO.read(file);
    assertEquals(320, read.getWidth());
    assertTrue(drawn(read, 64, 64));

    BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = page.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 612, 792);
    PageFormat format = new PageFormat();
    // The canvas fits on one page: page 0 exists and page 1 does not.
    assertEquals(Printable.PAGE_EXISTS, canvas.print(g, format, 0));
    assertEquals(Printable.NO_SUCH_PAGE, canvas.print(g, format, 1));
    int x0 = (int) format.getImageableX(), y0 = (int) format.getImageableY();
    // The print lands at the same pixel offsets as on screen, shifted by the imageable origin.
    assertTrue(drawn(page, x0 + 64, y0 + 64) && drawn(page, x0 + 100, y0 + 192));
  }

  @Test
  void anXorPreviewDrawnTwiceLeavesNoTrace()
  {
    canvas.repaint(true);
    BufferedImage before = shot();
    Appearance ap = new Appearance();
    ap.setXORMode(true);
    ap.apply(canvas.getGraphics2D());
    // across the point, the line and the circle
    Canvas2DUtils.paint(canvas, new PointXY(1, -1), new PointXY(9, -7));
    assertFalse(same(before, shot()));
    Canvas2DUtils.paint(canvas, new PointXY(1, -1), new PointXY(9, -7));
    // XOR painting the same shapes a second time undoes the first, pixel for pixel.
    assertTrue(same(before, shot()));

    LineRubberbander rb = new LineRubberbander(canvas);
    rb.begin(new Pixel(10, 10), new Pixel(200, 100));
    rb.update(new Pixel(10, 10), new Pixel(300, 230));
    rb.end();
    // The rubber band erases its own earlier drawing at each update and at the end.
    assertTrue(same(before, shot()));

    // a painter after a preview draws in paint mode again, here over the line
    BasicPointPainter.create().paint(canvas, null, new PointXY(5, -6), null);
    // The point at (5,-6) lies at (160,192) on the line, and it is drawn in A's normal colour, not
    // an XOR mix with the line.
    assertEquals(before.getRGB(64, 64), shot().getRGB(160, 192));
  }

  static boolean same(BufferedImage x, BufferedImage y)
  {
    // Compares every pixel of the two full 320 by 240 images.
    int[] px = x.getRGB(0, 0, 320, 240, null, 0, 320);
    return java.util.Arrays.equals(px, y.getRGB(0, 0, 320, 240, null, 0, 320));
  }
}
