package zalvaTo.gUI.undo;

import static org.junit.jupiter.api.Assertions.*;
import static zalvaTo.mathlib.Asserts.assertXY;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.UndoableEditEvent;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;

class UndoEditsTest
{
  static ModelElementAttributes attrs(Object value, String name)
  {
    ModelElementAttributes attributes = new ModelElementAttributes();
    attributes.add(new ModelElementAttribute(1, value));
    attributes.add(new ModelElementAttribute(0, name));
    return attributes;
  }

  @Test
  void eachEditUndoesAndRedoesWhatItsPosterDid()
  {
    ProblemModel model = new ProblemModel();
    UndoRedoManager manager = new UndoRedoManager();
    List heard = new ArrayList();
    manager.addUndoRedoListener(new UndoRedoListener()
    {
      public void undoableEditHappened(UndoableEditEvent e)
      {
        heard.add(e.getEdit());
      }

      public void undoRedoHappened()
      {
        heard.add("undo/redo");
      }
    });

    PointXY pos = new PointXY(1, 1);
    MEPoint p = model.addPoint(pos);
    manager.postEdit(new AddModelElementEdit(model, p, pos));
    assertEquals(1, heard.size());
    manager.undo();
    assertEquals("undo/redo", heard.get(1));
    assertEquals(0, model.size());
    manager.redo();
    assertXY(1, 1, p.getPointXY(model));

    // a segment with two new points
    List added = model.addSegment(new PointXY(0, 0), new PointXY(4, 0));
    MESegment s = (MESegment) added.get(0);
    List values = Arrays.asList(s.getLineXY(model), new PointXY(4, 0), new PointXY(0, 0));
    manager.postEdit(new AddModelElementsEdit(model, added, values));
    manager.undo();
    assertEquals(1, model.size());
    manager.redo();
    assertEquals(4, model.size());
    assertTrue(((MEPoint) added.get(1)).getDependencyList().contains(s));

    MEDistPP d = model.addDistPP((MEPoint) added.get(2), (MEPoint) added.get(1), null,
        new TracePoint(new PointXY(2, 1), false));
    model.set(d, attrs(Double.valueOf(5), "width"));
    manager.postEdit(new ModifyModelElementEdit(model, d, attrs(Double.valueOf(4), "d0"),
        attrs(Double.valueOf(5), "width")));
    manager.undo();
    assertEquals("d0", d.getName());
    assertEquals(4, d.getParameterValue(model), 1e-9);
    manager.redo();
    assertEquals("width", d.getName());
    assertEquals(5, d.getParameterValue(model), 1e-9);

    VectorXY v = new VectorXY(2, 3);
    model.transform(Arrays.asList(p), new Matrix(v));
    manager.postEdit(new MoveModelElementsEdit(model, Arrays.asList(p), v));
    manager.undo();
    assertXY(1, 1, p.getPointXY(model));
    manager.redo();
    assertXY(3, 4, p.getPointXY(model));

    // a quarter turn about the origin, then a shift
    Matrix m = new Matrix(new VectorXY(1, 0)).mul(new Matrix(Math.PI / 2));
    model.transform(Arrays.asList(p), m);
    assertXY(-3, 3, p.getPointXY(model));
    manager.postEdit(new TransformModelElementsEdit(model, Arrays.asList(p), m));
    manager.undo();
    assertXY(3, 4, p.getPointXY(model));
    manager.redo();
    assertXY(-3, 3, p.getPointXY(model));

    Object value = d.getValue(model);
    model.remove(d);
    manager.postEdit(new RemoveModelElementEdit(model, d, value));
    manager.undo();
    assertEquals(5, d.getParameterValue(model), 1e-9);
    assertTrue(((MEPoint) added.get(1)).getDependencyList().contains(d));
    manager.redo();
    assertEquals(-1, model.indexOf(d));
    assertNull(d.getParameterValue(model));
  }
}
