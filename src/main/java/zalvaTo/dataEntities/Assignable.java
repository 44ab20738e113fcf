package zalvaTo.dataEntities;

/** An element that a value can be assigned to. */
public interface Assignable {
  /** The assignment of value to this element; throws for a value of another kind. */
  Object createAssig(Object value);
}
