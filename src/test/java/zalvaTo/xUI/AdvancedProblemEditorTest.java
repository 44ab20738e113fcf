package zalvaTo.xUI;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.view.TestEditor;
import zalvaTo.xUI.view.img.Images;

class AdvancedProblemEditorTest
{
  /**
   * The solved position of a named point, read from the solution model rather than from the
   * sketch.
   */
  static PointXY at(ProblemEditor ed, String point)
  {
    return ((MEPoint) ed.solutionModel.getElement(point)).getPointXY(ed.solutionModel);
  }

  /** The signed distance in the solution from A to the line BC */
  static double side(ProblemEditor ed)
  {
    return at(ed, "p0").dist(new LineXY(at(ed, "p1"), at(ed, "p2")));
  }

  /**
   * Casts the border to LineBorder, so any other kind of border fails here with a
   * ClassCastException rather than a false.
   */
  static boolean green(ProblemEditor ed)
  {
    return ((LineBorder) ed.solutionView.getBorder()).getLineColor().equals(Color.green);
  }

  @Test
  void theSolutionTreeShowsEachFragmentAndFlippedSignsMirrorTheSolution() throws Exception
  {
    EditorFrame.with(true, f -> {
      // the left panel narrowed to 40 pixels: the Signs tab is narrower than a row of sign buttons
      ((JSplitPane) TestEditor.find(f.ed, JSplitPane.class).get(0)).setDividerLocation(40);
      f.frame.validate();
      ProblemEditorTest.triangle(f);
      AdvancedProblemEditor ed = (AdvancedProblemEditor) f.ed;
      // the plan: the triangle's root fragment over the fragments of its three sides
      SolutionTree tree = (SolutionTree) TestEditor.find(ed, SolutionTree.class).get(0);
      assertEquals(4, tree.getRowCount());
      // Row 1 is one side's fragment, which places its two points; row 0, the root, places all
      // three.
      tree.setSelectionRow(1);
      assertEquals(2, ed.solutionModel.getGeometryAssig().getAssignedElements().size());
      assertTrue(green(ed));
      tree.setSelectionRow(0);
      assertEquals(3, ed.solutionModel.getGeometryAssig().getAssignedElements().size());
      assertTrue(green(ed));
      // after a re-solve, the root shows the solution placed over the sketch, as the solver gives it
      assertEquals(ed.resolve(ProblemEditor.RESOLVE_FROM_ANALYSIS).getGeometryAssig().toString(), ed.solutionModel.getGeometryAssig().toString());

      // one sign: A's side of BC
      Container signs = (Container) ed.tabPanel.getComponentAt(2);
      // The last button with a sign icon is kept; if there is none, sign stays null and the click
      // below throws.
      JButton sign = null;
      for (Object b : TestEditor.find(signs, JButton.class))
        if (((JButton) b).getIcon() == Images.POSITIVE || ((JButton) b).getIcon() == Images.NEGATIVE)
          sign = (JButton) b;
      double side = side(ed);
      // A point near BC would mirror almost onto itself, so the flip must move A by more than 1 to
      // be told apart from no change.
      assertTrue(Math.abs(side) > 1);
      sign.doClick();
      assertEquals(-side, side(ed), 1e-9);
      assertTrue(green(ed));
      EditorFrame.press(signs, "RESET");
      assertEquals(side, side(ed), 1e-9);
      EditorFrame.press(signs, ">>");
      assertEquals(-side, side(ed), 1e-9);
      EditorFrame.press(signs, "<<");
      assertEquals(side, side(ed), 1e-9);
    });
  }
}
