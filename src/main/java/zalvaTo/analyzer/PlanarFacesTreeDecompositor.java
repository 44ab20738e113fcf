package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.Radius;

/**
 * Decomposes the constraint graph by merging rigid clusters. A circle counts
 * as its centre when a Radius gives its radius. Each binary constraint is a
 * cluster of two elements; three clusters that pairwise share one element,
 * the triangle of the shared elements accepted by the Filter, merge into one;
 * a Center cluster merges with any cluster sharing one of its elements.
 * Clusters sharing two or more elements form a conflictive set. When nothing
 * merges, suggested constraints join the clusters left.
 */
public class PlanarFacesTreeDecompositor {
  private Filter m_filter;
  private Graph m_graph;
  private List m_clusters;
  private List m_unplaced; // elements in no cluster yet

  public PlanarFacesTreeDecompositor(Filter filter) {m_filter = filter;}

  /** null for a problem with no elements. */
  public TreeDecomposition decompose(Problem problem) {
    m_graph = problem.getGraph();
    m_clusters = new ArrayList();
    m_unplaced = m_graph.getVertices();
    List edges = m_graph.getEdges();
    List roots = new ArrayList();
    // Maps a circle to its Radius. A second Radius on the same circle replaces the first.
    Map radii = new HashMap();
    for(Iterator i=edges.iterator();i.hasNext();) {
      Object c = i.next();
      if(c instanceof Radius) { radii.put(((Radius) c).getCircle(),c); }
    }//for
    List left = new ArrayList(); // circles with no radius: not placed
    for(Iterator i=m_unplaced.iterator();i.hasNext();) {
      Object e = i.next();
      if((e instanceof Circle)&&(radii.get(e) == null)) { left.add(e); }
    }//for
    // Circles with no radius come back at the end as lone INCOMPLETE leaves.
    m_unplaced.removeAll(left);
    // Each non-Radius constraint becomes a cluster of its elements. The Radius edges of its
    // circles are put in its graph, so the leaf carries the radii.
    for(Iterator i=edges.iterator();i.hasNext();) {
      Constraint c = (Constraint) i.next();
      if(c instanceof Radius) { continue; }
      List elems = c.getElements();
      Graph g = new Graph();
      g.addEdge(c);
      boolean placed = true;
      for(Iterator j=elems.iterator();j.hasNext();) {
        GeometricElement e = (GeometricElement) j.next();
        g.addVertex(e);
        if(radii.get(e) != null) { g.addEdge((Radius) radii.get(e)); }
        // A constraint touching a circle with no radius forms no cluster and becomes an INCOMPLETE
        // root.
        placed = placed && !left.contains(e);
      }//for
      if(placed) { add(new TDNode(TDNode.VALID,g),elems,c instanceof Center); }
      else { roots.add(new TDNode(TDNode.INCOMPLETE,g)); }
    }//for
    while(conflict() || mergeCenter() || mergeTriangle() || suggest());

    // The loop above restarts from conflict() after every step, and suggest() runs only when
    // nothing merges. Clusters are put first here, in their order, then the INCOMPLETE roots, then
    // lone elements.
    for(int i=m_clusters.size()-1;i>=0;i--) { roots.add(0,((Cluster) m_clusters.get(i)).node); }
    left.addAll(m_unplaced);
    for(Iterator i=left.iterator();i.hasNext();) {
      Graph g = new Graph();
      g.addVertex((GeometricElement) i.next());
      roots.add(new TDNode(TDNode.INCOMPLETE,g));
    }//for
    // No roots means the graph has no elements and no constraints.
    if(roots.isEmpty()) { return null; }
    // A single root is the tree itself, with no wrapper node.
    if(roots.size() == 1) { return new TreeDecomposition((TDNode) roots.get(0)); }
    return new TreeDecomposition(new TDInternalNode(TDNode.INCOMPLETE,roots));
  }//decompose

  /** Two clusters sharing two or more elements: a conflictive set. */
  private boolean conflict() {
    for(int i=0;i<m_clusters.size();i++) {
      for(int j=i+1;j<m_clusters.size();j++) {
        Cluster a = cluster(i), b = cluster(j);
        if(common(a.elems,b.elems).size() > 1) {
          m_clusters.remove(b);
          m_clusters.remove(a);
          // The conflictive set takes the place of both clusters with all their elements. It is no
          // Center cluster, so later triangles can still take it in.
          add(new TDInternalNode(TDNode.CONFLICTIVE,list(a.node,b.node,null)),union(a.elems,b.elems),false);
          return true;
        }//if
      }//for
    }//for
    return false;
  }//conflict

  /** A Center cluster (its point on the circle's centre) joins a cluster sharing one of them. */
  private boolean mergeCenter() {
    for(int i=0;i<m_clusters.size();i++) {
      // j covers all clusters, not only those after i, so the Center cluster may come at either
      // index.
      for(int j=0;j<m_clusters.size();j++) {
        if((i != j)&&cluster(i).center&&(common(cluster(i).elems,cluster(j).elems).size() == 1)) {
          // The other cluster comes first and the Center cluster second: Analyzer moves its second
          // child onto the shared element.
          merge(cluster(j),cluster(i),null);
          return true;
        }//if
      }//for
    }//for
    return false;
  }//mergeCenter

  private boolean mergeTriangle() {
    for(int i=0;i<m_clusters.size();i++) {
      for(int j=i+1;j<m_clusters.size();j++) {
        Cluster a = cluster(i), b = cluster(j);
        List w = common(a.elems,b.elems);
        // Center clusters merge only through mergeCenter.
        if(a.center || b.center || (w.size() != 1)) { continue; }
        for(int k=0;k<m_clusters.size();k++) {
          Cluster c = cluster(k);
          List u = common(c.elems,a.elems), v = common(c.elems,b.elems);
          if(c.center || (u.size() != 1) || (v.size() != 1)) { continue; }
          // The three shared elements must be distinct, and the Filter must accept the triangle u,
          // w, v.
          if(!u.equals(w) && !v.equals(w) && !u.equals(v) && valid(u.get(0),w.get(0),v.get(0))) {
            merge(a,b,c);
            return true;
          }//if
        }//for
      }//for
    }//for
    return false;
  }//mergeTriangle

  /** Under-constrained: suggested constraints (leaves with no edge) that let clusters merge. */
  private boolean suggest() {
    // two clusters sharing w: a pair u-v closes the triangle u, w, v
    for(int i=0;i<m_clusters.size();i++) {
      for(int j=i+1;j<m_clusters.size();j++) {
        Cluster a = cluster(i), b = cluster(j);
        List w = common(a.elems,b.elems);
        if(a.center || b.center || (w.size() != 1)) { continue; }
        for(Iterator iu=a.elems.iterator();iu.hasNext();) {
          Object u = iu.next();
          for(Iterator iv=b.elems.iterator();iv.hasNext();) {
            Object v = iv.next();
            // Elements are compared by identity. The suggested pair u-v becomes the third cluster.
            if((u != w.get(0))&&(v != w.get(0))&&valid(u,w.get(0),v)) {
              merge(a,b,suggestion(u,v));
              return true;
            }//if
          }//for
        }//for
      }//for
    }//for
    // a cluster and an element b of a cluster apart or of none: two pairs place b in the cluster
    for(int i=0;i<m_clusters.size();i++) {
      Cluster a = cluster(i);
      // Candidates for b are unplaced elements and elements of clusters disjoint from a, less
      // every element of a cluster that touches a, a itself included.
      List others = new ArrayList(m_unplaced);
      for(int j=0;j<m_clusters.size();j++) {
        if(common(a.elems,cluster(j).elems).isEmpty()) { others.addAll(cluster(j).elems); }
      }//for
      for(int j=0;j<m_clusters.size();j++) {
        if(!common(a.elems,cluster(j).elems).isEmpty()) { others.removeAll(cluster(j).elems); }
      }//for
      // A Center cluster never takes part in this step.
      for(int k=0;!a.center && (k<a.elems.size());k++) {
        for(int l=k+1;l<a.elems.size();l++) {
          for(Iterator ib=others.iterator();ib.hasNext();) {
            Object b = ib.next();
            if(valid(a.elems.get(k),a.elems.get(l),b)) {
              // The suggested pairs k-b and l-b close the triangle k, l, b with a.
              merge(a,suggestion(a.elems.get(k),b),suggestion(a.elems.get(l),b));
              return true;
            }//if
          }//for
        }//for
      }//for
    }//for
    // Center clusters and lone elements: one pair joins two of them
    List units = new ArrayList(m_unplaced);
    for(int i=0;i<m_clusters.size();i++) {
      if(cluster(i).center) { units.add(cluster(i).elems.get(0)); }
    }//for
    if(units.size() > 1) {
      // The new pair is not merged here; returning true lets the next round of steps take it up.
      suggestion(units.get(0),units.get(1));
      return true;
    }//if
    return false;
  }//suggest

  private Cluster suggestion(Object u, Object v) {
    Graph g = new Graph();
    g.addVertex((GeometricElement) u);
    g.addVertex((GeometricElement) v);
    // A suggested leaf is INCOMPLETE, so no plan comes from any tree that holds it.
    return add(new TDNode(TDNode.INCOMPLETE,g),list(u,v,null),false);
  }//suggestion

  private void merge(Cluster a, Cluster b, Cluster c) {
    m_clusters.remove(a);
    m_clusters.remove(b);
    // With c null this removes nothing, since the list holds no null.
    m_clusters.remove(c);
    // The child order a, b, c is the order Analyzer reads the children in.
    List nodes = list(a.node,b.node,(c == null) ? null : c.node);
    List elems = union(a.elems,b.elems);
    if(c != null) { elems = union(elems,c.elems); }
    // A merged cluster is never a Center cluster.
    add(new TDInternalNode(TDNode.VALID,nodes),elems,false);
  }//merge

  private Cluster add(TDNode node, List elems, boolean center) {
    Cluster c = new Cluster();
    c.node = node;
    c.elems = elems;
    c.center = center;
    m_clusters.add(c);
    // The elements of a new cluster leave the unplaced list.
    m_unplaced.removeAll(elems);
    return c;
  }//add

  private boolean valid(Object a, Object b, Object c) {
    return m_filter.isValid(m_graph,list(a,b,c));
  }//valid

  private Cluster cluster(int i) {return (Cluster) m_clusters.get(i);}

  /** The elements of a also in b, in a's order; the Analyzer's too. */
  static List common(List a, List b) {
    List l = new ArrayList(a);
    // retainAll compares by equals and keeps any duplicates of a.
    l.retainAll(b);
    return l;
  }//common

  private static List union(List a, List b) {
    List l = new ArrayList(a);
    for(Iterator i=b.iterator();i.hasNext();) {
      Object e = i.next();
      // a's elements first, then b's new ones, each once.
      if(!l.contains(e)) { l.add(e); }
    }//for
    return l;
  }//union

  private static List list(Object a, Object b, Object c) {
    List l = new ArrayList(Arrays.asList(new Object[] {a,b,c}));
    // Only the third argument is ever null in these calls, so one remove is enough.
    l.remove(null);
    return l;
  }//list

  private static class Cluster {
    TDNode node;
    List elems;
    boolean center; // a Center leaf
  }//Cluster
}//PlanarFacesTreeDecompositor
