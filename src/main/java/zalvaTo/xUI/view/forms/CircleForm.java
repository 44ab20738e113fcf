/*
 * Presents a circle element to a generic form as four indexed fields: name, type, center and
 * radius. set must bind the view element before any field is read or written. The center and the
 * radius are both edited by replacing the whole circle through attribute index 1, keeping the
 * other part unchanged. Renames use attribute index 0 and are ignored when the name is already in
 * the model. Each accepted edit goes to the editor as parallel old and new lists, followed by a
 * form event naming the field.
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
import zalvaTo.mathlib.CircleXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form that allows to modify/configure the circle's element.
 *
 */
public class CircleForm extends ViewElementForm {
  public static final int NAME = 0;
  public static final int TYPE = 1;
  public static final int CENTER = 2;
  public static final int RADIUS = 3;

  private final FormField[] fields;

  /**
   * Constructor of the form.
   * 
   * @param editor Editor that manages the model which contains the elements that will be used by the form.
   */
  public CircleForm(Editor editor) {
    super(editor);
    fields = new FormField[4];
    fields[NAME] = new FormField(Gettext.__("Name"), 1, null, Gettext.__("Name that identifies the element."), true);
    fields[TYPE] = new FormField(Gettext.__("Type"), 1, null, Gettext.__("Type of the element."), false);
    // The center's arguments begin with Integer 2, which matches the two-Double list used for
    // (X,Y).
    fields[CENTER] = new FormField(
        Gettext.__("Center"),
        7,
        new Object[] { new Integer(2), null, null, new Double(0.25) },
        Gettext.__("(X,Y) coordinates of the circle's center."), true);
    // The radius's first argument is 1e-6, which keeps it above zero as its help text requires.
    fields[RADIUS] = new FormField(Gettext.__("Radius"), 6, new Object[] { new Double(1e-6), null, new Double(0.25) },
        Gettext.__("Circle's radius. ") + Gettext.__("This value must be greater than 0."), true);
  }

  /**
   * See inherited javadoc.
   * 
   * @throws IllegalArgumentException If the specified view element is not a circle.
   */
  public void set(ViewElement ve) throws IllegalArgumentException {
    // For any other element type the exception is thrown and the previously bound element is kept.
    if (ve.getModelElement() instanceof MECircle) {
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
    MECircle circle = (MECircle) element.getModelElement();
    switch (field) {
    case NAME:
      return circle.getName();
    case TYPE:
      return Gettext.__("Circle");
    case CENTER:
      // The center is returned as a List of two Doubles, [x, y], which is the shape setValue reads
      // back.
      List v = new ArrayList(2);
      CircleXY c = circle.getCircleXY(model);
      v.add(new Double(c.getCenterX()));
      v.add(new Double(c.getCenterY()));
      return v;
    case RADIUS:
      return new Double(circle.getCircleXY(model).getRadius());
    default:
      return null;
    }
  }

  /**
   * See inherited javadoc.
   */
  public void setValue(int field, Object value) {
    ProblemModel model = (ProblemModel) editor.getModel();
    MECircle circle = (MECircle) element.getModelElement();
    ModelElementAttributes oldAtts = new ModelElementAttributes();
    ModelElementAttributes newAtts = new ModelElementAttributes();
    switch (field) {
    case NAME:
      // A name already in the model, including the element's own current name, returns with no
      // update and no event.
      if (model.getElement((String) value) != null) {
        return;
      }
      oldAtts.add(new ModelElementAttribute(0, circle.getName()));
      newAtts.add(new ModelElementAttribute(0, value));
      break;
    case CENTER:
      CircleXY old = circle.getCircleXY(model);
      // Moving the center keeps the old radius. For example, a circle at (0,0) with radius 2 and a
      // new center [1,1] becomes CircleXY(1,1,2).
      CircleXY neww = new CircleXY(((Double) ((List) value).get(0)).doubleValue(), ((Double) ((List) value).get(1)).doubleValue(),
          old.getRadius());
      oldAtts.add(new ModelElementAttribute(1, old));
      newAtts.add(new ModelElementAttribute(1, neww));
      break;
    case RADIUS:
      CircleXY oldr = circle.getCircleXY(model);
      oldAtts.add(new ModelElementAttribute(1, oldr));
      // Changing the radius keeps the old center. For example, radius 2 at (1,1) set to 0.5
      // becomes CircleXY(1,1,0.5).
      newAtts.add(new ModelElementAttribute(1, new CircleXY(oldr.getCenterX(), oldr.getCenterY(), ((Double) value)
          .doubleValue())));
      break;
    default:
      return;
    }

    // The editor receives the view element followed by the old and new lists, and then the event
    // reports which field changed.
    List params = new ArrayList();
    params.add(element);
    params.add(oldAtts);
    params.add(newAtts);
    editor.update(this, params);

    dispatchEvent(new FormEvent(this, 2, field));
  }

  /**
   * See inherited javadoc.
   */
  public int size() {
    return fields.length;
  }
}
