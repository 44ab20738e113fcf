/*
 * Binds a point form to a point, wraps it in a form panel and edits it through the panel's
 * components. It checks that a spinner change reaches the model at once, that a name already in
 * use is refused and shown back, and that undo restores the coordinate.
 */
package zalvaTo.xUI.view.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.forms.FormPanel;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.view.TestEditor;

class FormsTest
{
  @Test
  void pointCoordinatesEditedInTheFormPanelChangeTheModelUndoably()
  {
    TestEditor editor = new TestEditor();
    MEPoint point = editor.model.addPoint(new PointXY(1, 2));
    // A second point supplies a name that is already taken, for the refused rename below.
    MEPoint other = editor.model.addPoint(new PointXY(0, 0));
    PointForm form = new PointForm(editor);
    form.set(new ViewElement(editor, point, null));
    FormPanel panel = new FormPanel(form, true);

    List spinners = TestEditor.find(panel, JSpinner.class);
    ((JSpinner) spinners.get(0)).setValue(Double.valueOf(3));
    assertEquals(3.0, point.getPointXY(editor.model).getX());

    // a name already in the model is refused and the panel shows the name again
    JTextField name = (JTextField) TestEditor.find(panel, JTextField.class).get(0);
    // postActionEvent below acts like pressing Enter in the name field, which submits the rename.
    String former = point.getName();
    name.setText(other.getName());
    name.postActionEvent();
    assertEquals(former, point.getName());
    assertEquals(former, name.getText());

    // One undo brings x back to 1, so the refused rename must have posted no edit.
    editor.manager.undo();
    assertEquals(1.0, point.getPointXY(editor.model).getX());
  }
}
