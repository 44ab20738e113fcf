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
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form to edit the properties of a distance between a point and a line
 * in <i>sol</i>BCN
 */
 
public class DistPLForm extends ViewElementForm {

    /** Constant to identify the name field */
    public static final int NAME = 0;
    /** Constant to identify the type field */
    public static final int TYPE = 1;
    /** Constant to identify the point field */
    public static final int P_NAME = 2;
    /** Constant to identify the line field */
    public static final int L_NAME = 3;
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
    public DistPLForm(Editor editor) {
        super(editor);
        // Each slot is indexed by the constants above, and every slot must be filled: size()
        // reports fields.length (6), and getField hands out any index below it.
        fields[NAME] = new FormField(
            Gettext.__("Name"), 1,
            null, Gettext.__("Name that identifies the element."), true
        );
        fields[TYPE] = new FormField(
            Gettext.__("Type"), 1,
            null, Gettext.__("Type of the element."), false
        );
        // The third argument starts at 0.25. Each time STEP is set through setValue, it is
        // replaced by the new step.
        fields[VALUE] = new FormField(
            Gettext.__("Value"), 6,
            new Object[] {
                MEDistPL.MIN_VALUE,
                null,
                new Double(0.25)
        }, 
            Gettext.__("Value of the distance.") +
                Gettext.__("This value must be a non-negative number."), 
            true    
        );
        fields[P_NAME] = new FormField(
            Gettext.__("Point"), 1,
            null, Gettext.__("Distance's point."), false
        );
        fields[L_NAME] = new FormField(
            Gettext.__("Line"), 1,
            null, Gettext.__("Distance's line."), false
        );
        // The step is held statically in MEDistPL, so a change here reaches every distance of this
        // type, not only the selected one.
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
        // Only MEDistPL elements are accepted, because getValue and setValue cast the model
        // element to MEDistPL.
        if ( elem.getModelElement() instanceof MEDistPL )
            this.element = elem;
        else
            throw new IllegalArgumentException();
    }

    /**
     * Return the descriptor of a fiven field
     * @param fieldno Number of field
     */
    public FormField getField(int fieldno) {
        // An index outside 0..5 throws ArrayIndexOutOfBoundsException.
        return fields[fieldno];
    }

    /**
     * Get the value of a given field
     * @param fieldno Number of field
     */
    public Object getValue(int fieldno) {
        ProblemModel model = (ProblemModel)editor.getModel();
        MEDistPL modelElement = (MEDistPL)element.getModelElement();
        switch ( fieldno ) {
            case NAME:	
                return modelElement.getName();
            case TYPE:
                return Gettext.__("DistPL");
            case VALUE:
                return modelElement.getParameterValue(model);
            case P_NAME:
                // The distance holds references to its point and line that are resolved through
                // the model. Both must still be in the model to give a name.
                return model.getElement(modelElement.getDistPL().getPoint()).getName();
            case L_NAME:
                return model.getElement(modelElement.getDistPL().getLine()).getName();
            case STEP:
                return MEDistPL.getStep();
        }
        // Unknown field numbers give null.
        return null;
    }

    /** 
     * Sets the value of a given field
     * @param fieldno Number of field
     * @param value Value for the filed
     */
    public void setValue(int fieldno, Object value) {
        ProblemModel model = (ProblemModel)editor.getModel();
        MEDistPL modelElement = (MEDistPL)element.getModelElement();
        ModelElementAttributes old_attrs = new ModelElementAttributes();
        ModelElementAttributes new_attrs = new ModelElementAttributes();
        switch ( fieldno ) {
            // A name already found in the model ends the edit with no update and no event. The
            // element's own current name counts as found.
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

            // No range check is made here. The only bound handed to the field is
            // MEDistPL.MIN_VALUE.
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
                
            // The step goes straight to the class, so both attribute sets stay empty and the
            // edition carries no attribute change.
            case STEP:
                // Set step
                MEDistPL.setStep((Double)value);
                // Keeps the value field's step argument equal to the step just set.
                fields[VALUE].setArguments(
                    new Object[] { 
                        MEDistPL.MIN_VALUE,
                        null,
                        value
                    }
                );
                break;

            // TYPE, P_NAME and L_NAME are read-only and end here without an update or an event.
            default:
                return;
        }
        // Update edition
        List edition = new ArrayList();
        // The edition holds the element, then the old attributes, then the new ones. Both sets use
        // the same index (0 for the name, 1 for the value), so each old value pairs with its
        // replacement.
        edition.add(element);
        edition.add(old_attrs);
        edition.add(new_attrs);
        editor.update(this,edition);
        // fieldno tells listeners which field changed.
        dispatchEvent(
            new FormEvent(
                this,2,fieldno
            )
        );	
    }

    /** Gets the number of fields */	
    public int size() { return fields.length; }
    
}
