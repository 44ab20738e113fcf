/*
 * Exercises ProblemModel on a fixed problem of three points, a segment, a line, an arc, a distance
 * and an angle, built before each test. The tests check names, values, dependency lists, moves,
 * removal with undo and redo, attribute changes and the observer events each change sends. The
 * observer is attached after building, so the event list holds only what each test itself
 * triggers.
 */
package zalvaTo.xUI.model;

import static org.junit.jupiter.api.Assertions.*;
import static zalvaTo.mathlib.Asserts.assertXY;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelEvent;
import zalvaTo.gUI.model.ModelException;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.undo.RemoveModelElementsEdit;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

class ProblemModelTest
{
  ProblemModel model = new ProblemModel();
  /**
   * Observer arguments in arrival order; last() reads the most recent one and fails if no event
   * has been sent yet.
   */
  List events = new ArrayList();
  MEPoint p0, p1, p2;
  MESegment s;
  MELine l;
  MEArc a;
  MEDistPP d;
  MEAngleLL ang;

  ModelEvent last()
  {
    return (ModelEvent) events.get(events.size() - 1);
  }

  @BeforeEach
  void build()
  {
    p0 = model.addPoint(new PointXY(0, 0));
    p1 = model.addPoint(new PointXY(4, 0));
    p2 = model.addPoint(new PointXY(0, 4));
    s = model.addSegment(p0, p1);
    // The line through (0, 0) and (1, 1) meets the segment along the x axis at 45 degrees, which
    // gives the angle's value of PI / 4.
    l = model.addLine(new LineXY(new PointXY(0, 0), new PointXY(1, 1)));
    a = model.addArc(p1, p2, new PointXY(0, 0));
    d = model.addDistPP(p0, p1, null, new TracePoint(new PointXY(2, 1), false));
    ang = model.addAngleLL(s, l, null, new TracePoint(new PointXY(3, 1), false));
    // Registered last so that the eight additions above leave no entries in events.
    model.addObserver((o, arg) -> events.add(arg));
  }

  @Test
  void problemBuiltIsReadBack() throws Exception
  {
    assertEquals(8, model.size());
    // Names carry a letter per kind and a count per letter, so the segment and the line share the
    // "l" sequence as l0 and l1.
    assertEquals(Arrays.asList("p0", "p1", "p2", "l0", "l1", "c0", "d0", "a0"),
        Arrays.asList(p0.getName(), p1.getName(), p2.getName(), s.getName(), l.getName(),
            a.getName(), d.getName(), ang.getName()));
    assertXY(4, 0, p1.getPointXY(model));
    assertTrue(((LineXY) s.getValue(model)).contains(new PointXY(2, 0)));
    CircleXY c = a.getCircleXY(model);
    assertXY(0, 0, c.getCenter());
    assertEquals(4, c.getRadius(), 1e-9);
    assertEquals(4, (Double) d.getValue(model), 1e-9);
    assertEquals(Math.PI / 4, (Double) ang.getValue(model), 1e-9);
    // Dependency lists follow the order of addition: p1 feeds the segment, then the arc, then the
    // distance.
    assertEquals(Arrays.asList(s, d), p0.getDependencyList());
    assertEquals(Arrays.asList(s, a, d), p1.getDependencyList());
    assertSame(s, model.getElement("l0"));
    // the whole model replaced
    ProblemModel other = new ProblemModel();
    other.addObserver((o, arg) -> events.add(arg));
    // Copying a whole model into another sends one event, which the test expects to be of type 6.
    other.set(model);
    assertEquals(8, other.size());
    assertEquals(6, last().getType());
    assertThrows(ModelException.class, () -> other.set(null));
  }

  @Test
  void movedPointDragsItsDependants()
  {
    // A translation by (0, 2) moves p1 from (4, 0) to (4, 2), and flags 1 is expected when a point
    // moves.
    model.transform(Arrays.asList(p1), new Matrix(new VectorXY(0, 2)));
    assertEquals(5, last().getType());
    assertEquals(1, last().getFlags());
    assertTrue(((ModelTransform) last().getArguments()).isTransformed(p1));
    PointXY q0 = p0.getPointXY(model), q1 = p1.getPointXY(model), q2 = p2.getPointXY(model);
    assertXY(4, 2, q1);
    LineXY line = s.getLineXY(model);
    assertTrue(line.contains(q0) && line.contains(q1));
    // the arc still passes through both end points
    CircleXY c = a.getCircleXY(model);
    assertEquals(c.getRadius(), c.getCenter().dist(q1), 1e-9);
    assertEquals(c.getRadius(), c.getCenter().dist(q2), 1e-9);
    // the distance's label stays 1 from the segment, over its middle
    PointXY tp = d.getTP().getAbsolute(q0, q1);
    assertEquals(1, Math.abs(tp.dist(line)), 1e-9);
    assertEquals(tp.dist(q0), tp.dist(q1), 1e-9);
    // a label moved alone
    PointXY before = ang.getTP().getAbsolute(s.getLineXY(model), l.getLineXY(model));
    // Moving only the angle element shifts its label by (1, 1), and this change is expected to
    // carry flags 0.
    model.transform(Arrays.asList(ang), new Matrix(new VectorXY(1, 1)));
    assertXY(before.getX() + 1, before.getY() + 1,
        ang.getTP().getAbsolute(s.getLineXY(model), l.getLineXY(model)));
    assertEquals(0, last().getFlags());
  }

  @Test
  void removedWithDependantsThenUndoneAndRedone()
  {
    // as ProblemEditor.removeSelection of p1: dependants first
    List removed = Arrays.asList(ang, s, a, d, p1);
    List values = new ArrayList();
    // Values are read before removal, because the edit needs them to rebuild the elements on undo.
    for (int i = 0; i < removed.size(); i++)
      values.add(((ProblemModelElement) removed.get(i)).getValue(model));
    RemoveModelElementsEdit edit = new RemoveModelElementsEdit(model, removed, values);
    model.remove(removed);
    assertEquals(4, last().getType());
    assertEquals(3, model.size());
    // A removed point no longer yields a position from the model and gives null.
    assertNull(p1.getPointXY(model));
    assertTrue(p0.getDependencyList().isEmpty());
    edit.undo();
    assertEquals(2, last().getType());
    assertEquals(8, model.size());
    assertXY(4, 0, p1.getPointXY(model));
    assertEquals(4, a.getCircleXY(model).getRadius(), 1e-9);
    assertEquals(4, (Double) d.getValue(model), 1e-9);
    // dependency links back, once each
    assertEquals(2, p0.getDependencyList().size());
    assertTrue(p0.getDependencyList().containsAll(Arrays.asList(s, d)));
    assertEquals(Arrays.asList(ang), l.getDependencyList());
    edit.redo();
    assertEquals(3, model.size());
    assertEquals(-1, model.indexOf(s));
  }

  @Test
  void valueChangesReturnWhatMustBeResolved()
  {
    // Attribute 1 is the value: setting the distance to 5 is expected to report flags 2.
    model.set(d, new ModelElementAttribute(1, Double.valueOf(5)));
    assertEquals(0, last().getType());
    assertEquals(2, last().getFlags());
    assertEquals(5, d.getParameterValue(model), 1e-9);
    model.set(p0, new ModelElementAttribute(1, new PointXY(0, -1)));
    assertEquals(1, last().getFlags());
    assertTrue(s.getLineXY(model).contains(new PointXY(0, -1)));
    // Attribute 0 is the name: a rename sends flags 0 and passes the element itself as the
    // argument.
    model.set(p0, new ModelElementAttribute(0, "origin"));
    assertEquals(0, last().getType());
    assertEquals(0, last().getFlags());
    assertSame(p0, last().getArguments());
  }

  @Test
  void newNamesAreUnique()
  {
    // Renaming p1 to p3 frees "p1", so the next point takes it; after that p0 to p3 are all in
    // use, so the following point gets p4.
    model.set(p1, new ModelElementAttribute(0, "p3"));
    assertEquals("p1", model.addPoint(new PointXY(9, 9)).getName());
    assertEquals("p4", model.addPoint(new PointXY(8, 8)).getName());
  }
}
