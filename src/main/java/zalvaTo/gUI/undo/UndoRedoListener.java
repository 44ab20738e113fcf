package zalvaTo.gUI.undo;

import javax.swing.event.UndoableEditListener;

/** Told of each edit posted (undoableEditHappened) and of each undo or redo. */
public interface UndoRedoListener extends UndoableEditListener
{
  /**
   * Called after the undo or redo has changed the model.
   */
  public void undoRedoHappened();
}
