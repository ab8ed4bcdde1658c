package utils;

/**
 * Formats SQL errors for the console.
 */
public class AjwipSql {

	/**
	 * The SQL error message and where in the application it happened.
	 * @param msg message of the SQL error
	 * @param stack stack trace of the error
	 * @return readable text
	 */
	public String sqlErrorFormatter( String msg, StackTraceElement [] stack ) {
		String txt = "SQL error: " + msg;
		for ( StackTraceElement ste : stack ) {
			// The first place outside Derby and the JDK.
			if ( !ste.getClassName( ).startsWith( "org.apache.derby" ) && !ste.getClassName( ).startsWith( "java" ) ) {
				txt += "\n\tat " + ste;
				break;
			}
		}
		return( txt );
	}
}
