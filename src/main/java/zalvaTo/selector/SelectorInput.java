/*
 * Positional parameter store; subclasses keep values at fixed slots and read them back by index.
 */
package zalvaTo.selector;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectorInput {
  private List m_params;

  public SelectorInput() { 
    m_params = new ArrayList();
  }//SelectorInput
  
  /**
   * Only an empty or out-of-range slot is written; List.add inserts and throws past size, so slots
   * go in ascending order from 0.
   */
  protected void add(int index,Object aux) {
    if(get(index) ==  null) {
        m_params.add(index,aux);
    }//if
  }//add
  
  /**
   * Out-of-range index gives null rather than throwing.
   */
  protected Object get(int index) {
     Object auxRet = null;

    if((0<=index)&&(index<m_params.size())) {
      auxRet = m_params.get(index);
    }//if
     
    return auxRet;
  }//get
}//SelectorInput
