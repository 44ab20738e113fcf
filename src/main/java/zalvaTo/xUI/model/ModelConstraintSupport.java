package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraints;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Point;

/**
 * Static checks over Constraints. There are no instances.
 */
public class ModelConstraintSupport
{
  private ModelConstraintSupport()
  {
  }

  /**
   * Returns false when <code>point1</code> and <code>point2</code> are both
   * constrained by OnPL to a common line, true otherwise.
   */
  public static boolean checkOnPL(Constraints constraints,
                                  Point point1, Point point2)
  {
    Iterator iter1 = constraints.getConstraints(point1, OnPL.class);
    List lines1 = new ArrayList();
    while (iter1.hasNext()) {
      lines1.add(((OnPL) iter1.next()).getLine());
    }
    Iterator iter2 = constraints.getConstraints(point2, OnPL.class);
    List lines2 = new ArrayList();
    while (iter2.hasNext()) {
      lines2.add(((OnPL) iter2.next()).getLine());
    }
    // Matching uses List.indexOf, so lines are compared with equals. If either point has no OnPL,
    // the result is true.
    for (int i = 0; i < lines1.size(); i++) {
      if (lines2.indexOf(lines1.get(i)) >= 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns false when <code>point</code> shares an OnPL line with any point
   * that has an OnPL constraint on <code>line</code>, true otherwise.
   */
  public static boolean checkOnPL(Constraints constraints,
                                  Point point, Line line)
  {
    // This includes the point itself. If P is on line L by OnPL, checkOnPL(P, L) compares P with
    // P, finds L shared, and returns false.
    Iterator iter = constraints.getConstraints(line, OnPL.class);
    while (iter.hasNext()) {
      Point p = ((OnPL) iter.next()).getPoint();
      if (!checkOnPL(constraints, point, p)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns false when <code>point1</code> and <code>point2</code> are both
   * constrained by OnPC to a common circle, true otherwise.
   */
  public static boolean checkOnPC(Constraints constraints,
                                  Point point1, Point point2)
  {
    Iterator iter1 = constraints.getConstraints(point1, OnPC.class);
    List circles1 = new ArrayList();
    while (iter1.hasNext()) {
      circles1.add(((OnPC) iter1.next()).getCircle());
    }
    Iterator iter2 = constraints.getConstraints(point2, OnPC.class);
    List circles2 = new ArrayList();
    while (iter2.hasNext()) {
      circles2.add(((OnPC) iter2.next()).getCircle());
    }
    // Circles are compared with equals. An empty list on either side gives true.
    for (int i = 0; i < circles1.size(); i++) {
      if (circles2.indexOf(circles1.get(i)) >= 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns false when <code>point</code> shares an OnPC circle with any point
   * that has an OnPC constraint on <code>circle</code>, true otherwise.
   */
  public static boolean checkOnPC(Constraints constraints,
                                  Point point, Circle circle)
  {
    // As with lines, a point already on circle C by OnPC makes checkOnPC(point, C) return false.
    Iterator iter = constraints.getConstraints(circle, OnPC.class);
    while (iter.hasNext()) {
      Point p = ((OnPC) iter.next()).getPoint();
      if (!checkOnPC(constraints, point, p)) {
        return false;
      }
    }
    return true;
  }


  /**
   * Checks whether not exists the constraint Center(circle, p), for any point p. 
   */
  public static boolean checkCenter(Constraints constraints, Circle circle)
  {
    // True only when no Center constraint mentions the circle.
    Iterator it = constraints.getConstraints(circle, Center.class);
    return !it.hasNext();
  }
  
}
