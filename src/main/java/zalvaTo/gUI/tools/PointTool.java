/*
 * A main-button click sends the grid point under the cursor to the editor. Each move writes that
 * same point to status-bar field 1. The cross cursor is shown only while the tool is enabled.
 */
package zalvaTo.gUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.utils.CursorManager;

/**
 * Adds a point: a main-button click sends the grid point clicked (a PointXY).
 */
public class PointTool extends MouseEditorTool
{
  public PointTool(Editor editor)
  {
    super(editor);
  }

  public String getToolTip()
  {
    return Gettext.__("Add Point") + " : " + Gettext.__("click");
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

  public void mouseMove(MouseAutomataEvent event)
  {
    // This runs for every move, whatever the buttons, so field 1 always shows the point a click
    // would send.
    editor.getStatusBar().setText(ObjectFormat.format(editor.getCanvas2D().getGridPoint(event.getCursor())), 1);
  }

  public void mouseClick(MouseAutomataEvent event)
  {
    if (event.getButton() == mainButton)
    {
      editor.update(this, editor.getCanvas2D().getGridPoint(event.getCursor()));
    }
  }
}
