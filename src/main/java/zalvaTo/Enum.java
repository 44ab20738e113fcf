package zalvaTo;

/**
 * A subclass fixes the value once; it never changes after construction.
 */
public abstract class Enum{
/*	base of the classes of named int constants */

	private int value;

	protected Enum(int value){
		this.value = value;
	}

	public int getValue(){
		return value;
	}
}
