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
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;

/** Contains the view element's information displayed in the view element pane. */
public class SegmentForm extends ViewElementForm {
	/** Name field. */
	public static final int NAME = 0;
	
	/** Type field. */
	public static final int TYPE = 1;
	
	/** First point name field. */
	public static final int P1_NAME = 2;
	
	/** Second point name field. */
	public static final int P2_NAME = 3;
	
	/** Fields. */
	private final FormField[] fields = new FormField[4];

	/**
	 * Constructs a form.
	 * @param editor The editor managing the element to which this form is bound.
	 */
	public SegmentForm(final Editor editor) {
		// Only the name field is editable; the type and point fields are read-only.
		super(editor);
		
		// Name field.
		this.fields[NAME] = new FormField(__("Name"), 1, null, __("Name that identifies the element."), true);
		// Type field.
		this.fields[TYPE] = new FormField(__("Type"), 1, null, __("Type of the element."), false);
		// First point field.
		this.fields[P1_NAME] = new FormField(__ ("First point"), 1, null, __("Segment's first point."), false);
		// Second point field.
		this.fields[P2_NAME] = new FormField(__("Second point"), 1, null,__("Segment's second point."), false);
	}
	
	@Override
	public void set(final ViewElement viewElement) throws IllegalArgumentException {
		// Only segment elements are accepted; any other element throws and leaves the bound
		// element unchanged.
		if (viewElement.getModelElement() instanceof MESegment)
			this.element = viewElement;
		else
			throw new IllegalArgumentException();
	}
	
	@Override
	public FormField getField(final int index) {
		// The index must be between 0 and size()-1, or an ArrayIndexOutOfBoundsException is
		// thrown.
		return this.fields[index];
	}

	@Override
	public Object getValue(final int index) {
		// Requires the editor's model to be a ProblemModel and set to have bound a segment element
		// first.
		final ProblemModel problemModel = (ProblemModel)this.editor.getModel();
		final MESegment element = (MESegment)this.element.getModelElement();

		switch (index) {
			case P1_NAME:
				// Each end point is looked up in the model on each call, so the names shown are
				// the points' current ones.
				return problemModel.getElement(element.getOnPL1().getPoint()).getName();
			case P2_NAME:
				return problemModel.getElement(element.getOnPL2().getPoint()).getName();
			case NAME:
				return element.getName();
			case TYPE:
				return __("Segment");
			default:
				return null;
		}
	}

	@Override
	public void setValue(final int index, final Object value) {
		final ProblemModel problemModel = (ProblemModel)this.editor.getModel();
		final MESegment element = (MESegment)this.element.getModelElement();
		final ModelElementAttributes oldAttributes = new ModelElementAttributes();
		final ModelElementAttributes newAttributes = new ModelElementAttributes();
	
		switch (index) {
			case NAME:
				// Any element already using the name blocks the rename, this element included, so
				// re-entering the current name sends nothing.
				if (problemModel.getElement((String)value) != null)
					return;
				// Attribute 0 is the element name; the old name is captured before the update.
				oldAttributes.add(new ModelElementAttribute(0, element.getName()));
				newAttributes.add(new ModelElementAttribute(0, value));
				break;
			default:
				// Read-only and unknown indexes are ignored, with no update and no event.
				return;					
		}

		// Send parameters as a ModelElementAttributes to the editor.
		final List parameters = new ArrayList<>();
		// The parameters go in this order: bound element, old attributes, new attributes.
		parameters.add(this.element);
		parameters.add(oldAttributes);
		parameters.add(newAttributes);
		this.editor.update(this, parameters);

		// Notify the event.
		this.dispatchEvent(new FormEvent(this, 2, index));
	}
	
	/**
	 * Gets the number of fields of the form.
	 * @return The number of fields of the form.
	 */
	@Override
	public int size() {
		return this.fields.length;
	}
	
}
