/*
 * Gives every sign in the plan's indexes the same SignNP value and ignores the input.
 */
package zalvaTo.selector.selectors;

import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.mathlib.SignNP;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;

public class SimpleSelector extends Selector {
  public void setConstructionPlan(ConstructionPlan constructionPlan) {
    m_index = new Index();
    importIndex(constructionPlan.getRoot());
  }

  public void eval(SelectorInput input) {
    // New assignment each eval; if add throws, the loop stops and signs already added stay.
    m_indexAssig = new IndexAssig(m_index);
    try {
      Iterator iter = m_index.getElements();
      while(iter.hasNext()) {
        Sign sign = (Sign) iter.next();
        m_indexAssig.add(new SignAssig(sign,new SignNP()));
      }//while
    }
    catch (Exception e) {}
  }//eval
}//SimpleSelector
