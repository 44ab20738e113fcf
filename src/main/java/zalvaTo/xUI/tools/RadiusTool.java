package zalvaTo.xUI.tools;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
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
import zalvaTo.xUI.view.paint.RadiusPainter;

/** Tool adding a radius to a circle with a tracepoint
 * First the user selects a circle, recognized by the circle recognizer
 * Then the user picks a tracepoint on the canvas
 * The tool sends a message with a list of 2 objects : circle and tracepoint
 */
public class RadiusTool extends MouseEditorTool {
	/**
	 * Only EMPTY or CIRCLE. In CIRCLE, circle and cxy are set and the recognizer is disabled.
	 * Leaving CIRCLE clears circle and tp and enables the recognizer again.
	 */
	private int state;
	
	/** states of the tool 
	 * EMPTY : nothing known, wait for a circle to happen
	 * CIRCLE : a circle exists, wait for the tracepoint
	 */
	//Etat
	private static final int EMPTY = 0, CIRCLE = 1;
	private RecognizerTool circleRecognizer;
	
	//Cercle
	private Drawable2D circle;
	private CircleXY cxy;
	//Point trace
	/** preview tracepoint - see preview() */
	private PointXY tp;
	/** preview painter needed in a special case insulated here : reset of preview */
	private RadiusPainter painter;
	/** appearance of the preview */
	private Appearance ap;
	
	/** Builds the tool and the appearance of its preview */
	public RadiusTool(Editor ed, CircleRecognizerTool circleRecognizer) {
		super(ed);
		this.circleRecognizer = circleRecognizer;
		// preview appearance
		ap = new Appearance();
		// XOR mode makes each preview paint reversible: painting the same radius twice restores
		// the canvas, and preview() erases this way.
		ap.setXORMode(true);
		// One pixel wide and dashed, 5 on and 5 off.
		ap.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] {5.0f, 5.0f}, 0.0f));
	}
	
	public void setPreviewPainter(RadiusPainter p) {
		painter = p;
	}
	
	protected void enableSetup() {
		super.enableSetup();
		updateState(EMPTY);

		circleRecognizer.enable();
		Canvas2D canv = editor.getCanvas2D();
		canv.unselect();
		canv.repaint(true);
	}
	
	protected void disableSetup() {
		super.disableSetup();
		updateState(EMPTY);

		circleRecognizer.disable();
		boolean changed = false;

		if (circle != null) {
			circle.setSelected(false);
			circle = null;
			changed = true;
		}

		if (changed) editor.getCanvas2D().repaint(true);
	}
	
	public void reset() {
		// In EMPTY there is nothing to undo, so the status bar is not rewritten either.
		if (state == EMPTY) return;

		if (circle != null) circle.setSelected(false);
		circle = null;
		tp = null;
		// handlePick disabled the recognizer on entering CIRCLE; it must be on again so a new
		// circle can be picked.
		if (!circleRecognizer.isEnabled())
			circleRecognizer.enable();

		updateState(EMPTY);
	}
	
	//Souris enfoncée
	public void mouseClick(MouseAutomataEvent e) {
		if (e.getButton() == mainButton) handlePick(e.getCursor());
		else handleCancel();
	}
	
	/**
	 * preview() calls painter without a null check, so moves and drags draw nothing until
	 * setPreviewPainter has been called.
	 */
	public void mouseMove(MouseAutomataEvent e) { if(painter != null) preview(e.getCursor()); }
	/**
	 * A drag or leaving the canvas erases the preview.
	 */
	public void mouseBeginDrag(MouseAutomataDragEvent e) { if(painter != null) preview(null); }
	public void mouseExit() { if(painter != null) preview(null); }
	
	/** works with state : EMPTY CIRCLE 
	 * State EMPTY : recognises the picked circle, selects it and updates the state
	 * State CIRCLE : sends the circle and the tracepoint to the editor
	 * @param p
	 */
	private void handlePick(Pixel p) {
		Canvas2D canv = editor.getCanvas2D();
		Drawable2D pick = null;
		switch (state) {
		// the circle is recognized, selected and stored
		// state updated
		case EMPTY:
			pick = canv.getElement(p);
			if (circleRecognizer.recognized(pick)) {
				circle = pick;
				canv.unselect();
				circle.setSelected(true);
				updateState(CIRCLE);
				// The recognizer accepted pick, so it is cast to a ViewElement wrapping an
				// MECircle.
				MECircle cer = (MECircle)((ViewElement)circle).getModelElement();
				ProblemModel mdl = (ProblemModel)editor.getModel();
				// Computed once here and reused by every preview until the circle is dropped.
				cxy = cer.getCircleXY(mdl);
				// Stays disabled throughout CIRCLE; reset() and handleCancel() turn it back on.
				circleRecognizer.disable();
			}
			break;
		// the tracepoint is taken from the grid and sent with the circle
		case CIRCLE:
			// This method leaves the state at CIRCLE after sending.
			List update = new ArrayList<>(2);
			update.add(circle);
			// The tracepoint is snapped to the grid, the same point the preview uses.
			update.add(canv.getGridPoint(p));
			//! à contrôler
			editor.update(this, update);
			break;
		}
	}

	/** only works in state CIRCLE */
	private void handleCancel() {
		Canvas2D canv = editor.getCanvas2D();

		switch (state) {
		case EMPTY:
			break;
			// etat CIRCLE : on désélectionne le cercle, on vide
			// l'ensemble des variables créées et passe en état EMPTY
		case CIRCLE:
			// circle is never null here, since handlePick sets it in the same step that enters
			// CIRCLE.
			circle.setSelected(false);
			circle = null;
			tp = null;
			circleRecognizer.enable();
			canv.repaint(true);
			updateState(EMPTY);
			break;
		}
	}
	
	/** Sets the new state and updates the cursor and the status bar accordingly
	 */
	private void updateState(int newState) {
		state = newState;
		Canvas2D canv = editor.getCanvas2D();
		StatusBar bar = editor.getStatusBar();
		String prefix = Gettext.__("Add Radius") + " : ";

		switch (state) {
		// set defaultcursor
		// status = select a circle
		case EMPTY:
			canv.setCursor(CursorManager.getDefaultCursor());
			bar.setText(prefix + Gettext.__("Select circle"));
			// Clears field 1, where preview() writes the cursor coordinates.
			bar.setText("", 1);
			break;
			// crosscursor
			// status = select the tracepoint
		case CIRCLE:
			canv.setCursor(CursorManager.getCrossCursor());
			bar.setText(prefix + Gettext.__("Select tracepoint") + " (" + Gettext.__("Secondary mouse button to undo last selection") + ")");
			break;
		}
	}

	
	/** Computes the preview based on cxy, tp and pixel 
	 * tp is computed and updated here
	 * Pixel can be null
	 * @param p
	 */
	private void preview(Pixel p) {
		// cxy is only set in CIRCLE.
		if (state != CIRCLE) return;
		//Local variables
		Canvas2D canv = editor.getCanvas2D();
		StatusBar bar = editor.getStatusBar();
		//The pixel is null
		if (p == null) {
			// effacer le tracé												
			bar.setText("", 1);
			// Paints the previous figure again, which under XOR erases it. Clearing tp lets the
			// next move draw without erasing.
			painter.paint(canv, ap, cxy, tp,null);
			tp = null;
			canv.repaint(false);												
		}
		//pixel not null
		else {	
			PointXY pxy = canv.getGridPoint(p);
			bar.setText("" + pxy, 1);
			//tp is null
			if (tp == null) {												
				// First point since tp was cleared, so there is nothing to erase and the figure is
				// only drawn.
				tp = pxy;
				// affiche nouvelle figure
				painter.paint(canv, ap, cxy, tp,null);								
				canv.repaint(false);												
			}
			//tp not null
			else {
				// efface l'ancienne figure
				painter.paint(canv, ap, cxy, tp,null);								
				// The paint just before erased the figure at the old tp; the figure is then drawn
				// again at the new point.
				tp = pxy;
				// affiche nouvelle figure
				painter.paint(canv, ap, cxy, tp,null);							
				canv.repaint(false);												
			}
		}
	}

}
