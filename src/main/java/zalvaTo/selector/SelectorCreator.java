/*
 * Builds a new Selector on each call; SelectorFactory keeps one per id.
 */
package zalvaTo.selector;

public abstract class SelectorCreator {
  public abstract Selector newInstance();
}
