/*
 * Checks the decomposition tree that the Analyzer builds with a PlanarFacesTreeDecompositor for
 * small problems of points, lines, circles and constraints. Each test fills pb through the
 * helpers, calls analyze, and checks the root's type and the counts of valid leaves, suggested
 * leaves and conflictive nodes gathered by lists and sizes.
 */
package zalvaTo.analyzer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.*;
import zalvaTo.solver.SolverTest.EditorFilter;

class AnalyzerTest {
  /**
   * JUnit Jupiter creates a new instance per test method by default, so each test starts with an
   * empty Problem and fresh points and lines.
   */
  Problem pb = new Problem();
  Point[] p = new Point[4];
  Line[] l = new Line[3];

  AnalyzerTest() {
    for (int i = 0; i < p.length; i++) p[i] = new Point("p" + i);
    for (int i = 0; i < l.length; i++) l[i] = new Line("l" + i);
  }

  /**
   * Adds only the first n elements, so add(p, 3) leaves p3 out.
   */
  void add(GeometricElement[] es, int n) {
    for (int i = 0; i < n; i++) pb.add(es[i]);
  }

  /**
   * Each call makes and adds a new Parameter; all are named x but are distinct objects, so no two
   * constraints share one.
   */
  Parameter par() {
    Parameter x = new Parameter("x");
    pb.add(x);
    return x;
  }

  TDNode analyze(Filter f) {
    return new Analyzer(new PlanarFacesTreeDecompositor(f)).analyze(pb).getRoot();
  }

  /** The three lists of ProblemTree.addChilds: valid leaves, suggested leaves, conflictive sets. */
  static List[] lists(TDNode node, List[] out) {
    // Single-vertex leaves are not counted; other leaves go to list 0 if VALID, else list 1. A
    // CONFLICTIVE internal node goes to list 2 without visiting its children, and other internal
    // nodes are walked.
    if (node.isLeaf()) {
      if (node.getGraph().numVertices() > 1) out[node.getType() == TDNode.VALID ? 0 : 1].add(node);
    } else if (node.getType() == TDNode.CONFLICTIVE) out[2].add(node);
    else for (Iterator it = ((TDInternalNode) node).children(); it.hasNext();) lists((TDNode) it.next(), out);
    return out;
  }

  static int[] sizes(TDNode root) {
    List[] l = lists(root, new List[] {new ArrayList(), new ArrayList(), new ArrayList()});
    return new int[] {l[0].size(), l[1].size(), l[2].size()};
  }

  /**
   * closed adds the third side p2p0; without it p2 is joined only to p1.
   */
  void triangle(boolean closed) {
    add(p, 3);
    pb.add(new DistPP(p[0], p[1], par()));
    pb.add(new DistPP(p[1], p[2], par()));
    if (closed) pb.add(new DistPP(p[2], p[0], par()));
  }

  @Test
  void triangleMergesThreeValidLeaves() {
    triangle(true);
    TDNode root = analyze(new EditorFilter());
    assertFalse(root.isLeaf());
    assertEquals(TDNode.VALID, root.getType());
    assertEquals(3, root.getGraph().numVertices());
    assertEquals(3, root.getGraph().getEdges().size());
    int n = 0;
    for (Iterator it = ((TDInternalNode) root).children(); it.hasNext(); n++) {
      TDNode leaf = (TDNode) it.next();
      assertTrue(leaf.isLeaf());
      assertEquals(TDNode.VALID, leaf.getType());
      assertEquals(2, leaf.getGraph().numVertices());
      assertEquals(1, leaf.getGraph().getEdges().size());
    }
    assertEquals(3, n);
  }

  @Test
  void missingConstraintIsSuggested() {
    triangle(false);
    TDNode root = analyze(new EditorFilter());
    // Two valid leaves for the two distances, plus one suggested leaf: an edge-free pair p2, p0
    // that would close the triangle.
    assertArrayEquals(new int[] {2, 1, 0}, sizes(root));
    TDNode s = (TDNode) lists(root, new List[] {new ArrayList(), new ArrayList(), new ArrayList()})[1].get(0);
    assertTrue(s.getGraph().getEdges().isEmpty());
    assertTrue(s.getGraph().getVertices().contains(p[2]) && s.getGraph().getVertices().contains(p[0]));
    // a lone point gets two suggestions that place it
    pb = new Problem();
    // The same Point objects from p go into the fresh Problem.
    triangle(true);
    pb.add(p[3]);
    assertArrayEquals(new int[] {3, 2, 0}, sizes(analyze(new EditorFilter())));
  }

  @Test
  void redundantConstraintIsConflictive() {
    triangle(true);
    // p0, p1 on l0, and p1 at a distance from l0 too
    pb.add(l[0]);
    pb.add(new OnPL(p[0], l[0]));
    pb.add(new OnPL(p[1], l[0]));
    pb.add(new DistPL(p[1], l[0], par()));
    TDNode root = analyze(new EditorFilter());
    // the two constraints on p1, l0 conflict; the set still merges with the rest
    assertArrayEquals(new int[] {4, 0, 1}, sizes(root));
    assertEquals(TDNode.VALID, root.getType());
  }

  @Test
  void threeLinesAreRejectedByTheEditorFilter() {
    add(l, 3);
    pb.add(new AngleLL(l[0], l[1], par()));
    pb.add(new AngleLL(l[1], l[2], par()));
    pb.add(new AngleLL(l[2], l[0], par()));
    TDNode root = analyze(new EditorFilter());
    // Three lines joined by three angles form a cycle that the EditorFilter refuses, so only the
    // three single-angle leaves exist.
    assertEquals(TDNode.INCOMPLETE, root.getType());
    assertArrayEquals(new int[] {3, 0, 0}, sizes(root));
    // A filter that accepts every cycle lets the same leaves merge into one VALID internal root.
    TDNode merged = analyze(new Filter() {
      public boolean isValid(Graph g, List cycle) {return true;}
    });
    assertEquals(TDNode.VALID, merged.getType());
    assertFalse(merged.isLeaf());
  }

  @Test
  void largerProblemDecomposesFully() {
    // segments p0p1 on l0 and p0p2 on l1, their angle, two lengths, and circle c
    // with a radius tangent to both lines
    add(p, 3);
    add(l, 2);
    Circle c = new Circle("c");
    pb.add(c);
    pb.add(new OnPL(p[0], l[0]));
    pb.add(new OnPL(p[1], l[0]));
    pb.add(new OnPL(p[0], l[1]));
    pb.add(new OnPL(p[2], l[1]));
    pb.add(new AngleLL(l[0], l[1], par()));
    pb.add(new DistPP(p[0], p[1], par()));
    pb.add(new DistPP(p[0], p[2], par()));
    pb.add(new TanLC(l[0], c));
    pb.add(new TanLC(l[1], c));
    // no radius yet: the circle is not placed
    assertEquals(TDNode.INCOMPLETE, analyze(new EditorFilter()).getType());
    pb.add(new Radius(c, par()));
    // The root graph has the 6 elements as vertices and 10 edges, one per constraint added, Radius
    // included.
    TDNode root = analyze(new EditorFilter());
    assertArrayEquals(new int[] {9, 0, 0}, sizes(root));
    assertEquals(TDNode.VALID, root.getType());
    assertEquals(6, root.getGraph().numVertices());
    assertEquals(10, root.getGraph().getEdges().size());
  }
}
