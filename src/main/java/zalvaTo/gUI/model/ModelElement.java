package zalvaTo.gUI.model;

import java.util.List;

/** A named element of a Model. */
public abstract class ModelElement
{
  protected String name;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /** The elements that depend on this one. */
  public abstract List getDependencyList();

  /**
   * Adds to the list, once each, the elements depending on this one, directly
   * or through others, then this one: each before the elements it depends on.
   */
  public void addWithDependants(List list)
  {
    // Elements reached twice, e.g. through two dependants sharing one, are added once.
    if (list.contains(this))
    {
      return;
    }
    List dependants = getDependencyList();
    for (int i = 0; i < dependants.size(); i++)
    {
      ((ModelElement) dependants.get(i)).addWithDependants(list);
    }
    // Added after its dependants: if B depends on A and C on B, A gives [C, B, A].
    list.add(this);
  }

  /** Recomputes this element from the ones it depends on; returns the update code. */
  public abstract int update(Model model);

  /** Applies the transform to this element; returns the update code. */
  public abstract int transform(ModelTransform transform);

  /** A description of this element, one line per item. */
  public abstract String getInfo(Model model);

  /** Whether the model holds the values this element is drawn from. */
  public abstract boolean hasValue(Model model);
}
