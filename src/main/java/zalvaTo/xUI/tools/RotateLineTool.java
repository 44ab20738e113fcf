/*
 * Lets the user rotate a line, but not a segment, by pressing on it and dragging. mouseMove
 * records which line is under the cursor. mouseBeginDrag then stores that line's current value and
 * fixes a pivot on it. mouseBeginDrag and mouseDrag send the line through the pivot and the cursor
 * with a false flag. mouseCancelDrag sends the stored line back, and mouseEndDrag sends it with a
 * true flag. The drag handlers depend on mouseMove having set the element and on mouseBeginDrag
 * having set the pivot and the stored line.
 */
package zalvaTo.xUI.tools;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.tools.MouseEditorTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;

/**
 * Tool rotating a line (not a segment) by pressing and dragging
 */
public class RotateLineTool extends MouseEditorTool {
	/**
	 * Pivot of the rotation, set in mouseBeginDrag and reused by mouseDrag and mouseEndDrag.
	 */
	private PointXY origin;
	/**
	 * Line value as it was when the drag began; cancel and end send this value.
	 */
	private LineXY line;
	/**
	 * Line chosen by the last mouseMove; null when nothing usable is under the cursor, and every
	 * drag handler then does nothing.
	 */
	private ViewElement element;
	private LineRecognizerTool recognizer;

	public RotateLineTool(Editor ed) {
		super(ed);
		recognizer = new LineRecognizerTool(ed.getCanvas2D());
	}
	public RotateLineTool(Editor ed, LineRecognizerTool recognizer) {
		super(ed);
		this.recognizer = recognizer;
	}
	protected void enableSetup() {
		super.enableSetup();
		recognizer.enable();
	}
	protected void disableSetup() {
		super.disableSetup();
		recognizer.disable();
	}
	public String getToolTip() {
		return Gettext.__("Rotate line") + " : " + Gettext.__("press and drag");
	}
	
	public void mouseMove(MouseAutomataEvent e) {
		Canvas2D canv = editor.getCanvas2D();
		Drawable2D pick = canv.getElement(e.getCursor());
		if (pick != null && recognizer.recognized(pick)) {
			ViewElement v = (ViewElement)pick;
			// A segment that passes the recognizer is dropped here, so only lines can be rotated.
			if (v.getModelElement() instanceof MESegment) element = null;
			else element = v;
		} else element = null;
	}

	public void mouseBeginDrag(MouseAutomataDragEvent e) {
		
		if (e.getButton() == secondaryButton) return;
		if (element != null) {
			Canvas2D canv = editor.getCanvas2D();
			PointXY anchor = canv.getGridPoint(e.getAnchor());
			PointXY cursor = canv.getGridPoint(e.getCursor());

			line = (LineXY)((ProblemModelElement)element.getModelElement()).getValue((ProblemModel)editor.getModel());

			// rotation origin : intersection with the horizontal through the anchor,
			// or with the vertical if that fails
			origin = null;
			try {
				// For an anchor at (2, 3) this intersects with the line (0, 1, -3), the horizontal
				// y = 3.
				origin = line.intersect(new LineXY(0, 1, -anchor.getY()));
			} catch (Exception ex) {
				origin = line.intersect(new LineXY(1, 0, -anchor.getX()));
			}
			VectorXY v = new VectorXY(origin, cursor);

			editor.getStatusBar().setText(origin + ", " + v.getNormalized(), 1);
			
			
			// The vector is zero when the cursor sits on the pivot, where no line is defined, so
			// nothing is sent.
			if (!v.isZero()) {
				List update = new ArrayList<>(3);
				update.add(element);
				update.add(new LineXY(origin, cursor));
				// The false flag marks a drag in progress; only mouseEndDrag sends true.
				update.add(new Boolean(false));
				editor.update(this, update);
			}
		}
	}

	public void mouseDrag(MouseAutomataDragEvent e) {
		if (e.getButton() == secondaryButton) return;
		if (element != null) {
			Canvas2D canv = editor.getCanvas2D();
			PointXY cursor = canv.getGridPoint(e.getCursor());
			VectorXY v = new VectorXY(origin, cursor);

			editor.getStatusBar().setText(origin + ", " + v.getNormalized(), 1);
			
			if (!v.isZero()) {
				List update = new ArrayList<>(3);													
				update.add(element); 													
				update.add(new LineXY(origin, cursor));  					
				update.add(new Boolean(false)); 										
				editor.update(this, update);						
			}
		}
	}	
	
	public void mouseCancelDrag(MouseAutomataDragEvent e) {										
		if (e.getButton() == secondaryButton) return;
		if (element != null) {
			List update = new ArrayList<>(3);													
			update.add(element); 													
			// Cancelling sends the line stored at drag start, which undoes the preview.
			update.add(line);  					
			update.add(new Boolean(false)); 										
			editor.update(this, update);						
		}												
	}
	
	public void mouseEndDrag(MouseAutomataDragEvent e) {
		if (e.getButton() == secondaryButton) return;
		if (element != null) {
			Canvas2D canv = editor.getCanvas2D();
			PointXY cursor = canv.getGridPoint(e.getCursor());
			// The end update is sent only when the pivot-to-cursor vector differs from the stored
			// line's vector.
			if (!line.getVector().equals(new VectorXY(origin, cursor))) {
				List update = new ArrayList<>(3);											
				update.add(element); 											
				update.add(line);  					
				update.add(new Boolean(true)); 
				editor.update(this, update);						
			}
		}
	}
	

}
