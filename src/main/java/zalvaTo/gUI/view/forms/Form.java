package zalvaTo.gUI.view.forms;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of fields that a FormPanel shows and edits: the common base of
 * Canvas2DForm and the ViewElementForms.
 */
public abstract class Form
{
  private List listeners = new ArrayList();

  /** Descriptor of a field */
  public abstract FormField getField(int index);

  /** Current value of a field */
  public abstract Object getValue(int index);

  /** Applies an edit of a field */
  public abstract void setValue(int index, Object value);

  /** Number of fields */
  public abstract int size();

  public void addFormListener(FormListener listener)
  {
    listeners.add(listener);
  }

  /** Sends the event to the listeners */
  protected void dispatchEvent(FormEvent event)
  {
    // Listeners are called in the order they were added; one added twice hears each event twice.
    for (int i = 0; i < listeners.size(); i++)
      ((FormListener) listeners.get(i)).formChanged(event);
  }
}
