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
    private double MIN_ALPHA = MathUtils.degToRad(5);
    private Drawable2D parallel;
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
	if (getMostParallel(pp, cp))
	{
	    canvas2D.repaint(true);
	    rb.begin(pp, cp);
	}
	rb.update(pp, cp);

	StatusBar statusBar = editor.getStatusBar();
	PointXY pxy = canvas2D.getGridPoint(pp);
	PointXY cxy = canvas2D.getGridPoint(cp);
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

    private boolean getMostParallel(Pixel pp, Pixel cp)
    {
	boolean needsSelect = false;
	double angle2;
	double angle1 = MIN_ALPHA;
	LineXY comp = null;
	Drawable2D element2 = null;
	Canvas2D canvas2D = editor.getCanvas2D();
	PointXY pxy = canvas2D.getGridPoint(pp);
	PointXY cxy = canvas2D.getGridPoint(cp);
	VectorXY reflex = new VectorXY(pxy, cxy);
	PointXY cxyy = new PointXY(cxy.getX() + 100 * reflex.getX(),
		cxy.getY() + 100 * reflex.getY());
	LineXY temp = new LineXY(pxy, cxyy);
	ProblemModel pm = (ProblemModel)editor.getModel();
	for (int i = 0; i < canvas2D.numElements(); i++)
	{
	    Drawable2D element1 = canvas2D.getElement(i);
	    ModelElement me = ((ViewElement)element1).getModelElement();
	    if (me instanceof MELine)
	    {
		boolean changedElement = false;
		LineXY to = ((MELine)me).getLineXY(pm);
		angle2 = temp.angleRad(to);
		if (MathUtils.less(MathUtils.absVal(angle2),
			MathUtils.absVal(angle1)))
		    changedElement = true;
		else if (MathUtils.equals(MathUtils.absVal(angle1),
			MathUtils.absVal(angle2)))
		    if (comp == null || MathUtils.less(
			    MathUtils.absVal(pxy.dist(to)),
			    MathUtils.absVal(pxy.dist(comp))))
			changedElement = true;
		if (changedElement)
		{
		    angle1 = angle2;
		    element2 = element1;
		    comp = to;
		}
	    }
	}
	if (comp != null)
	{
	    VectorXY vxy;
	    if (!new SignNP(temp, comp).isNegative())
		vxy = comp.getVector();
	    else
		vxy = comp.neg().getVector();
	    lxy = new LineXY(vxy, pxy);
	    PointXY aux = new PointXY(pxy.getX() + 100 * vxy.getX(),
		    pxy.getY() + 100 * vxy.getY());
	    Pixel auxp = canvas2D.getCoordMapper().getPixel(aux);
	    cp.setX(auxp.getX());
	    cp.setY(auxp.getY());
	    if (element2 != parallel)
	    {
		needsSelect = true;
		if (parallel != null)
		    parallel.setHighlighted(false);
		parallel = element2;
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
