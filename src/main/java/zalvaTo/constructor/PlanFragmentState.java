package zalvaTo.constructor;

import java.util.List;

/** A snapshot of a PlanFragment's evaluation: its stack, next section and the children's references. */
public class PlanFragmentState {
  List m_stack;
  int m_section;
  List m_refs;

  /**
   * Keeps the lists passed in, not copies, so later changes to them show here.
   */
  PlanFragmentState(List stack, int section, List refs) {
    m_stack = stack;
    m_section = section;
    m_refs = refs;
  }//PlanFragmentState
}//PlanFragmentState
