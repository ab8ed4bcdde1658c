package com;

import java.io.InputStream;

/**
 * A panel of Ajwip: fills in its page and takes the forms posted to it.
 */
public interface AjwipInterface {

	/**
	 * Read the blob the user is sending to us.
	 * @param in blob of data or name/value pairs
	 * @return what to do next
	 */
	RetStatus submit( InputStream in );

	/**
	 * Replace any needed infromation on the form.
	 * @param html buffer form information
	 * @return updated html
	 */
	String populate( String html );

	/**
	 * Replace any needed infromation on the form, along with a status message.
	 * @param html buffer form information
	 * @param msg status message to show
	 * @return updated html
	 */
	String populate( String html, String msg );

	/**
	 * Our link back to our parent.
	 * @param ajwip our parent
	 */
	void setAjwip( Ajwip ajwip );
}
