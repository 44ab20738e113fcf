package zalvaTo.gUI.view.utils;

/**
 * Steps a value up and down. An instance also serves as a prototype that
 * creates the iterator for an object (ChangeValueTool).
 */
public interface ValueIterator
{
  /**
   * Creates an iterator positioned on the value of the given object.
   * @return the iterator, or null when the object is not supported
   */
  public ValueIterator createIterator(Object object);

  /** Current value */
  public Object getValue();

  /** Steps the value up and returns it */
  public Object next();

  /** Steps the value down and returns it */
  public Object previous();
}
