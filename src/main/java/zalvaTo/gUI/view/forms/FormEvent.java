package zalvaTo.gUI.view.forms;

import java.util.EventObject;

/**
 * Event sent by a form to its listeners. Type 2: the value of a field changed.
 */
public class FormEvent extends EventObject
{
  /**
   * Canvas2DForm and ViewElementForm dispatch only type 2.
   */
  private int type;
  private int fieldIndex;

  /**
   * @param source form that sends the event
   * @param type 2 when a field's value changed
   * @param fieldIndex index of the field concerned
   */
  public FormEvent(Object source, int type, int fieldIndex)
  {
    super(source);
    this.type = type;
    this.fieldIndex = fieldIndex;
  }

  public int getType() { return type; }

  public int getFieldIndex() { return fieldIndex; }
}
