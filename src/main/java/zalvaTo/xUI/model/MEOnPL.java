/*
 * Wraps a point-on-line incidence constraint with no parameter, so no getValue or setValue is
 * defined here. Under a transform only the TracePoint changes. When neither the point nor the line
 * was moved by this transform, the trace point is made absolute from their current values, moved
 * by the matrix, and stored relative to the same point and line. transform always returns 0,
 * swallowing any exception, and getInfo reports element names only.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class MEOnPL extends ProblemModelElement
{
  private OnPL onPL;

  private TracePoint tracePoint;

  public static String CLASS_NAME = Gettext.__("OnPL");

  public MEOnPL(String name, OnPL onPL, TracePoint tracePoint)
  {
    super(name);
    this.onPL = onPL;
    this.tracePoint = tracePoint;
  }

  public OnPL getOnPL()
  {
    return onPL;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(onPL);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    return pelem == onPL;
  }

  public PointXY getPointXY(ProblemModel pModel)
  {
    // Reads the constrained point's assignment and returns null when it has none.
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(onPL.getPoint());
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
      // If this transform already moved the point or the line, the trace point stays as it is.
      if (!transform.isTransformed(pModel.getElement(onPL.getPoint()))
          && !transform.isTransformed(pModel.getElement(onPL.getLine())))
      {
        PointXY point = getPointXY(pModel);
        // The line's value comes from its assignment's elementValue; a line with no assignment
        // throws here, and the exception is swallowed.
        LineXY line = (LineXY) pModel.getGeometryAssig().getAssig(onPL.getLine()).elementValue();
        // The absolute position is computed before the matrix is applied, then stored relative to
        // the same point and line.
        PointXY absxy = tracePoint.getAbsolute(point, line);
        tracePoint.setRelative(transform.getMatrix().transform(absxy), point, line);
      }
    } catch (Exception e) {}
    // Returns 0 whether or not the trace point moved.
    return 0;
  }

  public String toString()
  {
    return "MEOnPL[" + onPL + "]";
  }

  public String getInfo(Model model)
  {
    ProblemModel pModel = (ProblemModel) model;
    return getType() + " " + name + "\n"
        + Gettext.__(" Point : ") + pModel.getElement(onPL.getPoint()).getName() + "\n"
        + Gettext.__(" Line : ") + pModel.getElement(onPL.getLine()).getName();
  }
}
