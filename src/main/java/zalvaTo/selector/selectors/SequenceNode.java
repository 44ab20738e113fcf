/*
 * Pairs one plan fragment with the input and output symbols inherited from TreeElement, as filled
 * by SequenceFactory.
 */
package zalvaTo.selector.selectors;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeElement;

public class SequenceNode extends TreeElement {
  private PlanFragment m_planFragment;

  public SequenceNode(PlanFragment pf) { m_planFragment = pf; }
  public PlanFragment getPlanFragment() { return m_planFragment; }
}//SequenceNode
