/*
 * Holds the root TDNode of one decomposition, for the Analyzer.
 */
package zalvaTo.analyzer;

public class TreeDecomposition {
  private TDNode m_root;

  public TreeDecomposition(TDNode root) {m_root = root;}
  public TDNode getRoot() {return m_root;}
}//TreeDecomposition
