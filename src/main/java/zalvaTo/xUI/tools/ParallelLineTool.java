/*
 * While the main button drags, snaps the rubber-band line so it runs parallel to the existing
 * model line whose direction is within 5 degrees of the drag, and highlights that line. On
 * release, the editor receives either the snapped line through the anchor or, when nothing
 * matched, the line through the two grid points. getMostParallel runs on every begin and drag
 * event. It refreshes lxy and the highlighted element, and moves the cursor pixel onto the snapped
 * direction so the rubber band shows it. Drags with the secondary button are ignored.
 */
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
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;

/**
 * This class represents the Parallel editor tool.
 */
public class ParallelLineTool extends MouseEditorTool
{

    private Rubberbander rb;
    /**
     * Snap threshold in radians. A line must make a smaller angle, or an equal one while lying
     * nearer the anchor, to replace the current best.
     */
    private double MIN_ALPHA = MathUtils.degToRad(5);
    /**
     * Element currently highlighted as the match, or null.
     */
    private Drawable2D parallel;
    /**
     * Snapped line from the latest getMostParallel call, or null when no line matched.
     * mouseEndDrag uses this value as it stands.
     */
    private LineXY lxy;

    /**
     * Constructs a ParallelLine editor tool with the specified editor.
     */
    public ParallelLineTool(Editor editor)
    {
	super(editor);
	rb = new LineRubberbander(editor.getCanvas2D());
    }

    /* Overrides MouseEditorTool method. */
    protected void enableSetup()
    {
	super.enableSetup();
	editor.getCanvas2D().setCursor(CursorManager.getCrossCursor());
    }

    /* Overrides MouseEditorTool method. */
    protected void disableSetup()
    {
	super.disableSetup();
	editor.getCanvas2D().setCursor(CursorManager.getDefaultCursor());
    }

    //Mouse event handlers

    /* Overrides MouseEditorTool method. */
    public String getToolTip()
    {
	return Gettext.__("Add Parallel") + " : " + Gettext.__("press and drag");
    }

    /* Overrides MouseEditorTool method. */
    public void mouseBeginDrag(MouseAutomataDragEvent event)
    {
	if (event.getButton() == secondaryButton)
	    return;
	Canvas2D canvas2D = editor.getCanvas2D();
	Pixel pp = canvas2D.getGridPixel(event.getAnchor());
	Pixel cp = canvas2D.getGridPixel(event.getCursor());
	// When the highlight changed, the canvas is repainted before the rubber band starts, so the
	// band is drawn over the updated highlight.
	if (getMostParallel(pp, cp))
	    canvas2D.repaint(true);
	rb.begin(pp, cp);
    }

    /* Overrides MouseEditorTool method. */
    public void mouseDrag(MouseAutomataDragEvent event)
    {
	if (event.getButton() == secondaryButton)
	    return;
	Canvas2D canvas2D = editor.getCanvas2D();
	Pixel pp = canvas2D.getGridPixel(event.getAnchor());
	Pixel cp = canvas2D.getGridPixel(event.getCursor());
	// getMostParallel may move cp in place. rb.update therefore draws to the snapped point, and
	// the band is restarted after any repaint.
	if (getMostParallel(pp, cp))
	{
	    canvas2D.repaint(true);
	    rb.begin(pp, cp);
	}
	rb.update(pp, cp);

	StatusBar statusBar = editor.getStatusBar();
	PointXY pxy = canvas2D.getGridPoint(pp);
	PointXY cxy = canvas2D.getGridPoint(cp);
	// Because cp may have been snapped, the direction shown is the snapped one whenever a line
	// matched.
	statusBar.setText(ObjectFormat.format(pxy) + " : "
		+ ObjectFormat.format(new VectorXY(pxy, cxy).getNormalized()),
		1);
    }

    /* Overrides MouseEditorTool method. */
    public void mouseCancelDrag(MouseAutomataDragEvent event)
    {
	if (event.getButton() == secondaryButton)
	    return;
	Canvas2D canvas2D = editor.getCanvas2D();
	// With a highlighted match, only the highlight is removed and the canvas repainted. Otherwise
	// the rubber band is ended.
	if (parallel != null)
	{
	    parallel.setHighlighted(false);
	    parallel = null;
	    canvas2D.repaint(true);
	}
	else
	    rb.end();
    }

    /* Overrides MouseEditorTool method. */
    public void mouseEndDrag(MouseAutomataDragEvent event)
    {
	if (event.getButton() == secondaryButton)
	    return;
	if (parallel != null)
	    parallel.setHighlighted(false);
	parallel = null;
	rb.end();
	Canvas2D canvas2D = editor.getCanvas2D();
	Pixel pp = canvas2D.getGridPixel(event.getAnchor());
	Pixel cp = canvas2D.getGridPixel(event.getCursor());
	// If the anchor and cursor fall on the same grid point and nothing matched, no line is sent.
	if (lxy != null)
	    editor.update(this, lxy);
	else
	{
	    PointXY pxy = canvas2D.getGridPoint(pp);
	    PointXY cxy = canvas2D.getGridPoint(cp);
	    if (!pxy.equals(cxy))
		editor.update(this, new LineXY(pxy, cxy));
	}
    }

    /**
     * Builds the drag line from the anchor through a point 100 drag vectors beyond the cursor.
     * Among all MELine elements it keeps the one with the smallest absolute angle to that line,
     * starting from MIN_ALPHA. Ties go to the line nearer the anchor, or to the first one found.
     * It returns true only when the highlighted element changed, including a change to none.
     */
    private boolean getMostParallel(Pixel pp, Pixel cp)
    {
	boolean needsSelect = false;
	double angle;
	double minAngle = MIN_ALPHA;
	LineXY minLine = null;
	Drawable2D minElement = null;
	Canvas2D canvas2D = editor.getCanvas2D();
	PointXY pxy = canvas2D.getGridPoint(pp);
	PointXY cxy = canvas2D.getGridPoint(cp);
	VectorXY dragVector = new VectorXY(pxy, cxy);
	PointXY farPoint = new PointXY(cxy.getX() + 100 * dragVector.getX(),
		cxy.getY() + 100 * dragVector.getY());
	LineXY dragLine = new LineXY(pxy, farPoint);
	ProblemModel pm = (ProblemModel)editor.getModel();
	for (int i = 0; i < canvas2D.numElements(); i++)
	{
	    Drawable2D element = canvas2D.getElement(i);
	    ModelElement me = ((ViewElement)element).getModelElement();
	    if (me instanceof MELine)
	    {
		boolean changedElement = false;
		LineXY line = ((MELine)me).getLineXY(pm);
		angle = dragLine.angleRad(line);
		if (MathUtils.less(MathUtils.absVal(angle),
			MathUtils.absVal(minAngle)))
		    changedElement = true;
		else if (MathUtils.equals(MathUtils.absVal(minAngle),
			MathUtils.absVal(angle)))
		    if (minLine == null || MathUtils.less(
			    MathUtils.absVal(pxy.dist(line)),
			    MathUtils.absVal(pxy.dist(minLine))))
			changedElement = true;
		if (changedElement)
		{
		    minAngle = angle;
		    minElement = element;
		    minLine = line;
		}
	    }
	}
	if (minLine != null)
	{
	    VectorXY vxy;
	    // The direction is either the match's vector or its negation, depending on the sign SignNP
	    // reports for the drag line and the match.
	    if (!new SignNP(dragLine, minLine).isNegative())
		vxy = minLine.getVector();
	    else
		vxy = minLine.neg().getVector();
	    lxy = new LineXY(vxy, pxy);
	    // Moves cp to the pixel 100 direction vectors from the anchor. With the anchor at (0,0)
	    // and a direction of (1,0), cp becomes the pixel of (100,0).
	    PointXY aux = new PointXY(pxy.getX() + 100 * vxy.getX(),
		    pxy.getY() + 100 * vxy.getY());
	    Pixel auxp = canvas2D.getCoordMapper().getPixel(aux);
	    cp.setX(auxp.getX());
	    cp.setY(auxp.getY());
	    if (minElement != parallel)
	    {
		needsSelect = true;
		if (parallel != null)
		    parallel.setHighlighted(false);
		parallel = minElement;
		parallel.setHighlighted(true);
	    }
	}
	else
	{
	    lxy = null;
	    if (parallel != null)
	    {
		needsSelect = true;
		parallel.setHighlighted(false);
		parallel = null;
	    }
	}
	return needsSelect;
    }

}
