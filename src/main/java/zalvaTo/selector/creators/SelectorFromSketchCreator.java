/*
 * Creator behind SELECTOR_FROM_SKETCH_ID; each call returns a new SelectorFromSketch.
 */
package zalvaTo.selector.creators;

import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorCreator;
import zalvaTo.selector.selectors.SelectorFromSketch;

public class SelectorFromSketchCreator extends SelectorCreator{
    public Selector newInstance() {return new SelectorFromSketch();}
}
