/*
 * Mouse tool that gathers a point and a line in either order, then a clicked grid point, and hands
 * all three to the editor through update. The state field moves forward one pick per main-button
 * click in handlePick and back one pick per other click in handleCancel, while updateState keeps
 * cursor and prompt in step. After the second pick the point and line coordinates are cached in
 * pxy and lxy. If a DistPLPainter has been set, mouse moves draw a dashed XOR preview for the grid
 * point under the cursor.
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
import zalvaTo.xUI.view.paint.DistPLPainter;

public class DistPLTool extends MouseEditorTool {
    /**
     * Holds one of the five constants below and changes only through updateState.
     */
    private int             state;
    private static final int     EMPTY         = 0;
    private static final int     POINT         = 1;
    private static final int     LINE        = 2;
    /**
     * Both combined states hold a point and a line; the order tells handleCancel which pick to
     * undo: POINT_LINE goes back to POINT, LINE_POINT to LINE.
     */
    private static final int     POINT_LINE  = 3;
    private static final int     LINE_POINT  = 4;

    /* reference to the recognizer tool for picking the point */
    private RecognizerTool       pointRecognizer;

    /* reference to the recognizer tool for picking the line */
    private RecognizerTool       lineRecognizer;

    /* ui picked */
    private Drawable2D           point;
    /**
     * Picked canvas elements, kept selected while held; null means that object has not been picked
     * or its pick was undone.
     */
    private Drawable2D           line;

    /* data picked */
    private PointXY              pxy;
    /**
     * Set when the second object is picked and used by every preview paint until the state
     * changes.
     */
    private LineXY               lxy;

    /**
     * Last grid point the preview was painted for, or null when nothing is drawn; painting again
     * at this point removes the old preview.
     */
    private PointXY              tp;

    /* preview painter */
    private DistPLPainter         painter;

    /**
     * XOR appearance with a dashed stroke for the preview, created once.
     */
    private Appearance           ap;

    public DistPLTool(Editor editor,
                       PointRecognizerTool pointRecognizer,
                       LineRecognizerTool lineRecognizer) {
        super(editor);
        this.pointRecognizer = pointRecognizer;
        this.lineRecognizer = lineRecognizer;
      
        // XOR mode makes a second identical paint undo the first. The dash array {5, 5} alternates
        // 5 drawn and 5 blank units from phase 0.
        ap = new Appearance();
        ap.setXORMode(true);
        ap.setStroke(new BasicStroke(1f , BasicStroke.CAP_BUTT , BasicStroke.JOIN_MITER , 1f , new float[]{5f , 5f} , 0f));
    }

    /**
     * Optional; while it is null, mouse moves, drags and exits do nothing and only clicks act.
     */
    public void setPreviewPainter(DistPLPainter painter) {
        this.painter = painter;
    }

    @Override
    protected void enableSetup() {
        super.enableSetup();
        // State goes to EMPTY and both recognizers are enabled so either a point or a line may
        // come first. Other tools' selections are then cleared and the canvas fully repainted.
        updateState(EMPTY);
        pointRecognizer.enable();
        lineRecognizer.enable();

        Canvas2D canvas2D = editor.getCanvas2D();
        /* unselect previously selected elements */
        canvas2D.unselect();
        canvas2D.repaint(true);
    }

    @Override
    protected void disableSetup() {
        // Recognizers are turned off and any picked element is deselected; a repaint happens only
        // if something was deselected.
        super.disableSetup();
        updateState(EMPTY);
        pointRecognizer.disable();
        lineRecognizer.disable();

        boolean doRepaint = false;
        if(point != null) {
            point.setSelected(false);
            point = null;
            doRepaint = true;
        }
        if(line != null) {
            line.setSelected(false);
            line = null;
            doRepaint = true;
        }

        Canvas2D canvas2D = editor.getCanvas2D();
        if(doRepaint)
            canvas2D.repaint(true);
    }

    /**
     * Clears held picks and tp and returns to EMPTY without repainting; in EMPTY it returns at
     * once. Each recognizer is enabled only if isEnabled shows it off.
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
        if(line != null) {
            line.setSelected(false);
            line = null;
        }
        tp = null;

        /* new elements to be selected can be selected again */
        if(!pointRecognizer.isEnabled())
            pointRecognizer.enable();
        if(! lineRecognizer.isEnabled())
            lineRecognizer.enable();

        updateState(EMPTY);
    }

    /**
     * A main-button click moves the sequence forward; any other button steps it back.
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
     * Dragging or leaving the canvas removes the preview by calling preview with a null cursor.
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
     * In the combined states clicks leave state and selection as they are, so every further click
     * sends another list to the editor.
     */
    private void handlePick(Pixel cursor) {
        Canvas2D canvas2D = editor.getCanvas2D();
        Drawable2D di = null;
        switch(state) {
            /* empty state: select first LINE, then POINT */
            case EMPTY:
                di = canvas2D.getElement(cursor);
                // Line is tested before point, so an element both recognizers accept is taken as
                // the line. An element neither accepts leaves the state at EMPTY.
                if(lineRecognizer.recognized(di)) {

                        /* first object is LINE */
                        line = di;
                        // The first pick replaces any existing selection; the second pick does not
                        // unselect, so both picked objects remain highlighted.
                        canvas2D.unselect();
                        line.setSelected(true);

                        /* disable picking for LINE, try POINT */
                        lineRecognizer.disable();
                        updateState(LINE);
                }
                else if(pointRecognizer.recognized(di)) {
                        /* first object is POINT */
                        point = di;
                        canvas2D.unselect();
                        point.setSelected(true);

                        /* disable picking for POINT, try  LINE */
                        pointRecognizer.disable();
                        updateState(POINT);
                }
                break;

            /* POINT picked: select LINE */
            case POINT:
                di = canvas2D.getElement(cursor);
                if(lineRecognizer.recognized(di)) {
                        /* second object is LINE */
                        line = di;
                        line.setSelected(true);

                        /* disable picking for LINE, and store data */
                        lineRecognizer.disable();
                        updateState(POINT_LINE);

                        // Point and line coordinates are read from the model once. The casts rely
                        // on the recognizers admitting only view elements backed by MEPoint and
                        // MELine.
                        ProblemModel model = (ProblemModel)editor.getModel();
                        pxy = ((MEPoint)((ViewElement)point).getModelElement()).getPointXY(model);
                        lxy = ((MELine)((ViewElement)line).getModelElement()).getLineXY(model);
                }
                break;

            /* LINE picked: select POINT */
            case LINE:
                di = canvas2D.getElement(cursor);
                if(pointRecognizer.recognized(di)) {
                        /* second object is POINT*/
                        point = di;
                        point.setSelected(true);

                        /* disable picking for POINT, and store data */
                        pointRecognizer.disable();
                        updateState(LINE_POINT);

                        ProblemModel model = (ProblemModel)editor.getModel();
                        pxy = ((MEPoint)((ViewElement)point).getModelElement()).getPointXY(model);
                        lxy = ((MELine)((ViewElement)line).getModelElement()).getLineXY(model);
                }
                break;

            /* LINE & POINT picked: add the distanceP2L*/
            case LINE_POINT:
            case POINT_LINE:
                // The list is always point, line, clicked grid point, in that order, whichever
                // object was picked first.
                List<Object> l = new ArrayList<Object>(3);
                l.add(point);
                l.add(line);

                // grid point under the cursor
                PointXY pti = canvas2D.getGridPoint(cursor);

                l.add(pti);
                editor.update(this, l);
                break;
        }
    }

    /**
     * A secondary click in EMPTY matches no case and is ignored. Undoing from a combined state
     * drops tp as well, so the next preview draws afresh rather than erasing.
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

            /* LINE picked: undo it, enable picking for LINE */
            case LINE:
                line.setSelected(false);
                line = null;
                lineRecognizer.enable();
                canvas2D.repaint(true);
                updateState(EMPTY);
                break;

            /* POINT & LINE picked: undo LINE, enable picking for LINE */
            case POINT_LINE:
                line.setSelected(false);
                line = null;
                tp = null;
                lineRecognizer.enable();
                canvas2D.repaint(true);
                updateState(POINT);
                break;

            /* LINE & POINT picked: undo POINT, enable picking for POINT */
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
     * Slot 1 of the status bar is cleared in the first three states but not in the combined ones,
     * where preview shows the grid coordinates. The cross cursor signals that a trace point is
     * wanted.
     */
    private void updateState(int state) {
        this.state = state;
        Canvas2D canvas2D = editor.getCanvas2D();
        StatusBar stb = editor.getStatusBar();
        String prompt = Gettext.__("Add DistPL") + " : ";

        switch(this.state) {
            case EMPTY:
                canvas2D.setCursor(CursorManager.getDefaultCursor());
                stb.setText(prompt + Gettext.__("Select point or line"));
                stb.setText("",1);
                break;
            case POINT:
                canvas2D.setCursor(CursorManager.getDefaultCursor());
                stb.setText(prompt+ Gettext.__("Select line")+ " (" + Gettext.__("Secondary mouse button to undo last selection")+")");
                stb.setText("",1);
                break;
            case LINE:
                canvas2D.setCursor(CursorManager.getDefaultCursor());
                stb.setText(prompt + Gettext.__("Select point")+ 
                            " (" + Gettext.__("Secondary mouse button to undo last selection")+")");
                stb.setText("",1);
                break;
            case POINT_LINE:
            case LINE_POINT:
                canvas2D.setCursor(CursorManager.getCrossCursor());
                stb.setText(prompt + Gettext.__("Select tracepoint")+ 
            " (" + Gettext.__("Secondary mouse button to undo last selection")+")");
                break;
        }
    }

    /**
     * Only active once both objects are picked. On each move the preview at the old tp is painted
     * again to erase it under XOR, then painted at the new grid point: going from grid point A to
     * B paints A, removing it, then B. A null cursor erases the last preview, clears tp and blanks
     * the coordinate text.
     */
    private void preview(Pixel cursor) {
        if(state == POINT_LINE || state == LINE_POINT) {
            Canvas2D canvas2D = editor.getCanvas2D();
            StatusBar stb = editor.getStatusBar();

            if(cursor != null) {
                PointXY gp = canvas2D.getGridPoint(cursor);
                stb.setText(""+gp, 1);
                // No preview is on screen yet, so there is nothing to erase before drawing.
                if(tp == null) {
                    tp = gp;
                    painter.paint(canvas2D, ap, pxy, lxy, tp, null);
                    canvas2D.repaint(false);
                }

                else {
                    painter.paint(canvas2D, ap, pxy, lxy, tp, null);
                    tp = gp;
                    painter.paint(canvas2D, ap, pxy, lxy, tp, null);
                    canvas2D.repaint(false);
                }
                
            }
            else {
                stb.setText("",1);
                painter.paint(canvas2D, ap, pxy, lxy, tp, null);
                tp = null;
                canvas2D.repaint(false);
            }
            
        }
    }
}
