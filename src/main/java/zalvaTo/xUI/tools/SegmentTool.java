package zalvaTo.xUI.tools;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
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
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Tool adding a new segment to geometry
 * The user defines the first point, then the second one;
 * each of them can be an existing point or a grid point
 */
public class SegmentTool extends MouseEditorTool {
	/**
	 * EMPTY or ONE_POINT. In ONE_POINT, pxy1 is always set, and point1 only when the start is an
	 * existing point.
	 */
	private int state;
	// states
	private static final int EMPTY=0, ONE_POINT=1;
	/** memory for the starting point when it is an existing point;
	 * null when the starting point is a grid point
	 */
	private Drawable2D point1;
	/** memorizes the last view element under the cursor whether it is a point or not */
	private Drawable2D current;
	
	/** PXY starting point : needed to build the segment once the second point has been chosen
	 * kept in preview
	 */
	PointXY pxy1;
	/** PXY preview point : needed to build the segment once the second point has been chosen
	 * kept in preview
	 */
	PointXY pxy2;
	/** appearance of the preview */
	private Appearance ap;

	/** 
	 * A tool for adding a segment to the geometry model.
	 */
	public SegmentTool(Editor ed) {
		super(ed);
		// preview appearance
		ap = new Appearance();
		// XOR mode lets preview() erase a figure by painting it a second time.
		ap.setXORMode(true);
		ap.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] {5.0f, 5.0f}, 0.0f));
	}
	
	//////////////////////////////////
	// Enabling  disabling the tool //
	//////////////////////////////////
	/** Enables the tool
	 * Update all variables to state 0= EMPTY
	 * unselect everything, repaint and reset the crosscursor 
	 */
	protected void enableSetup() {
		super.enableSetup();
		updateState(EMPTY);
		Canvas2D canv = editor.getCanvas2D();
		canv.unselect();
		canv.repaint(true);
		// Replaces the default cursor set by updateState(EMPTY) above.
		canv.setCursor(CursorManager.getCrossCursor());
	}
	
	protected void disableSetup() {
		super.disableSetup();
		updateState(EMPTY);
		Canvas2D canv = editor.getCanvas2D();
		if (point1 != null) {
			point1.setSelected(false);
			point1 = null;
			pxy2 = null;
			pxy1 = null;
			canv.repaint(true);
		}
		canv.setCursor(CursorManager.getDefaultCursor());

	}
	
	public void reset() {
		// Unlike disableSetup, no repaint is done here.
		if (state == EMPTY) return;

		if (point1 != null) point1.setSelected(false);
		point1 = null;
		pxy2 = null;
		pxy1 = null;
		updateState(EMPTY);
	}
	
	////////////////////////
	// Mouse behaviour    //
	////////////////////////
	
	/** on mouse movement, make view preview whether an effective point or not */
	public void mouseMove(MouseAutomataEvent e) {
		//updats status bar
		Pixel p = e.getCursor();
		updateStatusBar(p);
		
		Canvas2D canv = editor.getCanvas2D();
		boolean changed = false;
		
		//Is the current Drawable2D on the cursor a good point
		Drawable2D pick = canv.getElement(p);
		// Highlighting changes only when the element under the cursor changes. A pick that is not
		// a point leaves current null.
		if (current != pick) {
			if (current != null) {
				current.setHighlighted(false);
				current = null;
				changed = true;
			}
			if (recognized(pick)) {
				current = pick;
				current.setHighlighted(true);
				changed = true;
			}
		}
		
		// cursor management
		if (current == null) canv.setCursor(CursorManager.getCrossCursor());
		else canv.setCursor(CursorManager.getDefaultCursor());

		// A highlight change forces a full repaint, after which the preview at the unchanged pxy2
		// is drawn again. That way the next preview() still has a figure to erase. pxy2 is not
		// moved on this event.
		if (changed) {
			canv.repaint(true);
			if (state == ONE_POINT && pxy2 != null) {
				ap.apply(canv.getGraphics2D());
				// affiche nouvelle figure
				Canvas2DUtils.paint(canv, pxy1, pxy2);
				canv.repaint(false);
			}
		} else {
			// The preview follows the cursor only when the highlighting did not change.
			if (state == ONE_POINT) preview(p);
		}
	}
	
	// mouse click : pick with the main button, cancel otherwise
	public void mouseClick(MouseAutomataEvent e) {
		if (e.getButton() == mainButton) handlePick(e.getCursor());
		else handleCancel();
	}
	/**
	 * Dragging or leaving the canvas erases the preview.
	 */
	public void mouseBeginDrag(MouseAutomataDragEvent e) { preview(null); }
	public void mouseExit() { preview(null); }
	
	////////////////////////
	// Behaviour          //
	////////////////////////
	
	/**
	 * Handles the user's selections at 2 different states : EMPTY or ONE_POINT. 
	 * Both states accept any selection of a Drawable2D wrapping a point or not.
	 * At state ONE_POINT, if the second point is the same as the first one, 
	 * nothing happens; otherwise an "AddSegment" update message is sent.
	 * @param p the pixel reporting the user's selection on the canvas.
	 */
	private void handlePick(Pixel p) {
		ProblemModel mdl = (ProblemModel)editor.getModel();
		Canvas2D canv = editor.getCanvas2D();
		Drawable2D pick = null;
		switch (state) {
		// the point that is recognized or not, highlighted and stored
		// state updated
		case EMPTY:
			pick = canv.getElement(p);
			//if the point is valid, store it and update view
			if (recognized(pick)) {
				point1 = pick;
				MEPoint mep = (MEPoint)((ViewElement)point1).getModelElement();
				pxy1 = mep.getPointXY(mdl);
				canv.unselect();
				point1.setHighlighted(false);
				point1.setSelected(true);
				canv.repaint(true);
			}
			//if the point is invalid
			else {
				// A click off any point starts from the grid point, and point1 stays null.
				pxy1 = canv.getGridPoint(p);
			}
			current = null;
			// Every click in EMPTY enters ONE_POINT, on a point or not.
			updateState(ONE_POINT);
			break;
		// the recognition of the second point is done here
		// state updated
		case ONE_POINT:
			// A null pxy2 means no preview since the first click, so the end point is computed
			// from this click.
			if (pxy2 == null) {
				// no move since the first point: the second point comes from this click
				preview(p);
			}
			// the second point must be different from the first point 
			// otherwise a segment of zero length would be created
			//! à améliorer en considérant l'identité : ils auront plus d'information
			if (!pxy1.equals(pxy2)) {
				// Equal end points would give a zero-length segment. The click is then ignored and
				// the state kept.
				pick = canv.getElement(p);
				//if Drawable2D under the pixel is valid we are creating a new segment
				if (recognized(pick)){
					if (!pxy1.equals(pxy2)) {
						// First entry is the selected point element, or the PointXY pxy1 when
						// point1 is null. Second is the picked point element.
						List update = new ArrayList<>(2);
						//! a revoir
						if (point1 != null) update.add(point1);
						else update.add(pxy1);
						update.add(pick);
						editor.update(this, update);
					}
				}
				//if the Drawable2D is invalid
				else{
					// Ending off any point sends pxy2, the grid point set by the last preview. The
					// state stays ONE_POINT.
					List update = new ArrayList<>(2);
					if (point1 != null) update.add(point1);
					else update.add(pxy1);
					update.add(pxy2);
					editor.update(this, update);
				}
			}
			// else nothing happens
			break;
		}
		
	}
	
	/**
	 * Handles the user's cancellation at 2 different states : EMPTY or ONE_POINT. 
	 * At state EMPTY, nothing happens because there is nothing to be done
	 */
	private void handleCancel() {
		Canvas2D canv = editor.getCanvas2D();
		switch (state) {
		case EMPTY:
			break;
		// etat ONE_POINT : on désélectionne le premier point, on vide
		// l'ensemble des variables créées et passe en état EMPTY
		case ONE_POINT:
			// point1 is null when the start was a grid point.
			if (point1 != null) point1.setSelected(false);
			point1 = null;
			pxy2 = null;
			pxy1 = null;
			canv.repaint(true);
			updateState(EMPTY);
			break;
		}
	}
	
	/**
	 * Control whether the given view element can be considered as a point
	 * @param pick the view element under investigation.
	 * @return Boolean true if the view element's model is a point, false otherwise.
	 */
	private boolean recognized(Drawable2D pick) {
		// Null picks are rejected before the cast; any other pick is cast to ViewElement.
		if (pick == null)
			return false;
		else
			return ((ViewElement)pick).getModelElement() instanceof MEPoint;
	}
	
	/**
	 * Updates the tool's state to the new given state.
	 * Elements already created are not changed
	 * @param newState {@link SegmentTool} reporting the new state of the tool.
	 */
	private void updateState(int newState) {
		state = newState;
		Canvas2D canv = editor.getCanvas2D();
		StatusBar bar = editor.getStatusBar();
		String prefix = Gettext.__("Add Segment") + " : ";

		switch (state) {
		// reset the default mouse cursor
		// status = define the first point
		case EMPTY:
			canv.setCursor(CursorManager.getDefaultCursor());
			bar.setText(prefix + Gettext.__("Define the first point"));
			break;
		// keep as it is
		case ONE_POINT:
			// The cursor is left as is; mouseMove picks it from what lies under the pointer.
			bar.setText(prefix + Gettext.__("Define the second point") + " (" + Gettext.__("Secondary mouse button to undo last action") + ")");
			break;
		}
	}
	
	//method taking care of the preview status
	private void preview(Pixel p) {
		// no preview in case state empty
		if (state != ONE_POINT) return;
		Canvas2D canv = editor.getCanvas2D();
		//there is a pixel we update the preview
		if (p != null) {
			Drawable2D pick = canv.getElement(p);
			PointXY pxy;
			// Over an existing point the end snaps to that point's exact coordinates, otherwise to
			// the grid.
			if (recognized(pick)) {
				MEPoint mep = (MEPoint)((ViewElement)pick).getModelElement();
				pxy = mep.getPointXY((ProblemModel)editor.getModel());
			} else {
				pxy = canv.getGridPoint(p);
			}
			//pxy2 is null
			if (pxy2 == null) {
				// First preview since pxy2 was cleared, so there is nothing to erase and the
				// segment is only drawn.
				pxy2 = pxy;
				// affiche nouvelle figure
				ap.apply(canv.getGraphics2D());
				Canvas2DUtils.paint(canv, pxy1, pxy2);
				canv.repaint(false);
			}
			//pxy2 not null
			else {
				// efface la figure précédemment dessinée
				ap.apply(canv.getGraphics2D());
				// Painting the stored segment again erases it under XOR before pxy2 moves.
				Canvas2DUtils.paint(canv, pxy1, pxy2);
				// on mémorise
				pxy2 = pxy;
				// affiche nouvelle figure
				Canvas2DUtils.paint(canv, pxy1, pxy2);
				canv.repaint(false);
			}
		}
		//! on estime qu'il a quitté l'écran -> effacer la préview
		//pixel is null
		else {
			// effacer le tracé
			ap.apply(canv.getGraphics2D());
			// Erases the stored segment. A null pxy2 then makes the next move draw without
			// erasing.
			Canvas2DUtils.paint(canv, pxy1, pxy2);
			// on reset le segment
			pxy2 = null;
			canv.repaint(false);
		}
	}
	
	/**
	 * Updates the status bar with the coordinates corresponding to the pixel given
	 * @param pixel
	 */
	private void updateStatusBar(Pixel pixel) {
		StatusBar bar = editor.getStatusBar();
		Canvas2D canv = editor.getCanvas2D();
		switch(state){
		case EMPTY:
			// Field 1 shows the cursor coordinates, preceded by the start point in ONE_POINT.
			bar.setText(ObjectFormat.format(canv.getPoint(pixel)), 1);
			break;
		case ONE_POINT:
			bar.setText(ObjectFormat.format(pxy1) + " , " + ObjectFormat.format(canv.getPoint(pixel)), 1);
			break;
		}
	}
	
}
