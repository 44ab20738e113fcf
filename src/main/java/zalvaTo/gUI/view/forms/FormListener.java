package zalvaTo.gUI.view.forms;

/**
 * Listener of the changes made through a form.
 */
public interface FormListener
{
  /**
   * Called once per listener, after the form has applied the edit.
   */
  public void formChanged(FormEvent event);
}
