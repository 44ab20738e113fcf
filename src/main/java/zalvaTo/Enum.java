package zalvaTo;

public abstract class Enum{
/*	base of the classes of named int constants */

	private int value;

	protected Enum(int value){
		this.value = value;
	}

	public int getValue(){
		return value;
	}

	public boolean equals(Object o){
		return o != null && o.getClass() == getClass() && ((Enum) o).getValue() == value;
	}

	public int hashCode(){
		return value;
	}

	public String toString(){
		return String.valueOf(value);
	}
}
