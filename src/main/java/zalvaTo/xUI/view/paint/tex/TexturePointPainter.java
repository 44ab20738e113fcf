/*
 * Draws a point element as a square texture image centred on the point's pixel position, sized by
 * the appearance's point size. The element-based paint gets the point's coordinates from the
 * problem model and passes a null label to the canvas-level paint, which ignores the label. That
 * method draws the texture, with or without the appearance's filter, and returns bounds converted
 * back to world units. create always returns the one shared instance.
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
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.img.Images;
import zalvaTo.xUI.view.paint.PointPainter;

/** 
 * Generic painter for a point element.
 * Textured rectangle. 
 */
public class TexturePointPainter extends PointPainter {
  private static final TexturePointPainter painter = new TexturePointPainter();

  private TexturePointPainter() { 
    apDefault = new Appearance();
    apDefault.setTexture(Images.PIC1);
    // The default size is 15, used as pixels by the paint method below.
    apDefault.setPointSize(15);
  }

  // singleton pattern
  public static Painter create() { return painter; }

  // Painter
  public BoundingBox paint(ViewElement el) {
    ModelView mView = el.getModelView();
    ProblemModel proBCN = (ProblemModel) mView.getModel();
    MEPoint mePoint = (MEPoint) el.getModelElement();
    PointXY pointXY = mePoint.getPointXY(proBCN);
    return paint(mView.getCanvas2D(), el.getAppearance(), pointXY, null);
  }

  // PointPainter  
  // Note: we ignore label parameter here
  @Override
  public BoundingBox paint(Canvas2D canvas, Appearance ap, PointXY ptXY,
                           String label) {
    CoordMapper coordMap = canvas.getCoordMapper();
    Pixel ptPixel = coordMap.getPixel(ptXY);
    int ptSize = ap.getPointSize();

    Image image = ap.getTexture();
    if (image != null) {
      ImageFilter filter = ap.getFilter();
      if (filter != null) {
        // Integer division makes the offset 7 for a size of 15, so the square runs from 7 pixels
        // left of the centre pixel to 8 pixels right of it.
        Canvas2DUtils.paint(canvas, image, filter, ptPixel.getX()-ptSize/2,
          ptPixel.getY()-ptSize/2, ptSize, ptSize);
      }
      else {
        Canvas2DUtils.paint(canvas, image, ptPixel.getX()-ptSize/2,
          ptPixel.getY()-ptSize/2, ptSize, ptSize);
      }
    }
    else {
      // With no texture nothing is drawn, yet the bounding box below is still returned.
      System.out.println("TexturePointPainter: null texture");
    }

    // The truncated half size (7 for a size of 15) is converted from pixels to world distance. The
    // box therefore spans 14 pixels' worth, one less than the drawn square.
    double vDist = coordMap.getWorldDist(ptSize/2);
    return new BoundingBox(ptXY.getX() - vDist, ptXY.getY() - vDist,
      ptXY.getX() + vDist, ptXY.getY() + vDist);
  }

}
