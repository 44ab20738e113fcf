package zalvaTo.xUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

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
    for (int x = 32; x <= 64; x += 32)
    {
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, x, 16, 1, false, MouseEvent.BUTTON1));
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0L, 0, x, 16, 1, false, MouseEvent.BUTTON1));
    }
    assertEquals(2, c.numElements());
    ProblemModel model = (ProblemModel) editor.getModel();
    MEPoint p = (MEPoint) ((ViewElement) c.getElement(1)).getModelElement();
    assertEquals(2, p.getPointXY(model).getX(), 1e-9);
    assertEquals(-0.5, p.getPointXY(model).getY(), 1e-9);
    editor.getUndoRedoManager().undo();
    assertEquals(1, c.numElements());
  }
}
