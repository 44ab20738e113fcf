/*
 * Provides a minimal point editor: a canvas in a ruled panel, undo and redo buttons above it, and
 * a status bar below it. The point tool reports positions to update(Object, Object), which adds a
 * point to the ProblemModel and records an undoable edit. The model then notifies
 * update(Observable, Object), which adds or removes the matching view element, so the canvas
 * changes only in response to model events. main opens the editor in a window.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelEvent;
import zalvaTo.gUI.tools.PointTool;
import zalvaTo.gUI.tools.Tool;
import zalvaTo.gUI.undo.AddModelElementEdit;
import zalvaTo.gUI.undo.UndoRedoManager;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Painter;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.RuledPanel;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.gUI.view.utils.UndoRedoButton;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;

public class SimpleEditor extends JPanel implements Editor {

    private Canvas2D canvas;
    private Tool pointTool;

    private StatusBar sb;
    private UndoRedoManager urm;
    private Painter painter;

    private ProblemModel model;

    public SimpleEditor(Dimension dim) {
        this.canvas = new Canvas2D(dim);
        this.model = new ProblemModel();
        this.model.addObserver(this);

        this.pointTool = new PointTool(this);
        // The tool is enabled before the status bar reads its tooltip as the initial hint.
        this.pointTool.enable();
        this.painter = BasicPointPainter.create();
          
        this.sb = new StatusBar();
        this.sb.setText(pointTool.getToolTip());

        this.urm = new UndoRedoManager();
        // The undo history keeps up to 1000 edits.
        this.urm.setLimit(1000);
        UndoRedoButton ubr = new UndoRedoButton(urm);
        JButton bUndo = ubr.getUndoButton();
        bUndo.setText("UNDO");
        JButton bRedo = ubr.getRedoButton();
        bRedo.setText("REDO");
        JPanel urPanel = new JPanel();
        urPanel.add(bUndo);
        urPanel.add(bRedo);
	
        this.setLayout(new BorderLayout());
        this.add(new RuledPanel(this.canvas), BorderLayout.CENTER);
        this.add(urPanel, BorderLayout.NORTH);
        this.add(this.sb, BorderLayout.SOUTH);

    }

    public Model getModel() {
        return this.model;
    }

    public Canvas2D getCanvas2D() {
	return this.canvas;
    }

    public UndoRedoManager getUndoRedoManager() {
	return this.urm;
    }

    public StatusBar getStatusBar() {
	return this.sb;
    }

    /**
     * Only reports from the point tool are handled; any other observed object is ignored.
     */
    public void update(Object observed, Object arg) {
	if (observed == this.pointTool) {

            PointXY p = (PointXY)arg;
            
            MEPoint me = this.model.addPoint(p);
            // An edit is posted only when addPoint returns a non-null element, so a rejected point
            // leaves no undo entry.
            if (me!=null) {
                // The canvas is not touched here; the model's add event reaches the other update
                // method, which draws the point.
                this.urm.postEdit(new AddModelElementEdit(this.model, me, p));
            }
	}
    }

    /**
     * Event type 1 adds one element and type 3 removes one; other types are ignored. Every element
     * is drawn with the single point painter.
     */
    public void update(Observable o, Object arg) {

        ModelEvent event = (ModelEvent) arg;

        if (event.getType() == 1) {
            ModelElement element = (ModelElement) event.getArguments();
            ViewElement ve = new ViewElement(this, element, this.painter);
            this.canvas.add(ve);
            this.canvas.repaint(true);
	}
        else if (event.getType() == 3) {
            ModelElement element = (ModelElement) event.getArguments();
            // The view element is found by identity with its model element; only the first match
            // is removed.
            for (int i=0; i<this.canvas.numElements(); i++) {
                ViewElement ve = (ViewElement)canvas.getElement(i);
                if (element==ve.getModelElement()) {
                    this.canvas.remove(ve);
                    break;
                }
            }
            this.canvas.repaint(true);
	}
    }

    public static void main(String[] args) {

	// Creates the window
	JFrame window = new JFrame("SimpleEditor");
	// Closing the window ends the whole program.
	window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	// Creates the editor with a canvas of a size 400x300
        SimpleEditor editor = new SimpleEditor(new Dimension(400, 300));

	// Adds the editor to the window and shows it
        Container content = window.getContentPane();
	content.setLayout(new BorderLayout());
	content.add(editor, BorderLayout.CENTER);
	window.pack();
	window.setVisible(true);
    }

}
