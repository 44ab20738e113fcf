/*
 * Wraps a point-to-point distance constraint whose editable value is its parameter in the
 * ProblemModel's parameters assignment, not a geometric position. getValue and getInfo read the
 * parameter. setValue writes it, returning 2 on success and 0 on any exception. transform never
 * touches the parameter. When neither point was moved by the transform, it carries the TracePoint
 * along: the trace point is made absolute from both current point positions, moved by the matrix,
 * and stored relative to the same two points.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.PointXY;

public class MEDistPP extends ProblemModelElement
{
  private DistPP distPP;

  private TracePoint tracePoint;

  public static String CLASS_NAME = Gettext.__("DistPP");

  /**
   * The smallest allowed distance is 0.000001 rather than zero as in MEDistPL.
   */
  public static final Double MIN_VALUE = Double.valueOf(0.000001);

  /**
   * Static, so every MEDistPP shares this step, and setStep changes it for all of them.
   */
  private static Double step = Double.valueOf(0.1);

  public MEDistPP(String name, DistPP distPP, TracePoint tracePoint)
  {
    super(name);
    this.distPP = distPP;
    this.tracePoint = tracePoint;
  }

  public DistPP getDistPP()
  {
    return distPP;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(distPP);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    return pelem == distPP;
  }

  /**
   * getPointXY1 and getPointXY2 differ only in which end of the constraint they look up; each
   * returns null when that point has no assignment.
   */
  public PointXY getPointXY1(ProblemModel pModel)
  {
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(distPP.getPoint1());
    if (assig != null)
      return assig.pointValue();
    else
      return null;
  }

  public PointXY getPointXY2(ProblemModel pModel)
  {
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(distPP.getPoint2());
    if (assig != null)
      return assig.pointValue();
    else
      return null;
  }

  public Object getValue(ProblemModel pModel)
  {
    return getParameterValue(pModel);
  }

  public Double getParameterValue(ProblemModel pModel)
  {
    ParameterAssig assig = pModel.getParametersAssig().getAssig(distPP.getParameter());
    if (assig != null)
      return assig.parameterValue();
    else
      return null;
  }

  public int setValue(ProblemModel pModel, Object value)
  {
    try
    {
      // A value that is not a Double throws ClassCastException here, giving 0.
      pModel.getParametersAssig().add(new ParameterAssig(distPP.getParameter(), (Double) value));
      return 2;
    } catch (Exception e) {
      return 0;
    }
  }

  public static Double getStep()
  {
    return step;
  }

  public static void setStep(Double s)
  {
    step = s;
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
      // The trace point moves only when neither endpoint was already moved by this transform.
      if (!transform.isTransformed(pModel.getElement(distPP.getPoint1()))
          && !transform.isTransformed(pModel.getElement(distPP.getPoint2())))
      {
        PointXY p1 = getPointXY1(pModel);
        PointXY p2 = getPointXY2(pModel);
        // The absolute position is computed before the matrix is applied, and the result is stored
        // relative to the same p1 and p2, which this transform leaves in place.
        PointXY absxy = tracePoint.getAbsolute(p1, p2);
        tracePoint.setRelative(transform.getMatrix().transform(absxy), p1, p2);
      }
    } catch (Exception e) {}
    // Always 0, including after a swallowed exception such as a missing point assignment.
    return 0;
  }

  public String toString()
  {
    return "MEDistPP[" + distPP + "]";
  }

  public String getInfo(Model model)
  {
    ProblemModel pModel = (ProblemModel) model;
    return getType() + " " + name + "\n"
        + Gettext.__(" Point 1 : ") + pModel.getElement(distPP.getPoint1()).getName() + "\n"
        + Gettext.__(" Point 2 : ") + pModel.getElement(distPP.getPoint2()).getName() + "\n"
        + Gettext.__(" Value : ") + ObjectFormat.format(getParameterValue(pModel));
  }
}
