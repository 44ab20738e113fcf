package zalvaTo.gUI.view.utils;

import javax.swing.JMenuItem;

import zalvaTo.gUI.undo.UndoRedoManager;

/**
 * Undo and redo menu items of a manager, enabled while it can undo or redo.
 */
public class UndoRedoMenuItem extends UndoRedoControls
{
  public UndoRedoMenuItem(UndoRedoManager manager)
  {
    // The base constructor registers the listeners and sets the enabled state. The items start
    // with no text or icon.
    super(manager, new JMenuItem(), new JMenuItem());
  }

  public JMenuItem getUndoMenuItem()
  {
    return (JMenuItem) undo;
  }

  public JMenuItem getRedoMenuItem()
  {
    return (JMenuItem) redo;
  }
}
