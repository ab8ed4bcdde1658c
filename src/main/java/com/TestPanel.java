package com;

import java.io.InputStream;

/**
 * Test panel that only logs when it is submitted or populated.
 */
public class TestPanel implements AjwipInterface {
	
	// The main base class.
	private Ajwip ajwip = null;

	/**
	 * Read the blob the user is sending to us.
	 * @param in blob of data or name/value pairs
	 */
	public RetStatus submit(InputStream in) {
		ajwip.msgCon(this,"Submitting...");
		return( null );
	}

	
	/**
	 * Replace any needed infromation on the form.
	 * @param html buffer form information
	 * @return updated html
	 */
	public String populate(String html) {
		return( populate( html, null ) );
	}

	
	/**
	 * Replace any needed infromation on the form, along with passing in a status
	 * message.
	 * @param html buffer form information
	 * @param msg status message to show
	 * @return updated html
	 */
	public String populate(String html, String msg) {
		ajwip.msgCon(this,"Populating...");

		return( html );
	}
	

	/**
	 * Our link back to our parent.
	 * @param ajwip our parent
	 */
	public void setAjwip(Ajwip ajwip) {
		this.ajwip = ajwip;
	}

}
