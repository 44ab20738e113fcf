/*
 * Mouse tool that collects a point and a circle from the canvas in either order, then a third
 * click whose grid point is sent to the editor together with both picks. handlePick advances a
 * small state machine kept in state, handleCancel (any non-main button) steps it back one pick,
 * and updateState sets the cursor and status-bar prompt for each state. Once both objects are
 * picked their model coordinates are cached in pxy and cxy. Mouse moves then draw an XOR preview
 * through the optional CenterPainter at the grid point under the cursor.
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
import zalvaTo.xUI.view.paint.CenterPainter;

public class CenterTool extends MouseEditorTool {
    /**
     * Current step of the picking sequence. It is always one of the five constants below and is
     * set only through updateState, so the cursor and prompt stay in step with it.
     */
    private int             state;
    private static final int     EMPTY         = 0;
    private static final int     POINT         = 1;
    private static final int     CIRCLE        = 2;
    /**
     * The two combined states hold the same objects but remember which came last, so handleCancel
     * undoes the most recent pick: POINT_CIRCLE returns to POINT, CIRCLE_POINT returns to CIRCLE.
     */
    private static final int     POINT_CIRCLE  = 3;
    private static final int     CIRCLE_POINT  = 4;

    /* reference to the tool for picking the point */
    private RecognizerTool       pointRecognizer;

    /* reference to the tool for picking the circle */
    private RecognizerTool       circleRecognizer;

    /* ui picked */
    private Drawable2D           point;
    /**
     * Each stays selected on the canvas while held and is set back to null when its pick is
     * undone, so null means not picked.
     */
    private Drawable2D           circle;

    /* data picked */
    private PointXY              pxy;
    /**
     * Filled only when the second object is picked and read by preview; they are not refreshed
     * later while the state lasts.
     */
    private CircleXY             cxy;

    /**
     * Grid point where the preview was last drawn, or null when no preview is on screen; preview
     * must paint at this same point again to erase it.
     */
    private PointXY              tp;

    /* preview painter */
    private CenterPainter         painter;
   
    /**
     * Dashed XOR appearance used for every preview paint, built once in the constructor.
     */
    private Appearance           ap;

    public CenterTool(Editor editor,
                       PointRecognizerTool pointRecognizer,
                       CircleRecognizerTool circleRecognizer) {
        super(editor);
        this.pointRecognizer = pointRecognizer;
        this.circleRecognizer = circleRecognizer;
        // XOR drawing lets the same preview be removed by painting it a second time. The dash
        // array {5, 5} with phase 0 draws 5 units, skips 5, and repeats.
        ap = new Appearance();
        ap.setXORMode(true);
        ap.setStroke(new BasicStroke(1.0f , BasicStroke.CAP_BUTT , BasicStroke.JOIN_MITER ,
                        1.0f , new float[]{5.0f , 5.0f} , 0.0f));
    }

    /**
     * May stay null; the mouse-move, drag and exit handlers then skip preview entirely and only
     * the picks take effect.
     */
    public void setPreviewPainter(CenterPainter painter) {
        this.painter = painter;
    }

    @Override
    protected void enableSetup() {
        super.enableSetup();
        // The state is reset before both recognizers are enabled, so either kind of object can be
        // picked first. Any selection left by another tool is cleared before the full repaint.
        updateState(EMPTY);
        pointRecognizer.enable();
        circleRecognizer.enable();

        Canvas2D canvas2D = editor.getCanvas2D();

        /* unselect previously selected elements */
        canvas2D.unselect();
        canvas2D.repaint(true);
    }

    @Override
    protected void disableSetup() {
        // Deselects whatever was picked and repaints only when something was actually deselected.
        super.disableSetup();
        updateState(EMPTY);
        pointRecognizer.disable();
        circleRecognizer.disable();

        boolean doRepaint = false;
        if(point != null) {
            point.setSelected(false);
            point = null;
            doRepaint = true;
        }
        if(circle != null) {
            circle.setSelected(false);
            circle = null;
            doRepaint = true;
        }
        if(doRepaint)
            editor.getCanvas2D().repaint(true);
    }

    /**
     * Returns to EMPTY without repainting; when already EMPTY nothing is held, so it returns at
     * once. A recognizer is enabled again only if isEnabled reports it off after a pick.
     */
    public void reset() {

        /* nothing to reset */
        if(state == EMPTY)
            return;

        /* unselect previously selected elements */
        if(point != null) {
            point.setSelected(false);
            point = null;
        }
        if(circle != null) {
            circle.setSelected(false);
            circle = null;
        }
        tp = null;

        /* new elements to be selected can be selected again */
        if(!pointRecognizer.isEnabled())
            pointRecognizer.enable();
        if(! circleRecognizer.isEnabled())
            circleRecognizer.enable();

        updateState(EMPTY);
    }

    /**
     * Main button advances the pick sequence; any other button steps it back.
     */
    public void mouseClick(MouseAutomataEvent ev) {
        if(ev.getButton() == mainButton)
            handlePick(ev.getCursor());
        else
            handleCancel();
    }
    
    public void mouseMove(MouseAutomataEvent ev) {
        if(painter != null)
            preview(ev.getCursor());
    }

    /**
     * Dragging and leaving the canvas both erase the preview by passing a null cursor.
     */
    public void mouseBeginDrag(MouseAutomataDragEvent ev) {
         if(painter != null)
            preview(null);
    }

    public void mouseExit() {
         if(painter != null)
            preview(null);
    }

    /**
     * In the combined states a click changes neither state nor selection, so repeated clicks each
     * send a new list to the editor.
     */
    private void handlePick(Pixel cursor) {
        Canvas2D canvas2D = editor.getCanvas2D();
        Drawable2D di = null;
        switch(state) {

        /* empty state: select first CIRCLE, then POINT */
        case EMPTY:
            di = canvas2D.getElement(cursor);
            // Circle is tested before point, so an element both recognizers accept becomes the
            // circle; if neither accepts it, the state stays EMPTY.
            if(circleRecognizer.recognized(di)) {
                /* first object is CIRCLE */
                circle = di;
                // Only the first pick clears other selections; the second pick adds to the
                // selection so both objects show as selected together.
                canvas2D.unselect();
                circle.setSelected(true);

                /* disable picking for CIRCLE, try POINT */
                circleRecognizer.disable();
                updateState(CIRCLE);
            }
            else if(pointRecognizer.recognized(di)) {
                /* first object is POINT */
                point = di;
                canvas2D.unselect();
                point.setSelected(true);

                /* disable picking for POINT, try  CIRCLE */
                pointRecognizer.disable();
                updateState(POINT);
            }
            break;

        /* POINT picked: select CIRCLE */
        case POINT:
            di = canvas2D.getElement(cursor);
            if(circleRecognizer.recognized(di)) {
                /* second object is CIRCLE */
                circle = di;
                circle.setSelected(true);

                /* disable picking for CIRCLE, and store data */
                circleRecognizer.disable();
                updateState(POINT_CIRCLE);

                // Coordinates are looked up once here. The casts rely on the recognizers accepting
                // only view elements whose model elements are MEPoint and MECircle.
                ProblemModel model = (ProblemModel)editor.getModel();
                pxy = ((MEPoint)((ViewElement)point).getModelElement()).getPointXY(model);
                cxy = ((MECircle)((ViewElement)circle).getModelElement()).getCircleXY(model);
            }
            break;

        /* CIRCLE picked: select POINT */
        case CIRCLE:
            di = canvas2D.getElement(cursor);
            if(pointRecognizer.recognized(di)) {
                /* second object is POINT*/
                point = di;
                point.setSelected(true);

                /* disable picking for POINT, and store data */
                pointRecognizer.disable();
                updateState(CIRCLE_POINT);

                ProblemModel model = (ProblemModel)editor.getModel();
                pxy = ((MEPoint)((ViewElement)point).getModelElement()).getPointXY(model);
                cxy = ((MECircle)((ViewElement)circle).getModelElement()).getCircleXY(model);
            }
            break;
            
        /* CIRCLE & POINT picked: add the center of circle*/
        case CIRCLE_POINT:
        case POINT_CIRCLE:
            // List order is point, circle, then the clicked grid point, whichever object was
            // picked first.
            List<Object> l = new ArrayList<Object>(3);
            l.add(point);
            l.add(circle);
            
            // grid point under the cursor
            PointXY pti = canvas2D.getGridPoint(cursor);
            
            l.add(pti);
            editor.update(this, l);
            break;
        }
    }

    /**
     * There is no EMPTY case, so a secondary click with nothing picked does nothing. Undoing from
     * a combined state also drops tp, so the next preview starts a fresh trace.
     */
    private void handleCancel() {
        Canvas2D canvas2D = editor.getCanvas2D();
        switch(state) {

        /* POINT picked: undo it, enable picking for POINT */
        case POINT:
            point.setSelected(false);
            point = null;
            pointRecognizer.enable();
            canvas2D.repaint(true);
            updateState(EMPTY);
            break;

        /* CIRCLE picked: undo it, enable picking for CIRCLE */
        case CIRCLE:
            circle.setSelected(false);
            circle = null;
            circleRecognizer.enable();
            canvas2D.repaint(true);
            updateState(EMPTY);
            break;

        /* POINT & CIRCLE picked: undo CIRCLE, enable picking for CIRCLE */
        case POINT_CIRCLE:
            circle.setSelected(false);
            circle = null;
            tp = null;
            circleRecognizer.enable();
            canvas2D.repaint(true);
            updateState(POINT);
            break;

        /* CIRCLE & POINT picked: undo POINT, enable picking for POINT */
        case CIRCLE_POINT:
            point.setSelected(false);
            point = null;
            tp = null;
            pointRecognizer.enable();
            canvas2D.repaint(true);
            updateState(CIRCLE);
            break;
        }
    }

    /**
     * Status-bar slot 1 is cleared in the single-pick states but left alone in the combined
     * states, where preview writes the grid coordinates there. The cross cursor marks that a trace
     * point is expected.
     */
    private void updateState(int state) {
        this.state = state;
        Canvas2D canvas2D = editor.getCanvas2D();
        StatusBar stb = editor.getStatusBar();
        String prompt = Gettext.__("Add Center") + " : ";
        
        switch(this.state) {
        case EMPTY:
            canvas2D.setCursor(CursorManager.getDefaultCursor());
            stb.setText(prompt + Gettext.__("Select point or circle"));
            stb.setText("",1);
            break;
        case POINT:
            canvas2D.setCursor(CursorManager.getDefaultCursor());
            stb.setText(prompt+ Gettext.__("Select circle")+
                        " (" + Gettext.__("Secondary mouse button to undo last selection")+")");
            stb.setText("",1);
            break;
        case CIRCLE:
            canvas2D.setCursor(CursorManager.getDefaultCursor());
            stb.setText(prompt + Gettext.__("Select point")+ 
                        " (" + Gettext.__("Secondary mouse button to undo last selection")+")");
            stb.setText("",1);
            break;
        case POINT_CIRCLE:
        case CIRCLE_POINT:
            canvas2D.setCursor(CursorManager.getCrossCursor());
            stb.setText(prompt + Gettext.__("Select tracepoint")+ 
                        " (" + Gettext.__("Secondary mouse button to undo last selection")+")");
            break;
        }
    }

    /**
     * Works only after both objects are picked. Each move erases the preview at the old tp by
     * drawing it again under the XOR appearance, then draws at the new grid point: moving from
     * grid point A to B paints A, which removes it, then B. A null cursor erases the last preview
     * and clears tp and the coordinate text.
     */
    private void preview(Pixel cursor) {
        if(state == POINT_CIRCLE || state == CIRCLE_POINT) {
            Canvas2D canvas2D = editor.getCanvas2D();
            StatusBar stb = editor.getStatusBar();
            
            if(cursor != null) {
                PointXY gp = canvas2D.getGridPoint(cursor);
                stb.setText(""+gp, 1);
                // First move in a combined state: nothing is on screen yet, so it only draws.
                if(tp == null) {
                    tp = gp;
                    painter.paint(canvas2D, ap, pxy, cxy, tp, null);
                    canvas2D.repaint(false);
                }
                else {
                    painter.paint(canvas2D, ap, pxy, cxy, tp, null);
                    tp = gp;
                    painter.paint(canvas2D, ap, pxy, cxy, tp, null);
                    canvas2D.repaint(false);
                }

            } else {
                stb.setText("",1);
                painter.paint(canvas2D, ap, pxy, cxy, tp, null);
                tp = null;
                canvas2D.repaint(false);
            }
        }
    }
}
