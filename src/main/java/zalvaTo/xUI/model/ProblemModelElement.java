package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;

public abstract class ProblemModelElement extends ModelElement
{
  protected List elements;


  protected ProblemModelElement(String name)
  {
    this.name = name;
    elements = new ArrayList();
  }

  public void addDependency(ModelElement elem)
  {
    elements.add(elem);
  }
  public void removeDependency(ModelElement elem)
  {
    elements.remove(elem);
  }
  
  public List getDependencyList()
  {
    return elements;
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

}
