package zalvaTo.gUI.view.utils;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Registry of the cursors that the tools show. A cursor that was not set
 * falls back to a standard AWT cursor.
 */
public class CursorManager
{
  /**
   * Each stays null until set; the getters then fall back to a standard cursor.
   */
  private static Cursor crossCursor;
  private static Cursor moveCursor;
  private static Cursor defaultCursor;
  private static Cursor zoomCursor;
  private static Cursor selectionCursor;
  private static Cursor addSelectionCursor;
  private static Cursor removeSelectionCursor;

  /** The custom cursor size that best fits 32x32; 0x0 when custom cursors are not supported */
  public static Dimension getCursorSize()
  {
    return Toolkit.getDefaultToolkit().getBestCursorSize(32, 32);
  }

  /** Creates a cursor from an image. */
  public static Cursor createCursor(String name, Image image, int hotX, int hotY)
  {
    // The toolkit throws IndexOutOfBoundsException when the hotspot lies outside the image.
    return Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(hotX, hotY), name);
  }

  /** Creates a cursor whose hotspot is the image's top left corner */
  public static Cursor createCursor(String name, Image image)
  {
    return createCursor(name, image, 0, 0);
  }

  public static void setCrossCursor(Cursor cursor) { crossCursor = cursor; }
  public static void setMoveCursor(Cursor cursor) { moveCursor = cursor; }
  public static void setDefaultCursor(Cursor cursor) { defaultCursor = cursor; }
  public static void setZoomCursor(Cursor cursor) { zoomCursor = cursor; }
  public static void setSelectionCursor(Cursor cursor) { selectionCursor = cursor; }
  public static void setAddSelectionCursor(Cursor cursor) { addSelectionCursor = cursor; }
  public static void setRemoveSelectionCursor(Cursor cursor) { removeSelectionCursor = cursor; }

  public static Cursor getCrossCursor() { return get(crossCursor, Cursor.CROSSHAIR_CURSOR); }
  public static Cursor getMoveCursor() { return get(moveCursor, Cursor.MOVE_CURSOR); }
  public static Cursor getDefaultCursor() { return get(defaultCursor, Cursor.DEFAULT_CURSOR); }
  /**
   * Zoom and the selection cursors have no predefined AWT shape, so they fall back to the default
   * arrow.
   */
  public static Cursor getZoomCursor() { return get(zoomCursor, Cursor.DEFAULT_CURSOR); }
  public static Cursor getSelectionCursor() { return get(selectionCursor, Cursor.DEFAULT_CURSOR); }
  public static Cursor getAddSelectionCursor() { return get(addSelectionCursor, Cursor.DEFAULT_CURSOR); }
  public static Cursor getRemoveSelectionCursor() { return get(removeSelectionCursor, Cursor.DEFAULT_CURSOR); }

  private static Cursor get(Cursor cursor, int standard)
  {
    // Setting a cursor back to null restores the fallback.
    return cursor != null ? cursor : Cursor.getPredefinedCursor(standard);
  }
}
