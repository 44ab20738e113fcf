/*
 * Wraps a TanLC element that joins a line and a circle, together with a TracePoint placed relative
 * to both. Geometry for the line and the circle comes from the ProblemModel's geometry assignment.
 * transform moves the trace point by the transform's matrix and re-anchors it to the line and
 * circle. getInfo names the circle's model element first, then the line's.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.TanLC;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class METanLC extends ProblemModelElement
{
  private TanLC tanLC;

  private TracePoint tracePoint;

   public static String CLASS_NAME = Gettext.__("TanLC");

  public METanLC(String name, TanLC tanLC, TracePoint tracePoint)
  {
    super(name);
    this.tanLC = tanLC;
    this.tracePoint = tracePoint;
  }

  public TanLC getTanLC()
  {
    return tanLC;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(tanLC);
    return list;
  }
  public boolean contains(ProblemElement pelem)
  {
    return pelem == tanLC;
  }

  public LineXY getLineXY(ProblemModel pModel)
  {
    // Casts the assignment to LineAssig and returns null when the line has no assignment;
    // getCircleXY does the same for the circle.
    LineAssig assig = (LineAssig) pModel.getGeometryAssig().getAssig(tanLC.getLine());
    if (assig != null)
      return assig.lineValue();
    else
      return null;
  }
  public CircleXY getCircleXY(ProblemModel pModel)
  {
    CircleAssig assig = (CircleAssig) pModel.getGeometryAssig().getAssig(tanLC.getCircle());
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
  
  public int transform(ModelTransform transform)
  {
    try
    {
      ProblemModel pModel = ((ProblemModel)transform.getModel());
      ProblemModelElement pmElement1 = pModel.getElement(tanLC.getLine());
      ProblemModelElement pmElement2 = pModel.getElement(tanLC.getCircle());

      // The trace point moves only when neither the line's nor the circle's model element is
      // already marked transformed by this transform.
      if (!transform.isTransformed(pmElement1)
      && !transform.isTransformed(pmElement2))
      {
        GeometryAssig g= pModel.getGeometryAssig();
        LineXY line = (LineXY) g.getAssig(tanLC.getLine()).elementValue();
        CircleXY circle= (CircleXY) g.getAssig(tanLC.getCircle()).elementValue();

        // In the relative case the point round-trips through absolute coordinates: getAbsolute
        // from the line and circle, then the matrix transform, then setRelative. In the absolute
        // case the stored value is transformed and then set relative to the same line and circle.
        if (tracePoint.isRelative()){
        	PointXY absxy= tracePoint.getAbsolute(line, circle);
	    	tracePoint.setRelative(transform.getMatrix().transform(absxy), line, circle); 
        } else {
        	tracePoint.setRelative(transform.getMatrix().transform(tracePoint.getValue()), line, circle);
        }
      }
    } catch (Exception e) {}
    // Returns 0 whether or not the trace point moved; exceptions from missing assignments or
    // failed casts are caught just above.
    return 0;
    

  }
  public String toString()
  {
    return "METanLC["+tanLC+"]";
  }
  
  public String getInfo(Model model) {
    ProblemModel pModel= (ProblemModel)model;

    return getType() + " " + name + "\n" + Gettext.__(" Circle : ") + pModel.getElement(tanLC.getCircle()).getName()
                + "\n" + Gettext.__(" Line : ") + pModel.getElement(tanLC.getLine()).getName();
  }  
  
  
  

}
