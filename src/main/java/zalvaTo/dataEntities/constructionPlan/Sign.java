package zalvaTo.dataEntities.constructionPlan;

import zalvaTo.dataEntities.Element;

/** An ambiguous choice of a construction (a side, an orientation): its value is a SignNP. */
public class Sign extends Element {
  /**
   * Compared by identity, like every Element.
   */
  public Sign(String name) {super(name);}
}//Sign
