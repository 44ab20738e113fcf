/*
 * Abstract base for model elements backed by problem elements. Each element keeps a list of
 * dependent model elements and must report its problem elements and answer membership queries. The
 * value, update and transform hooks default to doing nothing and returning null or 0. hasValue
 * checks the model's geometry assignment.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;

public abstract class ProblemModelElement extends ModelElement
{
  protected List dependants;


  protected ProblemModelElement(String name)
  {
    this.name = name;
    // The list starts empty. addDependency appends without checking for duplicates, and
    // removeDependency removes only the first matching occurrence.
    dependants = new ArrayList();
  }

  public void addDependency(ModelElement elem)
  {
    dependants.add(elem);
  }
  public void removeDependency(ModelElement elem)
  {
    dependants.remove(elem);
  }
  
  public List getDependencyList()
  {
    return dependants;
  }
  
  public abstract List getProblemElements();
  
  public abstract boolean contains(ProblemElement pelem);

  public Object getValue(ProblemModel pModel)
  {
    return null;
  }
  public int setValue(ProblemModel pModel, Object value)
  {
    return 0;
  }
  public int update(Model model)
  {
    return 0;
  }

  public int transform(ModelTransform transform)
  {
    return 0;
  }

  /**
   * Whether the model holds a value for each geometric element of this one
   * or, if it has none, for each element its constraint constrains.
   */
  public boolean hasValue(Model model)
  {
    List own = new ArrayList();
    List constrained = new ArrayList();
    List problemElements = getProblemElements();
    for (int i = 0; i < problemElements.size(); i++)
    {
      if (problemElements.get(i) instanceof Constraint)
        constrained.addAll(((Constraint) problemElements.get(i)).getElements());
      else
        own.add(problemElements.get(i));
    }
    // Own geometric elements take priority; constrained elements are checked only when every
    // problem element is a Constraint. For example, a single constraint over points A and B
    // requires both A and B to be assigned.
    List needed = own.isEmpty() ? constrained : own;
    for (int i = 0; i < needed.size(); i++)
    {
      if (((ProblemModel) model).getGeometryAssig().getAssig((GeometricElement) needed.get(i)) == null)
        return false;
    }
    return true;
  }

}
