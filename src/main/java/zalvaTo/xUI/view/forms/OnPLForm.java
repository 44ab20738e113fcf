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
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form to edit the properties of a 'point on line' restriction in 
 * a <I>sol</I>BCN diagram.
 */
 
public class OnPLForm extends ViewElementForm {

    /** Constant to identify the name field */
    public static final int NAME = 0;
    /** Constant to identify the type field */
    public static final int TYPE = 1;
    /** Constant to identify the point field */
    public static final int P_NAME = 2;
    /** Constant to identify the line field */
    public static final int L_NAME = 3;
    /** Form fields */
    private final FormField[] fields = new FormField[4];
    
    /**
     * Create a form for the givent editor
     * @param editor Editor that owns this form
     */
    public OnPLForm(Editor editor) {
        super(editor);
        // Only the name is editable. Point and line are shown but marked not editable.
        fields[NAME] = new FormField(
            Gettext.__("Name"), 1,
            null, Gettext.__("Name that identifies the element."), true
        );
        fields[TYPE] = new FormField(
            Gettext.__("Type"), 1,
            null, Gettext.__("Type of the element."), false
        );
        fields[P_NAME] = new FormField(
            Gettext.__("Point"), 1,
            null,
            Gettext.__("Coincidence's point."),false
        );
        fields[L_NAME] = new FormField(
            Gettext.__("Line"), 1,
            null, Gettext.__("Coincidence's line."), false
        );
    }
    
    /**
     * Selects a new element for the form
     * @param elem Element selected 
     */
    public void set(ViewElement elem) throws IllegalArgumentException {
        // getValue and setValue cast to MEOnPL, so only that element kind is accepted.
        if ( elem.getModelElement() instanceof MEOnPL )
            this.element = elem;
        else
            throw new IllegalArgumentException();
    }

    /**
     * Return the descriptor of a fiven field
     * @param fieldno Number of field
     */
    public FormField getField(int fieldno) {
        // Indexes outside 0..3 throw ArrayIndexOutOfBoundsException.
        return fields[fieldno];
    }

    /**
     * Get the value of a given field
     * @param fieldno Number of field
     */
    public Object getValue(int fieldno) {
        ProblemModel model = (ProblemModel)editor.getModel();
        MEOnPL modelElement = (MEOnPL)element.getModelElement();
        switch ( fieldno ) {
            case NAME:	
                return modelElement.getName();
            case TYPE:
                return Gettext.__("OnPL");
            case P_NAME:
                // Point and line are references looked up in the model. Each must still be there
                // to give a name.
                return model.getElement(modelElement.getOnPL().getPoint()).getName();
            case L_NAME:
                return model.getElement(modelElement.getOnPL().getLine()).getName();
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
        MEOnPL modelElement = (MEOnPL)element.getModelElement();
        ModelElementAttributes old_attrs = new ModelElementAttributes();
        ModelElementAttributes new_attrs = new ModelElementAttributes();
        switch ( fieldno ) {
            // Only the name is handled here. Other fields leave the element as it is, with no
            // event. A name already present in the model, including this element's own, is also
            // ignored.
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
                // Update edition
                List edition = new ArrayList();
                // Element first, then old attributes, then new ones. Index 0 carries the name in
                // both sets.
                edition.add(element);
                edition.add(old_attrs);
                edition.add(new_attrs);
                editor.update(this, edition);
                // Raised only after a name change reached editor.update. fieldno marks the field.
                dispatchEvent(
                    new FormEvent(this,2,fieldno)
                );	
        }
    }

    /** Gets the number of fields */	
    public int size() { return fields.length; }
    
}
