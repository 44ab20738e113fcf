/*
 * postEdit records an edit in the UndoManager list and then notifies every listener through
 * undoableEditHappened. Undo and redo run the base behaviour first, then call undoRedoHappened on
 * the same listeners.
 */
package zalvaTo.gUI.undo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/** An UndoManager that tells its listeners of each edit, undo and redo. */
public class UndoRedoManager extends UndoManager
{
  /**
   * Listeners are notified in the order they were added; one added twice is notified twice.
   */
  private List listeners = new ArrayList();

  public void addUndoRedoListener(UndoRedoListener listener)
  {
    listeners.add(listener);
  }

  /** Records an edit already done by the caller, without executing it. */
  public void postEdit(UndoableEdit edit)
  {
    // The edit is stored before the listeners hear of it, so they see it already recorded.
    addEdit(edit);
    UndoableEditEvent event = new UndoableEditEvent(this, edit);
    for (int i = 0; i < listeners.size(); i++)
      ((UndoRedoListener) listeners.get(i)).undoableEditHappened(event);
  }

  public synchronized void undo() throws CannotUndoException
  {
    // When super.undo throws, the exception passes through and no listener is notified.
    super.undo();
    fireUndoRedoHappened();
  }

  public synchronized void redo() throws CannotRedoException
  {
    super.redo();
    fireUndoRedoHappened();
  }

  private void fireUndoRedoHappened()
  {
    for (int i = 0; i < listeners.size(); i++)
      ((UndoRedoListener) listeners.get(i)).undoRedoHappened();
  }
}
