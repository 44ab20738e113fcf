/*
 * Clicks scale the coordinate mapper around the cursor pixel and repaint. When a rubber band is
 * given, main-button drags draw it, and a release fits the box between the anchor and cursor
 * points to the canvas dimension. A cancel only removes the band. Without a band, drags do
 * nothing.
 */
package zalvaTo.gUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.rb.RectangleRubberbander;
import zalvaTo.gUI.view.utils.CursorManager;

/**
 * Zooms the view around the point clicked: in with the main button, out with
 * the secondary one. With a rubber band, a main-button drag zooms to the
 * rectangle drawn.
 */
public class ZoomTool extends MouseTool
{
  /** Scale factor of a click */
  private static final double FACTOR = 2;

  private Canvas2D canvas;
  /** null: clicks only */
  private RectangleRubberbander rb;

  public ZoomTool(Canvas2D canvas, RectangleRubberbander rb)
  {
    super(canvas);
    this.canvas = canvas;
    this.rb = rb;
  }

  public ZoomTool(Canvas2D canvas)
  {
    this(canvas, null);
  }

  public String getToolTip()
  {
    return Gettext.__("Zoom") + " : " + Gettext.__("click to zoom in, secondary button to zoom out");
  }

  protected void enableSetup()
  {
    super.enableSetup();
    canvas.setCursor(CursorManager.getZoomCursor());
  }

  protected void disableSetup()
  {
    super.disableSetup();
    canvas.setCursor(CursorManager.getDefaultCursor());
  }

  public void mouseClick(MouseAutomataEvent event)
  {
    if (event.getButton() == mainButton || event.getButton() == secondaryButton)
    {
      // The main button zooms by 2 and the secondary one by 0.5. With the default buttons, left
      // zooms in and right zooms out; after setMainButton(BUTTON2) the two swap.
      canvas.getCoordMapper().zoom(event.getButton() == mainButton ? FACTOR : 1 / FACTOR,
        event.getCursor());
      canvas.repaint(true);
    }
  }

  public void mouseBeginDrag(MouseAutomataDragEvent event)
  {
    // Each drag handler checks rb for null first, so the one-argument constructor makes a tool
    // that only zooms on clicks.
    if (rb != null && event.getButton() == mainButton)
    {
      rb.begin(event.getAnchor(), event.getCursor());
    }
  }

  public void mouseDrag(MouseAutomataDragEvent event)
  {
    if (rb != null && event.getButton() == mainButton)
    {
      rb.update(event.getAnchor(), event.getCursor());
    }
  }

  public void mouseEndDrag(MouseAutomataDragEvent event)
  {
    if (rb != null && event.getButton() == mainButton)
    {
      rb.end();
      // The corners are converted to model points with the current mapping, before fit changes it.
      canvas.getCoordMapper().fit(new BoundingBox(canvas.getPoint(event.getAnchor()),
        canvas.getPoint(event.getCursor())), canvas.getDimension());
      canvas.repaint(true);
    }
  }

  public void mouseCancelDrag(MouseAutomataDragEvent event)
  {
    if (rb != null && event.getButton() == mainButton)
    {
      // A cancelled drag leaves the view unchanged.
      rb.end();
    }
  }
}
