/*
 * Shows a canvas's state as ten form fields, read fresh from the canvas and its coordinate mapper
 * on each getValue call. The constructor builds the field descriptors once, with type codes (1
 * text, 2 boolean, 6 number, 7 vector) and spinner bounds. Only the show grid, adjust to grid and
 * grid spacing fields are editable. setValue applies those three edits to the canvas, repaints
 * when the drawing changes, and then notifies listeners; any other index is ignored and sends no
 * event.
 */
package zalvaTo.gUI.view.forms;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.mathlib.PointXY;

/**
 * Form of a canvas: its view (read only) and its grid (show, adjust to,
 * spacing). An edit dispatches FormEvent(form, 2, field).
 */
public class Canvas2DForm extends Form
{
  /**
   * These indices are also slots of the fields array and cases of getValue and setValue, so they
   * must stay consecutive from 0 to 9 to match size().
   */
  public static final int TYPE = 0;
  public static final int SIZE = 1;
  public static final int SCALE = 2;
  public static final int TOP_LEFT = 3;
  public static final int BOTTOM_RIGHT = 4;
  public static final int ELEMENTS = 5;
  public static final int SHOW_GRID = 6;
  public static final int GRID_PIXELS = 7;
  public static final int ADJUST_TO_GRID = 8;
  public static final int GRID_SPACING = 9;

  private Canvas2D canvas;
  private FormField[] fields = new FormField[10];

  public Canvas2DForm(Canvas2D canvas)
  {
    this.canvas = canvas;
    // Vector fields hold 2 doubles with no bounds and step 1; number fields have no bounds and
    // step 1.
    Object[] vector = new Object[] { Integer.valueOf(2), null, null, Double.valueOf(1) };
    Object[] number = new Object[] { null, null, Double.valueOf(1) };
    fields[TYPE] = new FormField(Gettext.__("Type"), 1, null, Gettext.__("Type of the element."), false);
    fields[SIZE] = new FormField(Gettext.__("Size"), 7, vector, Gettext.__("Width and height of the drawing area in pixels."), false);
    fields[SCALE] = new FormField(Gettext.__("Scale"), 6, number, Gettext.__("Pixels per unit."), false);
    fields[TOP_LEFT] = new FormField(Gettext.__("Top left"), 7, vector, Gettext.__("(X,Y) coordinates of the top left corner."), false);
    fields[BOTTOM_RIGHT] = new FormField(Gettext.__("Bottom right"), 7, vector, Gettext.__("(X,Y) coordinates of the bottom right corner."), false);
    fields[ELEMENTS] = new FormField(Gettext.__("Elements"), 1, null, Gettext.__("Number of elements drawn or hidden."), false);
    fields[SHOW_GRID] = new FormField(Gettext.__("Show grid"), 2, null, Gettext.__("Whether the grid is drawn."), true);
    fields[GRID_PIXELS] = new FormField(Gettext.__("Grid in pixels"), 6, number,
      Gettext.__("Grid spacing in pixels. Grid lines closer than 4 pixels are not drawn."), false);
    fields[ADJUST_TO_GRID] = new FormField(Gettext.__("Adjust to grid"), 2, null,
      Gettext.__("Whether the points given with the mouse are moved to the nearest grid point."), true);
    // Both the minimum and the step of the spacing spinner are 0.25.
    fields[GRID_SPACING] = new FormField(Gettext.__("Grid spacing"), 6,
      new Object[] { Double.valueOf(0.25), null, Double.valueOf(0.25) },
      Gettext.__("Distance between grid lines. This value must be at least 0.25."), true);
  }

  public FormField getField(int index)
  {
    return fields[index];
  }

  public Object getValue(int index)
  {
    CoordMapper mapper = canvas.getCoordMapper();
    Dimension d = canvas.getDimension();
    switch (index)
    {
      case TYPE:
        return Gettext.__("Canvas");
      case SIZE:
        return pair(d.width, d.height);
      case SCALE:
        // The pixel length of one world unit, so a result of 20 means 20 pixels per unit.
        return Double.valueOf(mapper.getViewDist(1));
      case TOP_LEFT:
        // The corners are found by mapping the pixels (0,0) and (width,height) back to world
        // coordinates.
        return pair(mapper.getPoint(0, 0));
      case BOTTOM_RIGHT:
        return pair(mapper.getPoint(d.width, d.height));
      case ELEMENTS:
        return String.valueOf(canvas.numElements());
      case SHOW_GRID:
        return Boolean.valueOf(canvas.showGrid());
      case GRID_PIXELS:
        return Double.valueOf(mapper.getViewDist(canvas.getGrid().getSpacing()));
      case ADJUST_TO_GRID:
        return Boolean.valueOf(canvas.adjustToGrid());
      case GRID_SPACING:
        return Double.valueOf(canvas.getGrid().getSpacing());
    }
    // Any index outside 0 to 9 gives null.
    return null;
  }

  private static List pair(PointXY p)
  {
    return pair(p.getX(), p.getY());
  }

  private static List pair(double x, double y)
  {
    List list = new ArrayList(2);
    list.add(Double.valueOf(x));
    list.add(Double.valueOf(y));
    return list;
  }

  public void setValue(int index, Object value)
  {
    switch (index)
    {
      case SHOW_GRID:
        canvas.showGrid(((Boolean) value).booleanValue());
        // Showing or hiding the grid changes the drawing, so the canvas is repainted; the adjust
        // to grid flag changes no pixels and gets no repaint.
        canvas.repaint(true);
        break;
      case ADJUST_TO_GRID:
        canvas.adjustToGrid(((Boolean) value).booleanValue());
        break;
      case GRID_SPACING:
        // The grid is given the ratio of new to current spacing: going from 0.5 to 1.0 passes 1.0
        // / 0.5 = 2.
        canvas.getGrid().scaleSpacing(((Double) value).doubleValue() / canvas.getGrid().getSpacing());
        canvas.repaint(true);
        break;
      default:
        // Read-only fields return here before any event is sent.
        return;
    }
    dispatchEvent(new FormEvent(this, 2, index));
  }

  public int size()
  {
    return fields.length;
  }
}
