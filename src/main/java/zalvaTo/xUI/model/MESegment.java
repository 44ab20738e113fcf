/*
 * Models a segment as a Line plus two OnPL constraints that bind its endpoints to that line. The
 * line's geometry is not moved by a matrix here. Both transform and update rebuild the line
 * assignment from the two endpoints' current coordinates, so the segment follows whatever values
 * its endpoints hold.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class MESegment extends MELine {
  private OnPL onPL1;
  private OnPL onPL2;

  public static String CLASS_NAME = Gettext.__("Segment");
  public MESegment(String name, Line line, OnPL onPL1, OnPL onPL2)
  {
    super (name,line);
    this.onPL1 = onPL1;
    this.onPL2 = onPL2;
  }

  public OnPL getOnPL1()
  {
    return onPL1;
  }
  public OnPL getOnPL2()
  {
    return onPL2;
  }
  /**
   * The list holds the first endpoint constraint, then the second endpoint constraint, then the
   * line.
   */
  public List getProblemElements()
  {
    List list = new ArrayList(3);
    list.add(onPL1);
    list.add(onPL2);
    list.add(line);
    return list;
  }
  public boolean contains(ProblemElement pelem)
  {
    return (pelem == onPL1) || (pelem == onPL2) || (pelem == line);
  }

  public PointXY getPointXY1(ProblemModel pModel)
  {
    // Looks up the point held by the first OnPL and returns null when that point has no
    // assignment; getPointXY2 does the same for the second.
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(onPL1.getPoint());
    if (assig != null)
      return assig.pointValue();
    else
      return null;
  }
  public PointXY getPointXY2(ProblemModel pModel)
  {
    PointAssig assig = (PointAssig) pModel.getGeometryAssig().getAssig(onPL2.getPoint());
    if (assig != null)
      return assig.pointValue();
    else
      return null;
  }
  public String getType()
  {
    return CLASS_NAME;
  }
  
  public int transform(ModelTransform transform)
  {
    // Delegates to update without applying the matrix, so the line is recomputed from the endpoint
    // values currently in the model.
    return update(transform.getModel());
  }
  public int update(Model model)
  {
    try
    {
      GeometryAssig assig = ((ProblemModel)model).getGeometryAssig();
      PointXY pxy1 = (PointXY) assig.getAssig(onPL1.getPoint()).elementValue();
      PointXY pxy2= (PointXY) assig.getAssig(onPL2.getPoint()).elementValue();
      // Adds a new LineAssig through both endpoints, for example (0,0) and (2,1). Returns 1, or 0
      // when either endpoint lacks an assignment or a cast fails.
      assig.add(new LineAssig(line, new LineXY(pxy1,pxy2)));
      return 1;
    } catch (Exception e) {
      return 0;
    }
  }

  public String toString()
  {
    return "MESegment["+line+","+onPL1+","+onPL2+"]";
  }
  
  public String getInfo(Model model) {
    ProblemModel pModel = (ProblemModel)model;

    return getType() + " " + name + "\n"
               + Gettext.__(" Point 1 : ") + pModel.getElement(onPL1.getPoint()).getName()
               + "\n" + Gettext.__(" Point 2 : ") + pModel.getElement(onPL2.getPoint()).getName();
  }  
   
}
