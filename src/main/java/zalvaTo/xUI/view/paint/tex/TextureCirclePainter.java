/*
 * Draws a circle element as a texture image stretched over the square that encloses the circle on
 * screen. The element-based paint looks up the circle's geometry from the problem model and hands
 * it to the canvas-level paint. That method maps the centre and radius to pixels and draws the
 * texture, with or without the appearance's filter. It then returns bounds in world coordinates.
 * create always returns the one shared instance built when the class loads.
 */
package zalvaTo.xUI.view.paint.tex;

import java.awt.Image;
import java.awt.image.ImageFilter;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.Painter;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.img.Images;
import zalvaTo.xUI.view.paint.CirclePainter;

/**
 * Generic painter for a circle element. 
 */
public class TextureCirclePainter extends CirclePainter {
  private static final TextureCirclePainter painter = new TextureCirclePainter();

  private TextureCirclePainter() { 
    // apDefault is inherited from CirclePainter; here it is given a texture image.
    apDefault = new Appearance();
    apDefault.setTexture(Images.PIC2);
  }

  // singleton pattern
  public static Painter create() { return painter; }

  // Painter
  public BoundingBox paint(ViewElement el) {
    ModelView mView = el.getModelView();
    ProblemModel proBCN = (ProblemModel) mView.getModel();
    MECircle meCircle = (MECircle) el.getModelElement();
    CircleXY circleXY = meCircle.getCircleXY(proBCN);
    return paint(mView.getCanvas2D(), el.getAppearance(), circleXY);
  }

  // CirclePainter  
  @Override
  public BoundingBox paint(Canvas2D canvas, Appearance ap, CircleXY circXY) {
    CoordMapper coordMap = canvas.getCoordMapper();
    Pixel pixel = coordMap.getPixel(circXY.getCenter());
    // The radius is truncated to whole pixels: 7.8 becomes 7, so the drawn square is 14 pixels
    // wide.
    int radPixel = (int) coordMap.getViewDist(circXY.getRadius()); //cast

    Image image = ap.getTexture();
    if (image != null) {
      ImageFilter filter = ap.getFilter();
      if (filter != null) {
        // The image's top-left corner sits one pixel radius up and left of the centre pixel, and
        // it spans twice the radius each way.
        Canvas2DUtils.paint(canvas, image, filter, pixel.getX() - radPixel,
          pixel.getY() - radPixel, 2*radPixel, 2*radPixel);
      }
      else {
        Canvas2DUtils.paint(canvas, image, pixel.getX() - radPixel,
          pixel.getY() - radPixel, 2*radPixel, 2*radPixel);
      }
    }
    else {
      // With no texture nothing is drawn, but the bounding box below is still returned.
      System.out.println("TextureCirclePainter: null texture");
    }

    // The bounds use the untruncated world radius, so they can be slightly larger than the drawn
    // square.
    return new BoundingBox(circXY.getCenterX() - circXY.getRadius(),
      circXY.getCenterY() - circXY.getRadius(),
      circXY.getCenterX() + circXY.getRadius(),
      circXY.getCenterY() + circXY.getRadius());}

}
