/*
 * Holds the three assignments SelectorFromCloseSolution reads, at fixed slots 0, 1 and 2.
 */
package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.selector.SelectorInput;

public class SelectorFromCloseSolutionInput extends SelectorInput {
  /**
   * Slots must stay 0, 1, 2 and be added in that order, since SelectorInput.add inserts by
   * position.
   */
  final static private int GEOMETRY_ASSIG = 0;
  final static private int INDEX_ASSIG = 1;
  final static private int PARAMTERS_ASSIG = 2;

  public SelectorFromCloseSolutionInput(GeometryAssig gAss,IndexAssig iAss,ParametersAssig pAss) {
    super();

    // A null argument still takes its slot, so later slots keep their positions and its getter
    // returns null.
    add(GEOMETRY_ASSIG,gAss);
    add(INDEX_ASSIG,iAss);
    add(PARAMTERS_ASSIG,pAss);

  }//SelectorFromCloseSolutionInput

  public GeometryAssig getGeometry() {return (GeometryAssig) get(GEOMETRY_ASSIG);}

  public ParametersAssig getParameters() {return (ParametersAssig) get(PARAMTERS_ASSIG);}

  public IndexAssig getIndex() {return (IndexAssig) get(INDEX_ASSIG);}
}//SelectorFromCloseSolutionInput
