/*
 * Unchecked exception declared by transform methods, so callers need not catch it.
 */
package zalvaTo.mathlib;

public class TransformMatrixException 
       extends RuntimeException{
 
  public TransformMatrixException(){
    super();
  }
  
  public TransformMatrixException(String s){
    super(s);//invokes the RuntimeException constructor
  }

}
