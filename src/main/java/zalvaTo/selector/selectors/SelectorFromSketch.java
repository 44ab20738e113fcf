/*
 * Chooses signs from a sketch: the plan is flattened into a Sequence, and eval runs it on a
 * context holding the input geometry assignment, then reads the resulting values for the plan's
 * indexes into m_indexAssig.
 */
package zalvaTo.selector.selectors;

import zalvaTo.constructor.Context;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;

public class SelectorFromSketch extends Selector {
  private GeometryAssig m_gAss = null;
  private Sequence m_sequence = null;

  public void setConstructionPlan(ConstructionPlan constructionPlan) {
    m_index = new Index();
    importIndex(constructionPlan.getRoot());
    m_sequence = SequenceFactory.importFromConstructionPlan(constructionPlan);
  }//setConstructionPlan

  /**
   * Overwritten by each eval with the input's geometry.
   */
  public void setGeometryAssig(GeometryAssig gAss) {m_gAss = gAss;}
   
  public void eval(SelectorInput input) {
    // Input must be a SelectorFromSketchInput or the cast throws.
    GeometryAssig gAss = ((SelectorFromSketchInput) input).get();
    setGeometryAssig(gAss);

    Context context = new Context();
    context.addGeometryAssig(m_gAss);
    // New evaluator per call, so no result carries over between evals.
    SequenceEval sEval = new SequenceEval(m_sequence);

    sEval.eval(context);
    m_indexAssig = sEval.getResultContext().getIndexAssig(m_index);
  }//eval
}//SelectorFromSketch
