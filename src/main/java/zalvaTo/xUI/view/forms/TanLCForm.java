/*
 * Backs the property pane for an element tied to a line and a circle. Of the four indexed fields,
 * only the name is editable. A rename goes to the editor as old and new attribute lists, and then
 * a form event fires. set must bind a view element first, since getValue and setValue cast its
 * model element to METanLC.
 */
package zalvaTo.xUI.view.forms;

import java.util.ArrayList;
import java.util.List;

import static zalvaTo.gUI.i18n.Gettext.__;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.forms.FormEvent;
import zalvaTo.gUI.view.forms.FormField;
import zalvaTo.gUI.view.forms.ViewElementForm;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;

/**	Contains the view element's information displayed in the view element pane. */
public class TanLCForm extends ViewElementForm {

	/**	Name field. */
	public static final int NAME = 0;
	
	/** Type field. */
	public static final int TYPE = 1;
	
	/** Line name field. */
	public static final int L_NAME = 2;
	
	/** Circle name field. */
	public static final int C_NAME = 3;
	
	/**	Fields. */
	private final FormField[] fields = new FormField[4];

	/**
	 * Constructs a form.
	 * @param editor The editor managing the element to which this form is bound.
	 */
	public TanLCForm(final Editor editor) {
		// Only the name field is built editable, which matches setValue handling NAME alone.
		super(editor);
		
		// Name field.
		this.fields[NAME] = new FormField(__("Name"), 1, null, __("Name that identifies the element."), true);
		// Type field.
		this.fields[TYPE] = new FormField(__("Type"), 1, null, __("Type of the element."), false);
		// Line field.
		this.fields[L_NAME] = new FormField(__("Line"), 1, null, __("Tancengy's line."), false);
		// Circle field.
		this.fields[C_NAME] = new FormField(__("Circle"), 1, null, __("Tancengy's circle."), false);
	}
	
	@Override
	public void set(final ViewElement viewElement) throws IllegalArgumentException {
		// Any element that is not METanLC throws, so later casts of the bound model element hold.
		if (viewElement.getModelElement() instanceof METanLC)
			this.element = viewElement;
		else
			throw new IllegalArgumentException();
	}
	
	@Override
	public FormField getField(final int index) {
		return this.fields[index];
	}

	@Override
	public Object getValue(final int index) {
		final ProblemModel problemModel = (ProblemModel)this.editor.getModel();
		final METanLC element = (METanLC)this.element.getModelElement();
	
		switch (index) {
			case L_NAME:
				// The line and the circle are held as references and looked up in the problem
				// model, so the pane shows their element names.
				return problemModel.getElement(element.getTanLC().getLine()).getName();
			case C_NAME:
				return problemModel.getElement(element.getTanLC().getCircle()).getName();
			case NAME:
				return element.getName();
			case TYPE:
				return __("TanLC");
			default:
				return null;
		}
	}

	@Override
	public void setValue(final int index, final Object value) {
		final ProblemModel problemModel = (ProblemModel)this.editor.getModel();
		final METanLC element = (METanLC)this.element.getModelElement();
		final ModelElementAttributes oldAttributes = new ModelElementAttributes();
		final ModelElementAttributes newAttributes = new ModelElementAttributes();

		switch (index) {
			case NAME:
				// A name already used by any element, this one included, makes the call return
				// without an update or an event.
				if (problemModel.getElement((String)value) != null)
					return;
				// Attribute key 0 carries the name, pairing the current name with the requested
				// one.
				oldAttributes.add(new ModelElementAttribute(0, element.getName()));
				newAttributes.add(new ModelElementAttribute(0, value));

				// Send parameters as a ModelElementAttributes to the editor.
				final List parameters = new ArrayList<>();
				parameters.add(this.element);
				parameters.add(oldAttributes);
				parameters.add(newAttributes);
				// The editor receives the view element, the old attributes and the new attributes
				// in this order, before the event fires.
				this.editor.update(this, parameters);

				// Notify the event. 
				this.dispatchEvent(new FormEvent(this, 2, index));
			default:
				// Indices other than NAME are ignored, so line, circle and type edits change
				// nothing.
				return;					
		}
	}
	
	@Override
	public int size() {
		return this.fields.length;
	}
	
}
