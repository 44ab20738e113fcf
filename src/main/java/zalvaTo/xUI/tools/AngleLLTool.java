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
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.AngleLLPainter;

/**
 * Angle Line-Line tool.
 */
public class AngleLLTool extends MouseEditorTool {
	/**
	 * Current state of the tool.
	 */
	private int state;

	/** State Empty. */
	private static final int EMPTY = 0;
	/** State One line selected. */
	private static final int ONE_LINE = 1;
	/** State Two lines selected. */
	private static final int TWO_LINES = 2;

	/**
	 * The recognizer used to recognize lines.
	 */
	private RecognizerTool lineRecognizer;

	/**
	 * The first selected line.
	 */
	private Drawable2D line1;

	/**
	 * The second selected line.
	 */
	private Drawable2D line2;

	/**
	 * The LineXY value of the first selected line.
	 */
	private LineXY lxy1;
	/**
	 * The LineXY value of the second selected line.
	 */
	private LineXY lxy2;

	/**
	 * The current tentative trace point.
	 */
	private PointXY tp;

	/**
	 * The painter responsible to render the preview appearance.
	 */
	private AngleLLPainter painter;

	/**
	 * The appearance used to render the preview appearance.
	 */
	private Appearance ap;

	/**
	 * Creates the Angle Line-Line tool.
	 *
	 * @param editor
	 *            the editor containing this tool
	 * @param lineRecognizer
	 *            the line recognizer
	 */
	public AngleLLTool(final Editor editor, final LineRecognizerTool lineRecognizer) {
		super(editor);
		this.lineRecognizer = lineRecognizer;

		ap = new Appearance();
		// XOR mode makes a second identical paint erase the first, so preview always removes the
		// old shape by painting it again rather than by repainting the canvas.
		ap.setXORMode(true);
		ap.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 1f, new float[] { 5f, 5f }, 0f));
	}

	/**
	 * Sets the painter responsible to render the preview appearance.
	 *
	 * @param painter
	 *            the painter
	 */
	public void setPreviewPainter(final AngleLLPainter painter) {
		this.painter = painter;
	}

	/**
	 * Enables the tool.
	 */
	@Override
	protected void enableSetup() {
		super.enableSetup();

		// Resets the cursor and status text to the first step before the recognizer starts
		// highlighting lines.
		updateState(EMPTY);

		lineRecognizer.enable();

		final Canvas2D canvas2D = editor.getCanvas2D();
		canvas2D.unselect();
		canvas2D.repaint(true);
	}

	/**
	 * Disables the tool.
	 */
	@Override
	protected void disableSetup() {
		super.disableSetup();

		updateState(EMPTY);

		lineRecognizer.disable();

		boolean changed = false;

		if (line1 != null) {
			line1.setSelected(false);
			line1 = null;

			changed = true;
		}
		if (line2 != null) {
			line2.setSelected(false);
			line2 = null;

			changed = true;
		}

		if (changed) {
			editor.getCanvas2D().repaint(true);
		}
	}

	/**
	 * Resets the state of the tool.
	 */
	public void reset() {
		// Nothing is selected in EMPTY, so there is nothing to clear.
		if (state == EMPTY) {
			return;
		}

		if (line1 != null) {
			line1.setSelected(false);
			line1 = null;
		}
		if (line2 != null) {
			line2.setSelected(false);
			line2 = null;
		}
		tp = null;

		// The recognizer is disabled only in TWO_LINES, so it has to be turned back on for the
		// next first pick.
		if (!lineRecognizer.isEnabled()) {
			lineRecognizer.enable();
		}

		updateState(EMPTY);
	}

	/**
	 * Handles a mouse click event.
	 *
	 * @param event
	 *            the event
	 */
	@Override
	public void mouseClick(final MouseAutomataEvent event) {
		if (event.getButton() == mainButton) {
			handlePick(event.getCursor());
		} else {
			handleCancel();
		}
	}

	/**
	 * Handles a mouse move event.
	 *
	 * @param event
	 *            the event
	 */
	@Override
	public void mouseMove(final MouseAutomataEvent event) {
		// Without a painter there is no preview, and the tool only collects the lines and the
		// click.
		if (painter != null) {
			preview(event.getCursor());
		}
	}

	/**
	 * Handles a mouse begin drag event.
	 *
	 * @param event
	 *            the event
	 */
	@Override
	public void mouseBeginDrag(final MouseAutomataDragEvent event) {
		if (painter != null) {
			// Erases the preview so it does not stay on screen during a drag.
			preview(null);
		}
	}

	/**
	 * Handles a mouse exit event.
	 */
	@Override
	public void mouseExit() {
		if (painter != null) {
			preview(null);
		}
	}

	/**
	 * Handles a mouse left click.
	 *
	 * @param pixel
	 *            the clicked pixel
	 */
	private void handlePick(final Pixel pixel) {
		final Canvas2D canvas2D = editor.getCanvas2D();
		Drawable2D d = null;
		switch (state) {
		case EMPTY:
			d = canvas2D.getElement(pixel);
			if (lineRecognizer.recognized(d)) {
				line1 = d;

				canvas2D.unselect();
				line1.setHighlighted(false);
				line1.setSelected(true);

				updateState(ONE_LINE);

				canvas2D.repaint(true);
			}
			break;

		case ONE_LINE:
			d = canvas2D.getElement(pixel);
			// The same line cannot be both sides of the angle, so a second click on line1 is
			// ignored.
			if (d != line1 && lineRecognizer.recognized(d)) {
				line2 = d;
				line2.setSelected(true);

				final ProblemModel model = (ProblemModel) editor.getModel();
				// The casts require the recognizer to accept only view elements whose model
				// element is an MELine. Both lines are resolved once, so moving the mouse does not
				// reach into the model.
				lxy1 = ((MELine) (((ViewElement) line1).getModelElement())).getLineXY(model);
				lxy2 = ((MELine) (((ViewElement) line2).getModelElement())).getLineXY(model);

				updateState(TWO_LINES);

				// With both lines chosen, hovering must no longer highlight lines while the trace
				// point is picked.
				lineRecognizer.disable();
			}
			break;

		case TWO_LINES:
			// The receiver gets, in order, first line, second line, then the snapped grid point of
			// this click, not the previewed tp.
			final List<Object> list = new ArrayList<Object>(3);
			list.add(line1);
			list.add(line2);
			list.add(canvas2D.getGridPoint(pixel));
			editor.update(this, list);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles a mouse right click.
	 */
	private void handleCancel() {
		final Canvas2D canvas2D = editor.getCanvas2D();

		switch (state) {
		case ONE_LINE:
			// line1 is always set when ONE_LINE is entered, so no null check is needed.
			line1.setSelected(false);
			line1 = null;

			canvas2D.repaint(true);

			updateState(EMPTY);
			break;

		case TWO_LINES:
			line2.setSelected(false);
			line2 = null;

			// Undoing the second line reopens line picking, which TWO_LINES had disabled.
			lineRecognizer.enable();

			canvas2D.repaint(true);

			updateState(ONE_LINE);
			tp = null;
			break;

		default:
			break;
		}
	}

	/**
	 * Updates the state of the tool.
	 *
	 * @param state
	 *            the new state of the tool
	 */
	private void updateState(final int state) {
		this.state = state;

		final Canvas2D canvas2D = editor.getCanvas2D();
		final StatusBar statusBar = editor.getStatusBar();

		final String toolName = __("Add Angle") + " : ";
		switch (this.state) {
		case EMPTY:
			canvas2D.setCursor(CursorManager.getDefaultCursor());

			statusBar.setText(toolName + __("Select line"));
			// Field 1 holds the preview coordinates, which are meaningless until both lines are
			// chosen.
			statusBar.setText("", 1);
			break;

		case ONE_LINE:
			canvas2D.setCursor(CursorManager.getDefaultCursor());

			statusBar.setText(toolName + __("Select line") + " ("
					+ __("Secondary mouse button to undo last selection") + ")");
			statusBar.setText("", 1);
			break;

		case TWO_LINES:
			canvas2D.setCursor(CursorManager.getCrossCursor());

			statusBar.setText(toolName + __("Select tracepoint") + " ("
					+ __("Secondary mouse button to undo last selection") + ")");
			break;
		default:
			break;
		}
	}

	/**
	 * The preview appearance.
	 * 
	 * @param pixel
	 *            the pixel under the mouse cursor
	 */
	private void preview(final Pixel pixel) {
		if (state == TWO_LINES) {
			final Canvas2D canvas2D = editor.getCanvas2D();
			final StatusBar statusBar = editor.getStatusBar();

			if (pixel != null) {
				final PointXY p = canvas2D.getGridPoint(pixel);
				// Field 1 shows the snapped trace point.
				statusBar.setText("" + p, 1);

				if (tp == null) {
					tp = p;
					painter.paint(canvas2D, ap, lxy1, lxy2, tp, null);
					canvas2D.repaint(false);
				} else {
					// XOR: redrawing at the old tp erases it, then the new tp is drawn. Moving
					// from (1,1) to (2,1) paints at (1,1) twice and at (2,1) once.
					painter.paint(canvas2D, ap, lxy1, lxy2, tp, null);
					tp = p;
					painter.paint(canvas2D, ap, lxy1, lxy2, tp, null);
					canvas2D.repaint(false);
				}
			} else {
				statusBar.setText("", 1);
				// Erases the last preview and drops tp, so the next move starts a fresh drawing
				// instead of erasing one that is gone.
				painter.paint(canvas2D, ap, lxy1, lxy2, tp, null);
				tp = null;
				canvas2D.repaint(false);
			}
		}
	}
}
