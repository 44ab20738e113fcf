/*
 * Wraps one Radius problem element for the model. It reads the circle's geometry and the radius
 * parameter's value from a ProblemModel, and it writes new values back as parameter assignments. A
 * TracePoint tied to the circle is kept in step with geometric transforms: transform re-expresses
 * it around the circle's leftmost point. getInfo formats the circle name and the current value for
 * display.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class MERadius extends ProblemModelElement
{
  private Radius radius;

  private TracePoint tracePoint;
  
  public static String CLASS_NAME = Gettext.__("Radius");
  
  public static final Double MIN_VALUE = new Double(0.000001);


  public MERadius(String name, Radius radius, TracePoint tracePoint)
  {
    super(name);
    this.radius = radius;
    this.tracePoint = tracePoint;
  }


  public Radius getRadius()
  {
    return radius;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(radius);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    return pelem == radius;
  }

  public CircleXY getCircleXY(ProblemModel pModel)
  {
    // Returns null when the circle has no geometry assignment yet, so callers must check before
    // using the result.
    CircleAssig assig = (CircleAssig) pModel.getGeometryAssig().getAssig(radius.getCircle());
    if (assig != null)
      return assig.circleValue();
    else
      return null;
  }
  public Object getValue(ProblemModel pModel)
  {
    return getParameterValue(pModel);
  }

  public Double getParameterValue(ProblemModel pModel)
  {
    ParameterAssig assig = pModel.getParametersAssig().getAssig(radius.getParameter());
    if (assig != null)
      return assig.parameterValue();
    else
      return null;
  }

  /**
   * Stores the value as a new parameter assignment for the radius parameter and returns 2. If the
   * cast to Double or the add throws, the exception is swallowed and 0 is returned.
   */
  public int setValue(ProblemModel pModel, Object value)
  {
    try
    {
      pModel.getParametersAssig().add(new ParameterAssig(radius.getParameter(), (Double)value));
      return 2;
    } catch (Exception e) {
      return 0;
    }
  }
  
	/**
	 * Static, so every MERadius instance shares one step value.
	 */
	private static Double step = new Double(0.1);
	/**
	 * @return the step
	 */
	public static Double getStep() {
		return step;
	}
	/**
	 * @param step the step to set
	 */
	public static void setStep(Double step) {
		MERadius.step = step;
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
      ProblemModel pModel = ((ProblemModel)transform.getModel());
      ProblemModelElement pmElement = pModel.getElement(radius.getCircle());

      // The trace point is left alone when the circle's own model element is already marked
      // transformed by this transform.
      if (!transform.isTransformed(pmElement))
      {
    	  CircleXY circle = (CircleXY) pModel.getGeometryAssig().getAssig(radius.getCircle()).elementValue();

          // reference point: leftmost point of the circle
          PointXY refxy = new PointXY(circle.getCenterX() - circle.getRadius(),circle.getCenterY() );
          // A relative trace point is made absolute against the leftmost point and the circle,
          // moved by the matrix, then stored relative again. For example, centre (3,4) with radius
          // 2 gives reference (1,4). An absolute trace point has its stored value moved by the
          // matrix and is then set relative to the same reference.
          if (tracePoint.isRelative()){
        	  PointXY absxyR= tracePoint.getAbsolute(refxy, circle);
	    	  tracePoint.setRelative(transform.getMatrix().transform(absxyR), refxy, circle);
          }
          else
          {
        	  
        	  tracePoint.setRelative( transform.getMatrix().transform(tracePoint.getValue()), refxy, circle);
          }
      }
    } catch (Exception e) {}
    // Returns 0 in every case; any exception from the lookup or the casts is caught and discarded.
    return 0;
  }
  public String toString()
  {
    return "MERadius["+radius+"]";
  }

  public String getInfo(Model model) {
    double v;
    ProblemModel pModel = (ProblemModel)model;
    // Expects a parameter assignment to exist, and unboxes the Double to a double before
    // formatting.
    v= pModel.getParametersAssig().getAssig(radius.getParameter()).parameterValue();
    return getType() + " " + name + "\n" + Gettext.__(" Circle : ") + pModel.getElement(radius.getCircle()).getName() +
               "\n" + Gettext.__(" Value: ") + ObjectFormat.format(v);
  }  
  

}
