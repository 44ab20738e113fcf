/*
 * Lets the user pick one point element and one circle element in either order, then click a
 * tracepoint, passing point, circle and snapped tracepoint to the editor through editor.update.
 * The states EMPTY, POINT, CIRCLE, POINT_CIRCLE and CIRCLE_POINT record what is picked and in
 * which order; the last two act alike except on undo. After each pick, the recognizer for that
 * kind is disabled, and a secondary click undoes the latest pick and re-enables it. With both
 * picked, mouse moves can draw a dashed XOR preview through the painter, erased by repainting it
 * at the previous tracepoint.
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
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.OnPCPainter;

/**
 * Editor Tool to relate a picked Point and a picked Circle.
 *
 */
public class OnPCTool extends MouseEditorTool {
	/**
	 * Records both what is picked and the order of picking, so undo knows which element to drop.
	 */
	private int state;
	private static final int EMPTY = 0;
	private static final int POINT = 1;
	private static final int CIRCLE = 2;
	private static final int POINT_CIRCLE = 3;
	private static final int CIRCLE_POINT = 4;
	
	/**
	 * Each recognizer is enabled while its kind can still be picked and disabled once an element
	 * of that kind is chosen.
	 */
	private RecognizerTool pointRecognizer;
	private RecognizerTool circleRecognizer;
	
	private Drawable2D point;
	private Drawable2D circle;

	/**
	 * Model geometry of the picked point and circle, read once both are picked and reused for
	 * every preview paint.
	 */
	private PointXY pxy;
	private CircleXY cxy;
	/**
	 * Tracepoint of the preview now on screen, or null; it is needed to erase that preview.
	 */
	private PointXY tp;
	
	/**
	 * Optional; without it no preview is drawn.
	 */
	private OnPCPainter painter;
    private Appearance ap;

    /**
     * Constructs an OnPCTool Tool.
     *
     * @param editor the Editor this Tool is ancillary to.
     * @param pointRecognizer RecognizerTool for Point Drawable2D.
     * @param circleRecognizer RecognizerTool for Circle Drawable2D.
     */
    public OnPCTool(Editor editor, PointRecognizerTool pointRecognizer, CircleRecognizerTool circleRecognizer) {
        super(editor);
        this.pointRecognizer = pointRecognizer;
        this.circleRecognizer = circleRecognizer;

        // setup for the original elements' preview rendering
        ap = new Appearance();    	
        ap.setXORMode(true);
        // Width 1 with dashes of 5 on and 5 off, so the preview stands apart from regular
        // elements.
        ap.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {5,5}, 0));
    }
    
    public void setPreviewPainter(OnPCPainter painter) {
    	this.painter = painter;
    }

    protected void enableSetup() {
        super.enableSetup();
        // Each activation starts from EMPTY, asking for either kind of element.
        updateState(EMPTY);
        pointRecognizer.enable();
        circleRecognizer.enable();
        // Deselect all elements from the Canvas2D
        Canvas2D canvas2D = editor.getCanvas2D();
        canvas2D.unselect();
        canvas2D.repaint(true);      // repaint required
    }
    
    protected void disableSetup() {
    	super.disableSetup();
    	updateState(EMPTY);
        pointRecognizer.disable();
        circleRecognizer.disable();
        // The canvas is repainted only when a selection was actually cleared.
        boolean repaintNeeded = false;
        if (point != null) {
            point.setSelected(false);
            point = null;
            repaintNeeded = true;
        }
        if (circle != null) {
            circle.setSelected(false);
            circle = null;
            repaintNeeded = true;
        }
        if (repaintNeeded)
            editor.getCanvas2D().repaint(true);
    }

    /**
     * Aborts current operation, restoring the Tool state to <code>EMPTY</code>,
     * if the Tool is in some intermediate state.
     */
    public void reset() { 
        // Nothing is picked in EMPTY, so there is nothing to abort.
        if (state == EMPTY)
            return;
        if (point != null) {
            point.setSelected(false);
            point = null;            
        }
        if (circle != null) {
            circle.setSelected(false);
            circle = null;            
        }
		tp = null;
        
        // Both recognizers are restored, whichever of them the picks so far had disabled.
        if (!pointRecognizer.isEnabled())
            pointRecognizer.enable();
        if (!circleRecognizer.isEnabled())
            circleRecognizer.enable();
        updateState(EMPTY);
    }
    
    /**
     * Reacts to a mouse click. If primary button action, an element is picked.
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
     * In EMPTY a circle is tried before a point, so an element that both recognizers accept
     * becomes the circle. POINT then needs a circle and CIRCLE needs a point, and in both full
     * states the click is sent as the tracepoint. A click on an unrecognized element changes
     * nothing.
     */
    private void handlePick(Pixel cursor) {
        Canvas2D canvas2D = editor.getCanvas2D();        
        Drawable2D d = null;

       	switch (state) {
        case EMPTY: 
			d = canvas2D.getElement(cursor);
			if (circleRecognizer.recognized(d)) {
				circle = d;
				canvas2D.unselect();
				circle.setSelected(true);
				// From here only a point can complete the pair.
				circleRecognizer.disable();
				updateState(CIRCLE);
				// Leaves the switch so the point branch is not also tried.
				break;
			}
			else if (pointRecognizer.recognized(d)) {
				point = d;
				canvas2D.unselect();
				point.setSelected(true);
				pointRecognizer.disable();
				updateState(POINT);
			}
            break;  

		case POINT: 
			d = canvas2D.getElement(cursor);
			if (circleRecognizer.recognized(d)) {
				circle = d;
				circle.setSelected(true);
				circleRecognizer.disable();
				updateState(POINT_CIRCLE);
				// The casts rely on the recognizers having accepted these elements; geometry is
				// read from the model at the moment the pair is completed.
				ProblemModel pm = (ProblemModel)editor.getModel();
				pxy = ((MEPoint)((ViewElement)point).getModelElement()).getPointXY(pm);
				cxy = ((MECircle)((ViewElement)circle).getModelElement()).getCircleXY(pm);
			}
			break;

		case CIRCLE: 
			d = canvas2D.getElement(cursor);
			if (pointRecognizer.recognized(d)) {
				point = d;
				point.setSelected(true);
				pointRecognizer.disable();
				updateState(CIRCLE_POINT);
				ProblemModel pm = (ProblemModel)editor.getModel();
				pxy = ((MEPoint)((ViewElement)point).getModelElement()).getPointXY(pm);
				cxy = ((MECircle)((ViewElement)circle).getModelElement()).getCircleXY(pm);
			}
			break;

		case POINT_CIRCLE: 
		case CIRCLE_POINT: 
			{
				// Argument order is point, circle, tracepoint, whichever element was picked first.
				List<Object> args = new ArrayList<Object>(3);
				args.add(point);
				args.add(circle);
				// The tracepoint is snapped to the canvas grid; handlePick does not change the
				// state afterwards, so further clicks submit again.
				args.add(canvas2D.getGridPoint(cursor));
				editor.update(this, args);
			}
			break;
		}		
    }
    
    /**
     * Secondary click removes the latest pick: POINT_CIRCLE drops the circle back to POINT,
     * CIRCLE_POINT drops the point back to CIRCLE, and single picks return to EMPTY. EMPTY ignores
     * it.
     */
    private void handleCancel() {
    	Canvas2D canvas2D = editor.getCanvas2D();

    	switch (state) {
    	case POINT: 
    		point.setSelected(false);        
    		point = null;
    		pointRecognizer.enable();
    		canvas2D.repaint(true);        // repaint required
    		updateState(EMPTY);           
    		break;
    	case CIRCLE: 
    		circle.setSelected(false);        
    		circle = null;
    		circleRecognizer.enable();
    		canvas2D.repaint(true);        // repaint required
    		updateState(EMPTY);               
    		break;
    	case POINT_CIRCLE: 
    		circle.setSelected(false);        
    		circle = null;
    		// The preview needs both elements, so its tracepoint is forgotten together with the
    		// circle.
    		tp = null;
    		circleRecognizer.enable();
    		canvas2D.repaint(true);        // repaint required
    		updateState(POINT);               
    		break;
    	case CIRCLE_POINT: 
    		point.setSelected(false);        
    		point = null;
    		tp = null;
    		pointRecognizer.enable();
    		canvas2D.repaint(true);        // repaint required
    		updateState(CIRCLE);               
    		break;
    	}
    }
    
    /**
     * Stores the new state and sets the matching cursor and status prompt.
     */
    private void updateState(int newState) {
    	state = newState;
    	Canvas2D canvas2D = editor.getCanvas2D();
    	StatusBar statusBar = editor.getStatusBar();
    	
    	String prefix = Gettext.__("Add OnPC") + " : ";   

    	switch (state) {
    	case EMPTY: 
    		canvas2D.setCursor(CursorManager.getDefaultCursor());
    		statusBar.setText(prefix + Gettext.__("Select point or circle"));
    		// The second status field is cleared; in the full states it is left for the preview
    		// coordinates.
    		statusBar.setText("", 1);
    		break;
    	case POINT: 
    		canvas2D.setCursor(CursorManager.getDefaultCursor());
    		statusBar.setText(prefix + Gettext.__("Select circle") + " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );   
			statusBar.setText("", 1);
    		break;
    	case CIRCLE: 
    		canvas2D.setCursor(CursorManager.getDefaultCursor());
    		statusBar.setText(prefix + Gettext.__("Select point") + " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );        
    		statusBar.setText("", 1);
    		break;
		case POINT_CIRCLE: 
		case CIRCLE_POINT: 
			// The cross cursor signals that the next click places a free tracepoint.
			canvas2D.setCursor(CursorManager.getCrossCursor());
			statusBar.setText(prefix + Gettext.__("Select tracepoint") + " (" + Gettext.__("Secondary mouse button to undo last selection") + ")");        
			break;
    	}		
    }
    
    /**
     * Acts only when both elements are picked. Example: moving from grid point (0,0) to (3,4)
     * paints the preview at (0,0) again, erasing it under XOR, stores (3,4) in tp and paints
     * there; a null cursor only erases and clears tp.
     */
    private void preview(Pixel cursor) {
    	if (state == POINT_CIRCLE || state == CIRCLE_POINT) {
    		Canvas2D canvas2D = editor.getCanvas2D();
    		StatusBar statusBar = editor.getStatusBar();

    		if (cursor != null) {
    			PointXY p = canvas2D.getGridPoint(cursor);	    
    			// The second status field shows the snapped cursor position while tracing.
    			statusBar.setText(p + "", 1);
    			// No preview is on screen yet, so it is only drawn.
    			if (tp == null) { // it may happen
    				tp = p;
    				painter.paint(canvas2D, ap, pxy, cxy, tp, null);
    				canvas2D.repaint(false);
    			}
    			else {
    				// Painting again at the old tracepoint erases the previous preview before the
    				// new one is drawn.
    				painter.paint(canvas2D, ap, pxy, cxy, tp, null);		
    				tp = p;
    				painter.paint(canvas2D, ap, pxy, cxy, tp, null);		
    				canvas2D.repaint(false);
    			}
    		}
    		else {
    			statusBar.setText("", 1);
    			// Erases the preview drawn at tp and then forgets it.
    			painter.paint(canvas2D, ap, pxy, cxy, tp, null);		
    			tp = null;
    			canvas2D.repaint(false);
    		}
    	}
    }
}
