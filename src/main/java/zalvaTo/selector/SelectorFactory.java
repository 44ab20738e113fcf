/*
 * Lazily created singleton that maps string ids to creators and builds a fresh Selector for a
 * requested id.
 */
package zalvaTo.selector;

import java.util.Hashtable;

import zalvaTo.selector.creators.SelectorFromSketchCreator;
import zalvaTo.selector.creators.SimpleSelectorCreator;

public class SelectorFactory {
  public static final String SIMPLE_SELECTOR_ID = "SimpleSelector";
  public static final String SELECTOR_FROM_SKETCH_ID = "SelectorFromSketch";
 
  /**
   * Id to SelectorCreator, filled once in the constructor with the two ids declared above.
   */
  private Hashtable m_creators;

  private static SelectorFactory m_singleton;

  private SelectorFactory() {
    m_creators = new Hashtable();
    m_creators.put(SIMPLE_SELECTOR_ID,new SimpleSelectorCreator());
    m_creators.put(SELECTOR_FROM_SKETCH_ID,new SelectorFromSketchCreator());
  }
   
  public static SelectorFactory getInstance() {
    if(m_singleton == null) { m_singleton = new SelectorFactory(); }
   
    return m_singleton;
  }//getInstance
  
   
  /**
   * An id with no creator gives null; "SimpleSelector" gives a new SimpleSelector, any other
   * unknown string gives null.
   */
  public Selector newInstance(String id) {
    Selector selector = null;
    SelectorCreator creator = (SelectorCreator) m_creators.get(id);
    if(creator != null) {
      selector = creator.newInstance();
    }//if
   
    return selector;
  }//newInstance
}
