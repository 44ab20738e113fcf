/*
 * Wraps a point-on-circle incidence constraint, which has no parameter, so this class defines no
 * getValue or setValue. Its only effect under a transform is on the TracePoint. When neither the
 * point nor the circle was moved by the transform, the trace point is made absolute from their
 * current values, moved by the matrix, and stored relative to the same point and circle. transform
 * always returns 0, and getInfo lists only element names.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class MEOnPC extends ProblemModelElement
{
  private OnPC onPC;

  private TracePoint tracePoint;

  public static String CLASS_NAME = Gettext.__("OnPC");

  public MEOnPC(String name, OnPC onPC, TracePoint tracePoint)
  {
    super(name);
    this.onPC = onPC;
    this.tracePoint = tracePoint;
  }

  public OnPC getOnPC()
  {
    return onPC;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(onPC);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    return pelem == onPC;
  }

  public PointXY getPointXY(ProblemModel pModel)
  {
    // Reads the constrained point's assignment and returns null when it has none.
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(onPC.getPoint());
    if (assig != null)
      return assig.pointValue();
    else
      return null;
  }

  public TracePoint getTP()
  {
    return tracePoint;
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
      // If this transform already moved the point or the circle, the trace point stays as it is.
      if (!transform.isTransformed(pModel.getElement(onPC.getPoint()))
          && !transform.isTransformed(pModel.getElement(onPC.getCircle())))
      {
        PointXY point = getPointXY(pModel);
        // The circle's value comes from its assignment's elementValue; a missing assignment throws
        // here, and the catch swallows it.
        CircleXY circle = (CircleXY) pModel.getGeometryAssig().getAssig(onPC.getCircle()).elementValue();
        // The absolute position is taken before the move, so the matrix acts on where the trace
        // point currently is.
        PointXY absxy = tracePoint.getAbsolute(point, circle);
        tracePoint.setRelative(transform.getMatrix().transform(absxy), point, circle);
      }
    } catch (Exception e) {}
    // Returns 0 whether or not anything moved.
    return 0;
  }

  public String toString()
  {
    return "MEOnPC[" + onPC + "]";
  }

  public String getInfo(Model model)
  {
    ProblemModel pModel = (ProblemModel) model;
    // Only the names of the point and the circle are shown, since the constraint carries no value.
    return getType() + " " + name + "\n"
        + Gettext.__(" Point : ") + pModel.getElement(onPC.getPoint()).getName() + "\n"
        + Gettext.__(" Circle : ") + pModel.getElement(onPC.getCircle()).getName();
  }
}
