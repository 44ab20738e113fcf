/*
 * Wraps a point-to-line distance constraint whose editable value is its parameter, kept in the
 * ProblemModel's parameters assignment rather than the geometry assignment. getValue and getInfo
 * read that parameter. setValue writes it, returning 2 on success where the geometric wrappers
 * return 1, and 0 on any exception. transform leaves the parameter alone and only moves the
 * TracePoint: it makes the trace point absolute against the current point and line, moves it by
 * the matrix, and stores it back relative to the same point and line.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class MEDistPL extends ProblemModelElement
{
  private DistPL distPL;

  private TracePoint tracePoint;

  public static String CLASS_NAME = Gettext.__("DistPL");

  /**
   * Zero is allowed here, while MEDistPP's bound is 0.000001.
   */
  public static final Double MIN_VALUE = Double.valueOf(0.0);

  /**
   * Static, so one step value is shared by every MEDistPL; setStep changes it for all of them at
   * once.
   */
  private static Double step = Double.valueOf(0.1);

  public MEDistPL(String name, DistPL distPL, TracePoint tracePoint)
  {
    super(name);
    this.distPL = distPL;
    this.tracePoint = tracePoint;
  }

  public DistPL getDistPL()
  {
    return distPL;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(distPL);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    return pelem == distPL;
  }

  public PointXY getPointXY(ProblemModel pModel)
  {
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(distPL.getPoint());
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
    ParameterAssig assig = pModel.getParametersAssig().getAssig(distPL.getParameter());
    if (assig != null)
      return assig.parameterValue();
    else
      return null;
  }

  public int setValue(ProblemModel pModel, Object value)
  {
    try
    {
      // A value that is not a Double throws ClassCastException here, and the method yields 0.
      pModel.getParametersAssig().add(new ParameterAssig(distPL.getParameter(), (Double) value));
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
      // If this transform already moved the point or the line, the trace point is left as it is.
      if (!transform.isTransformed(pModel.getElement(distPL.getPoint()))
          && !transform.isTransformed(pModel.getElement(distPL.getLine())))
      {
        PointXY point = getPointXY(pModel);
        // A line with no assignment makes getAssig return null here; the resulting exception is
        // swallowed below.
        LineXY line = (LineXY) pModel.getGeometryAssig().getAssig(distPL.getLine()).elementValue();
        // The absolute position is taken before the matrix moves it, and the moved position is
        // then stored relative to the same, unmoved point and line.
        PointXY absxy = tracePoint.getAbsolute(point, line);
        tracePoint.setRelative(transform.getMatrix().transform(absxy), point, line);
      }
    } catch (Exception e) {}
    // Returns 0 whether or not the trace point moved, and also after a swallowed exception.
    return 0;
  }

  public String toString()
  {
    return "MEDistPL[" + distPL + "]";
  }

  public String getInfo(Model model)
  {
    ProblemModel pModel = (ProblemModel) model;
    return getType() + " " + name + "\n"
        + Gettext.__(" Point : ") + pModel.getElement(distPL.getPoint()).getName() + "\n"
        + Gettext.__(" Line : ") + pModel.getElement(distPL.getLine()).getName() + "\n"
        + Gettext.__(" Value : ") + ObjectFormat.format(getParameterValue(pModel));
  }
}
