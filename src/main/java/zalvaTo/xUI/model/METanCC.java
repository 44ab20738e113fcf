/*
 * Wraps a TanCC element that relates two circles, together with a TracePoint positioned in terms
 * of both circles. The circle geometry is read from the ProblemModel's geometry assignment.
 * transform moves the trace point by the transform's matrix and re-expresses it relative to the
 * two circles. getInfo lists the names of both circles' model elements.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class METanCC extends ProblemModelElement
{
  private TanCC tanCC;

  private TracePoint tracePoint;

   public static String CLASS_NAME = Gettext.__("TanCC");

  public METanCC(String name, TanCC tanCC, TracePoint tracePoint)
  {
    super(name);
    this.tanCC = tanCC;
    this.tracePoint = tracePoint;
  }

  public TanCC getTanCC()
  {
    return tanCC;
  }
  
  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(tanCC);
    return list;
  }
  public boolean contains(ProblemElement pelem)
  {
    return pelem == tanCC;
  }
  
  public CircleXY getCircleXY1(ProblemModel pModel)
  {
    // Returns null when the first circle has no geometry assigned yet; getCircleXY2 behaves the
    // same way for the second circle.
    CircleAssig assig = (CircleAssig) pModel.getGeometryAssig().getAssig(tanCC.getCircle1());
    if (assig != null)
      return assig.circleValue();
    else
      return null;
  }
  public CircleXY getCircleXY2(ProblemModel pModel)
  {
    CircleAssig assig = (CircleAssig) pModel.getGeometryAssig().getAssig(tanCC.getCircle2());
    if (assig != null)
      return assig.circleValue();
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
  public int transform(ModelTransform transform) {
    try
    {
      ProblemModel pModel = ((ProblemModel)transform.getModel());
      ProblemModelElement pmElement1 = pModel.getElement(tanCC.getCircle1());
      ProblemModelElement pmElement2 = pModel.getElement(tanCC.getCircle2());

      // The trace point moves only when neither circle's model element is already marked
      // transformed by this transform.
      if (!transform.isTransformed(pmElement1)
      && !transform.isTransformed(pmElement2))
      {
        GeometryAssig g= pModel.getGeometryAssig();
        CircleXY circle1 = (CircleXY) g.getAssig(tanCC.getCircle1()).elementValue();
        CircleXY circle2 = (CircleXY) g.getAssig(tanCC.getCircle2()).elementValue();

        // A relative trace point is turned absolute against both circles, moved by the matrix and
        // set relative again. An absolute one has its stored value moved by the matrix and is then
        // set relative to the same two circles.
        if (tracePoint.isRelative()){
        	PointXY absxy= tracePoint.getAbsolute(circle1, circle2);
	    	tracePoint.setRelative(transform.getMatrix().transform(absxy), circle1, circle2); 
        } else {
			tracePoint.setRelative(transform.getMatrix().transform(tracePoint.getValue()), circle1, circle2);
        	
        }
      }
    } catch (Exception e) {}
    // Returns 0 in every case, including when a lookup or cast throws and the exception is
    // discarded.
    return 0;

  }

  public String toString()
  {
    return "METanCC["+tanCC+"]";
  }
  
  public String getInfo(Model model) {
    ProblemModel pModel = (ProblemModel)model;

    return getType() + " " + name + "\n" + Gettext.__(" Circle 1 : ") + pModel.getElement(tanCC.getCircle1()).getName() +
                "\n" + Gettext.__(" Circle 2 : ") + pModel.getElement(tanCC.getCircle2()).getName();
  }  

}
