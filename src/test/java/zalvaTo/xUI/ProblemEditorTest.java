/*
 * Each test starts a fresh editor through EditorFrame.with and drives it on the event thread by
 * toolbar tooltips, menu texts and synthetic mouse events on the canvas. It then checks the
 * editing model, the solution model that the editor re-solves, the canvas and the titles of the
 * modal dialogs that EditorFrame's watcher closed. Pixels map to the world at 32 a unit from the
 * top left with y upwards, so pixel (64,64) is (2,-2) and (128,160) is (4,-5). triangle is the
 * shared fixture, and kinds, value, error and highlighted read results back. A dialog's answer
 * must be set in EditorFrame.answer before the action that opens it.
 */
package zalvaTo.xUI;

import static org.junit.jupiter.api.Assertions.*;
import static zalvaTo.mathlib.Asserts.assertXY;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.border.LineBorder;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.io.PMOutputter;
import zalvaTo.xUI.io.ProblemBuilder;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;
import zalvaTo.xUI.view.TestEditor;
import zalvaTo.xUI.view.img.Images;

/** The editor as XUIFrame starts it, driven through its toolbar, menus and canvas. */
class ProblemEditorTest
{
  /**
   * Gives the simple class names of the iterated elements, sorted so that the comparison does not
   * depend on iteration order; duplicates are kept, so the list also counts each kind.
   */
  static List kinds(Iterator i)
  {
    List l = new ArrayList();
    while (i.hasNext())
      l.add(i.next().getClass().getSimpleName());
    Collections.sort(l);
    return l;
  }

  @Test
  void eachToolAddsItsElementUndoablyAndRedundantOnesAreRefused() throws Exception
  {
    // The About dialog's title is recorded at start-up, which is why every expected dialog list
    // here begins with it.
    EditorFrame.with(false, f -> {
      f.tool("Add Point");
      f.click(64, 64, 192, 64, 128, 160, 320, 64); // A(2,-2) B(6,-2) C(4,-5) D(10,-2)
      f.tool("Add Segment");
      f.click(64, 64, 192, 64, 64, 64, 192, 64); // A-B twice
      f.tool("Add Line");
      f.drag(0, 224, 320, 224); // l1 y=-7
      // The drag's start pixel is the anchor: (0,288) is (0,-9) and (464,96) is (14.5,-3), and the
      // end pixels' few pixels of slant do not tilt the lines, as the asserted vectors show.
      f.tool("Add Parallel");
      f.drag(0, 288, 320, 292); // l2 y=-9
      f.tool("Add Perpendicular");
      f.drag(464, 96, 468, 300); // l3 x=14.5
      f.tool("Add Circle");
      // The drag length gives the radius: 32 pixels from (320,64) to (352,64) is one unit, and the
      // centre is D at (10,-2).
      f.drag(320, 64, 352, 64); // c0 (10,-2) r1
      f.drag(416, 64, 448, 64); // c1 (13,-2) r1
      f.tool("Add Arc");
      f.click(352, 160, 416, 160, 384, 176); // through new points (11,-5) (13,-5), centre (12,-5.5)
      f.tool("Add DistPP");
      f.click(64, 64, 128, 160, 32, 160);
      f.tool("Add DistPL");
      f.click(128, 160, 200, 224, 250, 200);
      f.tool("Add AngleLL");
      f.click(100, 224, 464, 200, 420, 250);
      f.tool("Add Radius");
      f.click(320, 32, 300, 10);
      f.tool("Add Center");
      f.click(320, 64, 320, 96, 280, 100);
      f.tool("Add OnPL");
      f.click(192, 64, 200, 288, 220, 270);
      f.tool("Add OnPC");
      f.click(64, 64, 416, 96, 100, 100);
      f.tool("Add TanLC");
      f.click(250, 288, 448, 64, 440, 110);
      f.tool("Add TanCC");
      f.click(352, 64, 384, 64, 368, 120);
      f.tool("Add OnPL");
      f.click(192, 64, 200, 288, 220, 270);
      f.tool("Add Arc");
      f.click(64, 64, 192, 64, 128, 112, 64, 64, 192, 64, 128, 112); // on A and B twice, centre (4,-3.5)
      // One error title for each refused duplicate, in order: the second A-B segment, the repeated
      // OnPL and the second arc on A and B.
      assertEquals(List.of("zalvaTo", "Error adding geometry", "Error adding constraint", "Error adding geometry"), f.shown);
      // 23 names: six points (A to D plus the arc's two new points), three lines, two circles, two
      // arcs, one segment and nine constraints.
      assertEquals("[MEAngleLL, MEArc, MEArc, MECenter, MECircle, MECircle, MEDistPL, MEDistPP, MELine, MELine, MELine, MEOnPC, MEOnPL, "
        + "MEPoint, MEPoint, MEPoint, MEPoint, MEPoint, MEPoint, MERadius, MESegment, METanCC, METanLC]",
        kinds(f.model.getElements()).toString());
      assertEquals(Color.red, ((LineBorder) f.ed.solutionView.getBorder()).getLineColor()); // not solvable
      // the parallel and the perpendicular to l1 through their anchors: (0,-1,-9) and (-1,0,14.5), by direction and foot
      LineXY l2 = ((MELine) f.model.getElement("l2")).getLineXY(f.model), l3 = ((MELine) f.model.getElement("l3")).getLineXY(f.model);
      assertXY(1, 0, l2.getVector());
      assertXY(0, -9, l2.getPoint());
      assertXY(0, -1, l3.getVector());
      assertXY(14.5, 0, l3.getPoint());
      f.tool("Rotate line");
      f.drag(200, 224, 264, 192); // l1 about (6.25,-7) through (8.25,-6)
      // A distance of zero means the rotated l1 passes through the pixel where the drag ended.
      assertEquals(0, new PointXY(8.25, -6).dist(((MELine) f.model.getElement("l1")).getLineXY(f.model)), 1e-9);
      // Both sizes are non-negative, so a sum of zero proves that 22 undos emptied the model and
      // the canvas alike.
      for (int i = 0; i < 22; i++)
        f.menu("Undo");
      assertEquals(0, f.model.size() + f.c.numElements());
      for (int i = 0; i < 22; i++)
        f.menu("Redo");
      // After 22 redos each of the 23 model elements has its view element on the canvas again.
      assertEquals(23, f.c.numElements());
    });
  }

  /** A(2,-2) B(6,-2) C(4,-5) and their three distances d0 (AB), d1 (BC), d2 (CA) */
  static void triangle(EditorFrame f)
  {
    f.tool("Add Point");
    f.click(64, 64, 192, 64, 128, 160);
    f.tool("Add DistPP");
    // Clicks go in threes, two points and then the place of the label: AB is 4, and BC and CA are
    // each sqrt(4+9)=sqrt(13).
    f.click(64, 64, 192, 64, 128, 30, 192, 64, 128, 160, 200, 130, 128, 160, 64, 64, 60, 130);
  }

  static double value(ProblemModel m, String name)
  {
    // The cast holds only for elements whose value is a Double, such as the distances used here.
    return (Double) ((ProblemModelElement) m.getElement(name)).getValue(m);
  }

  /** How many of A, B, C are highlighted or selected */
  static int highlighted(EditorFrame f)
  {
    // This relies on the triangle's points being named p0, p1, p2; a non-null appearance marks an
    // element as highlighted or selected.
    int n = 0;
    for (int i = 0; i < 3; i++)
      if (f.ed.getViewElement(f.model.getElement("p" + i)).getAppearance() != null)
        n++;
    return n;
  }

  /** The distance in a model's geometry between the points of a distance, less its value */
  static double error(ProblemModel m, String name)
  {
    // The points' positions come from the model's geometry assignment, not the canvas, so on the
    // solution model a result near zero shows that the solver met the distance.
    MEDistPP d = (MEDistPP) m.getElement(name);
    GeometryAssig g = m.getGeometryAssig();
    PointXY a = (PointXY) g.getAssig(d.getDistPP().getPoint1()).elementValue();
    return a.dist((PointXY) g.getAssig(d.getDistPP().getPoint2()).elementValue()) - value(m, name);
  }

  @Test
  void aDimensionedTriangleIsSolvedAgainAtEachValueChange() throws Exception
  {
    EditorFrame.with(false, f -> {
      triangle(f);
      ProblemModel s = f.ed.solutionModel;
      f.tool("Change constraint value");
      f.drag(100, 30, 140, 30); // d0 up ten steps
      // AB starts at 4, so d0 ends ten steps above it.
      assertEquals(4 + 10 * MEDistPP.getStep(), value(s, "d0"), 1e-9);
      for (String d : new String[] { "d0", "d1", "d2" })
        assertEquals(0, error(s, d), 1e-9);
      assertEquals(Color.green, ((LineBorder) f.ed.solutionView.getBorder()).getLineColor());
      f.menu("Show solution");
      assertTrue(f.ed.solutionFrame.isShowing());
      f.menu("Undo");
      // Undo restores the value in the solution model too, and d0 holds again at 4.
      assertEquals(4, value(s, "d0"), 1e-9);
      assertEquals(0, error(s, "d0"), 1e-9);
      // d2, the last added, is selected: the form panel shows its DistPPForm, whose first spinner is the value
      ((JSpinner) TestEditor.find(f.ed.formPanel, JSpinner.class).get(0)).setValue(Double.valueOf(3));
      assertEquals(3, value(s, "d2"), 1e-9);
      assertEquals(0, error(s, "d2"), 1e-9);
      f.menu("Undo"); // the form's edit
      // The form's edit is undone separately from the drag, back to CA's original sqrt(13).
      assertEquals(Math.sqrt(13), value(s, "d2"), 1e-9);
      for (Object b : TestEditor.find(f.ed, JButton.class))
        if (((JButton) b).getIcon() == Images.REDO)
          ((JButton) b).doClick(); // the toolbar's Redo, which the menu's Undo enabled
      assertEquals(3, value(s, "d2"), 1e-9);

      // the problem tree lists the valid clusters; choosing one highlights its elements
      assertEquals(3, ((TreeNode) f.ed.problemTree.getModel().getRoot()).getChildAt(0).getChildCount());
      assertEquals(0, highlighted(f));
      // Row 0 is the root and row 1 its first child, so row 2 is the first cluster, which covers
      // two of the three points.
      f.ed.problemTree.setSelectionRow(2);
      assertEquals(2, highlighted(f));
      ProblemTree bare = new ProblemTree(); // with no view, its rows are drawn without names
      bare.updateTree(f.ed.resolve(ProblemEditor.RESOLVE_FROM_ANALYSIS).getTreeDecomposition());
      bare.expandRow(1);
      assertEquals(7, bare.getRowCount());
    });
  }

  @Test
  void selectionMovesAndRemovesWithDependantsUndoablyAndTheViewToolsWork() throws Exception
  {
    EditorFrame.with(false, f -> {
      triangle(f);
      f.tool("Selection and move");
      f.tool("Show all elements"); // the display mode already shown: the selection tool stays
      // The band from (40,40) to (90,90) encloses only A at pixel (64,64), selecting it.
      f.drag(40, 40, 90, 90); // a band around A
      // Dragging A by 32 pixels on each axis moves it from (2,-2) to (3,-3).
      f.drag(64, 64, 96, 96);
      MEPoint a = (MEPoint) f.model.getElement("p0");
      assertTrue(a.getPointXY(f.model).equals(new PointXY(3, -3)));
      f.tool("Update constraint values");
      // The new AB is the distance from (3,-3) to (6,-2), sqrt(9+1).
      assertEquals(Math.sqrt(10), value(f.model, "d0"), 1e-9);
      f.tool("Remove selected elements");
      // Removing A takes d0 and d2 with it, leaving d1 with B and C.
      assertEquals("[MEDistPP, MEPoint, MEPoint]", kinds(f.model.getElements()).toString());
      f.tool("Invert current selection");
      f.tool("Remove selected elements");
      assertEquals(0, f.model.size());
      // These three undos restore both removals and the move; the next Redo redoes the move, so
      // the value update is not a step of its own here.
      for (int i = 0; i < 3; i++)
        f.menu("Undo");
      assertEquals(6, f.c.numElements());
      assertTrue(a.getPointXY(f.model).equals(new PointXY(2, -2)));
      f.menu("Redo"); // the move
      assertTrue(a.getPointXY(f.model).equals(new PointXY(3, -3)));
      f.menu("Undo");
      f.tool("Remove");
      // Clicking C at (4,-5) removes C together with d1 and d2, leaving d0 with A and B.
      f.click(128, 160);
      assertEquals("[MEDistPP, MEPoint, MEPoint]", kinds(f.model.getElements()).toString());

      f.tool("Increase grid");
      f.tool("Adjust to grid");
      assertEquals(0.5, f.c.getGrid().getSpacing());
      assertTrue(f.c.adjustToGrid());
      f.tool("Show points only");
      assertEquals(ProblemView.POINT_PRIORITY, f.c.getMinPaintPriority());
      f.tool("Zoom to fit");
      CoordMapper m = f.c.getCoordMapper();
      // The view distance of one world unit is the pixel scale, 32 before the fit.
      double fit = m.getViewDist(1);
      assertTrue(fit > 32);
      f.tool("Zoom");
      f.click(100, 100);
      // Zooming at a point doubles the scale each click.
      assertEquals(2 * fit, m.getViewDist(1), 1e-9);
      f.tool("Information");
      // The pixel is taken from the mapper after the zooms, because B's screen position has moved.
      f.click(m.getPixel(new PointXY(6, -2)).getX(), m.getPixel(new PointXY(6, -2)).getY());
      assertTrue(f.c.getToolTipText().contains("p1"));
    });
  }

  @Test
  void removingAPointTakesItsSegmentAndTheSegmentsConstraintsUndoably() throws Exception
  {
    EditorFrame.with(false, f -> {
      f.tool("Add Point");
      f.click(64, 64);
      f.tool("Add Segment");
      // The segment's ends are new points at (4,-5) and (10,-5).
      f.click(128, 160, 320, 160); // q at (10,-5)
      f.tool("Add DistPL");
      // A distance from A at (2,-2) to the segment, picked at (200,160) on it, with its label at
      // (150,100).
      f.click(64, 64, 200, 160, 150, 100);
      String all = "[MEDistPL, MEPoint, MEPoint, MEPoint, MESegment]";
      assertEquals(all, kinds(f.model.getElements()).toString());
      f.tool("Remove");
      f.click(320, 160);
      // Removing the segment's end q takes the segment and the DistPL on it, leaving A and the
      // other end.
      assertEquals("[MEPoint, MEPoint]", kinds(f.model.getElements()).toString());
      f.menu("Undo");
      assertEquals(all, kinds(f.model.getElements()).toString());
      f.tool("Selection and move");
      // The band from (300,140) to (340,180) selects q alone.
      f.drag(300, 140, 340, 180);
      f.tool("Remove selected elements");
      assertEquals("[MEPoint, MEPoint]", kinds(f.model.getElements()).toString());
      f.menu("Undo");
      assertEquals(all, kinds(f.model.getElements()).toString());
      // Five canvas elements after the undo: one for each of the five model elements.
      assertEquals(5, f.c.numElements());
    });
  }

  @TempDir
  File dir;

  @Test
  void aSavedDesignOpensAgainAsItWasAndExportsAsPng() throws Exception
  {
    EditorFrame.with(false, f -> {
      triangle(f);
      Problem p = f.model.getProblem();
      p.setReferenceA(((MEPoint) f.model.getElement("p1")).getPoint());
      p.setReferenceB(((MEPoint) f.model.getElement("p2")).getPoint());
      File dis = new File(dir, "t.dis"), again = new File(dir, "again.dis");
      // With no answer set, the watcher just closes the save prompt, which the editor takes as a
      // cancel.
      assertFalse(f.ed.askSaveDesign()); // asked, cancelled
      assertTrue(f.ed.saveDesign(dis));
      assertTrue(f.ed.askSaveDesign()); // saved: not asked
      new PMOutputter().output(new PMBuilder().build(dis), again);
      // Reading the file with PMBuilder and writing it with PMOutputter reproduces the same text.
      assertEquals(Files.readString(dis.toPath()), Files.readString(again.toPath()));
      // the library reader, ProblemBuilder, gives the same problem and assignments
      ProblemBuilder b = new ProblemBuilder();
      assertEquals("p2", b.build(dis).getReferenceB().getName());
      assertEquals(p.getConstraints().toString(), b.getProblem().getConstraints().toString());
      assertEquals(f.model.getGeometryAssig().toString(), b.getGeometryAssig().toString());
      assertEquals(f.model.getParametersAssig().toString(), b.getParametersAssig().toString());

      f.tool("Remove");
      f.click(64, 64);
      f.choose(dis, "dis");
      // The chooser answer finds no JFileChooser in the save prompt, so the prompt is only closed,
      // as a cancel.
      f.menu("Open"); // cancelled in the save prompt: the changes stay, nothing opens
      assertEquals(3, f.model.size());
      Consumer<JDialog> open = EditorFrame.answer;
      // The wrapped answer presses No in the prompt, and in the chooser it finds no No button but
      // fills in the file.
      EditorFrame.answer = d -> {
        EditorFrame.press(d, "No");
        open.accept(d);
      };
      f.menu("Open");
      assertFalse(f.menu("Undo").isEnabled()); // the edits before the opening are discarded: the click undoes nothing
      // The chooser's accessory preview drew the opened design: three points and three distances.
      assertEquals(6, ((Canvas2D) TestEditor.find(f.preview, Canvas2D.class).get(0)).numElements());
      assertEquals(6, f.c.numElements());
      assertEquals("p1", f.model.getProblem().getReferenceA().getName());
      assertEquals("p2", f.model.getProblem().getReferenceB().getName());
      // Opening re-solved the design, so d0 holds in the solution model.
      assertEquals(0, error(f.ed.solutionModel, "d0"), 1e-9);

      f.choose(new File(dir, "t"), "png");
      f.menu("Save As ...");
      assertEquals(f.c.getWidth(), ImageIO.read(new File(dir, "t.png")).getWidth());
      // Three Closing design prompts come from askSaveDesign and the two Open attempts; the second
      // askSaveDesign showed none after the save.
      assertEquals(List.of("zalvaTo", "Closing design", "Closing design", "Closing design", "Open", "Save"), EditorFrame.shown);
    });
  }

  @Test
  void preferencesFormPanelAboutAndElementDialogs() throws Exception
  {
    EditorFrame.with(false, f -> {
      triangle(f);
      f.tool("Add Circle");
      f.drag(320, 64, 352, 64);
      EditorFrame.answer = d -> {
        EditorFrame.press(d, "Right");
        EditorFrame.press(d, "Show name");
        ((JComboBox) TestEditor.find(d, JComboBox.class).get(0)).setSelectedIndex(1);
        EditorFrame.press(d, "Accept");
      };
      f.menu("Preferences...");
      assertEquals(MouseEvent.BUTTON2, f.ed.getMouseMainButton());
      assertFalse(f.ed.showConstraintNames());
      assertEquals(2, ObjectFormat.getMaximumFractionDigits());
      // With two fraction digits, 2/3 is rounded to 0.67 and written with the locale's decimal
      // separator.
      assertEquals("0" + DecimalFormatSymbols.getInstance().getDecimalSeparator() + "67", ObjectFormat.format(2. / 3.));
      f.tool("Add Point");
      f.click(400, 200);
      f.button = MouseEvent.BUTTON3;
      f.click(400, 200);
      // Of the two clicks, with the first and then the third button, only one adds a point: six
      // triangle elements and the circle make 7, and the point makes 8.
      assertEquals(8, f.model.size());
      f.tool("Remove");
      f.click(400, 200); // the new point alone
      f.menu("Undo");
      assertEquals(8, f.model.size());
      f.menu("Redo");
      assertEquals(7, f.model.size());

      // From here the dialogs are only closed, unanswered.
      EditorFrame.answer = null;
      f.menu("Show element form");
      // The first toggle leaves one component in the left panel and the second makes it two.
      assertEquals(1, f.ed.leftPanel.getComponentCount());
      f.menu("Show element form");
      assertEquals(2, f.ed.leftPanel.getComponentCount());
      f.menu("About");
      f.tool("Selection and move");
      f.ed.enableTool(ProblemEditor.DIALOG_TOOL);
      // With the dialog tool, the clicks hit A, d0's label and the circle's top at (10,-1), each
      // opening its configure dialog in that order.
      f.click(64, 64, 100, 30, 320, 32);
      assertEquals(List.of("zalvaTo", "Preferences", "zalvaTo", "Configure point", "Configure distance between points",
        "Configure circle"), EditorFrame.shown);
    });
  }
}
