package zalvaTo.analyzer;

import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

/** Decides which cycles of the constraint graph may close a merge. */
public interface Filter {
  /** cycle: the geometric elements shared by the clusters of a merge, in cycle order. */
  public boolean isValid(Graph graph, List cycle);
}
