/*
 * Runs each node of a Sequence in order, pushing the node's input values from the given context
 * onto its plan fragment and storing the fragment's popped outputs in a result context.
 */
package zalvaTo.selector.selectors;

import java.util.Iterator;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.dataEntities.Element;

public class SequenceEval {
  private Sequence m_sequence;
  private Context  m_result;

  public SequenceEval(Sequence sequence) {
    m_sequence = sequence;
    m_result = new Context();
  }//SequenceEval

  public void eval(Context in) {
    // Cleared each run, so it holds only the latest results.
    m_result.clear();
    for(Iterator i=m_sequence.iterator();i.hasNext();) {
      SequenceNode node = (SequenceNode) i.next();
      evalNode(node,in);
    }//for
  }//eval

  private void evalNode(SequenceNode node,Context in) {
    Element element;
    Object value;
    PlanFragment pf = node.getPlanFragment();
    for(int i=0;i<node.inputSize();i++) {
      // Inputs come only from the caller's context, never from m_result, so one node's outputs do
      // not feed later nodes.
      pf.push(in.get(node.inputGet(i)));
    }//for
    try {
      pf.execIndex();
      // results are popped in reverse order of the output symbols
      for(int i=node.outputSize()-1;i>=0;i--) {
        element = node.outputGet(i);
        value = pf.pop();
        m_result.add(element,value);
      }//for
    }//try
    catch(Exception e){}
  }//evalNode

  public Context getResultContext() {
    return m_result;
  }//getResultContext
}//SequenceEval
