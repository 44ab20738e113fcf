/*
 * Unchecked exception for figures without a common point, such as parallel lines.
 */
package zalvaTo.mathlib;

public class IntersectionException 
       extends RuntimeException{

  public IntersectionException(String s){
    super(s);
  }

}
