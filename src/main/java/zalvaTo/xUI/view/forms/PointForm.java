package zalvaTo.xUI.view.forms;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.forms.FormEvent;
import zalvaTo.gUI.view.forms.FormField;
import zalvaTo.gUI.view.forms.ViewElementForm;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form to edit the properties of a point in a <I>sol</I>BCN diagram.
 */
 
public class PointForm extends ViewElementForm {

    /** Constant to identify the name field */
    public static final int NAME = 0;
    /** Constant to identify the type field */
    public static final int TYPE = 1;
    /** Constant to identify the value field */
    public static final int VALUE = 2;
    /** Form fields */
    private final FormField[] fields = new FormField[3];
    
    /**
     * Creates a form for the given editor
     * @param editor Editor that uses this form
     */
    public PointForm(Editor editor) {
        super(editor);
        // Slots follow the index constants. size() reports all three.
        this.fields[NAME] = new FormField(
            Gettext.__("Name"), 1,
            null, Gettext.__("Name that identifies the element."),true
        );
        this.fields[TYPE] = new FormField(
            Gettext.__("Type"), 1,
            null,Gettext.__("Type of the element."), false
        );
        // The leading 2 equals the number of coordinates getValue returns and setValue reads.
        this.fields[VALUE] = new FormField(
            Gettext.__("Coordinates"), 7,
            new Object[] {
                new Integer(2), 
                null,
                null,
                new Double(0.25)
            },
            Gettext.__("(X,Y) coordinates of the point."), 
            true
        );
    }
    
    /**
     * Selects a given element for the form
     * @param e Element selected 
     */
    public void set(ViewElement e) throws IllegalArgumentException {
        // getValue and setValue cast to MEPoint, so other element kinds are refused.
        if ( e.getModelElement() instanceof MEPoint )
            this.element = e;
        else
            throw new IllegalArgumentException();
    }

    /** Returns the descriptor of a given fields */
    public FormField getField(int fieldno) {
        // Indexes outside 0..2 throw ArrayIndexOutOfBoundsException.
        return this.fields[fieldno];
    }

    /** Gets the value of a given field */
    public Object getValue(int fieldno) { 
        Object value = null;
        ProblemModel model = (ProblemModel)this.editor.getModel();
        MEPoint point = (MEPoint)this.element.getModelElement();
        switch ( fieldno ) {
            case NAME:	
                value = point.getName();
                break;
            case TYPE:
                value = Gettext.__("Point");
                break;
            case VALUE:
                List coordinates = new ArrayList(2);
                // Coordinates are listed as X then Y, the order setValue reads them. The point (3,
                // 4) gives [3.0, 4.0].
                PointXY p = point.getPointXY(model);
                coordinates.add(new Double(p.getX()));
                coordinates.add(new Double(p.getY()));
                value = coordinates;
                break;
        }
        // Unknown field numbers leave value at null.
        return value;
    }

    /** Sets the value of a given field in the form */
    public void setValue(int fieldno, Object value) {
        ProblemModel model = (ProblemModel)this.editor.getModel();
        MEPoint point = (MEPoint)this.element.getModelElement();
        ModelElementAttributes old_attrs = new ModelElementAttributes();
        ModelElementAttributes new_attrs = new ModelElementAttributes();
        switch ( fieldno ) {
            // A name already in the model, this element's own included, aborts with no update and
            // no event.
            case NAME:	
                // Check if the name already exists in the model
                if ( model.getElement((String)value) != null )
                    return;
                // Set name
                old_attrs.add(
                    new ModelElementAttribute(
                        0,
                        point.getName()
                ));
                new_attrs.add(
                    new ModelElementAttribute(
                        0,
                        value
                ));
                break;
            case VALUE:
                // The old attribute is the PointXY from the model. The new one is rebuilt from the
                // list.
                PointXY old_coordinates = point.getPointXY(model);
                old_attrs.add(
                    new ModelElementAttribute(
                        1,
                        old_coordinates
                ));
                // value must be a List of at least two Doubles. Another entry type throws
                // ClassCastException, and a shorter list throws IndexOutOfBoundsException.
                List coordinates = (List)value;
                PointXY new_coordinates = new PointXY(
                    (Double)coordinates.get(0),
                    (Double)coordinates.get(1)
                );
                new_attrs.add(
                    new ModelElementAttribute(
                        1,
                        new_coordinates
                ));
                break;
            // TYPE is read-only. It and unknown numbers end here with no update or event.
            default:
                return;
        }
        // Update the model of the editor
        List edition = new ArrayList();
        // Element, old attributes, new attributes, in this order. Index 0 is the name and 1 the
        // coordinates in both sets.
        edition.add(this.element);
        edition.add(old_attrs);
        edition.add(new_attrs);
        this.editor.update(this,edition);
        // Notify the changes to the diagram
        this.dispatchEvent(
            new FormEvent(
                this,
                2,fieldno
            )
        );	
    }
    
    /** Gets the number of fields in the form */	
    public int size() { return this.fields.length; }
}
