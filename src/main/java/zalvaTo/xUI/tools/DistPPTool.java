/*
 * Lets the user pick two distinct point elements on the canvas and then click a tracepoint,
 * handing all three to the editor through editor.update. A small state machine (EMPTY, ONE_POINT,
 * TWO_POINTS) decides what each primary click does, and a secondary click steps back one
 * selection. updateState keeps the cursor and status bar in step with the state. Once both points
 * are known, mouse moves can draw a preview through the painter with a dashed XOR appearance, so
 * an old preview is erased by painting it again before the new one is drawn.
 */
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
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.DistPPPainter;

/**
 * Editor Tool to add a distance between two points.
 *
 */
public class DistPPTool extends MouseEditorTool {
	/**
	 * Current step of the pick sequence; it is only changed through updateState, so the cursor and
	 * status text always follow it.
	 */
	private int state;
	private static final int EMPTY = 0;
	private static final int ONE_POINT = 1;
	private static final int TWO_POINTS = 2;
	
	/**
	 * Decides which canvas elements count as points; it is enabled while a point can still be
	 * picked and disabled once both points are chosen.
	 */
	private RecognizerTool pointRecognizer;
	
	private Drawable2D point1;
	private Drawable2D point2;
	
	/**
	 * Coordinates of the two picked points, read from the model when the second point is picked
	 * and reused by every preview paint.
	 */
	private PointXY pxy1;
	private PointXY pxy2;
	/**
	 * Tracepoint of the preview currently on the canvas, or null when none is drawn; it is kept so
	 * that preview can be erased later.
	 */
	private PointXY tp;
	
	/**
	 * Optional; while null, mouse moves, drag starts and exits draw no preview.
	 */
	private DistPPPainter painter;
    private Appearance ap;

    /**
     * Constructs an DistPPTool Tool.
     *
     * @param editor the Editor this Tool is ancillary to.
     * @param pointRecognizer RecognizerTool for Point Drawable2D.
     */
    public DistPPTool(Editor editor, PointRecognizerTool pointRecognizer) {
        super(editor);
        this.pointRecognizer = pointRecognizer;

        // setup for the original elements' preview rendering
        ap = new Appearance();    	
        ap.setXORMode(true);
        // Width 1 with dashes of 5 on and 5 off, so the preview stands apart from regular
        // elements.
        ap.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {5,5}, 0));
    }
    
    public void setPreviewPainter(DistPPPainter painter) {
    	this.painter = painter;
    }

    protected void enableSetup() {
        super.enableSetup();
        // Each activation starts from EMPTY, so the status bar asks for the first point.
        updateState(EMPTY);
        pointRecognizer.enable();
        // Deselect all elements from the Canvas2D
        Canvas2D canvas2D = editor.getCanvas2D();
        canvas2D.unselect();
        canvas2D.repaint(true);      // repaint required
    }
    
    protected void disableSetup() {
    	super.disableSetup();
    	updateState(EMPTY);
        pointRecognizer.disable();
        // The canvas is repainted only when a selection was actually cleared.
        boolean repaintNeeded = false;
        if (point1 != null) {
            point1.setSelected(false);
            point1 = null;
            repaintNeeded = true;
        }
        if (point2 != null) {
            point2.setSelected(false);
            point2 = null;
            repaintNeeded = true;
        }
        tp = null;
        if (repaintNeeded)
            editor.getCanvas2D().repaint(true);
    }

    /**
     * Aborts current operation, restoring the Tool state to <code>EMPTY</code>,
     * if the Tool is in some intermediate state.
     */
    public void reset() { 
        // Nothing is picked in EMPTY, so there is nothing to undo.
        if (state == EMPTY)
            return;
        if (point1 != null) {
            point1.setSelected(false);
            point1 = null;            
        }
        if (point2 != null) {
            point2.setSelected(false);
            point2 = null;            
        }
        tp = null;
        
        // The recognizer is disabled in TWO_POINTS, so it is turned back on for the next first
        // pick.
        if (!pointRecognizer.isEnabled())
            pointRecognizer.enable();
        updateState(EMPTY);
    }
    
    /**
     * Reacts to a mouse click. If primary button action, the point is picked.
     * If secondary button action, the current selection is undone.
     *
     * @param event Receives the MouseAutomataEvent from mouse click event.
     */
    public void mouseClick(MouseAutomataEvent event) {
        if ( event.getButton() == mainButton )
            handlePick(event.getCursor());
        else
            handleCancel();
    }
    
    public void mouseMove(MouseAutomataEvent event) {
        if (painter != null) {
        	preview(event.getCursor());
        }
    }

    public void mouseBeginDrag(MouseAutomataDragEvent event) {
    	if (painter != null) {
    		preview(null);
    	}
    }

    public void mouseExit() {
        if (painter != null) {
        	preview(null); 
        }
    }
    
    /**
     * Primary click: advances EMPTY to ONE_POINT to TWO_POINTS, or in TWO_POINTS submits both
     * points plus the clicked grid point. A click that hits no recognized point leaves the state
     * unchanged.
     */
    private void handlePick(Pixel cursor) {
        Canvas2D canvas2D = editor.getCanvas2D();        
        Drawable2D d = null;

       	switch (state) {
        case EMPTY: 
			d = canvas2D.getElement(cursor);
			if (pointRecognizer.recognized(d)) {
				point1 = d;
				// Clears any earlier selection so only the first point shows as selected.
				canvas2D.unselect();
				point1.setHighlighted(false);
				point1.setSelected(true);
				updateState(ONE_POINT);
				canvas2D.repaint(true);         // repaint required
			}
            break;  

		case ONE_POINT: 
			d = canvas2D.getElement(cursor);
			// Clicking the first point again is ignored, so the two points are always different
			// elements.
			if (d != point1 && pointRecognizer.recognized(d)) {
				point2 = d;
				point2.setSelected(true);
				updateState(TWO_POINTS);
				ProblemModel pm = (ProblemModel)editor.getModel();
				// The casts rely on the point recognizer having accepted both elements.
				pxy1 = ((MEPoint)((ViewElement)point1).getModelElement()).getPointXY(pm);
				pxy2 = ((MEPoint)((ViewElement)point2).getModelElement()).getPointXY(pm);
				// With both points chosen, no further point is picked; later clicks supply the
				// tracepoint.
				pointRecognizer.disable();
			}
			break;

		case TWO_POINTS: 
			{
				List<Object> args = new ArrayList<Object>(3);
				args.add(point1);
				args.add(point2);
				// The tracepoint is the click snapped to the canvas grid; handlePick itself does
				// not change the state afterwards.
				args.add(canvas2D.getGridPoint(cursor));
				editor.update(this, args);
			}
			break;
		}		
    }
    
    /**
     * Secondary click undoes only the latest selection: ONE_POINT goes back to EMPTY, and
     * TWO_POINTS goes back to ONE_POINT keeping the first point. In EMPTY it does nothing.
     */
    private void handleCancel() {
    	Canvas2D canvas2D = editor.getCanvas2D();

    	switch (state) {
    	case ONE_POINT: 
    		point1.setSelected(false);        
    		point1 = null;
    		canvas2D.repaint(true);        // repaint required
    		updateState(EMPTY);           
    		break;
    	case TWO_POINTS: 
    		point2.setSelected(false);        
    		point2 = null;
    		tp = null;
    		// Re-enabled so a different second point can be picked.
    		pointRecognizer.enable();
    		canvas2D.repaint(true);        // repaint required
    		updateState(ONE_POINT);               
    		break;
    	}
    }
    
    private void updateState(int newState) {
    	state = newState;
    	Canvas2D canvas2D = editor.getCanvas2D();
    	StatusBar statusBar = editor.getStatusBar();
    	// Common status prefix, translated through Gettext.
    	String prefix = Gettext.__("Add DistPP") + " : ";   

    	switch (state) {
    	case EMPTY: 
    		canvas2D.setCursor(CursorManager.getDefaultCursor());
    		statusBar.setText(prefix + Gettext.__("Select point"));
    		// The second status field is cleared here; in TWO_POINTS it is left for the preview
    		// coordinates.
    		statusBar.setText("", 1);
    		break;
    	case ONE_POINT: 
    		canvas2D.setCursor(CursorManager.getDefaultCursor());
    		statusBar.setText(prefix + Gettext.__("Select point") + " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );   
			statusBar.setText("", 1);
    		break;
		case TWO_POINTS: 
			// The cross cursor signals that the next click places a free tracepoint rather than
			// picking an element.
			canvas2D.setCursor(CursorManager.getCrossCursor());
			statusBar.setText(prefix + Gettext.__("Select tracepoint") + " (" + Gettext.__("Secondary mouse button to undo last selection") + ")");        
			break;
    	}		
    }
    
    /**
     * Acts only in TWO_POINTS. A cursor moves the preview, and null erases it. Example: a move
     * from grid point (1,1) to (2,1) paints the preview at (1,1) again, which erases it in XOR
     * mode, then paints it at (2,1).
     */
    private void preview(Pixel cursor) {
    	if (state == TWO_POINTS) {
    		Canvas2D canvas2D = editor.getCanvas2D();
    		StatusBar statusBar = editor.getStatusBar();

    		if (cursor != null) {
    			PointXY p = canvas2D.getGridPoint(cursor);	    
    			statusBar.setText(p + "", 1);
    			// No preview is drawn yet, as on the first move after the second point was picked,
    			// so it is only drawn.
    			if (tp == null) { // it may happen
    				tp = p;
    				painter.paint(canvas2D, ap, pxy1, pxy2, tp, null);
    				canvas2D.repaint(false);
    			}
    			else {
    				// Painting again at the old tracepoint erases the previous preview under XOR
    				// before the new one is drawn.
    				painter.paint(canvas2D, ap, pxy1, pxy2, tp, null);		
    				tp = p;
    				painter.paint(canvas2D, ap, pxy1, pxy2, tp, null);		
    				canvas2D.repaint(false);
    			}
    		}
    		else {
    			statusBar.setText("", 1);
    			// Erases the preview drawn at tp and then forgets it.
    			painter.paint(canvas2D, ap, pxy1, pxy2, tp, null);		
    			tp = null;
    			canvas2D.repaint(false);
    		}
    	}
    }
}
