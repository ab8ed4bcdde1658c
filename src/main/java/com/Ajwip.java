package com;

import com.sun.net.httpserver.HttpServer;

import enums.MsgTypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Ajwip panel framework: serves the pages of its panels over HTTP,
 * fills in their 'ajwip:' keywords and writes the console messages.
 */
public class Ajwip {

	// Keywords stand in the pages as empty tags, <ajwip:name/>.
	private static final Pattern KEYWORD = Pattern.compile( "ajwip:\\w+" );

	private int port;
	private boolean debug = false;
	private String topPage = null;
	private AjwipReqInterface reqHandler = new ReqHandler( this );

	/**
	 * Set up Ajwip for a port number.
	 * @param port to serve on
	 */
	public Ajwip( int port ) {
		this.port = port;
	}

	/**
	 * @return version line of Ajwip
	 */
	public String getAjwipVersion( ) {
		return( "Ajwip version 1.0" );
	}

	/**
	 * Show DEBUG messages from now on.
	 */
	public void enableDebug( ) {
		debug = true;
	}

	/**
	 * Write a message on the console, with its type and the class of its object.
	 * @param o the object that the message be associated with
	 * @param msg message to send out
	 * @param type of message, DEBUG only shown when enabled
	 */
	public void msgCon( Object o, String msg, MsgTypes type ) {
		if ( type != MsgTypes.DEBUG || debug ) {
			System.out.println( type + " " + o.getClass( ).getName( ) + ": " + msg );
		}
	}

	/**
	 * Write a NORMAL message on the console.
	 * @param o the object that the message be associated with
	 * @param msg message to send out
	 */
	public void msgCon( Object o, String msg ) {
		msgCon( o, msg, MsgTypes.NORMAL );
	}

	/**
	 * Register a panel for its page.
	 * @param uri of the page
	 * @param ji panel of that page
	 */
	public void addInterface( String uri, AjwipInterface ji ) {
		ji.setAjwip( this );
		reqHandler.addInterface( new File( uri ).getName( ), ji );
	}

	/**
	 * @param uri page that a request for '/' is sent to
	 */
	public void setTopPage( String uri ) {
		topPage = uri;
	}

	/**
	 * Start the HTTP server, every request handled by our request handler.
	 */
	public void openJetty( ) {
		try {
			HttpServer server = HttpServer.create( new InetSocketAddress( port ), 0 );
			server.createContext( "/", he -> {
				if ( "/".equals( he.getRequestURI( ).getPath( ) ) ) {
					// Send the browser on to the top page.
					he.getResponseHeaders( ).set( "Location", topPage );
					he.sendResponseHeaders( 302, -1 );
					he.close( );
				} else {
					reqHandler.handle( he );
				}
			} );
			server.start( );
		}
		catch ( IOException e ) {
			msgCon( this, "Can not serve on port " + port + ": " + e.getMessage( ), MsgTypes.EXCEPTION );
		}
	}

	/**
	 * Split a posted form into name/value pairs, left URL-encoded.
	 * @param in blob of name/value pairs
	 * @return the pairs by name
	 */
	public static Map<String,String> readInputRequest( InputStream in ) {
		Map<String,String> pairs = new HashMap<String,String>( );
		try {
			for ( String pair : new String( in.readAllBytes( ) ).split( "&" ) ) {
				String [] nv = pair.split( "=", 2 );
				pairs.put( nv[ 0 ], nv.length > 1 ? nv[ 1 ] : "" );
			}
		}
		catch ( IOException e ) {
			e.printStackTrace( );
		}
		return( pairs );
	}

	/**
	 * @param html page
	 * @return number of 'ajwip:' keywords in it
	 */
	public int ajwipCount( String html ) {
		return( arrayOf( html ).length );
	}

	/**
	 * @param html page
	 * @param name keyword without 'ajwip:'
	 * @return true if 'ajwip:' name is in the page
	 */
	public boolean exists( String html, String name ) {
		return( Arrays.asList( arrayOf( html ) ).contains( "ajwip:" + name ) );
	}

	/**
	 * @param html page
	 * @return the 'ajwip:' keywords found, in order
	 */
	public Object [] arrayOf( String html ) {
		ArrayList<String> items = new ArrayList<String>( );
		Matcher m = KEYWORD.matcher( html );
		while ( m.find( ) ) {
			items.add( m.group( ) );
		}
		return( items.toArray( ) );
	}

	/**
	 * Replace a keyword's tag with the HTML of a tag.
	 * @param txt page
	 * @param key keyword, such as 'ajwip:status'
	 * @param tag whose toString( ) is its HTML
	 * @return updated page
	 */
	public String txtReplace( String txt, String key, Object tag ) {
		return( txt.replace( "<" + key + "/>", tag.toString( ) ) );
	}
}
