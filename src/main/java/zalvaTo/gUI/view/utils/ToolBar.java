package zalvaTo.gUI.view.utils;

import javax.swing.JToolBar;

/**
 * Named tool bar of the editors; tool bars nest inside it.
 */
public class ToolBar extends JToolBar
{
  public ToolBar(String name)
  {
    // The name is the title of the window when the bar is floated.
    super(name);
  }
}
