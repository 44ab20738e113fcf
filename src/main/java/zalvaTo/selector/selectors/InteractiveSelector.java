/*
 * Wraps another selector and keeps its own editable copy of that selector's sign assignments. A
 * new plan is forwarded and flagged; the next eval runs the wrapped selector once and copies its
 * result, and later evals do nothing until another plan arrives. invert flips one sign in the
 * copy; reset rebuilds the copy from the wrapped result.
 */
package zalvaTo.selector.selectors;

import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;

public class InteractiveSelector extends Selector {
  private Selector selector;
  private boolean newPlan;

  public InteractiveSelector(Selector selector) {
    this.selector = selector;
    newPlan = false;
  }//InteractiveSelector

  public void setConstructionPlan(ConstructionPlan plan) {
    selector.setConstructionPlan(plan);
    newPlan = true;
  }//setConstructionPlan

  public void eval(SelectorInput input) {
    if(newPlan) {
      selector.eval(input);
      updateAssig();
      newPlan = false;
    }//if
  }//eval

  public void invert(Sign sign) {
    // A sign without an assignment is left alone; a failing add is ignored.
    SignAssig assig = m_indexAssig.getAssig(sign);
    if(assig != null) {
      try {
        m_indexAssig.add(new SignAssig(sign,assig.signValue().neg()));
      }
      catch (Exception e){}
    }//if
  }//invert

  public void reset() {
    updateAssig();
  }//reset

  private void updateAssig() {
    try {
      IndexAssig aux = selector.getIndexAssig();
      // New SignAssig objects over the same index, so invert changes only this copy's entries, not
      // the wrapped selector's.
      m_indexAssig = new IndexAssig(aux.getIndex());
      Iterator iter = aux.getAssigs();
      while(iter.hasNext()) {
        SignAssig assig = (SignAssig) iter.next();
        m_indexAssig.add(new SignAssig(assig.getSign(),assig.signValue()));
      }//while
    }
    catch (Exception e){}
  }//updateAssig
}//InteractiveSelector
