/*
 * Defines three evaluation modes as shared constants over an integer value. Evaluators start
 * AUTOMATIC and become IMPLICIT on reset. SCTreeElementEval skips the sign-by-sign search only in
 * EXPLICIT mode.
 */
package zalvaTo.selector.selectors.selectorFromCloseSolution;

public class SCMode extends zalvaTo.Enum {

	public final static int AUTOMATIC_VALUE	= 0;
	public final static int EXPLICIT_VALUE	= 1;
	public final static int IMPLICIT_VALUE	= 2;

	public static SCMode AUTOMATIC	= new SCMode( AUTOMATIC_VALUE );
	public static SCMode EXPLICIT	= new SCMode( EXPLICIT_VALUE );
	public static SCMode IMPLICIT	= new SCMode( IMPLICIT_VALUE );

	/**
	 * The constructor is private, so the three static instances are the only modes, and code can
	 * compare modes by reference.
	 */
	private SCMode( int value ) {
		super( value );
	}

	public String toString() {

		String name = "";

		switch( getValue() ) {
			case AUTOMATIC_VALUE:
				name = "AUTOMATIC";
				break;
			case EXPLICIT_VALUE:
				name = "EXPLICIT";
				break;
			case IMPLICIT_VALUE:
				name = "IMPLICIT";
				break;
		}

		return name;
	}

}
