/*
 * Creator behind SIMPLE_SELECTOR_ID; each call returns a new SimpleSelector.
 */
package zalvaTo.selector.creators;

import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorCreator;
import zalvaTo.selector.selectors.SimpleSelector;

public class SimpleSelectorCreator extends SelectorCreator{
    public Selector newInstance() {return new SimpleSelector();}
}
