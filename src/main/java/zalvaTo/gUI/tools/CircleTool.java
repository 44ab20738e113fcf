package zalvaTo.gUI.tools;

import java.awt.BasicStroke;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

/**
 * Adds a circle: a main-button drag from the centre (a grid point) to a
 * grid point of the circle sends the circle (a CircleXY).
 */
public class CircleTool extends MouseEditorTool
{
  /** Appearance of the preview, drawn in XOR mode */
  private Appearance ap;
  private PointXY center;
  /** The preview on the canvas, or null */
  private CircleXY shown;

  public CircleTool(Editor editor)
  {
    super(editor);
    ap = new Appearance();
    // With XOR drawing, painting the same circle twice erases it; show relies on that.
    ap.setXORMode(true);
    // Dashes of 5 units on, 5 off.
    ap.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f,
      new float[] { 5.0f, 5.0f }, 0.0f));
  }

  public String getToolTip()
  {
    return Gettext.__("Add Circle") + " : " + Gettext.__("press and drag");
  }

  protected void enableSetup()
  {
    super.enableSetup();
    editor.getCanvas2D().setCursor(CursorManager.getCrossCursor());
  }

  protected void disableSetup()
  {
    super.disableSetup();
    editor.getCanvas2D().setCursor(CursorManager.getDefaultCursor());
  }

  public void mouseBeginDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      center = editor.getCanvas2D().getGridPoint(event.getAnchor());
      // whatever was drawn before this drag has been wiped
      shown = null;
      mouseDrag(event);
    }
  }

  public void mouseDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      CircleXY circle = getCircle(event);
      show(circle);
      editor.getStatusBar().setText(ObjectFormat.format(center) + " : "
        + ObjectFormat.format(Double.valueOf(circle.getRadius())), 1);
    }
  }

  public void mouseCancelDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      show(null);
    }
  }

  public void mouseEndDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      // The preview is erased before the circle is sent.
      show(null);
      CircleXY circle = getCircle(event);
      // Releasing on the centre's grid point gives radius 0, and nothing is sent.
      if (MathUtils.greater(circle.getRadius(), 0.))
      {
        editor.update(this, circle);
      }
    }
  }

  private CircleXY getCircle(MouseAutomataDragEvent event)
  {
    // Both ends snap to the grid: centre (0, 0) and cursor snapped to (3, 4) give radius 5.
    return new CircleXY(center, center.dist(editor.getCanvas2D().getGridPoint(event.getCursor())));
  }

  /** Erases the preview drawn and draws the circle, if any. */
  private void show(CircleXY circle)
  {
    Canvas2D canvas = editor.getCanvas2D();
    // Sets the XOR appearance before both paints.
    ap.apply(canvas.getGraphics2D());
    if (shown != null)
    {
      // Painting the shown circle again erases it.
      Canvas2DUtils.paint(canvas, shown, false);
    }
    shown = circle;
    if (shown != null)
    {
      Canvas2DUtils.paint(canvas, shown, false);
    }
    canvas.repaint(false);
  }
}
