/*
 * Backs the property pane for a radius element. Five indexed fields are read through getValue,
 * from the bound element or the problem model. setValue turns an edit into old and new attribute
 * lists for the editor, then fires a form event. set must bind a view element before any read or
 * write. The step lives on MERadius for the whole class, and editing it also changes the value
 * field's arguments.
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
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.ProblemModel;

/** Contains the view element's information displayed in the view element pane. */
public class RadiusForm extends ViewElementForm {

	/** Name field. */
	public static final int NAME = 0;
	
	/** Type field. */
	public static final int TYPE = 1;
	
	/** Circle name field. */
	public static final int C_NAME = 2;
	
	/** Radius value field. */
	public static final int VALUE = 3;
	
	/** Step field. */
	public static final int STEP = 4;
		
	/** Fields. */
	private final FormField[] fields = new FormField[5];

	/**
	 * Constructs a form.
	 * @param editor The editor managing the element to which this form is bound.
	 */
	public RadiusForm(final Editor editor) {
		// Fields are stored by the index constants above, so the array slot, not the creation
		// order, decides what getField and getValue return for an index.
		super(editor);

		// Name field.
		this.fields[NAME] = new FormField(__("Name"), 1, null, __("Name that identifies the element."), true);
		// Type field.
		this.fields[TYPE] = new FormField(__("Type"), 1, null, __("Type of the element."), false);
		// Radius field.
		this.fields[VALUE] = new FormField(__("Value"), 6, new Object[] {MERadius.MIN_VALUE, null, 0.25},
				__("Value of the radius.") + __("This value must be greater than 0."), true);
		// Circle field.
		this.fields[C_NAME] = new FormField(__("Circle"), 1, null, __("Radius circle."), false);
		// Step field.
		this.fields[STEP] = new FormField(__("Step"), 6, new Object[] {0d, null, 0.1},
			__("Radius increment/decrement step.") + __("This value must be a non-negative number and it will be applied to all the elements of this type."), true);
	}
	
	@Override
	public void set(final ViewElement viewElement) throws IllegalArgumentException {
		// Only radius elements are accepted; anything else throws and keeps the earlier binding,
		// which keeps the MERadius casts in getValue and setValue valid.
		if (viewElement.getModelElement() instanceof MERadius)
			this.element = viewElement;
		else
			throw new IllegalArgumentException();
	}
	
	@Override
	public FormField getField(final int index) {
		// Valid indices run from 0 to 4; others throw ArrayIndexOutOfBoundsException.
		return this.fields[index];
	}

	@Override
	public Object getValue(final int index) {
		final ProblemModel problemModel = (ProblemModel)this.editor.getModel();
		final MERadius element = (MERadius)this.element.getModelElement();

		switch (index) {
			case C_NAME:
				// The radius holds a reference to its circle, which is looked up in the problem
				// model so the pane shows that circle's name.
				return problemModel.getElement(element.getRadius().getCircle()).getName();
			case VALUE:
				return element.getParameterValue(problemModel);
			case NAME:
				return element.getName();
			case TYPE:
				return __("Radius");
			case STEP:
				// The step comes from MERadius itself, so every radius form shows the same value.
				return MERadius.getStep();
			default:
				return null;
		}
	}

	@Override
	public void setValue(final int index, final Object value) {
		final ProblemModel problemModel = (ProblemModel)this.editor.getModel();
		final MERadius element = (MERadius)this.element.getModelElement();
		final ModelElementAttributes oldAttributes = new ModelElementAttributes();
		final ModelElementAttributes newAttributes = new ModelElementAttributes();

		Double oldValue;
		switch (index) {
			case VALUE:
				oldValue = element.getParameterValue(problemModel);
				// Attribute key 1 carries the radius value and key 0 the name, each pairing the
				// current value with the edited one.
				oldAttributes.add(new ModelElementAttribute(1, oldValue));
				newAttributes.add(new ModelElementAttribute(1, value));
				break;
				
			case NAME:
				// Any existing element with that name, including this element, ends the call
				// silently: renaming r1 to r1 sends nothing and fires no event.
				if (problemModel.getElement((String)value) != null)
					return;
				oldAttributes.add(new ModelElementAttribute(0, element.getName()));
				newAttributes.add(new ModelElementAttribute(0, value));
				break;

			case STEP:
				// Both attribute lists stay empty here, so the editor receives the element with
				// two empty lists.
				MERadius.setStep((Double)value);
				// The new step becomes the increment of the value field.
				this.fields[VALUE].setArguments(new Object[] {MERadius.MIN_VALUE, null, value});
				break;
				
			default:
				return;
		}

		// Send parameters as a ModelElementAttributes to the editor.
		final List parameters = new ArrayList<>();
		// The editor receives the view element, the old attributes and the new attributes in this
		// order, and the event follows only afterward.
		parameters.add(this.element);
		parameters.add(oldAttributes);
		parameters.add(newAttributes);
		this.editor.update(this, parameters);

		// Notify the event.
		this.dispatchEvent(new FormEvent(this, 2, index));
	}
	
	@Override
	public int size() {
		return this.fields.length;
	}
	
}
