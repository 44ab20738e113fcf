/*
 * Sets up a point dialog on the point at (1, 2), types new coordinates and accepts. It checks that
 * the model takes the new values and that one undo restores the old ones.
 */
package zalvaTo.xUI.view.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.view.ViewElement;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.view.TestEditor;

class DialogsTest
{
  @Test
  void acceptingThePointDialogChangesTheModelUndoably()
  {
    TestEditor editor = new TestEditor();
    MEPoint point = editor.model.addPoint(new PointXY(1, 2));
    PointDialog dialog = new PointDialog(editor);
    dialog.set(new ViewElement(editor, point, null));

    // The test depends on layout order putting the x and y fields at indexes 1 and 2.
    List fields = TestEditor.find(dialog.getContentPane(), JTextField.class);
    ((JTextField) fields.get(1)).setText("5");
    ((JTextField) fields.get(2)).setText("-1");
    // The first button in layout order is taken to be the accept button.
    JButton accept = (JButton) TestEditor.find(dialog.getContentPane(), JButton.class).get(0);
    accept.doClick();
    assertEquals(5.0, point.getPointXY(editor.model).getX());
    assertEquals(-1.0, point.getPointXY(editor.model).getY());

    editor.manager.undo();
    assertEquals(1.0, point.getPointXY(editor.model).getX());
    // Accepting must have posted exactly one edit, so nothing is left to undo after it.
    assertFalse(editor.manager.canUndo());
  }
}
