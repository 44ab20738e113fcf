/*
 * Exercises the editing and view tools by feeding them mouse gestures through the Mouse helper and
 * checking what they send or change. A Recorder editor captures each value a tool passes to update
 * and resets that tool, so each gesture starts from a fresh tool. Pixel positions are turned into
 * model units by the canvas mapping, with grid snapping where it is enabled. The tests check sent
 * points, lines, circles, segments, moves, value steps and removals, and also highlights, pan and
 * zoom, tool tips, forms and dialogs.
 */
package zalvaTo.gUI.tools;

import static org.junit.jupiter.api.Assertions.*;
import static zalvaTo.gUI.mouse.Mouse.*;
import static zalvaTo.mathlib.Asserts.assertXY;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.dialogs.ViewElementDialog;
import zalvaTo.gUI.view.forms.Canvas2DForm;
import zalvaTo.gUI.view.forms.FormField;
import zalvaTo.gUI.view.forms.FormPanel;
import zalvaTo.gUI.view.forms.ViewElementForm;
import zalvaTo.gUI.view.rb.RectangleRubberbander;
import zalvaTo.gUI.view.utils.DialogManager;
import zalvaTo.gUI.view.utils.NumberIterator;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.gUI.view.utils.ValueIterator;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.TupleXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.tools.LineAngleTool;
import zalvaTo.xUI.tools.PointRecognizerTool;
import zalvaTo.xUI.tools.SegmentTool;
import zalvaTo.xUI.view.TestEditor;
import zalvaTo.xUI.view.paint.basic.BasicLinePainter;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;

/** The canvas is 200x100 pixels, (0,0) at the top left, 32 pixels a unit, y upwards. */
class ToolsTest
{
  /** Records what the tools send, resetting the sender as ProblemEditor does. */
  static class Recorder extends TestEditor
  {
    /**
     * Every update argument, in order. Its shape depends on the tool: a geometry value, or a list
     * for segments, removals, moves and value changes.
     */
    List sent = new ArrayList();
    /**
     * The last sender, so a test can check which tool sent.
     */
    Object source;

    /**
     * Because the tool is reset as soon as it sends, its state afterwards matches the state the
     * editor leaves it in.
     */
    public void update(Object source, Object arg)
    {
      this.source = source;
      sent.add(arg);
      ((Tool) source).reset();
    }

    ViewElement point(double x, double y)
    {
      // Adds the point to the model and shows it on the canvas with the basic point painter.
      return add(new ViewElement(this, model.addPoint(new PointXY(x, y)), BasicPointPainter.create()));
    }

    ViewElement add(ViewElement ve)
    {
      canvas.add(ve);
      return ve;
    }
  }

  /**
   * Checks an element, value and hold triple as the move and change-value tools send it. In the
   * tests here, hold is true only on a message sent when a drag is released.
   */
  static void assertSent(Object ve, Object value, boolean hold, Object sent)
  {
    List l = (List) sent;
    assertEquals(ve, l.get(0));
    // Tuple values are compared by coordinates within 1e-9; any other value is compared with
    // equals.
    if (value instanceof TupleXY)
      assertXY(((TupleXY) value).getX(), ((TupleXY) value).getY(), l.get(1));
    else
      assertEquals(value, l.get(1));
    assertEquals(hold, l.get(2));
  }

  @Test
  void drawingToolsSendGridGeometryWithTheMainButton()
  {
    Recorder ed = new Recorder();
    Canvas2D c = ed.canvas;
    // With grid adjustment on, pixels snap to whole units: 34,29 becomes (1,-1) and 66,62 becomes
    // (2,-2).
    c.adjustToGrid(true);
    PointTool point = new PointTool(ed);
    point.enable();
    // The left button acts as the main button before any is set, so this click sends (1,-1) and
    // the right click after it sends nothing.
    click(c, 34, 29, LEFT, 0);
    click(c, 34, 29, RIGHT, 0);
    point.setMainButton(MouseEvent.BUTTON2); // the right button, as the automata reports it
    // After the change, the left click is ignored and only the right click at 66,62 sends (2,-2).
    click(c, 34, 29, LEFT, 0);
    click(c, 66, 62, RIGHT, 0);
    assertEquals(2, ed.sent.size());
    assertXY(1, -1, ed.sent.get(0));
    assertXY(2, -2, ed.sent.get(1));
    assertSame(point, ed.source);
    point.disable();
    // A disabled tool no longer reacts, so the count stays at 2.
    click(c, 66, 62, RIGHT, 0);
    assertEquals(2, ed.sent.size());

    ed.sent.clear();
    LineTool line = new LineTool(ed);
    line.enable();
    // The drag runs from 31,33, snapped to (1,-1), to 95,64, snapped to (3,-2), and sends one line
    // through both points; the position in between does not change it.
    drag(c, LEFT, 0, false, 31, 33, 60, 40, 95, 64);
    drag(c, LEFT, 0, false, 31, 33, 37, 30); // the same grid point: no line
    // Ignored, because the right button is not the line tool's main button.
    drag(c, RIGHT, 0, false, 31, 33, 95, 64);
    // With cancel set, the right button is pressed before the release, so this drag sends no line.
    drag(c, LEFT, 0, true, 31, 33, 95, 64);
    line.disable();
    CircleTool circle = new CircleTool(ed);
    circle.enable();
    // The centre 64,32 snaps to (2,-1) and the release point 128,33 to (4,-1), which gives a
    // radius of 2.
    drag(c, LEFT, 0, false, 64, 32, 100, 32, 128, 33);
    drag(c, LEFT, 0, true, 64, 32, 100, 32);
    // Of the six drags, only one line and one circle were sent.
    assertEquals(2, ed.sent.size());
    LineXY l = (LineXY) ed.sent.get(0);
    // The line is checked by its distance from both snapped points, so its orientation and
    // coefficients do not matter.
    assertEquals(0, new PointXY(1, -1).dist(l), 1e-9);
    assertEquals(0, new PointXY(3, -2).dist(l), 1e-9);
    CircleXY ci = (CircleXY) ed.sent.get(1);
    assertXY(2, -1, ci.getCenter());
    assertEquals(2, ci.getRadius(), 1e-9);
    circle.disable();

    // a segment tool's second click with no move since the first: a double click adds nothing, a click elsewhere the segment
    ed.sent.clear();
    SegmentTool segment = new SegmentTool(ed);
    segment.enable();
    click(c, 34, 29, LEFT, 0);
    click(c, 34, 29, LEFT, 0);
    // An exit outside the canvas between the clicks does not abandon the segment begun at (1,-1).
    send(c, MouseEvent.MOUSE_EXITED, 250, 50, MouseEvent.NOBUTTON, 0);
    click(c, 66, 62, LEFT, 0);
    assertEquals(1, ed.sent.size());
    List seg = (List) ed.sent.get(0);
    assertXY(1, -1, seg.get(0));
    assertXY(2, -2, seg.get(1));
    segment.disable();

    // a parallel drawn at just the threshold angle from a line takes that line's direction
    ed.sent.clear();
    double five = Math.toRadians(5);
    // A line through (0,-2) with direction (cos 5°, sin 5°).
    ed.add(new ViewElement(ed, ed.model.addLine(new LineXY(new VectorXY(Math.cos(five), Math.sin(five)), new PointXY(0, -2))),
      BasicLinePainter.create()));
    LineAngleTool parallel = new LineAngleTool(ed, 0);
    parallel.enable();
    // A horizontal drag, whose direction differs from the line's by exactly 5°.
    drag(c, LEFT, 0, false, 32, 32, 64, 32, 96, 32);
    // The |y| of the sent direction equals sin 5°, not 0, so the sent line took the existing
    // line's direction rather than the dragged one.
    assertEquals(Math.sin(five), Math.abs(((LineXY) ed.sent.get(0)).getVector().getY()), 1e-9);
  }

  @Test
  void moveSelectionSelectsAndSendsStepsThenTheWholeMove()
  {
    Recorder ed = new Recorder();
    Canvas2D c = ed.canvas;
    c.adjustToGrid(true);
    // In pixels, a is at 32,32, b at 128,32 and d at 160,80.
    ViewElement a = ed.point(1, -1), b = ed.point(4, -1), d = ed.point(5, -2.5);
    MoveSelectionTool tool = new MoveSelectionTool(ed, new RectangleRubberbander(c));
    tool.enable();
    // A left drag from empty space spans the rectangle from 20,20 to 140,45, which holds a and b
    // but not d.
    drag(c, LEFT, 0, false, 20, 20, 100, 40, 140, 45);
    assertEquals(List.of(a, b), c.getVisibleSelecteds());
    // Ctrl-clicks toggle the selection: d at 160,80 is added, then b at 128,32 is removed.
    click(c, 160, 80, LEFT, CTRL);
    click(c, 128, 32, LEFT, CTRL);
    assertEquals(List.of(a, d), c.getVisibleSelecteds());
    // The selection is dragged from a. The steps are (1,0) to 64,32 and (1,-1) to 96,64, then one
    // message with hold true carries the whole move (2,-1).
    drag(c, LEFT, 0, false, 32, 32, 64, 32, 96, 64);
    // The cancelled drag sends its step (1,0), then (-1,0) to undo it, and no message with hold
    // true.
    drag(c, LEFT, 0, true, 32, 32, 64, 32);
    assertEquals(5, ed.sent.size());
    List sel = List.of(a, d);
    assertSent(sel, new PointXY(1, 0), false, ed.sent.get(0));
    assertSent(sel, new PointXY(1, -1), false, ed.sent.get(1));
    assertSent(sel, new PointXY(2, -1), true, ed.sent.get(2));
    assertSent(sel, new PointXY(1, 0), false, ed.sent.get(3));
    assertSent(sel, new PointXY(-1, 0), false, ed.sent.get(4));
    // A plain click on empty space clears the selection.
    click(c, 100, 90, LEFT, 0);
    assertEquals(List.of(), c.getVisibleSelecteds());
  }

  @Test
  void removeSendsTheDependantsFirstAndChangeValueStepsTheIterator()
  {
    Recorder ed = new Recorder();
    Canvas2D c = ed.canvas;
    ViewElement p = ed.point(1, -1), q = ed.point(4, -1);
    // A distance between p and q whose label point is (2,-2); it has no painter.
    ViewElement dist = ed.add(new ViewElement(ed, ed.model.addDistPP((MEPoint) p.getModelElement(),
      (MEPoint) q.getModelElement(), null, new TracePoint(new PointXY(2, -2), false)), null));
    RemoveTool remove = new RemoveTool(ed);
    remove.enable();
    // A click on empty space removes nothing.
    click(c, 100, 90, LEFT, 0);
    // A click on p sends one list, the dependent distance first and then p. q is not in it.
    click(c, 32, 32, LEFT, 0);
    assertEquals(List.of(List.of(dist, p)), ed.sent);
    remove.disable();

    ed.sent.clear();
    ChangeValueTool change = new ChangeValueTool(ed);
    // points only, valued 1 in steps of 0.25 up to 2
    change.add(new NumberIterator()
    {
      // This outer iterator only creates the real ones: a stepping iterator for a view element
      // that holds a point, and null for anything else, so only points can change value.
      public ValueIterator createIterator(Object o)
      {
        return ((ViewElement) o).getModelElement() instanceof MEPoint
          ? new NumberIterator(1.0, 0.0, 2.0, 0.25) { public ValueIterator createIterator(Object x) { return null; } }
          : null;
      }
    });
    change.enable();
    // Sends four messages for p: one value per drag step, then 1.0 with hold true at the release.
    drag(c, LEFT, 0, false, 32, 32, 40, 32, 44, 28, 24, 32);
    // The cancelled drag on q at 128,32 sends 2.0 and then 1.0, its starting value, with no
    // message with hold true.
    drag(c, LEFT, 0, true, 128, 32, 152, 32);
    // Dragging on empty space changes no value.
    drag(c, LEFT, 0, false, 100, 90, 140, 90);
    assertEquals(6, ed.sent.size());
    assertSent(p, 1.5, false, ed.sent.get(0));
    assertSent(p, 2.0, false, ed.sent.get(1));
    assertSent(p, 0.5, false, ed.sent.get(2));
    assertSent(p, 1.0, true, ed.sent.get(3));
    assertSent(q, 2.0, false, ed.sent.get(4));
    assertSent(q, 1.0, false, ed.sent.get(5));
    ed.sent.clear();
    drag(c, LEFT, 0, false, 32, 32, 72, 32, 32, 32); // past the maximum and back: the value at the press
    assertEquals(2, ed.sent.size());
    assertSent(p, 2.0, false, ed.sent.get(0));
    assertSent(p, 1.0, false, ed.sent.get(1));
  }

  @Test
  void recognizerHighlightsAndLetsPickOnlyItsKind()
  {
    Recorder ed = new Recorder();
    Canvas2D c = ed.canvas;
    ViewElement p = ed.point(1, -1);
    // The line is y = -2.5, which is pixel row 80, the row the later moves to 100,80 are on.
    ViewElement line = ed.add(new ViewElement(ed, ed.model.addLine(new LineXY(0, 1, 2.5)), BasicLinePainter.create()));
    assertTrue(line.getModelElement() instanceof MELine);
    PointRecognizerTool rec = new PointRecognizerTool(c);
    // Recognition goes by kind, so a line element and null are both rejected.
    assertFalse(rec.recognized(line));
    assertFalse(rec.recognized(null));
    rec.enable();
    // The mouse at 100,80 is over the line, yet the line stays unhighlighted, since this tool
    // recognises only points.
    move(c, 100, 80);
    assertNull(line.getAppearance()); // an element's appearance is null unless highlighted or selected
    // 32,32 is p at (1,-1), so p gets a highlight appearance.
    move(c, 32, 32);
    assertNotNull(p.getAppearance());
    move(c, 100, 80);
    assertNull(p.getAppearance());
    move(c, 32, 32);
    // Disabling while p is highlighted also clears the highlight.
    rec.disable();
    assertNull(p.getAppearance());
  }

  @Test
  void viewToolsPanAndZoomEachWithItsButtons()
  {
    Canvas2D c = new Canvas2D(new Dimension(200, 100));
    CoordMapper m = c.getCoordMapper();
    // as in the solution view
    MoveTool pan = new MoveTool(c.getMouseAutomata(), c);
    pan.setMainButton(MouseEvent.BUTTON1);
    pan.enable();
    ZoomTool zoom = new ZoomTool(c);
    zoom.setMainButton(MouseEvent.BUTTON2);
    zoom.enable();
    // Pans by the drag's total of (20,-10) pixels, so the model origin now shows at pixel 20,-10.
    drag(c, LEFT, 0, false, 50, 50, 60, 50, 70, 40);
    assertXY(0, 0, m.getPoint(20, -10));
    // A cancelled pan leaves the view unchanged.
    drag(c, LEFT, 0, true, 50, 50, 90, 90);
    assertXY(0, 0, m.getPoint(20, -10));
    // A right click at 100,50 doubles the scale around that pixel. The origin offset from it,
    // (-80,-60), doubles to (-160,-120), putting the origin at -60,-70.
    click(c, 100, 50, RIGHT, 0);
    assertEquals(64, m.getViewDist(1), 1e-9);
    assertXY(0, 0, m.getPoint(-60, -70));
    // The other button zooms out by the same factor, around the same pixel, back to 32.
    click(c, 100, 50, LEFT, 0);
    assertEquals(32, m.getViewDist(1), 1e-9);

    // The other tools are disabled first, so the left drag reaches only this rubber-band zoom.
    ZoomTool box = new ZoomTool(c, new RectangleRubberbander(c));
    zoom.disable();
    pan.disable();
    box.enable();
    // The origin is back at pixel 20,-10 at 32 pixels a unit, so the band's centre 70,15 is the
    // model point ((70-20)/32, -(15+10)/32) = (1.5625,-0.78125). The next assertions show it now
    // sits at the canvas centre.
    drag(c, LEFT, 0, false, 20, -10, 70, 5, 120, 40);
    assertEquals(32 * 1.8, m.getViewDist(1), 1e-9);
    assertXY(1.5625, -0.78125, m.getPoint(100, 50));
  }

  @Test
  void tipFormAndDialogToolsShowTheElementUnderTheMouse()
  {
    Recorder ed = new Recorder();
    Canvas2D c = ed.canvas;
    ViewElement p = ed.point(1, -1), q = ed.point(4, -1);
    TipTool tip = new TipTool(c);
    tip.enable();
    move(c, 32, 32);
    assertEquals("<html>" + p.getModelElement().getInfo(ed.model).replace("\n", "<br>") + "</html>", c.getToolTipText());
    // Over empty space the tip goes back to null.
    move(c, 100, 90);
    assertNull(c.getToolTipText());

    List loaded = new ArrayList();
    // A form with no fields that records each element it is set to, so the loading order can be
    // checked.
    ViewElementForm form = new ViewElementForm(ed)
    {
      public void set(ViewElement e) { loaded.add(e); }
      public FormField getField(int i) { return null; }
      public Object getValue(int i) { return null; }
      public void setValue(int i, Object v) { }
      public int size() { return 0; }
    };
    p.setForm(form);
    q.setForm(form);
    Canvas2DForm canvasForm = new Canvas2DForm(c);
    FormPanel panel = new FormPanel(canvasForm, true);
    FormTool forms = new FormTool(c, panel);
    forms.setDefaultForm(canvasForm);
    forms.enable();
    // the form shown, by the panel's rows: one labelled row a field, none for the element form
    Supplier<Integer> rows = () -> TestEditor.find(panel, JLabel.class).size();
    // A click on p shows p's form with no rows, and a click on empty space shows the canvas form.
    click(c, 32, 32, LEFT, 0);
    assertEquals(form.size(), rows.get());
    click(c, 100, 90, LEFT, 0);
    assertEquals(canvasForm.size(), rows.get());
    // reset chooses the shown form from the selection: the selected q shows q's form, and once q
    // is removed the default canvas form is shown.
    q.setSelected(true); // as ProblemEditor selects an element it adds
    forms.reset();
    assertEquals(form.size(), rows.get());
    q.setSelected(false);
    c.remove(q);
    forms.reset();
    assertEquals(canvasForm.size(), rows.get());
    // Only two loads happened, p by the click and q by reset; the clicks on empty space loaded
    // nothing into this form.
    assertEquals(List.of(p, q), loaded);

    List shown = new ArrayList();
    // Registers a dialog for MEPoint elements that records the element it would show instead of
    // opening a window.
    DialogManager.add(MEPoint.class, new ViewElementDialog(ed)
    {
      public void set(ViewElement ve) { this.ve = ve; }
      public void setVisible(boolean b) { shown.add(ve); }
      protected void accept() { }
    });
    DialogTool dialogs = new DialogTool(c);
    dialogs.enable();
    // A click on empty space opens no dialog; only the click on p does.
    click(c, 100, 90, LEFT, 0);
    click(c, 32, 32, LEFT, 0);
    assertEquals(List.of(p), shown);
  }
}
