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
import zalvaTo.mathlib.LineXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form to edit the properties of a line in a <I>sol</I>BCN diagram.
 */

public class LineForm extends ViewElementForm {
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
    public LineForm(Editor editor) {
        super(editor);
        // Slots follow the index constants. size() reports all three.
        this.fields[NAME] = new FormField(
            Gettext.__("Name"), 1,
            null, Gettext.__("Element name."),true
        );
        this.fields[TYPE] = new FormField(
            Gettext.__("Type"), 1,
            null, Gettext.__("Element type."),false
        );
        // The leading 3 equals the number of coefficients getValue returns and setValue reads.
        this.fields[VALUE] =  new FormField(
            Gettext.__("Coefficients"), 7,
            new Object[] {
                new Integer(3),
                null,
                null,
                new Double(0.25)
            }, 
            Gettext.__("(A,B,C) coefficients of the line's equation AX+BY+C=0."),
            true
        );
    }
    
    /**
     * Selects a given element for the form
     * @param e Element selected 
     */
    public void set(ViewElement e) throws IllegalArgumentException {
        // getValue and setValue cast to MELine, so other element kinds are refused here.
        if ( e.getModelElement() instanceof MELine )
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
        MELine line = (MELine)this.element.getModelElement();
        switch ( fieldno ) {
            case NAME:	
                value = line.getName();
                break;
            case TYPE:
                value = Gettext.__("Line");
                break;
            case VALUE:
                // Coefficients are listed as A, B, C, the order setValue reads them back. For x -
                // y + 2 = 0 the list is [1.0, -1.0, 2.0].
                LineXY l = line.getLineXY(model);
                List coefficients = new ArrayList(3);
                coefficients.add(new Double(l.getA()));
                coefficients.add(new Double(l.getB()));
                coefficients.add(new Double(l.getC()));
                value = coefficients;
                break;
        }
        // Unknown field numbers leave value at null.
        return value;
    }

    /** Sets the value of a given field in the form */
    public void setValue(int fieldno, Object value) {
        ProblemModel model = (ProblemModel)this.editor.getModel();
        MELine line = (MELine)this.element.getModelElement();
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
                        line.getName()
                ));
                new_attrs.add(
                    new ModelElementAttribute(
                        0,
                        value
                ));
                break;
            case VALUE:
                // The old attribute is the LineXY from the model. The new one is rebuilt from the
                // list.
                LineXY old_coeffs = line.getLineXY(model);
                old_attrs.add(
                    new ModelElementAttribute(
                        1,
                        old_coeffs
                ));
                // value must be a List of at least three Doubles. Another entry type throws
                // ClassCastException, and a shorter list throws IndexOutOfBoundsException.
                List coeffs = (List)value;
                LineXY new_coeffs = new LineXY(((Double)coeffs.get(0)).doubleValue(),
                    ((Double)coeffs.get(1)).doubleValue(),
                    ((Double)coeffs.get(2)).doubleValue());
                new_attrs.add(
                    new ModelElementAttribute(
                        1,
                        new_coeffs
                ));    
                break;
            // TYPE is read-only. It and unknown numbers end here with no update or event.
            default:
                return;
        }
        // Update the model of the editor
        List edition = new ArrayList();
        // Element, old attributes, new attributes, in this order. Index 0 is the name and 1 the
        // coefficients in both sets.
        edition.add(this.element);
        edition.add(old_attrs);
        edition.add(new_attrs);
        this.editor.update(this,edition);
        // Notify the changes to the diagram
        this.dispatchEvent(
            new FormEvent(this,2,fieldno));	
    }
    /** Gets the number of fields in the form */	
    public int size() { return this.fields.length; }
}
