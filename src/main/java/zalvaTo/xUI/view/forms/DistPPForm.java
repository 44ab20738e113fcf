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
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form to edit the properties of a distance between two points
 * in <i>sol</i>BCN
 */
 
public class DistPPForm extends ViewElementForm {

    /** Constant to identify the name field */
    public static final int NAME = 0;
    /** Constant to identify the type field */
    public static final int TYPE = 1;
    /** Constant to identify the point1 field */
    public static final int P1_NAME = 2;
    /** Constant to identify the point2 field */
    public static final int P2_NAME = 3;
    /** Constant to identify the parameter value field */
    public static final int VALUE = 4;
    /** Constant to identify the step field */
    public static final int STEP = 5;

    /** Form fields */
    private final FormField[] fields = new FormField[6];
    
    /**
     * Create a form for the givent editor
     * @param editor Editor that owns this form
     */
    public DistPPForm(Editor editor) {
        super(editor);
        // Slots follow the index constants, and all six must be filled, since size() returns
        // fields.length and getField serves any lower index.
        fields[NAME] = new FormField(
            Gettext.__("Name"), 1,
            null, Gettext.__("Name that identifies the element."), true
        );
        fields[TYPE] = new FormField(
            Gettext.__("Type"), 1,
            null, Gettext.__("Type of the element."), false
        );
        fields[P1_NAME] = new FormField(
            Gettext.__("First point"), 1,
            null, Gettext.__("Distance's first point."), false
        );
        fields[P2_NAME] = new FormField(
            Gettext.__("Second point"), 1,
            null, Gettext.__("Distance's second point."), false
        );
        // The third argument is read from MEDistPP.getStep() once, at construction. After that it
        // only follows the step when STEP is set through this form.
        fields[VALUE] = new FormField(
            Gettext.__("Value"), 6,
            new Object[] { 
                MEDistPP.MIN_VALUE,
                null,
                MEDistPP.getStep()
            }, 
            Gettext.__("Value of the distance.") +
                Gettext.__("This value must be greater than 0."), 
            true
        );
        // The step is static in MEDistPP and is shared by every distance of this type.
        fields[STEP] = new FormField(
            Gettext.__("Step"), 6,
            new Object[] { 
                new Double(0.0),
                null,
                new Double(0.10)
            },
            Gettext.__("Distance increment/decrement step.") +
                Gettext.__("This value must be a non-negative number " +
                    "and it will be applied to all the elements of " +
                    "this type."),
            true
        );
    }
    
    /**
     * Selects a new element for the form
     * @param elem Element selected 
     */
    public void set(ViewElement elem) throws IllegalArgumentException {
        // Rejects anything but MEDistPP, which getValue and setValue cast to without checking.
        if ( elem.getModelElement() instanceof MEDistPP )
            this.element = elem;
        else
            throw new IllegalArgumentException();
    }

    /**
     * Return the descriptor of a fiven field
     * @param fieldno Number of field
     */
    public FormField getField(int fieldno) {
        // Indexes outside 0..5 throw ArrayIndexOutOfBoundsException.
        return fields[fieldno];
    }

    /**
     * Get the value of a given field
     * @param fieldno Number of field
     */
    public Object getValue(int fieldno) {
        ProblemModel model = (ProblemModel)editor.getModel();
        MEDistPP modelElement = (MEDistPP)element.getModelElement();
        switch ( fieldno ) {
            case NAME:	
                return modelElement.getName();
            case TYPE:
                return Gettext.__("DistPP");
            case VALUE:
                return modelElement.getParameterValue(model);
            case P1_NAME:
                // The two points are references resolved through the model. Each must still be
                // present there to give a name.
                return model.getElement(modelElement.getDistPP().getPoint1()).getName();
            case P2_NAME:
                return model.getElement(modelElement.getDistPP().getPoint2()).getName();
            case STEP:
                return MEDistPP.getStep();
        }
        // Any other field number returns null.
        return null;
    }

    /** 
     * Sets the value of a given field
     * @param fieldno Number of field
     * @param value Value for the filed
     */
    public void setValue(int fieldno, Object value) {
        ProblemModel model = (ProblemModel)editor.getModel();
        MEDistPP modelElement = (MEDistPP)element.getModelElement();
        ModelElementAttributes old_attrs = new ModelElementAttributes();
        ModelElementAttributes new_attrs = new ModelElementAttributes();
        switch ( fieldno ) {
            // If the model already has an element with this name, nothing changes and no event is
            // sent. This includes the element's current name.
            case NAME:
                // Check if the name already exists in the model	
                if ( model.getElement((String)value) != null )
                    return;
                // Set name
                old_attrs.add(
                    new ModelElementAttribute(
                        0,
                        modelElement.getName()
                ));
                new_attrs.add(
                    new ModelElementAttribute(
                        0,
                        value
                ));
                break;

            // The new value is forwarded as given. The only lower bound is the MEDistPP.MIN_VALUE
            // argument of the field.
            case VALUE:
                // Set value of the distance
                old_attrs.add(
                    new ModelElementAttribute(
                        1,
                        modelElement.getParameterValue(model)
                ));
                new_attrs.add(
                    new ModelElementAttribute(
                        1,
                        value
                ));    
                break;
                
            // Both attribute sets stay empty here, since the step is set on the class directly
            // rather than recorded as an element attribute.
            case STEP:
                // Set step
                MEDistPP.setStep((Double)value);
                // Moves the value field to the new step size.
                fields[VALUE].setArguments(
                    new Object[] { 
                        MEDistPP.MIN_VALUE,
                        null,
                        value
                    }
                );
                break;

            // Read-only fields (TYPE, P1_NAME, P2_NAME) and unknown numbers leave without an
            // update or an event.
            default:
                return;
        }
        // Update edition
        List edition = new ArrayList();
        // Order is element, old attributes, new attributes. Index 0 carries the name and 1 the
        // value in both sets.
        edition.add(element);
        edition.add(old_attrs);
        edition.add(new_attrs);
        editor.update(this,edition);
        // The event names the changed field through fieldno.
        dispatchEvent(
            new FormEvent(
                this,
                2,
                fieldno
            )
        );	
    }

    /** Gets the number of fields */	
    public int size() { return fields.length; }
    
}
