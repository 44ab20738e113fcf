package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import javax.swing.JPanel;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.PainterManager;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelEvent;

/**
 * Shows a ProblemModel on a Canvas2D. It observes the model and mirrors its elements as view
 * elements.
 */
public class ProblemView extends JPanel implements ModelView {
	
	/** The canvas. */
	protected Canvas2D canvas2D;
	
	/** The model. */
	protected ProblemModel model;
        
	/** The Constant POINT_PRIORITY. */
	public final static int POINT_PRIORITY = 10;
	
        /** The Constant CIRCLE_PRIORITY. */
        public final static int CIRCLE_PRIORITY = 9;
	
        /** The Constant LINE_PRIORITY. */
        public final static int LINE_PRIORITY = 8;
	
	/** The max priority for ViewElement geometric (point, circle and line) objects. */
        public final static int MAX_GEOMETRY_PRIORITY = POINT_PRIORITY;

	/** The min priority for ViewElement geometric (point, circle and line) objects. */
        public final static int MIN_GEOMETRY_PRIORITY = LINE_PRIORITY;

        /** The Constant MIN_PRIORITY. */
        public final static int MIN_PRIORITY = Integer.MIN_VALUE;
        
	/** The Constant MAX_PRIORITY. */
        public final static int MAX_PRIORITY = Integer.MAX_VALUE;        
        
	/**
	 * Instantiates a new view.
	 * 
	 * @param model  the model
	 * @param size  The size of the canvas.
	 */
	public ProblemView(ProblemModel model, Dimension size) {

                super(new BorderLayout());
                    
                this.model = model;
		this.model.addObserver(this);

                CoordMapper mapper = new CoordMapper(0.0, 0.0, 32.0);
                this.canvas2D = new Canvas2D(mapper, size);
                this.canvas2D.setFont(new Font("SansSerif", Font.PLAIN, 12));

                this.add(this.canvas2D, BorderLayout.CENTER);
                        
                Iterator it = this.model.getElements();
		while (it.hasNext()) {
                    ModelElement e = (ModelElement) it.next();
                    ViewElement ve = createViewElement(e);
                    this.canvas2D.add(ve);
                }
                this.canvas2D.repaint(true);

	}

        
        /**
         * Reuses an existing canvas. clean drops whatever it held so that it shows only this
         * model.
         */
        public ProblemView(ProblemModel model, Canvas2D canvas2D) {

                super(new BorderLayout());

                this.model = model;
		this.model.addObserver(this);

                this.canvas2D = canvas2D;
                this.canvas2D.clean();

                this.add(this.canvas2D, BorderLayout.CENTER);

                Iterator it = this.model.getElements();
		while (it.hasNext()) {
                    ModelElement e = (ModelElement) it.next();
                    ViewElement ve = createViewElement(e);
                    this.canvas2D.add(ve);
                }
                this.canvas2D.repaint(true);
        }
	
	/**
	 * Gets the canvas.
	 * 
	 * @return Returns the canvas.
	 */
	public Canvas2D getCanvas2D() {
		return this.canvas2D;
	}

	
	/**
	 * Gets the model.
	 * 
	 * @return The model.
	 */
	public Model getModel() {
		return this.model;
	}
        
        
        /**
	 * Gets the priority to be painted.
	 * 
	 * @param me
	 *            the model element.
	 * 
	 * @return the priority to be painted.
	 */
	protected int getPaintPriority(ModelElement me) {
            // Points rank above circles and circles above lines. Any other element gets
            // MIN_PRIORITY.
            if (me instanceof MEPoint) {
                return POINT_PRIORITY;
            } else if (me instanceof MECircle) {
                return CIRCLE_PRIORITY;
            } else if (me instanceof MELine) {
                return LINE_PRIORITY;
            } else {
                return MIN_PRIORITY;
            }
	}

	
	/**
	 * Called whenever the model changes; updates the canvas accordingly.
	 * 
	 * @param o  the observed object
	 * @param arg  an argument passed to the Observer
	 */
	public void update(Observable o, Object arg) {

		// The event type selects the action. Type 1 adds one element and 2 adds a list; 3 removes
		// one and 4 removes a list; 6 rebuilds everything and zooms to fit. The argument must be a
		// ModelElement for 1 and 3 and a List for 2 and 4.
		ModelEvent event = (ModelEvent) arg;
                
		if (event.getType() == 1) {
                    ModelElement me = (ModelElement) event.getArguments();
                    ViewElement ve = createViewElement(me);
                    this.canvas2D.add(ve);
                    this.canvas2D.repaint(true);
		}
                else if (event.getType() == 2) {
                    List mes = (List) event.getArguments();
                    for (int i=0; i<mes.size(); i++) {
                        ModelElement me = (ModelElement) mes.get(i);
                        ViewElement ve = createViewElement(me);
                        this.canvas2D.add(ve);
                    }
                    this.canvas2D.repaint(true);
		}
                else if (event.getType() == 3) {
                    ModelElement me = (ModelElement) event.getArguments();
                    ViewElement ve = getViewElement(me);
                    this.canvas2D.remove(ve);
                    this.canvas2D.repaint(true);
		}
                else if (event.getType() == 4) {
                    List mes = (List) event.getArguments();
                    for (int i=0; i<mes.size(); i++) {
                        ModelElement me = (ModelElement) mes.get(i);
                        ViewElement ve = getViewElement(me);
                        this.canvas2D.remove(ve);
                    }
                    this.canvas2D.repaint(true);
		}
                else if (event.getType() == 6) {
                    // Dropping every view element before rebuilding means the canvas ends up
                    // holding exactly the current model elements.
                    this.canvas2D.clean();
                    Iterator it = this.model.getElements();
                    while (it.hasNext()) {
                        ModelElement e = (ModelElement) it.next();
                        ViewElement ve = createViewElement(e);
                        this.canvas2D.add(ve);
                    }
                    this.canvas2D.repaint(true);
                    this.canvas2D.zoomToFit();
		}
                else {
                    // Any other type only repaints, except SET_ASSIG with exactly the
                    // PARAMETERS_ASSIG_CHANGED flags, which does not repaint.
                    int flags = event.getFlags();
                    // filter repaints of some events
                    if (event.getType() != ProblemModelEvent.SET_ASSIG ||
                        flags != ProblemModelEvent.PARAMETERS_ASSIG_CHANGED) {
                        this.canvas2D.repaint(true);
                    }
                }
	}
        
	/**
	 * Creates the view element correspondent to a model element.
	 * 
	 * @param me  the model element
	 * @return ViewElement the view element
	 */
	private ViewElement createViewElement(ModelElement me) {

		return new ViewElement(this, me, 
                        PainterManager.getPainter(me.getClass()), getPaintPriority(me));
	}
        
        /**
	 * Gets the name of the view.
	 * 
	 * @return the name of the view
	 */
        public String getName() {
		return "Untitled";
	}
        
        /**
         * This is a linear search matching by identity rather than equals, and it returns null
         * when nothing matches. Removing a list therefore costs elements times canvas size.
         */
        public ViewElement getViewElement(ModelElement me) {
            for (int i=0; i<this.canvas2D.numElements(); i++) {
                ViewElement ve = (ViewElement)this.canvas2D.getElement(i);
                if (me==ve.getModelElement()) {
                    return ve;
                }
            }
            return null;
        }
        
}
