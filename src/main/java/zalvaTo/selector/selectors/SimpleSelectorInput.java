/*
 * Input with no parameters, for SimpleSelector, whose eval reads none.
 */
package zalvaTo.selector.selectors;

import zalvaTo.selector.SelectorInput;

public class SimpleSelectorInput extends SelectorInput {
  public SimpleSelectorInput() {}
}//SimpleSelectorInput
