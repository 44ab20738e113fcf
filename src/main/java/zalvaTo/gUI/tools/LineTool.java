/*
 * Drags with the main button draw a rubber band between the grid pixels of the anchor and the
 * cursor, write the anchor point and the drag direction in status-bar field 1, and on release send
 * a LineXY through the two grid points to the editor. The rubber band is begun, updated on each
 * step, then ended on release or cancel. The cross cursor is shown only while the tool is enabled.
 */
package zalvaTo.gUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.rb.LineRubberbander;
import zalvaTo.gUI.view.rb.Rubberbander;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/**
 * Adds a line: a main-button drag from a grid point to another sends the
 * line through them (a LineXY).
 */
public class LineTool extends MouseEditorTool
{
  private Rubberbander rb;

  public LineTool(Editor editor)
  {
    super(editor);
    // The rubber band draws on the editor's canvas; it is built once here and reused for every
    // drag.
    rb = new LineRubberbander(editor.getCanvas2D());
  }

  public String getToolTip()
  {
    return Gettext.__("Add Line") + " : " + Gettext.__("press and drag");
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
      Canvas2D canvas = editor.getCanvas2D();
      // Both ends are snapped to grid pixels, so the band shows the same line the release would
      // send.
      rb.begin(canvas.getGridPixel(event.getAnchor()), canvas.getGridPixel(event.getCursor()));
    }
  }

  public void mouseDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      Canvas2D canvas = editor.getCanvas2D();
      rb.update(canvas.getGridPixel(event.getAnchor()), canvas.getGridPixel(event.getCursor()));
      PointXY pa = canvas.getGridPoint(event.getAnchor());
      PointXY pc = canvas.getGridPoint(event.getCursor());
      // The direction is the anchor-to-cursor vector normalized: from (0,0) to (3,4) the vector
      // (3,4) shows as (0.6,0.8).
      editor.getStatusBar().setText(ObjectFormat.format(pa) + " : "
        + ObjectFormat.format(new VectorXY(pa, pc).getNormalized()), 1);
    }
  }

  public void mouseCancelDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      // A cancel only removes the band; nothing reaches the editor.
      rb.end();
    }
  }

  public void mouseEndDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() == mainButton)
    {
      // The band is ended before the check below, so it disappears even when no line is sent.
      rb.end();
      Canvas2D canvas = editor.getCanvas2D();
      PointXY pa = canvas.getGridPoint(event.getAnchor());
      PointXY pc = canvas.getGridPoint(event.getCursor());
      // Two equal points define no line: a drag that starts and ends on the same grid point, for
      // example inside one grid cell, sends nothing.
      if (!pa.equals(pc))
      {
        editor.update(this, new LineXY(pa, pc));
      }
    }
  }
}
