package zalvaTo.gUI.model;

import java.util.HashMap;
import java.util.Map;

/** Attributes of a model element, at most one of each type. */
public class ModelElementAttributes
{
  private Map attributes = new HashMap();

  public void add(ModelElementAttribute attribute)
  {
    // Keyed by type, so a later attribute of the same type replaces the earlier one.
    attributes.put(Integer.valueOf(attribute.getType()), attribute);
  }

  /** The attribute of the given type, or null. */
  public ModelElementAttribute get(int type)
  {
    return (ModelElementAttribute) attributes.get(Integer.valueOf(type));
  }

  public int size()
  {
    return attributes.size();
  }
}
