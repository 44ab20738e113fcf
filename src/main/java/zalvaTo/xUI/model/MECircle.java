/*
 * Wraps one Circle problem element so the model layer can read, set and transform its placement,
 * which is stored as a CircleXY in the ProblemModel's geometry assignment. getValue and getInfo
 * read it through getCircleXY, while setValue and transform write it by adding a new CircleAssig
 * for the same circle. Both writers return 1 on success and 0 if any exception is thrown, for
 * example a value that is not a CircleXY or, in transform, a circle with no assignment yet.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.CircleXY;

public class MECircle extends ProblemModelElement
{
  protected Circle circle;

  public static String CLASS_NAME = Gettext.__("Circle");

  public MECircle(String name, Circle circle)
  {
    super(name);
    this.circle = circle;
  }

  public Circle getCircle()
  {
    return circle;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(circle);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    // Identity test: only this exact Circle object matches, not an equal one.
    return pelem == circle;
  }

  public CircleXY getCircleXY(ProblemModel pModel)
  {
    // The cast relies on a circle's assignment being a CircleAssig; null means the circle has no
    // value yet.
    CircleAssig assig = (CircleAssig) pModel.getGeometryAssig().getAssig(circle);
    if (assig != null)
      return assig.circleValue();
    else
      return null;
  }

  public Object getValue(ProblemModel pModel)
  {
    return getCircleXY(pModel);
  }

  public int setValue(ProblemModel pModel, Object value)
  {
    try
    {
      pModel.getGeometryAssig().add(new CircleAssig(circle, (CircleXY) value));
      return 1;
    } catch (Exception e) {
      return 0;
    }
  }

  public String getType()
  {
    return CLASS_NAME;
  }

  public int transform(ModelTransform transform)
  {
    try
    {
      ProblemModel pModel = (ProblemModel) transform.getModel();
      CircleXY cxy = (CircleXY) getCircleXY(pModel).transform(transform.getMatrix());
      pModel.getGeometryAssig().add(new CircleAssig(circle, cxy));
      return 1;
    } catch (Exception e) {
      return 0;
    }
  }

  public String toString()
  {
    return "MECircle[" + circle + "]";
  }

  public String getInfo(Model model)
  {
    // cxy is dereferenced without a null check, so the circle must already have an assignment.
    CircleXY cxy = getCircleXY((ProblemModel) model);
    return getType() + " " + name + "\n"
        + Gettext.__(" Center : ") + ObjectFormat.format(cxy.getCenter()) + "\n"
        + Gettext.__(" Radius : ") + ObjectFormat.format(cxy.getRadius());
  }
}
