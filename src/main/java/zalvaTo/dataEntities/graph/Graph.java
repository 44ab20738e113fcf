package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.GeometricElement;

/**
 * A constraint graph: the vertices are geometric elements, the edges the
 * constraints on them (Constraint.getElements(); a Radius has one end).
 */
public class Graph {
  private List m_vertices = new ArrayList();
  private List m_edges = new ArrayList();

  /**
   * No duplicate check: a vertex added twice counts twice in numVertices.
   */
  public void addVertex(GeometricElement vertex) {
    m_vertices.add(vertex);
  }

  public void addEdge(Constraint edge) {
    m_edges.add(edge);
  }

  public int numVertices() {
    return m_vertices.size();
  }

  /** The GeometricElements, in a new list. */
  public List getVertices() {
    // Changing the returned list does not change the graph.
    return new ArrayList(m_vertices);
  }

  /** The Constraints, in a new list. */
  public List getEdges() {
    return new ArrayList(m_edges);
  }
}
