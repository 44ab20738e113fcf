/*
 * Wraps one Point problem element so the model layer can read, set and transform its position,
 * stored as a PointXY in the ProblemModel's geometry assignment. Reads go through getPointXY, and
 * writes add a new PointAssig for the same point, replacing its value. setValue and transform
 * return 1 on success and 0 when any exception is thrown, such as a value that is not a PointXY.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.PointXY;

public class MEPoint extends ProblemModelElement
{
  private Point point;

  public static String CLASS_NAME = Gettext.__("Point");

  public MEPoint(String name, Point point)
  {
    super(name);
    this.point = point;
  }

  public Point getPoint()
  {
    return point;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(point);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    return pelem == point;
  }

  public PointXY getPointXY(ProblemModel pModel)
  {
    // The cast relies on a point's assignment being a PointAssig; null means no value yet.
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(point);
    if (assig != null)
      return assig.pointValue();
    else
      return null;
  }

  public Object getValue(ProblemModel pModel)
  {
    return getPointXY(pModel);
  }

  public int setValue(ProblemModel pModel, Object value)
  {
    try
    {
      pModel.getGeometryAssig().add(new PointAssig(point, (PointXY) value));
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
      // The matrix transforms the PointXY directly, whereas MECircle and MELine call transform on
      // the value itself.
      PointXY pxy = transform.getMatrix().transform(getPointXY(pModel));
      pModel.getGeometryAssig().add(new PointAssig(point, pxy));
      return 1;
    } catch (Exception e) {
      return 0;
    }
  }

  public String toString()
  {
    return "MEPoint[" + point + "]";
  }

  public String getInfo(Model model)
  {
    // Formats the whole PointXY as one value.
    return getType() + " " + name + "\n"
        + Gettext.__(" Value : ") + ObjectFormat.format(getPointXY((ProblemModel) model));
  }
}
