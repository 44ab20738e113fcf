package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.GeometricElement;

/**
 * A node of a tree decomposition: a leaf (this class) or a TDInternalNode.
 * Types: on a leaf 0 is a constraint between two elements (a rigid cluster),
 * any other value a suggested constraint or an element left out; on an internal
 * node 0 is a merge, 1 a conflictive set, 2 the clusters that could not be merged.
 */
public class TDNode {
  public static final int VALID = 0;
  public static final int CONFLICTIVE = 1;
  public static final int INCOMPLETE = 2;

  private int m_type;
  private Graph m_graph;

  public TDNode(int type, Graph graph) {
    m_type = type;
    m_graph = graph;
  }

  public boolean isLeaf() {return true;}
  public int getType() {return m_type;}
  /** The elements (vertices) and the constraints (edges) the node covers. */
  public Graph getGraph() {return m_graph;}

  /** The union of the graphs of nodes. */
  static Graph union(List nodes) {
    // Each vertex and edge enters once, in first-seen order. An element shared by several children
    // appears once.
    Graph graph = new Graph();
    List vertices = new ArrayList();
    List edges = new ArrayList();
    for(Iterator i=nodes.iterator();i.hasNext();) {
      Graph g = ((TDNode) i.next()).getGraph();
      for(Iterator j=g.getVertices().iterator();j.hasNext();) {
        Object v = j.next();
        // contains compares by equals, so an equal element from another child is not added twice.
        if(!vertices.contains(v)) {
          vertices.add(v);
          graph.addVertex((GeometricElement) v);
        }//if
      }//for
      for(Iterator j=g.getEdges().iterator();j.hasNext();) {
        Object e = j.next();
        if(!edges.contains(e)) {
          edges.add(e);
          graph.addEdge((Constraint) e);
        }//if
      }//for
    }//for
    return graph;
  }//union
}//TDNode
