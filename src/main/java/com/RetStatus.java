package com;

/**
 * What a panel's submit gives back: its result, message and the page to show next.
 */
public class RetStatus {

	// Zero on success.
	private int retValue;
	// Next page to show, or null.
	private String uri = null;
	// Status message for the page.
	private String msg = null;
	// Is the user logged in.
	private boolean loggedin = false;

	/**
	 * Result with no next page.
	 * @param retValue zero on success
	 */
	public RetStatus( int retValue ) {
		this.retValue = retValue;
	}

	/**
	 * Result with the next page.
	 * @param retValue zero on success
	 * @param uri next page to show
	 */
	public RetStatus( int retValue, String uri ) {
		this.retValue = retValue;
		this.uri = uri;
	}

	/**
	 * @return zero on success
	 */
	public int getRetValue( ) {
		return( retValue );
	}

	/**
	 * @param retValue zero on success
	 */
	public void setRetValue( int retValue ) {
		this.retValue = retValue;
	}

	/**
	 * @return next page to show, or null
	 */
	public String getUri( ) {
		return( uri );
	}

	/**
	 * @param uri next page to show
	 */
	public void setUri( String uri ) {
		this.uri = uri;
	}

	/**
	 * @return status message
	 */
	public String getMsg( ) {
		return( msg );
	}

	/**
	 * @param msg status message
	 */
	public void setMsg( String msg ) {
		this.msg = msg;
	}

	/**
	 * @param loggedin is the user logged in
	 */
	public void setLoggedin( boolean loggedin ) {
		this.loggedin = loggedin;
	}
}
