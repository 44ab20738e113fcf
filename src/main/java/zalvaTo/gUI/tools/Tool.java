package zalvaTo.gUI.tools;

/**
 * A tool of an editor: enabling it makes it act (enableSetup), disabling it
 * stops it (disableSetup). Both are idempotent.
 */
public abstract class Tool
{
  private boolean enabled;

  public void enable()
  {
    // The flag makes a second enable or disable a no-op, so each setup runs once per change of
    // state.
    if (!enabled)
    {
      enabled = true;
      enableSetup();
    }
  }

  public void disable()
  {
    if (enabled)
    {
      enabled = false;
      disableSetup();
    }
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Called by the editor after each model change, also while a gesture of
   * this tool goes on: nothing by default.
   */
  public void reset()
  {
  }

  /** The prompt shown when the tool is chosen. */
  public String getToolTip()
  {
    return "";
  }

  protected void enableSetup()
  {
  }

  protected void disableSetup()
  {
  }
}
