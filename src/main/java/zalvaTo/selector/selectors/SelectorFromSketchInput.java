/*
 * Carries the single sketch geometry assignment in slot 0.
 */
package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.selector.SelectorInput;

public class SelectorFromSketchInput extends SelectorInput {
  final private static int GEOMETRY_ASSIG = 0;

  public SelectorFromSketchInput(GeometryAssig gAss) {
    super();
    add(GEOMETRY_ASSIG,gAss); 
  }//SelectorFromSketchInput

  /**
   * Overloads the inherited get(int); null when built with null.
   */
  public GeometryAssig get() {return (GeometryAssig) get(GEOMETRY_ASSIG);}
}//SelectorFromSketchInput
