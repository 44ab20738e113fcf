/*
 * Backs the property pane for an element tied to two circles. Of the four indexed fields, only the
 * name is editable. A rename goes to the editor as old and new attribute lists, and then a form
 * event fires. set must bind a view element first, because getValue and setValue cast its model
 * element to METanCC.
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
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.ProblemModel;

/** Contains the view element's information displayed in the view element pane. */
public class TanCCForm extends ViewElementForm {

	/** Name field. */
	public static final int NAME = 0;
	
	/** Type field. */
	public static final int TYPE = 1;
	
	/** First circle name field. */
	public static final int C1_NAME = 2;
	
	/** Second circle name field. */
	public static final int C2_NAME = 3;
	
	/** Fields. */
	private final FormField[] fields = new FormField[4];

	/**
	 * Constructs a form.
	 * @param editor The editor managing the element to which this form is bound.
	 */
	public TanCCForm(final Editor editor) {
		// Only the name field is built editable, matching setValue, which acts on NAME alone.
		super(editor);
		
		// Name field.
		this.fields[NAME] = new FormField(__("Name"), 1, null, __("Name that identifies the element."), true);
		// Type field.
		this.fields[TYPE] = new FormField(__("Type"), 1, null, __("Type of the element."), false);
		// First circle field.
		this.fields[C1_NAME] = new FormField(__("First circle"), 1, null, __("Tancengy's first circle."), false);
		// Second circle field.
		this.fields[C2_NAME] = new FormField(__("Second circle"), 1, null, __("Tancengy's second circle."), false);
	}
	
	@Override
	public void set(final ViewElement viewElement) throws IllegalArgumentException {
		// Any element that is not METanCC throws, which keeps the casts in getValue and setValue
		// valid.
		if (viewElement.getModelElement() instanceof METanCC)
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
		final METanCC element = (METanCC)this.element.getModelElement();

		switch (index) {
			case C1_NAME:
				// Each circle is held as a reference, resolved through the problem model so the
				// pane shows the circle element's name.
				return problemModel.getElement(element.getTanCC().getCircle1()).getName();
			case C2_NAME:
				return problemModel.getElement(element.getTanCC().getCircle2()).getName();
			case NAME:
				return element.getName();
			case TYPE:
				return __("TanCC");
			default:
				return null;
		}
	}

	@Override
	public void setValue(final int index, final Object value) {
		final ProblemModel problemModel = (ProblemModel)this.editor.getModel();
		final METanCC element = (METanCC)this.element.getModelElement();
		final ModelElementAttributes oldAttributes = new ModelElementAttributes();
		final ModelElementAttributes newAttributes = new ModelElementAttributes();

		switch (index) {
			case NAME:
				// An existing element with the requested name, including this one, ends the call
				// with no update and no event.
				if (problemModel.getElement((String)value) != null)
					return;
				// Attribute key 0 carries the name; the current name is paired with the new one so
				// the editor has both.
				oldAttributes.add(new ModelElementAttribute(0, element.getName()));
				newAttributes.add(new ModelElementAttribute(0, value));

				// Send parameters as a ModelElementAttributes to the editor.
				final List parameters = new ArrayList<>();
				parameters.add(this.element);
				parameters.add(oldAttributes);
				parameters.add(newAttributes);
				// The editor gets the view element, the old attributes and the new attributes in
				// that order, and the event is fired only after this call.
				this.editor.update(this, parameters);

				// Notify the event.
				this.dispatchEvent(new FormEvent(this, 2, index));
			default:
				// Every index other than NAME is ignored, so type or circle edits change nothing.
				return;					
		}
	}
	
	@Override
	public int size() {
		return this.fields.length;
	}
	
}
