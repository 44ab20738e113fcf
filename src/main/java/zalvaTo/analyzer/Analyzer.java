/*
 * Turns a problem into a tree decomposition and then into a construction plan. analyze hands the
 * problem to the decompositor. getConstructionPlan walks that tree recursively: a valid leaf
 * becomes a fragment chosen by its non-Radius constraint, and a valid internal node becomes a
 * CenterMerge (two children) or a triangle fragment (three children). A node of any other type, or
 * an unknown constraint, makes that node null, and the null climbs to the root, so the whole plan
 * is null. The counter m_signs is shared by every node() call of one plan.
 */
package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.fragments.AngleLLFragment;
import zalvaTo.constructor.fragments.CenterFragment;
import zalvaTo.constructor.fragments.CenterMerge;
import zalvaTo.constructor.fragments.DistPLFragment;
import zalvaTo.constructor.fragments.DistPPFragment;
import zalvaTo.constructor.fragments.OnPCFragment;
import zalvaTo.constructor.fragments.OnPLFragment;
import zalvaTo.constructor.fragments.TanCCFragment;
import zalvaTo.constructor.fragments.TanLCFragment;
import zalvaTo.constructor.fragments.TrianglePLL;
import zalvaTo.constructor.fragments.TrianglePPL;
import zalvaTo.constructor.fragments.TrianglePPP;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.dataEntities.problem.TanLC;

/** The analysis stage of the Solver: the tree decomposition of a problem and its construction plan. */
public class Analyzer {
  private PlanarFacesTreeDecompositor m_decompositor;
  /**
   * Number of the next sign; node() names each new sign "s" plus this count, so names run s0, s1,
   * ... through one plan.
   */
  private int m_signs;

  public Analyzer(PlanarFacesTreeDecompositor decompositor) {m_decompositor = decompositor;}

  /** null for a problem with no elements. */
  public TreeDecomposition analyze(Problem problem) {
    return m_decompositor.decompose(problem);
  }//analyze

  /** The plan of a tree that is a merge of valid leaves, else null. */
  public ConstructionPlan getConstructionPlan(TreeDecomposition td) {
    // Restarts the names at s0, so planning the same tree twice names its signs alike.
    m_signs = 0;
    ConstructionPlanNode root = (td == null) ? null : plan(td.getRoot());
    return (root == null) ? null : new ConstructionPlan(root);
  }//getConstructionPlan

  private ConstructionPlanNode plan(TDNode node) {
    // Conflictive and incomplete nodes have no construction.
    if(node.getType() != TDNode.VALID) { return null; }
    if(node.isLeaf()) { return leaf(node.getGraph()); }
    // vertices.get(j) holds the elements of children.get(j); the shared elements are found from
    // these lists.
    List children = new ArrayList(), vertices = new ArrayList();
    for(Iterator i=((TDInternalNode) node).children();i.hasNext();) {
      TDNode child = (TDNode) i.next();
      children.add(plan(child));
      vertices.add(child.getGraph().getVertices());
    }//for
    // One unplannable child makes the whole merge unplannable, which carries a null up to the
    // root.
    if(children.contains(null)) { return null; }
    if(children.size() == 2) {
      // a cluster, and a Center leaf moved onto the element they share
      ConstructionPlanNode auxRet = node(new CenterMerge(),new ArrayList(),new ArrayList(),0);
      auxRet.addChild((ConstructionPlanNode) children.get(0),new ArrayList());
      // The second child is attached with the elements it shares with the first, in the first
      // child's order.
      auxRet.addChild((ConstructionPlanNode) children.get(1),PlanarFacesTreeDecompositor.common((List) vertices.get(0),(List) vertices.get(1)));
      return auxRet;
    }//if
    // the shared elements, points first, and the children holding each pair of them
    List e = new ArrayList();
    // Entry i is the first element children i and i+1 (mod 3) share: children over {p,q}, {q,r},
    // {r,p} give [q,r,p].
    for(int i=0;i<3;i++) { e.add(PlanarFacesTreeDecompositor.common((List) vertices.get(i),(List) vertices.get((i+1)%3)).get(0)); }
    e = pointsFirst(e);
    int lines = 0;
    for(int i=0;i<3;i++) { if(e.get(i) instanceof Line) { lines++; } }
    // Three lines give no fragment, so the node and the plan are null.
    PlanFragment pf = (lines == 0) ? new TrianglePPP() : (lines == 1) ? new TrianglePPL() : (lines == 2) ? new TrianglePLL() : null;
    if(pf == null) { return null; }
    // PPP and PPL each get one sign, and PLL gets none.
    ConstructionPlanNode auxRet = node(pf,e,new ArrayList(),(lines == 2) ? 0 : 1);
    for(int i=0;i<3;i++) {
      // Each side of the triangle goes to every child whose elements hold both of its ends: with
      // e=[p,q,L] the sides are [p,q], [q,L] and [p,L], the last reordered to put the point first.
      List pair = pointsFirst(Arrays.asList(new Object[] {e.get(i),e.get((i+1)%3)}));
      for(int j=0;j<3;j++) {
        if(((List) vertices.get(j)).containsAll(pair)) { auxRet.addChild((ConstructionPlanNode) children.get(j),pair); }
      }//for
    }//for
    return auxRet;
  }//plan

  private ConstructionPlanNode leaf(Graph graph) {
    Constraint c = null;
    List params = new ArrayList(); // the constraint's parameter, then the radii of its circles in order
    for(Iterator i=graph.getEdges().iterator();i.hasNext();) {
      Constraint edge = (Constraint) i.next();
      if(edge instanceof DimensionalConstraint) { params.add(((DimensionalConstraint) edge).getParameter()); }
      if(!(edge instanceof Radius)) { c = edge; }
    }//for
    // c is the last non-Radius edge of the leaf; Radius edges only add their radii to params.
    List e = pointsFirst(c.getElements());
    // The DistPP, OnPL, OnPC and Center fragments need no sign; the four below each need one.
    if(c instanceof DistPP) { return node(new DistPPFragment(),e,params,0); }
    if(c instanceof OnPL) { return node(new OnPLFragment(),e,params,0); }
    if(c instanceof OnPC) { return node(new OnPCFragment(),e,params,0); }
    if(c instanceof Center) { return node(new CenterFragment(),e,params,0); }
    if(c instanceof DistPL) { return node(new DistPLFragment(),e,params,1); }
    if(c instanceof AngleLL) { return node(new AngleLLFragment(),e,params,1); }
    if(c instanceof TanLC) { return node(new TanLCFragment(),e,params,1); }
    if(c instanceof TanCC) { return node(new TanCCFragment(),e,params,1); }
    // Any other constraint type has no fragment, and the null makes the whole plan null.
    return null;
  }//leaf

  private ConstructionPlanNode node(PlanFragment pf, List geometries, List params, int signs) {
    List indexs = new ArrayList();
    // Children are planned before their parent's node() call, so numbering runs bottom-up: over
    // leaves DistPP, DistPL and AngleLL, the DistPL leaf gets s0, the AngleLL leaf s1 and the PPP
    // triangle s2.
    for(int i=0;i<signs;i++) { indexs.add(new Sign("s"+(m_signs++))); }
    return new ConstructionPlanNode(pf,geometries,params,indexs);
  }//node

  /** Points and circles (placed as their centres) before lines. */
  private static List pointsFirst(List elements) {
    // Stable split: [L, p, C] with L a line gives [p, C, L].
    List l = new ArrayList(), lines = new ArrayList();
    for(Iterator i=elements.iterator();i.hasNext();) {
      Object e = i.next();
      ((e instanceof Line) ? lines : l).add(e);
    }//for
    l.addAll(lines);
    return l;
  }//pointsFirst
}//Analyzer
