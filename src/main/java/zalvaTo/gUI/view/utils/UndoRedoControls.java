package zalvaTo.gUI.view.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.event.UndoableEditEvent;

import zalvaTo.gUI.undo.UndoRedoListener;
import zalvaTo.gUI.undo.UndoRedoManager;

/**
 * An undo and a redo control of a manager (UndoRedoButton, UndoRedoMenuItem):
 * using one undoes or redoes, and each is enabled while the manager can undo
 * or redo. The text and icon are left to the caller.
 */
class UndoRedoControls implements ActionListener, UndoRedoListener
{
  private UndoRedoManager manager;
  protected AbstractButton undo;
  protected AbstractButton redo;

  UndoRedoControls(UndoRedoManager manager, AbstractButton undo, AbstractButton redo)
  {
    this.manager = manager;
    this.undo = undo;
    this.redo = redo;
    // One listener for both controls; actionPerformed tells them apart by the event source.
    undo.addActionListener(this);
    redo.addActionListener(this);
    manager.addUndoRedoListener(this);
    // Sets the enabled state before any event arrives.
    undoRedoHappened();
  }

  public void actionPerformed(ActionEvent e)
  {
    // discardAllEdits tells no listener: the state is checked again here
    if (e.getSource() == undo && manager.canUndo())
      manager.undo();
    else if (e.getSource() == redo && manager.canRedo())
      manager.redo();
    undoRedoHappened();
  }

  public void undoableEditHappened(UndoableEditEvent e)
  {
    // A new edit changes what can be undone or redone.
    undoRedoHappened();
  }

  public void undoRedoHappened()
  {
    undo.setEnabled(manager.canUndo());
    redo.setEnabled(manager.canRedo());
  }
}
