/*
 * Presents a center element to a generic form as four indexed fields: name, type, and the names of
 * the circle and the point it links. Only the name is editable, and setValue returns without
 * effect for every other index. set must bind the view element before the values are read or
 * written. A rename goes to the editor as parallel old and new attribute lists, and then a form
 * event names the field.
 */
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
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form that allows to modify/configure the center's element.
 *
 */
public class CenterForm extends ViewElementForm {
  /**
   * These indices address the fields array and must stay within 0 to 3.
   */
  public static final int NAME = 0;
  public static final int TYPE = 1;
  public static final int C_NAME = 2;
  public static final int P_NAME = 3;

  private final FormField[] fields;

  /**
   * Constructor of the form.
   * 
   * @param editor Editor that manages the model which contains the elements that will be used by the form.
   */
  public CenterForm(Editor editor) {
    super(editor);
    fields = new FormField[4];
    fields[NAME] = new FormField(Gettext.__("Name"), 1, null, Gettext.__("Name that identifies the element."), true);
    fields[TYPE] = new FormField(Gettext.__("Type"), 1, null, Gettext.__("Type of the element."), false);
    fields[C_NAME] = new FormField(Gettext.__("Circle"), 1, null, Gettext.__("Center's circle."), false);
    fields[P_NAME] = new FormField(Gettext.__("Point"), 1, null, Gettext.__("Center's point."), false);
  }

  /**
   * See inherited javadoc.
   * 
   * @throws IllegalArgumentException If the specified view element is not a center.
   */
  public void set(ViewElement ve) throws IllegalArgumentException {
    // For a non-center element the exception is thrown and the previously bound element is kept.
    if (ve.getModelElement() instanceof MECenter) {
      element = ve;
    }
    else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * See inherited javadoc.
   */
  public FormField getField(int field) {
    return fields[field];
  }

  /**
   * See inherited javadoc.
   */
  public Object getValue(int field) {
    ProblemModel model = (ProblemModel) editor.getModel();
    MECenter center = (MECenter) element.getModelElement();
    switch (field) {
    case NAME:
      return center.getName();
    case TYPE:
      return Gettext.__("Center");
    case C_NAME:
      // The center stores references to its circle and its point, and these are resolved through
      // the model to show their names.
      return model.getElement(center.getCenter().getCircle()).getName();
    case P_NAME:
      return model.getElement(center.getCenter().getPoint()).getName();
    default:
      return null;
    }
  }

  /**
   * See inherited javadoc.
   */
  public void setValue(int field, Object value) {
    ProblemModel model = (ProblemModel) editor.getModel();
    MECenter center = (MECenter) element.getModelElement();
    ModelElementAttributes oldAtts = new ModelElementAttributes();
    ModelElementAttributes newAtts = new ModelElementAttributes();
    switch (field) {
    case NAME:
      // A name already used by any model element, including this one's current name, returns
      // silently with no update and no event.
      if (model.getElement((String) value) != null) {
        return;
      }
      // Attribute index 0 carries the name, with the current name in the old list and the
      // requested name in the new list.
      oldAtts.add(new ModelElementAttribute(0, center.getName()));
      newAtts.add(new ModelElementAttribute(0, value));
      break;
    default:
      return;
    }

    // The editor receives the view element followed by the old and new lists, in that order.
    List params = new ArrayList();
    params.add(element);
    params.add(oldAtts);
    params.add(newAtts);
    editor.update(this, params);

    // The event names the changed field and is sent only after the editor has applied the update.
    dispatchEvent(new FormEvent(this, 2, field));
  }

  /**
   * See inherited javadoc.
   */
  public int size() {
    return fields.length;
  }
}
