/*
 * A checked exception that carries only a message.
 */
package zalvaTo.dataEntities;

public class AssigException extends Exception {
  public AssigException(String message) {
    super(message);
  }
}
