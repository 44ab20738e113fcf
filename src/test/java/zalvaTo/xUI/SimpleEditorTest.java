/*
 * Checks that each left click on the editor's canvas adds one point element, and that a single
 * undo takes the last one away again.
 */
package zalvaTo.xUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.mouse.Mouse;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;

class SimpleEditorTest
{
  @Test
  void eachClickAddsAPointUndoably()
  {
    SimpleEditor editor = new SimpleEditor(new Dimension(200, 100));
    Canvas2D c = editor.getCanvas2D();
    // The loop runs for x = 32 and x = 64, so it makes exactly two clicks at pixel height 16.
    for (int x = 32; x <= 64; x += 32)
    {
      Mouse.click(c, x, 16, Mouse.LEFT, 0);
    }
    assertEquals(2, c.numElements());
    ProblemModel model = (ProblemModel) editor.getModel();
    // Element 1 is the second click's point, so the test expects pixel (64, 16) to read back as
    // model point (2, -0.5).
    MEPoint p = (MEPoint) ((ViewElement) c.getElement(1)).getModelElement();
    assertEquals(2, p.getPointXY(model).getX(), 1e-9);
    assertEquals(-0.5, p.getPointXY(model).getY(), 1e-9);
    editor.getUndoRedoManager().undo();
    assertEquals(1, c.numElements());
  }
}
