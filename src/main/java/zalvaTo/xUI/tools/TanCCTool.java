/*
 * Implements a mouse tool that collects two distinct circles and then a trace point from clicks,
 * and hands the three picks to the editor for a tangent construction. A three-value state field
 * drives everything: handlePick moves it forward, handleCancel (any non-main button) steps it back
 * one pick, and updateState sets the cursor and status prompt for each value. Once both circles
 * are held, their geometry is cached so that mouse moves can draw a dashed XOR preview through the
 * painter. The tp field remembers the point last drawn so the same call can erase it. A preview is
 * only drawn after setPreviewPainter has supplied a painter.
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
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.TanCCPainter;

public class TanCCTool extends MouseEditorTool {
  /**
   * Holds EMPTY, ONE_CIRCLE or TWO_CIRCLES, i.e. how many circles are picked; only updateState
   * writes it.
   */
  private int           state;
  private static final
  int EMPTY = 0, ONE_CIRCLE = 1, TWO_CIRCLES = 2;

  private RecognizerTool circleRecognizer;

  // Auxiliary data structures
  private Drawable2D circle1, circle2;
  /**
   * Geometry of the two picked circles, computed when the second circle is picked and read only by
   * preview.
   */
  private CircleXY   cxy1, cxy2;
  /**
   * Grid point the preview on screen was drawn for, or null when none is drawn; preview repaints
   * it once more to erase the old XOR drawing.
   */
  private PointXY    tp;

  // Preview data
  private TanCCPainter painter;
  /**
   * Dashed one-pixel XOR style (5 on, 5 off); painting the same shape twice with it restores the
   * pixels, which is how previews are erased.
   */
  private Appearance   ap;

  public TanCCTool (Editor editor, CircleRecognizerTool circleRecognizer) {
    super(editor);
    this.circleRecognizer = circleRecognizer;

    ap = new Appearance();
    ap.setXORMode(true);
    ap.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f,
                                 new float[] { 5, 5 }, 0));
  }

  public void setPreviewPainter (TanCCPainter painter) {
    this.painter = painter;
  }

  /**
   * Every activation starts with no picks and circle picking on, and clears any selection other
   * tools left behind.
   */
  @Override protected void enableSetup () {
    super.enableSetup();
    updateState(EMPTY);
    circleRecognizer.enable();

    Canvas2D canvas2D = editor.getCanvas2D();
    canvas2D.unselect();
    canvas2D.repaint(true);
  }

  /**
   * Deactivation drops both picks and their selection marks, and redraws the canvas only if
   * something was actually deselected.
   */
  @Override protected void disableSetup () {
    super.disableSetup();
    updateState(EMPTY);
    circleRecognizer.disable();

    boolean changed = false;
    if (circle1 != null) {
      circle1.setSelected(false);
      circle1 = null;
      changed = true;
    }
    if (circle2 != null) {
      circle2.setSelected(false);
      circle2 = null;
      changed = true;
    }
    if (changed)
      editor.getCanvas2D().repaint(true);
  }

  /**
   * Returns to no picks and turns circle recognition back on, since picking a second circle turns
   * it off; does nothing if nothing is picked.
   */
  public void reset () {
    if (state == EMPTY) return;

    if (circle1 != null) {
      circle1.setSelected(false);
      circle1 = null;
    }

    if (circle2 != null) {
      circle2.setSelected(false);
      circle2 = null;
    }

    tp = null;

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

        // Clicks on anything the circle recognizer rejects leave the state unchanged; other
        // selections are cleared before the circle is marked.
        if (circleRecognizer.recognized(d)) {
          circle1 = d;
          canvas2D.unselect();
          circle1.setHighlighted(false);
          circle1.setSelected(true);

          updateState(ONE_CIRCLE);
          canvas2D.repaint(true);
        }
        break;

      case ONE_CIRCLE:
        d = canvas2D.getElement(pixel);

        // The identity check stops the same circle from being picked twice; circle recognition
        // stays off while both are held, until handleCancel or reset turns it back on.
        if (d != circle1 && circleRecognizer.recognized(d)) {
          circle2 = d;
          circle2.setSelected(true);

          circleRecognizer.disable();
          updateState(TWO_CIRCLES);

          // Updating circle data (for previewing purposes)
          ProblemModel problem = (ProblemModel) editor.getModel();
          // Circle geometry is read once here, so the preview reflects the circles as they were
          // when picked.
          cxy1 = ((MECircle) ((ViewElement) circle1).getModelElement()).getCircleXY(problem);
          cxy2 = ((MECircle) ((ViewElement) circle2).getModelElement()).getCircleXY(problem);
        }
        break;

      case TWO_CIRCLES:
        // Each click in this state sends circle1, circle2 and the snapped grid point, in that
        // order, to the editor; the state is not changed here.
        models = new ArrayList(3);
        models.add(circle1);
        models.add(circle2);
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

      case ONE_CIRCLE:
        // Recognition was not turned off for a single pick, so only the selection is undone here.
        circle1.setSelected(false);
        circle1 = null;

        canvas2D.repaint(true);
        updateState(EMPTY);
        break;

      case TWO_CIRCLES:
        // Only the second circle is dropped; circle1 stays selected and the tool waits for another
        // second circle.
        circle2.setSelected(false);
        circle2 = null;
        tp = null;

        circleRecognizer.enable();

        canvas2D.repaint(true);
        updateState(ONE_CIRCLE);
        break;
    }
  }

  /**
   * Status field 1 is cleared in the two picking states but left alone in TWO_CIRCLES, where
   * preview writes the tracepoint coordinates into it.
   */
  private void updateState (int newState) {
    state = newState;
    Canvas2D canvas2D = editor.getCanvas2D();
    StatusBar statusBar = editor.getStatusBar();
    String prompt = __("Add TanCC") + " : ";
    switch (state) {
      case EMPTY:
        canvas2D.setCursor(CursorManager.getDefaultCursor());
        statusBar.setText(prompt + __("Select circle"));
        statusBar.setText("", 1);
        break;

      case ONE_CIRCLE:
        canvas2D.setCursor(CursorManager.getDefaultCursor());
        statusBar.setText(prompt + __("Select circle") + " (" +
                          __("Secondary mouse button to undo last selection") + ")");
        statusBar.setText("", 1);
        break;

      case TWO_CIRCLES:
        canvas2D.setCursor(CursorManager.getCrossCursor());
        statusBar.setText(prompt + __("Select tracepoint") + " (" +
                          __("Secondary mouse button to undo last selection") + ")");
        break;
    }
  }

  /**
   * Does nothing until both circles are held. A pixel moves the preview to its grid point and null
   * erases it; each move repaints at the old tp to erase before drawing at the new one, so moving
   * to A then B paints A, then A again (erased), then B.
   */
  private void preview (Pixel pixel) {
    if (state == TWO_CIRCLES) {
      Canvas2D canvas2D = editor.getCanvas2D();
      StatusBar statusBar = editor.getStatusBar();

      if (pixel != null) {
        PointXY newTP = canvas2D.getGridPoint(pixel);
        statusBar.setText(newTP + "", 1);

        // Updating tp
        if (tp == null) {
          tp = newTP;

          // Drawing first preview
          painter.paint(canvas2D, ap, cxy1, cxy2, tp, null);

          canvas2D.repaint(false);
        }
        // Erasing old preview, & drawing new one
        else {
          // Removing old preview (XOR mode)
          painter.paint(canvas2D, ap, cxy1, cxy2, tp, null);

          // Drawing new preview
          tp = newTP;
          painter.paint(canvas2D, ap, cxy1, cxy2, tp, null);

          canvas2D.repaint(false);
        }
      }
      else {
        // Clears the coordinates shown while the preview was active.
        statusBar.setText("", 1);

        // Removing old preview (XOR mode)
        painter.paint(canvas2D, ap, cxy1, cxy2, tp, null);
        tp = null;

        canvas2D.repaint(false);
      }
    }
  }
}
