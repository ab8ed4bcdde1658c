package com;

import htmltags.AjwipLabel;
import htmltags.AjwipTitle;

import java.io.InputStream;
import java.util.Map;

/**
 * This class handles the login form, checks the user name and password
 * and sends the user on to the main panel.
 */
public class LoginPanel implements AjwipInterface {
	
	// The main base class.
	private Ajwip ajwip = null;
	
	/**
	 * Read the blob the user is sending to us.
	 * @param in blob of data or name/value pairs
	 */
	public RetStatus submit(InputStream in) {
		RetStatus rs = null;
		ajwip.msgCon(this,"Submitting...");
		Map<String,String> pairs = Ajwip.readInputRequest( in );
		for ( String key : pairs.keySet() ) {
			// Never show the password in the log.
			ajwip.msgCon(this,"Post: " + key +" "+ ( "password".equals( key ) ? "****" : pairs.get( key ) ));
		}
		String value = pairs.get("submit" );
		if ( "login".equals( value ) ) {
			String name = pairs.get("username" );
			String passwd = pairs.get("password" );
			if ( "demo".equals( name ) && "LOGIN_PASSWORD_PLACEHOLDER".equals( passwd ) ) {
				// Go to our Main screen.
				rs = new RetStatus(0,"/html/MainPanel.html" );
				rs.setLoggedin( true );
			}
			else {
				// You are not logged in.
				rs = new RetStatus(1);
				rs.setMsg( "Invalid username or password." );
				rs.setLoggedin( false );
			}
		}
		return( rs );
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
		String txt = html;

		if ( msg == null ) {
			ajwip.msgCon(this,"Populating...");
		} else {
			ajwip.msgCon(this,"Populating with msg...");
		}
		ajwip.msgCon(this,"Count of 'ajwip:' keywords = "+ ajwip.ajwipCount( html ) );
		AjwipTitle at = new AjwipTitle( null, "LoginPanel" );
		txt = ajwip.txtReplace(txt, "ajwip:title", at );

		// Any page messages here are set.
		if ( msg != null ) {
			AjwipLabel al = new AjwipLabel(null,msg );
			txt = ajwip.txtReplace(txt, "ajwip:status", al );
		}
		return( txt );
	}

	
	/**
	 * Our link back to our parent.
	 * @param ajwip our parent
	 */
	public void setAjwip(Ajwip ajwip) {
		this.ajwip = ajwip;
	}

}
