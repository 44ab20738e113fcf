package zalvaTo.dataEntities.problem;

/** A geometric element or a constraint of a problem. */
public interface ProblemElement {
}
