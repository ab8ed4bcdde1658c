package com;

import java.sql.Connection;

/**
 * Data shared by the whole application, one instance.
 */
public class AjwipWebGlobal {

	private static final AjwipWebGlobal instance = new AjwipWebGlobal( );

	// The open video database.
	public Connection db = null;

	/**
	 * @return the one shared instance
	 */
	public static AjwipWebGlobal getInstance( ) {
		return( instance );
	}

	/**
	 * @return version line of the application
	 */
	public String getVersion( ) {
		return( "AjwipWeb version 1.0" );
	}
}
