package zalvaTo.gUI.view.utils;

import javax.swing.JButton;

import zalvaTo.gUI.undo.UndoRedoManager;

/**
 * Undo and redo buttons of a manager, enabled while it can undo or redo.
 */
public class UndoRedoButton extends UndoRedoControls
{
  public UndoRedoButton(UndoRedoManager manager)
  {
    // The base constructor registers the listeners and sets the enabled state. The buttons start
    // with no text or icon.
    super(manager, new JButton(), new JButton());
  }

  public JButton getUndoButton()
  {
    return (JButton) undo;
  }

  public JButton getRedoButton()
  {
    return (JButton) redo;
  }
}
