package zalvaTo.xUI.tools;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.tools.MouseEditorTool;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Arc tool.
 */
public class ArcTool extends MouseEditorTool {
	/**
	 * Current state of the tool.
	 */
	private int state;

	/** State Empty. */
	private static final int EMPTY = 0;
	/** State One point defined. */
	private static final int ONE_POINT = 1;
	/** State Two points defined. */
	private static final int TWO_POINTS = 2;

	/**
	 * The first selected point.
	 */
	private Drawable2D point1;

	/**
	 * The second selected point.
	 */
	private Drawable2D point2;

	/** The currently highlighted drawable under the cursor. */
	private Drawable2D current;

	/**
	 * The xy coordinate of the first point.
	 */
	private PointXY pxy1;

	/**
	 * The xy coordinate of the second point.
	 */
	private PointXY pxy2;

	/**
	 * The current tentative trace point.
	 */
	private PointXY tp;

	/** The appearance used to render the preview. */
	private Appearance ap = new Appearance();

	/**
	 * Wheter the ctrl key was down during the last mouse move.
	 */
	boolean wasControlDown;
	/** Whether the ctrl key is down during the current mouse move. */
	boolean isControlDown;

	/**
	 * Creates the Arc tool.
	 *
	 * @param editor
	 *            the editor containing this tool
	 */
	public ArcTool(final Editor editor) {
		super(editor);

		// XOR mode: painting the same shape twice erases it, and every preview step relies on
		// this.
		this.ap.setXORMode(true);
		this.ap.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 1f, new float[] { 5f, 5f }, 0f));
	}

	/**
	 * Enables the tool.
	 */
	@Override
	protected void enableSetup() {
		super.enableSetup();
		this.isControlDown = false;
		this.wasControlDown = false;
		updateState(EMPTY);

		final Canvas2D canvas2D = this.editor.getCanvas2D();
		canvas2D.unselect();
		canvas2D.repaint(true);
		canvas2D.setCursor(CursorManager.getCrossCursor());
	}

	/**
	 * Disables the tool.
	 */
	@Override
	protected void disableSetup() {
		super.disableSetup();

		updateState(EMPTY);

		boolean changed = false;

		if (this.point1 != null) {
			this.point1.setSelected(false);
			this.point1 = null;

			changed = true;
		}
		if (this.point2 != null) {
			this.point2.setSelected(false);
			this.point2 = null;

			changed = true;
		}
		if (this.current != null) {
			this.current.setHighlighted(false);
			this.current = null;

			changed = true;
		}
		this.tp = null;
		this.pxy1 = null;
		this.pxy2 = null;
		final Canvas2D canvas2D = this.editor.getCanvas2D();
		if (changed) {
			canvas2D.repaint(true);
		}
		canvas2D.setCursor(CursorManager.getDefaultCursor());
	}

	/**
	 * Resets the state of the tool.
	 */
	public void reset() {
		if (this.state == EMPTY) {
			return;
		}

		if (this.point1 != null) {
			this.point1.setSelected(false);
			this.point1 = null;
		}
		if (this.point2 != null) {
			this.point2.setSelected(false);
			this.point2 = null;
		}
		this.tp = null;
		this.pxy1 = null;
		this.pxy2 = null;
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
		if (event.getButton() == this.mainButton) {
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
		// wasControlDown keeps the CTRL state the current preview was drawn with. The erase must
		// use that orientation, not the new one.
		this.wasControlDown = this.isControlDown;
		this.isControlDown = event.isControlDown();
		final Pixel cursor = event.getCursor();
		updateStatusBar(cursor);
		boolean changed = false;
		final Canvas2D canvas2D = this.editor.getCanvas2D();
		// Points are not highlighted once both endpoints are set, because the next click defines
		// the centre.
		if (this.state != TWO_POINTS) {
			final Drawable2D d = canvas2D.getElement(cursor);
			if (this.current != d) {
				if (this.current != null) {
					this.current.setHighlighted(false);
					this.current = null;
					changed = true;
				}
				if (recognized(d)) {
					this.current = d;
					this.current.setHighlighted(true);
					changed = true;
				}
			}
		}
		// The cross cursor means a click makes a free grid point. The default cursor means it
		// snaps to the highlighted point.
		if (this.current == null) {
			canvas2D.setCursor(CursorManager.getCrossCursor());
		} else {
			canvas2D.setCursor(CursorManager.getDefaultCursor());
		}

		// A full repaint wipes the XOR preview, so it is drawn again here. Otherwise the next XOR
		// erase would draw it instead of removing it.
		if (changed) {
			canvas2D.repaint(true);
			if (this.state == ONE_POINT && this.pxy2 != null) {
				this.ap.apply(canvas2D.getGraphics2D());
				Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2);
				canvas2D.repaint(false);
			} else if (this.state == TWO_POINTS && this.tp != null) {
				this.ap.apply(canvas2D.getGraphics2D());
				Canvas2DUtils.paint(canvas2D, this.tp, 5);

				if (this.wasControlDown) {
					Canvas2DUtils.paint(canvas2D, this.pxy2, this.pxy1, this.tp);
				} else {
					Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2, this.tp);
				}
			}
			canvas2D.repaint(false);
		} else {
			if (this.state == ONE_POINT) {
				preview1(cursor);
			} else if (this.state == TWO_POINTS) {
				preview2(cursor);
			}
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
		if (this.state == ONE_POINT) {
			preview1(null);
		} else if (this.state == TWO_POINTS) {
			preview2(null);
		}
	}

	/**
	 * Handles a mouse exit event.
	 */
	@Override
	public void mouseExit() {
		if (this.state == ONE_POINT) {
			preview1(null);
		} else if (this.state == TWO_POINTS) {
			preview2(null);
		}
	}

	/**
	 * Handles a mouse left click.
	 *
	 * @param pixel
	 *            the clicked pixel
	 */
	private void handlePick(final Pixel pixel) {
		final Canvas2D canvas2D = this.editor.getCanvas2D();
		final ProblemModel model = ((ProblemModel) this.editor.getModel());
		Drawable2D d = null;
		switch (this.state) {
		case EMPTY:
			d = canvas2D.getElement(pixel);
			if (recognized(d)) {
				this.point1 = d;
				this.pxy1 = ((MEPoint) (((ViewElement) this.point1).getModelElement())).getPointXY(model);

				canvas2D.unselect();
				this.point1.setHighlighted(false);
				this.point1.setSelected(true);

				updateState(ONE_POINT);

				canvas2D.repaint(true);
			} else {
				// An empty click gives a free grid point. point1 stays null and pxy1 alone carries
				// the endpoint.
				this.pxy1 = canvas2D.getGridPoint(pixel);
				updateState(ONE_POINT);

			}
			break;

		case ONE_POINT:
			d = canvas2D.getElement(pixel);
			if (recognized(d)) {
				// The same point cannot be both endpoints, so the click is ignored.
				if (d != this.point1) {
					this.point2 = d;
					this.point2.setHighlighted(false);
					this.point2.setSelected(true);

					updateState(TWO_POINTS);

					this.pxy2 = ((MEPoint) (((ViewElement) this.point2).getModelElement())).getPointXY(model);
					canvas2D.repaint(true);
				}
			} else {
				// The rubber-band segment is erased before pxy2 becomes the click point. Otherwise
				// it would stay on the canvas.
				preview1(null);
				this.pxy2 = canvas2D.getGridPoint(pixel);
				updateState(TWO_POINTS);
			}
			break;

		case TWO_POINTS:
			if (this.tp == null) {
				// no move since the second point: the centre comes from this click
				preview2(pixel);
			}
			final List<Object> list = new ArrayList<Object>(3);
			// CTRL swaps the endpoints to give the complementary arc. Each endpoint is passed as
			// its drawable when an existing point was picked, otherwise as its PointXY. The centre
			// comes last.
			if (this.isControlDown) {
				if (this.point2 != null) {
					list.add(this.point2);
				} else {
					list.add(this.pxy2);
				}
				if (this.point1 != null) {
					list.add(this.point1);
				} else {
					list.add(this.pxy1);
				}
			} else {
				if (this.point1 != null) {
					list.add(this.point1);
				} else {
					list.add(this.pxy1);
				}
				if (this.point2 != null) {
					list.add(this.point2);
				} else {
					list.add(this.pxy2);
				}
			}

			// tp is the centre already moved onto the perpendicular bisector, not the raw click.
			list.add(this.tp);
			this.editor.update(this, list);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles a mouse right click.
	 */
	private void handleCancel() {
		final Canvas2D canvas2D = this.editor.getCanvas2D();

		switch (this.state) {
		case ONE_POINT:
			// point1 is null when the first point was a free grid point.
			if (this.point1 != null) {
				this.point1.setSelected(false);
				this.point1 = null;
			}

			// pxy1 is kept, but the next pick overwrites it. pxy2 is cleared so preview1 starts
			// without erasing a segment.
			this.pxy2 = null;
			canvas2D.repaint(true);

			updateState(EMPTY);
			break;

		case TWO_POINTS:

			if (this.point2 != null) {
				this.point2.setSelected(false);
				this.point2 = null;
			}
			// tp and pxy2 are cleared, so the next move draws a fresh segment preview from pxy1.
			this.tp = null;
			canvas2D.repaint(true);
			this.pxy2 = null;
			updateState(ONE_POINT);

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

		final StatusBar statusBar = this.editor.getStatusBar();

		final String toolName = __("Add Arc") + " : ";
		switch (this.state) {
		case EMPTY:
			statusBar.setText(toolName + __("Define the first point"));
			break;
		case ONE_POINT:
			statusBar.setText(toolName + __("Define the second point") + " ("
					+ __("Secondary mouse button to undo last action") + ")");
			break;

		case TWO_POINTS:
			// Hover tracking stops in TWO_POINTS, so the highlighted reference is dropped.
			this.current = null;

			statusBar.setText(toolName
					+ __("Define the center") + " ("
					+ __("Hold CTRL key to get the complemetary arc  / Secondary mouse button to undo last action")
					+ ")");
			break;
		default:
			break;
		}
	}

	/**
	 * Previews the segment while defining the second point.
	 * 
	 * @param pixel
	 *            the pixel under the mouse cursor
	 */
	private void preview1(final Pixel pixel) {
		final Canvas2D canvas2D = this.editor.getCanvas2D();

		if (pixel != null) {
			final PointXY p = canvas2D.getGridPoint(pixel);

			// On the first move there is no earlier segment to erase.
			if (this.pxy2 == null) {
				this.pxy2 = p;
				this.ap.apply(canvas2D.getGraphics2D());
				Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2);
				canvas2D.repaint(false);
			} else {
				// Paints the old segment again to erase it, then the new one.
				this.ap.apply(canvas2D.getGraphics2D());
				Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2);

				this.pxy2 = p;
				Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2);
				canvas2D.repaint(false);
			}
		} else {
			// Erases the segment and clears pxy2, so the next move draws fresh instead of erasing.
			this.ap.apply(canvas2D.getGraphics2D());
			Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2);
			this.pxy2 = null;
			canvas2D.repaint(false);
		}

	}

	/**
	 * Previews the arc while defining the center.
	 * 
	 * @param pixel
	 *            the pixel under the mouse cursor
	 */
	private void preview2(final Pixel pixel) {
		final Canvas2D canvas2D = this.editor.getCanvas2D();

		if (pixel != null) {
			final PointXY p = canvas2D.getGridPoint(pixel);

			if (this.tp == null) {
				this.tp = p;
				PointXY p1 = this.pxy1;
				PointXY p2 = this.pxy2;
				// The endpoint order decides which of the two arcs is drawn.
				if (this.isControlDown) {
					p1 = this.pxy2;
					p2 = this.pxy1;
				}
				// The center is kept on the perpendicular bisector of the two points
				final LineXY line = new LineXY(p1, p2);
				final LineXY perp = line.getPerpendicular(p1.middle(p2));

				// A parallel to the chord through the cursor meets the bisector at the cursor
				// projected onto it, so the centre is equidistant from both ends. With p1=(0,0),
				// p2=(4,0) and the cursor at (3,5), the bisector is x=2 and the centre is (2,5).
				this.tp = line.getParallel(this.tp).intersect(perp);

				this.ap.apply(canvas2D.getGraphics2D());
				Canvas2DUtils.paint(canvas2D, this.tp, 5);
				Canvas2DUtils.paint(canvas2D, p1, p2, this.tp);
				canvas2D.repaint(false);
			} else {
				this.ap.apply(canvas2D.getGraphics2D());
				Canvas2DUtils.paint(canvas2D, this.tp, 5);

				// The arc on screen was drawn with the previous CTRL state, so it must be erased
				// with that same order.
				if (!this.wasControlDown) {
					Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2, this.tp);
				} else {
					Canvas2DUtils.paint(canvas2D, this.pxy2, this.pxy1, this.tp);
				}

				PointXY p1 = this.pxy1;
				PointXY p2 = this.pxy2;

				if (this.isControlDown) {
					p1 = this.pxy2;
					p2 = this.pxy1;
				}

				this.tp = p;
				final LineXY line = new LineXY(p1, p2);
				final LineXY perp = line.getPerpendicular(p1.middle(p2));
				this.tp = line.getParallel(this.tp).intersect(perp);

				Canvas2DUtils.paint(canvas2D, this.tp, 5);
				Canvas2DUtils.paint(canvas2D, p1, p2, this.tp);
				canvas2D.repaint(false);
			}
		} else {
			this.ap.apply(canvas2D.getGraphics2D());
			Canvas2DUtils.paint(canvas2D, this.tp, 5);
			// Erases with the orientation the arc was drawn in, then clears tp so the next move
			// draws fresh.
			if (!this.wasControlDown) {
				Canvas2DUtils.paint(canvas2D, this.pxy1, this.pxy2, this.tp);
			} else {
				Canvas2DUtils.paint(canvas2D, this.pxy2, this.pxy1, this.tp);
			}
			this.tp = null;
			canvas2D.repaint(false);
		}
	}

	/**
	 * Checks if a drawable is recognized, meaning its model element is a
	 * point.
	 *
	 * @param d
	 *            the drawable
	 * @return true, if recognized
	 */
	private boolean recognized(final Drawable2D d) {
		if (d == null) {
			return false;
		}

		// Every canvas element must be a ViewElement, or the cast fails.
		return ((ViewElement) d).getModelElement() instanceof MEPoint;
	}

	/**
	 * Updates the status bar according to the current pixel.
	 *
	 * @param cursor
	 *            the current pixel
	 */
	private void updateStatusBar(final Pixel cursor) {
		final StatusBar statusBar = this.editor.getStatusBar();

		final Canvas2D canvas2D = this.editor.getCanvas2D();
		switch (this.state) {
		case EMPTY:
			// The status bar shows the raw cursor position, while picks and previews use the
			// snapped grid point.
			statusBar.setText(ObjectFormat.format(canvas2D.getPoint(cursor)), 1);
			break;
		case ONE_POINT:
			// With CTRL held, the order follows the swapped endpoints used for the complementary
			// arc.
			if (!this.isControlDown) {
				statusBar.setText(ObjectFormat.format(this.pxy1) + " , "
						+ ObjectFormat.format(canvas2D.getPoint(cursor)), 1);
			} else {
				statusBar.setText(ObjectFormat.format(canvas2D.getPoint(cursor)) + " , "
						+ ObjectFormat.format(this.pxy1), 1);
			}
			break;
		case TWO_POINTS:
			if (!this.isControlDown) {
				statusBar.setText(ObjectFormat.format(this.pxy1) + " , " + ObjectFormat.format(this.pxy2)
						+ ((this.tp != null) ? " : " + ObjectFormat.format(this.tp) : ""), 1);
			} else {
				statusBar.setText(
						ObjectFormat.format(this.pxy2) + ", " + ObjectFormat.format(this.pxy1)
								+ ((this.tp != null) ? " : " + ObjectFormat.format(this.tp) : ""),
						1);
			}
			break;
		default:
			break;
		}
	}
}
