/*
 * Presents an element holding an angle between two lines to a generic form as six indexed fields,
 * and maps reads and writes of those fields onto the model. set must be called first to bind the
 * view element that getValue and setValue use. The angle is shown in degrees but exchanged with
 * the model in radians, with a conversion in each direction. Name and value edits reach the editor
 * as parallel old and new attribute lists, followed by a form event that names the field. The step
 * field instead changes a value shared by all elements of this type.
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
import zalvaTo.mathlib.MathUtils;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form that allows to modify/configure the angle's element.
 *
 */
public class AngleLLForm extends ViewElementForm {
  /**
   * These indices address the fields array and are the field arguments of getValue and setValue,
   * so they must stay within 0 to 5 to match the array of six.
   */
  public static final int NAME = 0;
  public static final int TYPE = 1;
  public static final int L1_NAME = 2;
  public static final int L2_NAME = 3;
  public static final int VALUE = 4;
  public static final int STEP = 5;

  private final FormField[] fields;

  /**
   * Constructor of the form.
   * 
   * @param editor Editor that manages the model which contains the elements that will be used by the form.
   */
  public AngleLLForm(Editor editor) {
    super(editor);
    fields = new FormField[6];
    fields[NAME] = new FormField(Gettext.__("Name"), 1, null, Gettext.__("Name that identifies the element."), true);
    fields[TYPE] = new FormField(Gettext.__("Type"), 1, null, Gettext.__("Type of the element."), false);
    // The value field's arguments are the angle type's degree limits and 0.1. setValue for STEP
    // later replaces that 0.1 with the new step.
    fields[VALUE] = new FormField(
        Gettext.__("Value"),
        6,
        new Object[] { MEAngleLL.MIN_DEG_VALUE, MEAngleLL.MAX_DEG_VALUE, new Double(0.1) },
        Gettext.__("Value of the angle (in degrees).") + Gettext.__("This value must be inside the interval [-90,90]."), true);
    fields[L1_NAME] = new FormField(Gettext.__("First line"), 1, null, Gettext.__("Angle's first line."), false);
    fields[L2_NAME] = new FormField(Gettext.__("Second line"), 1, null, Gettext.__("Angle's second line."), false);
    // The step's arguments start at 0.0 with no second bound, which matches the non-negative rule
    // in its help text.
    fields[STEP] = new FormField(
        Gettext.__("Step"),
        6,
        new Object[] { new Double(0.0), null, new Double(0.1) },
        Gettext.__("Angle increment/decrement step.")
            + Gettext.__("This value must be a non-negative number and it will be applied to all the elements of this type."), true);
  }

  /**
   * See inherited javadoc.
   * 
   * @throws IllegalArgumentException If the specified view element is not an angle.
   */
  public void set(ViewElement ve) throws IllegalArgumentException {
    // For a non-angle element the exception is thrown and the previously bound element is kept.
    if (ve.getModelElement() instanceof MEAngleLL) {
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
    MEAngleLL angleLL = (MEAngleLL) element.getModelElement();
    switch (field) {
    case NAME:
      return angleLL.getName();
    case TYPE:
      return Gettext.__("AngleLL");
    case L1_NAME:
      // The angle stores references to its lines, and these are resolved through the model to show
      // the lines' names.
      return model.getElement(angleLL.getAngleLL().getLine1()).getName();
    case L2_NAME:
      return model.getElement(angleLL.getAngleLL().getLine2()).getName();
    case VALUE:
      // The stored parameter is in radians, so a parameter of pi/4 is shown as 45.0.
      return new Double(MathUtils.radToDeg(angleLL.getParameterValue(model).doubleValue()));
    case STEP:
      return MEAngleLL.getStep();
    default:
      return null;
    }
  }

  /**
   * See inherited javadoc.
   */
  public void setValue(int field, Object value) {
    ProblemModel model = (ProblemModel) editor.getModel();
    MEAngleLL angleLL = (MEAngleLL) element.getModelElement();
    ModelElementAttributes oldAtts = new ModelElementAttributes();
    ModelElementAttributes newAtts = new ModelElementAttributes();
    switch (field) {
    case NAME:
      // A name already present in the model, including the element's own current name, returns
      // with no update and no event.
      if (model.getElement((String) value) != null) {
        return;
      }
      oldAtts.add(new ModelElementAttribute(0, angleLL.getName()));
      newAtts.add(new ModelElementAttribute(0, value));
      break;
    case VALUE: {
      Double old = new Double(angleLL.getParameterValue(model).doubleValue());
      oldAtts.add(new ModelElementAttribute(1, old));
      // Degrees typed into the form are converted before they reach the editor, so 30 becomes
      // about 0.5236 radians.
      Double neww = new Double(MathUtils.degToRad(((Double) value).doubleValue()));
      newAtts.add(new ModelElementAttribute(1, neww));
      break;
    }
    case STEP:
      // The new step is copied into the value field's third argument, so that field follows the
      // step.
      MEAngleLL.setStep((Double) value);
      fields[VALUE].setArguments(new Object[] { MEAngleLL.MIN_DEG_VALUE, MEAngleLL.MAX_DEG_VALUE, value });
      break;
    default:
      return;
    }

    // For STEP both attribute lists are still empty here, yet the editor is called and the event
    // is dispatched.
    List params = new ArrayList();
    params.add(element);
    params.add(oldAtts);
    params.add(newAtts);
    editor.update(this, params);

    // Listeners receive the index of the field that changed through the event.
    dispatchEvent(new FormEvent(this, 2, field));
  }

  /**
   * See inherited javadoc.
   */
  public int size() {
    return fields.length;
  }
}
