/*
 * Implements a mouse tool that collects one line and one circle, in either order, then a trace
 * point, and hands them to the editor for a tangent construction. The state field records how far
 * picking has gone and which kind came first: EMPTY, then CIRCLE or LINE, then CIRCLE_LINE or
 * LINE_CIRCLE. handlePick moves the state forward, handleCancel undoes only the latest pick, and
 * updateState sets the cursor and prompts. A kind's recognizer is turned off once that kind is
 * picked and back on when the pick is undone. With both held, lxy and cxy cache their geometry so
 * that mouse moves can draw and erase a dashed XOR preview tracked by tp.
 */
package zalvaTo.xUI.tools;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.tools.MouseEditorTool;
import zalvaTo.gUI.tools.RecognizerTool;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.TanLCPainter;

public class TanLCTool extends MouseEditorTool {
  /**
   * The two final states behave the same except in handleCancel, which uses them to know which
   * pick came last and must be undone.
   */
  private int           state;
  private static final
  int EMPTY = 0, CIRCLE = 1, LINE = 2, CIRCLE_LINE = 3, LINE_CIRCLE = 4;

  private RecognizerTool circleRecognizer, lineRecognizer;

  // Auxiliary data structures
  private Drawable2D circle, line;
  /**
   * Line and circle geometry, computed when the second of the two is picked and read only by
   * preview.
   */
  private LineXY     lxy;
  private CircleXY   cxy;
  /**
   * Grid point the preview on screen was drawn for, or null when none is drawn; preview repaints
   * it once more to erase the old XOR drawing.
   */
  private PointXY    tp;

  // Preview data
  private TanLCPainter painter;
  /**
   * Dashed one-pixel XOR style (5 on, 5 off); painting a shape twice with it restores the pixels,
   * which is how previews are erased.
   */
  private Appearance   ap;

  public TanLCTool (Editor editor, LineRecognizerTool lineRecognizer,
                    CircleRecognizerTool circleRecognizer) {
    super(editor);
    this.lineRecognizer = lineRecognizer;
    this.circleRecognizer = circleRecognizer;

    ap = new Appearance();
    ap.setXORMode(true);
    ap.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f,
                                 new float[] { 5, 5 }, 0));
  }

  public void setPreviewPainter (TanLCPainter painter) {
    this.painter = painter;
  }

  /**
   * Every activation starts with no picks, both kinds pickable, and no selection left by other
   * tools.
   */
  @Override protected void enableSetup () {
    super.enableSetup();
    updateState(EMPTY);
    circleRecognizer.enable();
    lineRecognizer.enable();

    Canvas2D canvas2D = editor.getCanvas2D();
    canvas2D.unselect();
    canvas2D.repaint(true);
  }

  /**
   * Deactivation drops any picked line or circle with its selection mark, redrawing only if
   * something was deselected.
   */
  @Override protected void disableSetup () {
    super.disableSetup();
    updateState(EMPTY);
    circleRecognizer.disable();
    lineRecognizer.disable();

    boolean changed = false;
    if (circle != null) {
      circle.setSelected(false);
      circle = null;
      changed = true;
    }
    if (line != null) {
      line.setSelected(false);
      line = null;
      changed = true;
    }
    if (changed)
      editor.getCanvas2D().repaint(true);
  }

  /**
   * Each recognizer is turned back on only if a pick had turned it off; does nothing when nothing
   * is picked.
   */
  public void reset () {
    if (state == EMPTY) return;

    if (line != null) {
      line.setSelected(false);
      line = null;
    }

    if (circle != null) {
      circle.setSelected(false);
      circle = null;
    }

    tp = null;

    if (!lineRecognizer.isEnabled())
      lineRecognizer.enable();

    if (!circleRecognizer.isEnabled())
      circleRecognizer.enable();

    updateState(EMPTY);
  }

  /**
   * The main button advances the pick sequence; any other button undoes the latest pick.
   */
  public void mouseClick (MouseAutomataEvent event) {
    if (event.getButton() == mainButton)
      handlePick(event.getCursor());
    else
      handleCancel();
  }

  public void mouseMove (MouseAutomataEvent event) {
    if (painter != null) preview(event.getCursor());
  }

  /**
   * Starting a drag or leaving the canvas passes null, which erases the preview.
   */
  public void mouseBeginDrag (MouseAutomataDragEvent event) {
    if (painter != null) preview(null);
  }

  public void mouseExit () {
    if (painter != null) preview(null);
  }

  private void handlePick (Pixel pixel) {
    Drawable2D d;
    List models;

    Canvas2D canvas2D = editor.getCanvas2D();

    switch (state) {
      case EMPTY:
        d = canvas2D.getElement(pixel);

        // Line recognition is tried first, so an element both recognizers accept is taken as the
        // line. Turning off the picked kind's recognizer leaves only the other kind for the next
        // pick.
        if (lineRecognizer.recognized(d)) {
          line = d;
          canvas2D.unselect();
          line.setSelected(true);
          lineRecognizer.disable();
          updateState(LINE);
        }
        else if (circleRecognizer.recognized(d)) {
          circle = d;
          canvas2D.unselect();
          circle.setSelected(true);
          circleRecognizer.disable();
          updateState(CIRCLE);
        }
        break;

      case CIRCLE:
        d = canvas2D.getElement(pixel);

        // Only a line completes the pair here; a click on anything else leaves the state
        // unchanged.
        if (lineRecognizer.recognized(d)) {
          line = d;
          line.setSelected(true);
          lineRecognizer.disable();
          updateState(CIRCLE_LINE);

          // Updating line and circle data (for previewing purposes)
          ProblemModel problem = (ProblemModel) editor.getModel();
          // Geometry is read once, as the line and circle stand when the pair is complete.
          lxy = ((MELine) ((ViewElement) line).getModelElement()).getLineXY(problem);
          cxy = ((MECircle) ((ViewElement) circle).getModelElement()).getCircleXY(problem);
        }
        break;

      case LINE:
        d = canvas2D.getElement(pixel);

        // Mirror of the CIRCLE case: only a circle completes the pair.
        if (circleRecognizer.recognized(d)) {
          circle = d;
          circle.setSelected(true);
          circleRecognizer.disable();
          updateState(LINE_CIRCLE);

          // Updating line and circle data (for previewing purposes)
          ProblemModel problem = (ProblemModel) editor.getModel();
          lxy = ((MELine) ((ViewElement) line).getModelElement()).getLineXY(problem);
          cxy = ((MECircle) ((ViewElement) circle).getModelElement()).getCircleXY(problem);
        }
        break;

      case LINE_CIRCLE:
      case CIRCLE_LINE:
        // Whichever order they were picked in, the editor always gets line, circle, snapped grid
        // point; the state is not changed, so each further click sends another list.
        models = new ArrayList(3);
        models.add(line);
        models.add(circle);
        models.add(canvas2D.getGridPoint(pixel));
        editor.update(this, models);
        break;

      default:
    }
  }

  private void handleCancel () {
    Canvas2D canvas2D = editor.getCanvas2D();

    switch (state) {
      case EMPTY:
        break;

      // Undoing a first pick re-enables its recognizer and returns to EMPTY.
      case CIRCLE:
        circle.setSelected(false);
        circle = null;
        circleRecognizer.enable();
        canvas2D.repaint(true);
        updateState(EMPTY);
        break;

      case LINE:
        line.setSelected(false);
        line = null;
        lineRecognizer.enable();
        canvas2D.repaint(true);
        updateState(EMPTY);
        break;

      // The line was picked last, so only it is dropped; the circle stays selected and the tool
      // waits for another line.
      case CIRCLE_LINE:
        line.setSelected(false);
        line = null;
        tp = null;
        lineRecognizer.enable();
        canvas2D.repaint(true);
        updateState(CIRCLE);
        break;

      // The circle was picked last, so only it is dropped; the line stays selected.
      case LINE_CIRCLE:
        circle.setSelected(false);
        circle = null;
        tp = null;
        circleRecognizer.enable();
        canvas2D.repaint(true);
        updateState(LINE);
        break;
    }
  }

  /**
   * The prompt names the kind still missing. Status field 1 is cleared in the picking states but
   * left alone in the final states, where preview writes tracepoint coordinates into it.
   */
  private void updateState (int newState) {
    state = newState;
    Canvas2D canvas2D = editor.getCanvas2D();
    StatusBar statusBar = editor.getStatusBar();
    String prompt = __("Add TanLC") + " : ";
    switch (state) {
      case EMPTY:
        canvas2D.setCursor(CursorManager.getDefaultCursor());
        statusBar.setText(prompt + __("Select line or circle"));
        statusBar.setText("", 1);
        break;

      case CIRCLE:
        canvas2D.setCursor(CursorManager.getDefaultCursor());
        statusBar.setText(prompt + __("Select line") + " (" +
                          __("Secondary mouse button to undo last selection") + ")");
        statusBar.setText("", 1);
        break;

      case LINE:
        canvas2D.setCursor(CursorManager.getDefaultCursor());
        statusBar.setText(prompt + __("Select circle") + " (" +
                          __("Secondary mouse button to undo last selection") + ")");
        statusBar.setText("", 1);
        break;

      case LINE_CIRCLE:
      case CIRCLE_LINE:
        canvas2D.setCursor(CursorManager.getCrossCursor());
        statusBar.setText(prompt + __("Select tracepoint") + " (" +
                          __("Secondary mouse button to undo last selection") + ")");
        break;
    }
  }

  /**
   * Does nothing until both a line and a circle are held. A pixel moves the preview to its grid
   * point and null erases it; each move repaints at the old tp to erase before drawing at the new
   * one, so moving to A then B paints A, then A again (erased), then B.
   */
  private void preview (Pixel pixel) {
    if (state == LINE_CIRCLE || state == CIRCLE_LINE) {
      Canvas2D canvas2D = editor.getCanvas2D();
      StatusBar statusBar = editor.getStatusBar();

      if (pixel != null) {
        PointXY newTP = canvas2D.getGridPoint(pixel);
        statusBar.setText(newTP + "", 1);

        // Updating tp
        if (tp == null) {
          tp = newTP;

          // Drawing first preview
          painter.paint(canvas2D, ap, lxy, cxy, tp, null);

          canvas2D.repaint(false);
        }
        // Erasing old preview, & drawing new one
        else {
          // Removing old preview (XOR mode)
          painter.paint(canvas2D, ap, lxy, cxy, tp, null);

          // Drawing new preview
          tp = newTP;
          painter.paint(canvas2D, ap, lxy, cxy, tp, null);

          canvas2D.repaint(false);
        }
      }
      else {
        // Clears the coordinates shown while the preview was active.
        statusBar.setText("", 1);

        // Removing old preview (XOR mode)
        painter.paint(canvas2D, ap, lxy, cxy, tp, null);
        tp = null;

        canvas2D.repaint(false);
      }
    }
  }
}
