/*
 * Checked exception carrying a message, thrown by operations such as Model.set.
 */
package zalvaTo.gUI.model;

public class ModelException extends Exception
{
  public ModelException(String message)
  {
    super(message);
  }
}
