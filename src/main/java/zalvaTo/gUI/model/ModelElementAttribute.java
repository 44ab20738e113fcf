package zalvaTo.gUI.model;

/** An attribute of a model element: type 0 the name, type 1 the value. */
public class ModelElementAttribute
{
  /**
   * 0 the name, 1 the value; other types are kept as given.
   */
  private int type;
  private Object value;

  public ModelElementAttribute(int type, Object value)
  {
    this.type = type;
    this.value = value;
  }

  public int getType()
  {
    return type;
  }

  public Object getValue()
  {
    return value;
  }
}
