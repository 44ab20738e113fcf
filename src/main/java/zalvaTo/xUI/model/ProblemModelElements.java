/*
 * Holds the ordered list of problem model elements together with the Problem they belong to, and
 * tells Observers about changes through ModelEvent objects. Removing an element also removes its
 * problem elements from the Problem, plus the parameter of any DimensionalConstraint. Lookups scan
 * the list in order by index, by problem element or by name.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.ModelEvent;

public class ProblemModelElements extends Observable
{
  private List elements;
  private Problem problem = new Problem();

  public ProblemModelElements()
  {
    elements = new ArrayList();
  }

  public Problem getProblem()
  {
    return problem;
  }

  public void set(ProblemModelElements other)
  {
    // Takes the other instance's Problem and list objects themselves, not copies, so later adds
    // and removes through either instance act on the same list and Problem.
    problem = other.problem;
    elements = other.elements;
    notifyChange(new ModelEvent(6, 0, null));
  }
  
  public void add(ProblemModelElement element, boolean notify)
  {
    elements.add(element);
    if (notify) {
      notifyChange(new ModelEvent(1, 0, element));
    }
  }

  public void remove(ProblemModelElement element, boolean notify)
  {
    List list = element.getProblemElements();
    for (int i = 0; i < list.size(); i++) {
      ProblemElement pelem = (ProblemElement) list.get(i);
      problem.remove(pelem);
      if (pelem instanceof DimensionalConstraint) {
        problem.remove(((DimensionalConstraint) pelem).getParameter());
      }
    }
    // The model element is dropped from the list only after its problem elements have been removed
    // from the Problem.
    elements.remove(element);
    if (notify) {
      notifyChange(new ModelEvent(3,
                                  0,
                                  element));
    }
  }

  public ProblemModelElement getElement(int index)
  {
    // Out-of-range indexes, including negative ones, return null instead of throwing.
    if (index >= 0 && index < elements.size()) {
      return (ProblemModelElement) elements.get(index);
    }
    return null;
  }

  public Iterator getElements()
  {
    return elements.iterator();
  }

  public ProblemModelElement getElement(ProblemElement pelem)
  {
    for (int i = 0; i < elements.size(); i++)
    {
      ProblemModelElement element = (ProblemModelElement) elements.get(i);
      // Returns the first element whose contains accepts pelem, or null if none does.
      if (element.contains(pelem))
      {
        return element;
      }
    }
    return null;
  }

  public ProblemModelElement getElement(String name)
  {
    for (int i = 0; i < elements.size(); i++) {
      ProblemModelElement modelElem = (ProblemModelElement) elements.get(i);
      if (modelElem.getName().equals(name))
      {
        return modelElem;
      }
    }
    return null;
  }

  public int size()
  {
    return elements.size();
  }
  public int indexOf(ProblemModelElement element)
  {
    return elements.indexOf(element);
  }


  protected void notifyChange()
  {
    // setChanged must be called first, because java.util.Observable's notifyObservers notifies no
    // one unless the object is marked changed.
    setChanged();
    notifyObservers();
  }
  protected void notifyChange(ModelEvent event)
  {
    setChanged();
    notifyObservers(event);
  }

  public String toString()
  {
    return "XML problem = [\n"+problem+"\n];";
  }


}
