/*
 * Wraps one Line problem element so the model layer can read, set and transform its placement,
 * stored as a LineXY in the ProblemModel's geometry assignment. Reads go through getLineXY, and
 * writes add a new LineAssig for the same line, replacing its value. setValue and transform return
 * 1 on success and 0 when any exception is thrown.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.LineXY;

public class MELine extends ProblemModelElement
{
  protected Line line;

  public static String CLASS_NAME = Gettext.__("Line");

  public MELine(String name, Line line)
  {
    super(name);
    this.line = line;
  }

  public Line getLine()
  {
    return line;
  }

  public List getProblemElements()
  {
    List list = new ArrayList(1);
    list.add(line);
    return list;
  }

  public boolean contains(ProblemElement pelem)
  {
    return pelem == line;
  }

  public LineXY getLineXY(ProblemModel pModel)
  {
    // The cast relies on a line's assignment being a LineAssig; null means no value yet.
    LineAssig assig = (LineAssig) pModel.getGeometryAssig().getAssig(line);
    if (assig != null)
      return assig.lineValue();
    else
      return null;
  }

  public Object getValue(ProblemModel pModel)
  {
    return getLineXY(pModel);
  }

  public int setValue(ProblemModel pModel, Object value)
  {
    try
    {
      pModel.getGeometryAssig().add(new LineAssig(line, (LineXY) value));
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
      // With no assignment getLineXY returns null, this call throws, and the catch returns 0.
      LineXY lxy = (LineXY) getLineXY(pModel).transform(transform.getMatrix());
      pModel.getGeometryAssig().add(new LineAssig(line, lxy));
      return 1;
    } catch (Exception e) {
      return 0;
    }
  }

  public String toString()
  {
    return "MELine[" + line + "]";
  }

  public String getInfo(Model model)
  {
    LineXY lxy = getLineXY((ProblemModel) model);
    // Shows the three coefficients from getA, getB and getC; the line must have an assignment,
    // since lxy is not checked for null.
    return getType() + " " + name + "\n"
        + Gettext.__(" Value : ") + ObjectFormat.format(lxy.getA()) + ", "
        + ObjectFormat.format(lxy.getB()) + ", "
        + ObjectFormat.format(lxy.getC());
  }
}
