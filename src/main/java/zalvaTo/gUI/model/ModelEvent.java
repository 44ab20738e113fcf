package zalvaTo.gUI.model;

/**
 * A change of a Model. Types: 0 attributes of one element changed, 1 one
 * element added, 2 several added, 3 one removed, 4 several removed,
 * 5 elements transformed, 6 whole model replaced. Flags: the ORed update
 * codes of the elements (1 geometry changed, 2 parameters changed).
 */
public class ModelEvent
{
  private int type;
  /**
   * ORed update codes, e.g. 1 | 2 = 3 when both geometry and parameters changed.
   */
  private int flags;
  private Object arguments;

  public ModelEvent(int type, int flags, Object arguments)
  {
    this.type = type;
    this.flags = flags;
    this.arguments = arguments;
  }

  public int getType()
  {
    return type;
  }

  public int getFlags()
  {
    return flags;
  }

  /** The element, the List of elements or the ModelTransform concerned. */
  public Object getArguments()
  {
    return arguments;
  }
}
