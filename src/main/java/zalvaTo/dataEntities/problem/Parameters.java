package zalvaTo.dataEntities.problem;

/** The parameters of a Problem. */
public class Parameters extends ElementList {
  /**
   * Package-private, so only this package creates one, as Problem does.
   */
  Parameters() {
    super("parameters");
  }
}
