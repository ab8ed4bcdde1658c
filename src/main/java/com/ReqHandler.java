package com;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Ajwip request handler. Like any other html server your request
 * end up in here. Here we take the requests and pass it onto the
 * handling classes for each form, etc.
 */
public class ReqHandler implements HttpHandler, AjwipReqInterface {
	
	// Points to our parent object.
	Ajwip ajwip = null;

	// Map of string name and request function to handle any and all requests.
	private Map<String,AjwipInterface> funcs = new HashMap<String,AjwipInterface>( );

	
	/**
	 * Save our parent object.
	 * @param ajwip our parent
	 */
	public ReqHandler(Ajwip ajwip) {
		this.ajwip = ajwip;
	}

	
	/**
	 * Add an interface module for a given URI.
	 * @param name of URI
	 * @param ji class used by that form or URI
	 */
	public void addInterface( String name, AjwipInterface ji ) {
		funcs.put( name, ji );
	}
	

	
    /**
     * Handle the request here and send the URI off to the correct 
     * interface handler.
     * @param he ajwip pacage HTTP exchange
     */
	public void handle( HttpExchange he ) throws IOException {
		
		String uri = he.getRequestURI().toString();
		String mType = he.getRequestMethod();
		String resp = null;
		String html = null;
		byte [] img = null;
		final int TXT=1, IMG=2, HTML=3;
		int rType = TXT;
		URL url = this.getClass().getResource( uri );
		String [] tmp = ( url == null ? uri : url.getFile().substring(5) ).split("\\!") ;
		File f = new File( tmp[ 0 ] );
		String jf = f.getName();
		msgCon( this, jf +":"+ uri +", "+ mType );
		if ( "GET".equals( mType ) ) {
			// We pass the request file wether we have this page or not.
			String t = uri.toLowerCase();
			img = null;
			if ( t.endsWith(".png") || t.endsWith(".jpeg") || t.endsWith(".bmp") || t.endsWith(".jif") || t.endsWith(".tiff") ) {
				rType = IMG;
				img = readImgFile( uri );
			} else if ( t.endsWith(".html") || t.endsWith(".htm") ) {
				rType = HTML;
				html = readFile( uri );
				f = new File( uri );
				String n = f.getName();
				AjwipInterface ji = funcs.get( n );
				if ( ji != null ) {
					html = ji.populate( html );
				}
				else {
					msgCon( this, "Class not found for: " + f.getName( ) );
				}
			} else {
				rType = TXT;
				resp = readFile( uri );
			}					
		}
		else if ( "POST".equals( mType ) ) {
			// Check and process the posting of an item to us.
			f = new File( uri );
			AjwipInterface ji = funcs.get( f.getName() );
			if ( ji != null ) {
				RetStatus rs = ji.submit( he.getRequestBody() );
				if ( rs.getUri( ) == null ) {
					// No next page, so we stay on the posted page.
					rs.setUri( uri );
				}
				if ( rs.getRetValue( ) != 0 ) {
					// We failed so display our message on the same page, if there is one.
					msgCon( this, rs.getMsg( ) );
					// Lets see if this is a redirect or further request.
					String nextUri = rs.getUri( );
					if ( nextUri != null ) {
						rType = HTML;
						html = readFile( nextUri );
						f = new File( nextUri );
						String n = f.getName();
						ji = funcs.get( n );
						if ( ji != null ) {
							html = ji.populate( html, rs.getMsg( ) );
						}
						else {
							msgCon( this, "Class not found for: " + f.getName( ) );
						}
					}					
				}
				else {
					// We succeeded so lets see what to do next.
					// Lets see if this is a redirect or further request.
					String nextUri = rs.getUri( );
					if ( nextUri != null ) {
						rType = HTML;
						html = readFile( nextUri );
						f = new File( nextUri );
						String n = f.getName();
						ji = funcs.get( n );
						if ( ji != null ) {
							html = ji.populate( html, rs.getMsg( ) );
						}
						else {
							msgCon( this, "Class not found for: " + f.getName( ) );
						}
					}
				}
			}
			else {
				msgCon( this, "Class not found for: " + f.getName( ) );
			}
	    }
		if ( rType == TXT ) {
			if ( resp == null ) {
				msgCon( this, "File not found: " + uri );
				he.sendResponseHeaders( 404, -1 );
			}
			else {
				byte [] body = resp.getBytes( );
		        he.sendResponseHeaders( 200, body.length );
		        OutputStream os = he.getResponseBody( );
		        os.write( body );
		        os.close( ); 
			}
		}
		else if ( rType == HTML ) {
			if ( html == null ) {
				msgCon( this, "HTML not found: " + uri );
				he.sendResponseHeaders( 404, -1 );
			}
			else {
				byte [] body = html.getBytes( );
		        he.sendResponseHeaders( 200, body.length );
		        OutputStream os = he.getResponseBody( );
		        os.write( body );
		        os.close( ); 
			}
		}
		else if ( rType == IMG ) {
			if ( img == null ) {
				msgCon( this, "Image not found: " + uri );
				he.sendResponseHeaders( 404, -1 );
			}
			else {
		        he.sendResponseHeaders( 200, img.length );
		        OutputStream os = he.getResponseBody( );
		        os.write( img );
		        os.close( ); 
			}
		}
		
    }


	/** 
	 * Our messaging facility, passes the message on to our parent if we have one.
	 * @param o the object that the message be associated with
	 * @param msg message to send out
	 */
	private void msgCon( Object o, String msg ) {
		if ( ajwip != null ) {
			ajwip.msgCon( o , msg );
		}
	}

	
	/**
	 * Load the requested file and return to web server stream.
	 * @param uri resource path of the file
	 * @return file buffer as String
	 */
	private String readFile( String uri ) {		
		String line, txt = null;

		InputStream in = this.getClass().getResourceAsStream( uri );
		if ( in == null ) {
			return( null );
		}
		BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
		try {
			while ((line = reader.readLine()) != null) {
				if ( txt == null ) {
					txt = line;
				} else {
					txt = txt + "\n" + line;
				}
			}
			reader.close( );
		} catch (IOException e) {
			e.printStackTrace();
		}
		return( txt );
	}
	

	
	/**
	 * Load the requested image file and return to web server stream.
	 * @param uri resource path of the file
	 * @return image buffer as byte array
	 */
	private byte [] readImgFile( String uri ) {		

		InputStream in = this.getClass().getResourceAsStream( uri );
		if ( in == null ) {
			return( null );
		}
		byte [] img = null;
		try {
			img = new byte[ in.available() ];
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			int r = in.read( img, 0, img.length );
			if ( r != img.length ) {
				while ( r < img.length ) {
					r += in.read( img, r, img.length - r );
				}
			}
			in.close( );
		} catch (IOException e) {
			e.printStackTrace();
		}
		return( img );
	}
	

}
