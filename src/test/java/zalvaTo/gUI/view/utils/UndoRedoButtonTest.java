package zalvaTo.gUI.view.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.undo.AbstractUndoableEdit;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.undo.UndoRedoManager;

class UndoRedoButtonTest
{
  private int done = 1;

  @Test
  void buttonsFollowTheManagerAndUndoWhatWasPosted()
  {
    UndoRedoManager manager = new UndoRedoManager();
    UndoRedoButton buttons = new UndoRedoButton(manager);
    JButton undo = buttons.getUndoButton();
    JButton redo = buttons.getRedoButton();
    assertFalse(undo.isEnabled());
    assertFalse(redo.isEnabled());

    manager.postEdit(new AbstractUndoableEdit() {
      public void undo()
      {
        super.undo();
        done = 0;
      }

      public void redo()
      {
        super.redo();
        done = 1;
      }
    });
    assertTrue(undo.isEnabled());
    assertFalse(redo.isEnabled());

    undo.doClick();
    assertEquals(0, done);
    assertFalse(undo.isEnabled());
    assertTrue(redo.isEnabled());

    redo.doClick();
    assertEquals(1, done);
    assertTrue(undo.isEnabled());
    assertFalse(redo.isEnabled());

    // discardAllEdits tells no listener: a click then only disables the button
    manager.discardAllEdits();
    undo.doClick();
    assertEquals(1, done);
    assertFalse(undo.isEnabled());
  }
}
