/*
 * Presents an arc element to a generic form as five indexed fields: name, type, the names of its
 * two endpoints, and its center. Only the name and the center can be edited, and set must bind the
 * view element first. A new center is not used as given. It is moved onto the perpendicular
 * bisector of the endpoint chord, and the radius is recomputed so both endpoints stay on the arc's
 * circle. Each edit goes to the editor as parallel old and new attribute lists, followed by a form
 * event naming the field.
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
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Form that allows to modify/configure the arc's element.
 *
 */
public class ArcForm extends ViewElementForm {
  public static final int NAME = 0;
  public static final int TYPE = 1;
  public static final int P1_NAME = 2;
  public static final int P2_NAME = 3;
  public static final int CENTER = 4;

  private final FormField[] fields;

  /**
   * Constructor of the form.
   * 
   * @param editor Editor that manages the model which contains the elements that will be used by the form.
   */
  public ArcForm(Editor editor) {
    super(editor);
    fields = new FormField[5];
    fields[NAME] = new FormField(Gettext.__("Name"), 1, null, Gettext.__("Name that identifies the element."), true);
    fields[TYPE] = new FormField(Gettext.__("Type"), 1, null, Gettext.__("Type of the element."), false);
    // The center field's first argument is Integer 2, which matches the two-element list of
    // Doubles that getValue returns and setValue reads for (X,Y).
    fields[CENTER] = new FormField(
        Gettext.__("Center"),
        7,
        new Object[] { new Integer(2), null, null, new Double(0.25) },
        Gettext.__("(X,Y) coordinates of the arc's center."), true);
    fields[P1_NAME] = new FormField(Gettext.__("First point"), 1, null, Gettext.__("Arc's first point."), false);
    fields[P2_NAME] = new FormField(Gettext.__("Second point"), 1, null, Gettext.__("Arc's second point."), false);
  }

  /**
   * See inherited javadoc.
   * 
   * @throws IllegalArgumentException If the specified view element is not an arc.
   */
  public void set(ViewElement ve) throws IllegalArgumentException {
    // For any other element type the exception is thrown and the previously bound element is kept.
    if (ve.getModelElement() instanceof MEArc) {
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
    MEArc arc = (MEArc) element.getModelElement();
    switch (field) {
    case NAME:
      return arc.getName();
    case TYPE:
      return Gettext.__("Arc");
    case P1_NAME:
      // The endpoint names come from the points referenced by the arc's two on-point constraints,
      // resolved through the model.
      return model.getElement(arc.getOnPC1().getPoint()).getName();
    case P2_NAME:
      return model.getElement(arc.getOnPC2().getPoint()).getName();
    case CENTER:
      // The center is returned as a List of two Doubles, [x, y], which is the same shape setValue
      // expects back.
      List p = new ArrayList(2);
      CircleXY circle = arc.getCircleXY(model);
      p.add(new Double(circle.getCenterX()));
      p.add(new Double(circle.getCenterY()));
      return p;
    default:
      return null;
    }
  }

  /**
   * See inherited javadoc.
   */
  public void setValue(int field, Object value) {
    ProblemModel model = (ProblemModel) editor.getModel();
    MEArc arc = (MEArc) element.getModelElement();
    ModelElementAttributes oldAtts = new ModelElementAttributes();
    ModelElementAttributes newAtts = new ModelElementAttributes();
    switch (field) {
    case NAME:
      if (model.getElement((String) value) != null) {
        return;
      }
      oldAtts.add(new ModelElementAttribute(0, arc.getName()));
      newAtts.add(new ModelElementAttribute(0, value));
      break;
    case CENTER:
      // p=vector {x,y} of the new center
      List p = (List) value;
      // get model elements
      CircleXY carc = arc.getCircleXY(model);
      PointXY a = arc.getPointXY1(model);
      PointXY b = arc.getPointXY2(model);
      // get line that is parallel to [a,b] and passes by point "p"
      LineXY abline = new LineXY(a, b);
      // op is the perpendicular bisector of the chord from a to b. Every point on it is the same
      // distance from a and from b.
      LineXY op = abline.getPerpendicular(a.middle(b));
      // pline runs through the requested point parallel to the chord. Where it crosses op is the
      // point on the bisector closest to the request.
      LineXY pline = abline.getParallel(new PointXY(((Double) p.get(0)).doubleValue(), ((Double) p.get(1)).doubleValue()));

      // set new model values...
      PointXY o = pline.intersect(op);
      // Worked example: with a=(0,0), b=(2,0) and a requested center (3,1), op is x=1 and pline is
      // y=1. That gives o=(1,1) and a radius of sqrt(2), about 1.414, so both endpoints lie on the
      // new circle.
      CircleXY ncarc = new CircleXY(o, o.dist(a));

      // Attribute 1 carries the whole circle, so the center and the radius change together in one
      // update.
      oldAtts.add(new ModelElementAttribute(1, carc));
      newAtts.add(new ModelElementAttribute(1, ncarc));
      break;
    default:
      return;
    }

    List params = new ArrayList();
    params.add(element);
    params.add(oldAtts);
    params.add(newAtts);
    editor.update(this, params);

    // The event tells listeners which field changed, after the editor has applied the update.
    dispatchEvent(new FormEvent(this, 2, field));
  }

  /**
   * See inherited javadoc.
   */
  public int size() {
    return fields.length;
  }
}
