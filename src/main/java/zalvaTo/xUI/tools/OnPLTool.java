/*
 * Walks the user through picking a point and a line, in either order, then a third main-button
 * click that sends the point, the line and the grid position under the cursor to the editor. The
 * integer state records progress: handlePick moves it forward, handleCancel steps back one
 * selection, and updateState sets the cursor and status prompt for each state. The two recognizers
 * decide which canvas element counts as a point or a line, and each is disabled once its kind is
 * chosen. While both are chosen and a preview painter is set, mouse moves draw a dashed XOR
 * preview through the tracepoint tp.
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
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.OnPLPainter;

/**
 * This class represents the OnPL editor tool.
 */
public class OnPLTool extends MouseEditorTool
{

    /**
     * Holds one of the five constants below. In the two final states the name records which
     * element came first, so a cancel removes the later one.
     */
    private int state;
    private static final int EMPTY = 0;
    private static final int POINT = 1;
    private static final int LINE = 2;
    private static final int POINT_LINE = 3;
    private static final int LINE_POINT = 4;
    private RecognizerTool pointRecognizer;
    private RecognizerTool lineRecognizer;
    private Drawable2D point;
    private Drawable2D line;
    /**
     * Geometry of the chosen point and line. It is computed once, when the second element is
     * picked, and reused by every preview paint.
     */
    private PointXY pxy;
    private LineXY lxy;
    /**
     * Tracepoint currently drawn in the preview, or null when nothing is drawn. preview keeps it
     * so it can paint the same figure again to remove it.
     */
    private PointXY tp;
    private OnPLPainter painter;
    private Appearance ap;

    /**
     * Constructs an OnPL editor tool with the specified editor and recognizers.
     */
    public OnPLTool(Editor editor, PointRecognizerTool pointRecognizer, LineRecognizerTool lineRecognizer)
    {
	super(editor);
	this.pointRecognizer = pointRecognizer;
	this.lineRecognizer = lineRecognizer;

	// Preview style: XOR drawing with a 1-pixel butt-capped stroke, dashed 5 on and 5 off.
	ap = new Appearance();
	ap.setXORMode(true);
	ap.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT,
		BasicStroke.JOIN_MITER, 1, new float[] {5, 5}, 0));
    }

    /**
     * Sets the preview painter.
     */
    public void setPreviewPainter(OnPLPainter painter)
    {
	this.painter = painter;
    }

    /* Overrides MouseEditorTool method. */
    protected void enableSetup()
    {
	super.enableSetup();
	// The state goes back to EMPTY before the recognizers are enabled, so the status bar shows the
	// initial prompt. Unselecting clears any selection left by another tool.
	updateState(EMPTY);
	pointRecognizer.enable();
	lineRecognizer.enable();
	Canvas2D canvas2D = editor.getCanvas2D();
	canvas2D.unselect();
	canvas2D.repaint(true);
    }

    /* Overrides MouseEditorTool method. */
    protected void disableSetup()
    {
	super.disableSetup();
	updateState(EMPTY);
	pointRecognizer.disable();
	lineRecognizer.disable();

	// The canvas is repainted only when a selected point or line was actually cleared.
	boolean needsRepaint = false;
	if (point != null)
	{
	    point.setSelected(false);
	    point = null;
	    needsRepaint = true;
	}
	if (line != null)
	{
	    line.setSelected(false);
	    line = null;
	    needsRepaint = true;
	}
	if (needsRepaint)
	    editor.getCanvas2D().repaint(true);
    }

    /**
     * Invoked to reset this tool to its initial state.
     */
    public void reset()
    {
	// Nothing is held in EMPTY, so there is nothing to undo. Otherwise only the recognizers that
	// were disabled by a pick are re-enabled.
	if (state == EMPTY)
	    return;
	if (point != null)
	{
	    point.setSelected(false);
	    point = null;
	}
	if (line != null)
	{
	    line.setSelected(false);
	    line = null;
	}
	tp = null;
	if (!pointRecognizer.isEnabled())
	    pointRecognizer.enable();
	if (!lineRecognizer.isEnabled())
	    lineRecognizer.enable();
	updateState(EMPTY);
    }

    //Mouse event handlers

    /* Overrides MouseEditorTool method. */
    public void mouseClick(MouseAutomataEvent event)
    {
	// Main-button clicks advance the selection. A click with any other button undoes the most
	// recent selection.
	if (event.getButton() == mainButton)
	    handlePick(event.getCursor());
	else
	    handleCancel();
    }

    /* Overrides MouseEditorTool method. */
    public void mouseMove(MouseAutomataEvent event)
    {
	if (painter != null)
	    preview(event.getCursor());
    }

    /* Overrides MouseEditorTool method. */
    public void mouseBeginDrag(MouseAutomataDragEvent event)
    {
	// Starting a drag removes the preview by calling preview(null), the same path used when
	// leaving the canvas.
	if (painter != null)
	    preview(null);
    }

    /* Overrides MouseEditorTool method. */
    public void mouseExit()
    {
	if (painter != null)
	    preview(null);
    }

    private void handlePick(Pixel cursor)
    {
	Canvas2D canvas2D = editor.getCanvas2D();
	Drawable2D element = null;
	switch (state)
	{
	case EMPTY:
	    // Lines are tested before points, so an element accepted by both recognizers is taken as
	    // the line.
	    element = canvas2D.getElement(cursor);
	    if (lineRecognizer.recognized(element))
	    {
		line = element;
		// Only the first pick clears other selections. The second pick leaves the first one
		// selected, so both show together.
		canvas2D.unselect();
		line.setSelected(true);
		lineRecognizer.disable();
		updateState(LINE);
		break;
	    }
	    if (pointRecognizer.recognized(element))
	    {
		point = element;
		canvas2D.unselect();
		point.setSelected(true);
		pointRecognizer.disable();
		updateState(POINT);
	    }
	    break;
	case POINT:
	    element = canvas2D.getElement(cursor);
	    if (lineRecognizer.recognized(element))
	    {
		line = element;
		line.setSelected(true);
		lineRecognizer.disable();
		updateState(POINT_LINE);
		// The casts rely on recognized elements being ViewElements whose model elements are
		// MEPoint and MELine respectively.
		ProblemModel pm = (ProblemModel)editor.getModel();
		pxy = ((MEPoint)((ViewElement)point).getModelElement())
			.getPointXY(pm);
		lxy = ((MELine)((ViewElement)line).getModelElement())
			.getLineXY(pm);
	    }
	    break;
	case LINE:
	    element = canvas2D.getElement(cursor);
	    if (pointRecognizer.recognized(element))
	    {
		point = element;
		point.setSelected(true);
		pointRecognizer.disable();
		updateState(LINE_POINT);
		ProblemModel pm = (ProblemModel)editor.getModel();
		pxy = ((MEPoint)((ViewElement)point).getModelElement())
			.getPointXY(pm);
		lxy = ((MELine)((ViewElement)line).getModelElement())
			.getLineXY(pm);
	    }
	    break;
	case POINT_LINE:
	case LINE_POINT:
	    // State does not change here. The list order is point, line, then the grid point under the
	    // click, which is what the editor receives.
	    List<Object> list = new ArrayList<Object>(3);
	    list.add(point);
	    list.add(line);
	    list.add(canvas2D.getGridPoint(cursor));
	    editor.update(this, list);
	    break;
	}
    }

    /**
     * In EMPTY a cancel does nothing. From POINT_LINE it drops the line and returns to POINT; from
     * LINE_POINT it drops the point and returns to LINE.
     */
    private void handleCancel()
    {
	Canvas2D canvas2D = editor.getCanvas2D();
	switch (state)
	{
	case POINT:
	    point.setSelected(false);
	    point = null;
	    pointRecognizer.enable();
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
	case POINT_LINE:
	    line.setSelected(false);
	    line = null;
	    // The tracepoint is forgotten along with the repaint, so the next preview starts a new
	    // figure instead of repainting one for the dropped element.
	    tp = null;
	    lineRecognizer.enable();
	    canvas2D.repaint(true);
	    updateState(POINT);
	    break;
	case LINE_POINT:
	    point.setSelected(false);
	    point = null;
	    tp = null;
	    pointRecognizer.enable();
	    canvas2D.repaint(true);
	    updateState(LINE);
	    break;
	}
    }

    /**
     * Status field 1 shows coordinates. It is cleared in the first three states and left to
     * preview in the two final states.
     */
    private void updateState(int state)
    {
	this.state = state;
	Canvas2D canvas2D = editor.getCanvas2D();
	StatusBar statusBar = editor.getStatusBar();
	String operation = Gettext.__("Add OnPL") + " : ";
	switch (this.state)
	{
	case EMPTY:
	    canvas2D.setCursor(CursorManager.getDefaultCursor());
	    statusBar.setText(operation +
		    Gettext.__("Select point or line"));
	    statusBar.setText("", 1);
	    break;
	case POINT:
	    canvas2D.setCursor(CursorManager.getDefaultCursor());
	    statusBar.setText(operation + Gettext.__("Select line") +
		    " (" + Gettext.__("Secondary mouse button to undo last"
		    + " selection") + ")");
	    statusBar.setText("", 1);
	    break;
	case LINE:
	    canvas2D.setCursor(CursorManager.getDefaultCursor());
	    statusBar.setText(operation + Gettext.__("Select point") +
		    " (" + Gettext.__("Secondary mouse button to undo last"
		    + " selection") + ")");
	    statusBar.setText("", 1);
	    break;
	case POINT_LINE:
	case LINE_POINT:
	    canvas2D.setCursor(CursorManager.getCrossCursor());
	    statusBar.setText(operation + Gettext.__("Select tracepoint") +
		    " (" + Gettext.__("Secondary mouse button to undo last"
		    + " selection") + ")");
	    break;
	}
    }

    /**
     * Only the two final states draw a preview. A null cursor paints tp again and clears it. A
     * real cursor draws the first figure, or repaints the old figure and then draws the new one.
     * For example, with tp at (1,1) and the cursor moving to (2,1), the figure at (1,1) is painted
     * again and a new one is drawn at (2,1).
     */
    private void preview(Pixel cursor)
    {
	if (state == POINT_LINE || state == LINE_POINT)
	{
	    Canvas2D canvas2D = editor.getCanvas2D();
	    StatusBar statusBar = editor.getStatusBar();
	    if (cursor == null)
	    {
		statusBar.setText("", 1);
		painter.paint(canvas2D, ap, pxy, lxy, tp, null);
		tp = null;
		canvas2D.repaint(false);
	    }
	    else
	    {
		PointXY p = canvas2D.getGridPoint(cursor);
		statusBar.setText(p + "", 1);
		if (tp == null)
		{
		    tp = p;
		    painter.paint(canvas2D, ap, pxy, lxy, tp, null);
		    canvas2D.repaint(false);
		}
		else
		{
		    painter.paint(canvas2D, ap, pxy, lxy, tp, null);
		    tp = p;
		    painter.paint(canvas2D, ap, pxy, lxy, tp, null);
		    canvas2D.repaint(false);
		}
	    }
	}
    }

}
