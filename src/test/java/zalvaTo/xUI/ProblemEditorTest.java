package zalvaTo.xUI;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.border.LineBorder;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;

import zalvaTo.mathlib.LineXY;
import zalvaTo.xUI.model.MELine;

class ProblemEditorTest
{
  static List kinds(Iterator i)
  {
    List l = new ArrayList();
    while (i.hasNext())
      l.add(i.next().getClass().getSimpleName());
    Collections.sort(l);
    return l;
  }

  @Test
  void eachToolAddsItsElementUndoablyAndRedundantOnesAreRefused()
  {
    EditorFrame.with(false, f -> {
    f.tool("Add Point");
    f.click(64, 64, 192, 64, 128, 160, 320, 64); // A(2,-2) B(6,-2) C(4,-5) D(10,-2)
    f.tool("Add Segment");
    f.click(64, 64, 192, 64, 64, 64, 192, 64); // A-B twice
    f.tool("Add Line");
    f.drag(0, 288, 320, 288); // L1 y=-9
    f.tool("Add Parallel");
    f.drag(0, 352, 320, 356); // L2 y=-11
    f.tool("Add Perpendicular");
    f.drag(512, 96, 516, 400); // L3 x=16
    f.tool("Add Circle");
    f.drag(320, 64, 352, 64); // K1 (10,-2) r1
    f.drag(416, 64, 448, 64); // K2 (13,-2) r1
    f.tool("Add Arc");
    f.click(96, 448, 224, 448, 160, 480); // through new points (3,-14) (7,-14), centre (5,-15)
    f.tool("Add DistPP");
    f.click(64, 64, 128, 160, 32, 160);
    f.tool("Add DistPL");
    f.click(128, 160, 200, 288, 250, 250);
    f.tool("Add AngleLL");
    f.click(100, 288, 512, 200, 560, 250);
    f.tool("Add Radius");
    f.click(320, 32, 300, 10);
    f.tool("Add Center");
    f.click(320, 64, 320, 96, 280, 100);
    f.tool("Add OnPL");
    f.click(192, 64, 200, 352, 220, 330);
    f.tool("Add OnPC");
    f.click(64, 64, 416, 96, 100, 100);
    f.tool("Add TanLC");
    f.click(250, 352, 448, 64, 460, 100);
    f.tool("Add TanCC");
    f.click(352, 64, 384, 64, 368, 120);
    f.tool("Add OnPL");
    f.click(192, 64, 200, 352, 220, 330);
    assertEquals(List.of("zalvaTo", "Error adding geometry", "Error adding constraint"), f.shown);
    assertEquals("[MEAngleLL, MEArc, MECenter, MECircle, MECircle, MEDistPL, MEDistPP, MELine, MELine, MELine, MEOnPC, MEOnPL, "
      + "MEPoint, MEPoint, MEPoint, MEPoint, MEPoint, MEPoint, MERadius, MESegment, METanCC, METanLC]",
      kinds(f.model.getElements()).toString());
    // the parallel and the perpendicular to l1 (y=-9) through their anchors
    assertTrue(((MELine) f.model.getElement("l2")).getLineXY(f.model).equals(new LineXY(0, -1, -11)));
    assertTrue(((MELine) f.model.getElement("l3")).getLineXY(f.model).equals(new LineXY(-1, 0, 16)));
    for (int i = 0; i < 20; i++)
      f.menu("Undo");
    assertEquals(0, f.model.size() + f.c.numElements());
    for (int i = 0; i < 20; i++)
      f.menu("Redo");
    assertEquals(22, f.c.numElements());
    });
  }

  /** A(2,-2) B(6,-2) C(4,-5) and their three distances d0 (AB), d1 (BC), d2 (CA) */
  static void triangle(EditorFrame f)
  {
    f.tool("Add Point");
    f.click(64, 64, 192, 64, 128, 160);
    f.tool("Add DistPP");
    f.click(64, 64, 192, 64, 128, 30, 192, 64, 128, 160, 200, 130, 128, 160, 64, 64, 60, 130);
  }

  static double value(ProblemModel m, String name)
  {
    return (Double) ((ProblemModelElement) m.getElement(name)).getValue(m);
  }

  /** How many of A, B, C are highlighted or selected */
  static int highlighted(EditorFrame f)
  {
    int n = 0;
    for (int i = 0; i < 3; i++)
      if (f.ed.getViewElement(f.model.getElement("p" + i)).getAppearance() != null)
        n++;
    return n;
  }

  /** The distance in a model's geometry between the points of a distance, less its value */
  static double error(ProblemModel m, String name)
  {
    MEDistPP d = (MEDistPP) m.getElement(name);
    GeometryAssig g = m.getGeometryAssig();
    PointXY a = (PointXY) g.getAssig(d.getDistPP().getPoint1()).elementValue();
    return a.dist((PointXY) g.getAssig(d.getDistPP().getPoint2()).elementValue()) - value(m, name);
  }

  @Test
  void aDimensionedTriangleIsSolvedAgainAtEachValueChange()
  {
    EditorFrame.with(false, f -> {
      triangle(f);
      ProblemModel s = f.ed.solutionModel;
      f.tool("Change constraint value");
      f.drag(100, 30, 140, 30); // d0 up ten steps
      assertEquals(4 + 10 * MEDistPP.getStep(), value(s, "d0"), 1e-9);
      for (String d : new String[] { "d0", "d1", "d2" })
        assertEquals(0, error(s, d), 1e-9);
      assertEquals(Color.green, ((LineBorder) f.ed.solutionView.getBorder()).getLineColor());
      f.menu("Show solution");
      assertTrue(f.ed.solutionFrame.isShowing());
      f.menu("Undo");
      assertEquals(4, value(s, "d0"), 1e-9);
      assertEquals(0, error(s, "d0"), 1e-9);

      // the problem tree lists the valid clusters; choosing one highlights its elements
      assertEquals(3, ((TreeNode) f.ed.problemTree.getModel().getRoot()).getChildAt(0).getChildCount());
      assertEquals(0, highlighted(f));
      f.ed.problemTree.setSelectionRow(2);
      assertEquals(2, highlighted(f));
    });
  }
}
