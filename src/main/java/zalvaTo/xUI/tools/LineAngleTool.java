package zalvaTo.xUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.tools.MouseEditorTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.rb.LineRubberbander;
import zalvaTo.gUI.view.rb.Rubberbander;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Editor Tool to add a line with a given angle to an an existing line, 
 * from an initial point.
 *
 */
public class LineAngleTool extends MouseEditorTool {
    // Rubberbander for the line being dragged.
	private Rubberbander rb;
	
//  The maximum angle for a rotated line to consider its proximity to another one
	private static final double MIN_ALPHA = MathUtils.degToRad(5);
	
	/**
	 * Angle in radians between a new line and the existing line it is snapped to.
	 */
	private double ALPHA;

	// The auxiliar data to draw the result selected,
	// when computing near lines to the current rubberbanded line
	private Drawable2D alphaLine;

   /**
     * Constructs an LineAngleTool Tool.
     *
     * @param editor the Editor this Tool is ancillary to.
     * @param alpha the angle to constrain this line to.
     */
    public LineAngleTool(Editor editor, double alpha) {
        super(editor);
        ALPHA = alpha;
        rb = new LineRubberbander(editor.getCanvas2D());        
    }
    
    protected void enableSetup() {
        super.enableSetup();
        editor.getCanvas2D().setCursor(CursorManager.getCrossCursor());
    }
    
    protected void disableSetup() {
    	super.disableSetup();
    	editor.getCanvas2D().setCursor(CursorManager.getDefaultCursor());
    }

    /**
     * Returns the tool's tooltip
     * ("Add Line 65&deg; : press and drag").
     *
     * @return String with the tool's operating condition.
     */  
    public String getToolTip() {
    	// The angle is stored in radians, so it is converted to degrees for display.
    	return Gettext.__("Add Line") + " " + MathUtils.radToDeg(ALPHA) + "º : " + Gettext.__("press and drag");
    }
        
    public void mouseBeginDrag(MouseAutomataDragEvent event) {
        if (event.getButton() == secondaryButton) 
            return;
        Canvas2D canvas2D = editor.getCanvas2D();
        // Both ends are snapped to the grid; getNearestAlphaLine may move the cursor pixel onto
        // the constrained direction.
        Pixel anchor = canvas2D.getGridPixel(event.getAnchor());
        Pixel cursor = canvas2D.getGridPixel(event.getCursor());
    	// A full repaint is needed when the highlighted reference line changes, and it happens
    	// before the rubberband starts.
    	if (getNearestAlphaLine(anchor, cursor))
    		canvas2D.repaint(true);
    	rb.begin(anchor, cursor);
    }
    
    public void mouseDrag(MouseAutomataDragEvent event) {
        if (event.getButton() == secondaryButton) 
            return;
        Canvas2D canvas2D = editor.getCanvas2D();
        Pixel anchor = canvas2D.getGridPixel(event.getAnchor());
        Pixel cursor = canvas2D.getGridPixel(event.getCursor());
    	// After a full repaint the rubberband is started again from the current ends.
    	if (getNearestAlphaLine(anchor, cursor)) {
    		canvas2D.repaint(true);
    		rb.begin(anchor, cursor);
    	}
		rb.update(anchor, cursor);
        StatusBar statusBar = editor.getStatusBar();
        PointXY pa = canvas2D.getGridPoint(anchor);
        PointXY pc = canvas2D.getGridPoint(cursor);
        // Shows the anchor and the unit direction of the drag.
        statusBar.setText(ObjectFormat.format(pa) + " : " + ObjectFormat.format((new VectorXY(pa,pc)).getNormalized()), 1);
    }

    public void mouseCancelDrag(MouseAutomataDragEvent event) {
        if (event.getButton() == secondaryButton) 
            return;
        Canvas2D canvas2D = editor.getCanvas2D();
        // When a reference line is highlighted, a full repaint removes the highlight; otherwise
        // only the rubberband is ended.
        if (alphaLine != null) {
            alphaLine.setHighlighted(false);
            alphaLine = null;
            canvas2D.repaint(true);
        }
        else
        	rb.end();
    }

    public void mouseEndDrag(MouseAutomataDragEvent event) {
        if (event.getButton() == secondaryButton) 
            return;
        if (alphaLine != null)					// first, de-highlight an alphaLine
        	alphaLine.setHighlighted(false);
        alphaLine = null;
        rb.end();								// then, rubberband must be disabled
        Canvas2D canvas2D = editor.getCanvas2D();
        Pixel anchor = canvas2D.getGridPixel(event.getAnchor());
        Pixel cursor = canvas2D.getGridPixel(event.getCursor());
        // A snapped line through the anchor takes priority over the raw drag.
        if (lxy != null) {
        	editor.update(this, lxy);
        }
        else {
        	PointXY pa = canvas2D.getGridPoint(anchor);
        	PointXY pc = canvas2D.getGridPoint(cursor);
        	// A drag that starts and ends on the same grid point creates no line.
        	if (!pa.equals(pc))
        		editor.update(this, new LineXY(pa,pc));
        }
    }
    
    /**
     * Constrained line from the latest snap test, or null when no existing line was close enough
     * to the angle.
     */
    private LineXY lxy;
    
    /**
     * Finds the existing line whose angle to the drag best matches ALPHA, sets lxy and moves
     * cursor onto it; returns true when the highlighted line changed.
     */
    private boolean getNearestAlphaLine(Pixel anchor, Pixel cursor) {
    	boolean recompute = false;
        Canvas2D canvas2D = editor.getCanvas2D();
        PointXY pa = canvas2D.getGridPoint(anchor);
        PointXY pc = canvas2D.getGridPoint(cursor);
    	VectorXY vdown = new VectorXY(pa, pc);				// Create a long line
    	// Extends the drag far past the cursor, e.g. anchor (0,0) and cursor (1,2) give (101,202).
    	PointXY pc2 = new PointXY(pc.getX()+100*vdown.getX(), pc.getY()+100*vdown.getY());
    	LineXY dragLine = new LineXY(pa,pc2);
   		double min_alpha = MIN_ALPHA;					// select the minimum angle
   		LineXY min_lxy = null;							// none selected
   		ViewElement min_ve = null;
    	ProblemModel pm = (ProblemModel)editor.getModel();
    	// Only lines whose angle error is below MIN_ALPHA, or ties with the best so far, are kept.
    	for (int i=0; i<canvas2D.numElements(); i++) {	// for every line, select the one whose angle is closest to ALPHA
    		ViewElement ve = (ViewElement)canvas2D.getElement(i);
    		ModelElement me = ve.getModelElement();
    		if (me instanceof MELine) {
    			LineXY line = ((MELine)me).getLineXY(pm);
    			boolean better = false;
    			double alpha = MathUtils.absVal(ALPHA - MathUtils.absVal(dragLine.angleRad(line)));
    			if (MathUtils.less(alpha,min_alpha))
    				better = true;
    			else if (MathUtils.equals(alpha,min_alpha)) {			// on a tie, select the nearest one to the anchor
    				// On a tie, the line closer to the anchor wins.
    				if (min_lxy == null || MathUtils.less(MathUtils.absVal(pa.dist(line)), MathUtils.absVal(pa.dist(min_lxy))))
    					better = true;
    			}
    			if (better) {
    				min_alpha = alpha;
    				min_ve = ve;
    				min_lxy = line;  };
    		}
    	}
    	if (min_lxy != null) {
    		VectorXY v2 = new VectorXY(pa,pc2);						// use the long line
    		VectorXY v = min_lxy.getVector();						// direction of the selected line
    		double alpha = v.angleRad(v2, true);					// get the angle
    		// Keeps the side and half-turn of the drag: with ALPHA = 60° a measured angle of 100°
    		// becomes 120°, and -30° becomes -60°.
    		if (alpha > 0) {
    			if (alpha < Math.PI/2)
    				alpha = ALPHA;
    			else
    				alpha = Math.PI - ALPHA;
    		}
    		else {
    			if (alpha > -Math.PI/2)
    				alpha = -ALPHA;
    			else
    				alpha = -Math.PI + ALPHA;
    		}
    		v = new Matrix(alpha).transform(v);						// rotate V
    		// The constrained line goes through the anchor with the rotated direction.
    		lxy = new LineXY(v,pa);;
        	PointXY pc3 = new PointXY(pa.getX()+100*v.getX(), pa.getY()+100*v.getY());
    		Pixel cursor3 = canvas2D.getCoordMapper().getPixel(pc3);
    		// Changes the caller's Pixel in place, so the rubberband follows the constrained line
    		// instead of the mouse.
    		cursor.setX(cursor3.getX());							// fix the cursor pixel
    		cursor.setY(cursor3.getY());
    		if (min_ve != alphaLine) {
    			recompute = true;
    			if (alphaLine != null)					// first, de-highlight an alphaLine
    				alphaLine.setHighlighted(false);
    			alphaLine = min_ve;
    			alphaLine.setHighlighted(true);
    		}
    	}
    	else {
    		lxy = null;
    		if (alphaLine != null) {					// otherwise there is none to highlight
    			recompute = true;							// de-highlight an alphaLine
    			alphaLine.setHighlighted(false);
    			alphaLine = null;
    		}
    	}
    	return recompute;
    }
}
