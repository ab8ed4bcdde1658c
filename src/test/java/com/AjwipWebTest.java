package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import enums.MsgTypes;
import htmltags.AjwipLabel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the program through the running program, started as main starts it,
 * and the rules they rest on.
 */
public class AjwipWebTest {

	private static final String PAGES = "http://localhost:8181/html/";
	private static final String LOGIN = "username=demo&password=LOGIN_PASSWORD_PLACEHOLDER&submit=login";

	/**
	 * Start the program once, in the test's working folder under target/.
	 */
	@BeforeClass
	public static void start( ) {
		new AjwipWeb( new String [ 0 ] );
	}

	/**
	 * @param url to open
	 * @return the connection, failing rather than waiting for ever
	 */
	private static HttpURLConnection open( String url ) throws IOException {
		HttpURLConnection c = ( HttpURLConnection ) new URL( url ).openConnection( );
		c.setReadTimeout( 10000 );
		return( c );
	}

	/**
	 * @param c request to send
	 * @return the page that comes back
	 */
	private static String read( HttpURLConnection c ) throws IOException {
		try ( InputStream in = c.getInputStream( ) ) {
			return( new String( in.readAllBytes( ) ) );
		}
	}

	/**
	 * @param url to get
	 * @return the page
	 */
	private static String get( String url ) throws IOException {
		return( read( open( url ) ) );
	}

	/**
	 * @param page to post to, under /html/
	 * @param form URL-encoded form as a browser posts it
	 * @return the page that comes back
	 */
	private static String post( String page, String form ) throws IOException {
		HttpURLConnection c = open( PAGES + page );
		c.setDoOutput( true );
		c.getOutputStream( ).write( form.getBytes( ) );
		return( read( c ) );
	}

	/**
	 * @param call to run
	 * @return what it wrote on the console
	 */
	private static String console( Callable<?> call ) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		PrintStream old = System.out;
		System.setOut( new PrintStream( out, true ) );
		try {
			call.call( );
		} finally {
			System.setOut( old );
		}
		return( out.toString( ) );
	}

	/**
	 * @param name of a movie
	 * @return its id, or 0 if none
	 */
	private static int idOf( String name ) throws SQLException {
		PreparedStatement st = AjwipWebGlobal.getInstance( ).db.prepareStatement( "select max(movie_id) from videos where movie_name = ?" );
		st.setString( 1, name );
		ResultSet rs = st.executeQuery( );
		rs.next( );
		return( rs.getInt( 1 ) );
	}

	/**
	 * The first start creates the ten seed videos.
	 */
	@Test
	public void startSeedsVideos( ) throws SQLException {
		ResultSet rs = AjwipWebGlobal.getInstance( ).db.createStatement( ).executeQuery( "select count(*) from videos where movie_id <= 10" );
		rs.next( );
		assertEquals( 10, rs.getInt( 1 ) );
		assertEquals( 6, idOf( "Hancock" ) );
	}

	/**
	 * The top page is the login page.
	 */
	@Test
	public void topPageIsLogin( ) throws IOException {
		assertTrue( get( "http://localhost:8181/" ).contains( "<title>LoginPanel</title>" ) );
	}

	/**
	 * The right login shows the main panel.
	 */
	@Test
	public void login( ) throws IOException {
		String page = post( "LoginPanel.html", LOGIN );
		assertTrue( page.contains( "<title>MainPanel</title>" ) );
		assertTrue( page.contains( "<td>Hanna</td>" ) );
	}

	/**
	 * A wrong login shows the login page with its message.
	 */
	@Test
	public void wrongLogin( ) throws IOException {
		String page = post( "LoginPanel.html", "username=demo&password=demo&submit=login" );
		assertTrue( page.contains( "<title>LoginPanel</title>" ) );
		assertTrue( page.contains( "<label>Invalid username or password.</label>" ) );
	}

	/**
	 * The main panel lists the videos by name, with the ratings to choose from.
	 */
	@Test
	public void listVideos( ) throws IOException {
		String page = get( PAGES + "MainPanel.html" );
		assertTrue( page.contains( "<select id=\"rating\" name=\"rating\"><option value=\"G\">G</option>" ) );
		assertTrue( page.contains( "<tr><td>6</td><td>Hancock</td><td>Will Smith, jane, doe, john</td><td>PG-13</td><td>92 mins</td></tr>" ) );
		assertTrue( page.indexOf( "Batman Begins" ) < page.indexOf( "Captain America" ) );
		assertTrue( page.indexOf( "The Brave One" ) < page.indexOf( "Unleashed" ) );
	}

	/**
	 * @param name of the movie to add
	 * @return the main panel after the add
	 */
	private static String add( String name ) throws IOException {
		return( post( "MainPanel.html", "movieid=&movie=" + name + "&actors=Ed+Asner&rating=PG&mins=96+mins&submit=add" ) );
	}

	/**
	 * An added video is listed.
	 */
	@Test
	public void addVideo( ) throws Exception {
		String page = add( "Up" );
		assertTrue( page.contains( "<label>Add successful.</label>" ) );
		assertTrue( page.contains( "<tr><td>" + idOf( "Up" ) + "</td><td>Up</td><td>Ed Asner</td><td>PG</td><td>96 mins</td></tr>" ) );
	}

	/**
	 * An updated video is listed with its new fields.
	 */
	@Test
	public void updateVideo( ) throws Exception {
		add( "Cars" );
		int id = idOf( "Cars" );
		String page = post( "MainPanel.html", "movieid=" + id + "&movie=Cars+2&actors=Owen+Wilson%2C+Larry&rating=G&mins=106+mins&submit=update" );
		assertTrue( page.contains( "<label>Update successful.</label>" ) );
		assertTrue( page.contains( "<tr><td>" + id + "</td><td>Cars 2</td><td>Owen Wilson, Larry</td><td>G</td><td>106 mins</td></tr>" ) );
	}

	/**
	 * A deleted video is no longer listed.
	 */
	@Test
	public void deleteVideo( ) throws Exception {
		add( "Brave" );
		String page = post( "MainPanel.html", "movieid=" + idOf( "Brave" ) + "&submit=delete" );
		assertTrue( page.contains( "<label>Delete successful.</label>" ) );
		assertFalse( page.contains( "<td>Brave</td>" ) );
	}

	/**
	 * An SQL error shows a failed message and writes the error on the console.
	 */
	@Test
	public void sqlErrors( ) throws Exception {
		String [ ] page = new String [ 1 ];
		String out = console( ( ) -> page[ 0 ] = post( "MainPanel.html", "movieid=abc&submit=delete" ) );
		assertTrue( page[ 0 ].contains( "<label>Delete Failed.</label>" ) );
		assertTrue( out.contains( "SQL error: " ) );
		page[ 0 ] = post( "MainPanel.html", "movie=" + "x".repeat( 129 ) + "&actors=a&rating=G&mins=1&submit=add" );
		assertTrue( page[ 0 ].contains( "<label>Add Failed.</label>" ) );
		page[ 0 ] = post( "MainPanel.html", "movieid=1&movie=" + "x".repeat( 129 ) + "&actors=a&rating=G&mins=1&submit=update" );
		assertTrue( page[ 0 ].contains( "<label>Update Failed.</label>" ) );
		assertTrue( page[ 0 ].contains( "<td>Batman Begins</td>" ) );
	}

	/**
	 * Log out returns the login page.
	 */
	@Test
	public void logout( ) throws IOException {
		post( "LoginPanel.html", LOGIN );
		assertTrue( post( "MainPanel.html", "submit=logout" ).contains( "<title>LoginPanel</title>" ) );
	}

	/**
	 * The test panel's page comes back as it is, and the panel logs.
	 */
	@Test
	public void testPanel( ) throws Exception {
		String [ ] page = new String [ 1 ];
		String out = console( ( ) -> page[ 0 ] = get( PAGES + "TestPanel.html" ) );
		assertTrue( page[ 0 ].contains( "<p>This is the test panel.</p>" ) );
		assertTrue( out.contains( "com.TestPanel: Populating..." ) );
	}

	/**
	 * Other classpath files are served, and a missing one, of any kind, is answered with 404.
	 */
	@Test
	public void staticFiles( ) throws IOException {
		assertTrue( get( "http://localhost:8181/META-INF/MANIFEST.MF" ).startsWith( "Manifest-Version" ) );
		for ( String missing : new String [ ] { "/favicon.ico", "/html/Missing.html", "/html/Missing.png" } ) {
			assertEquals( missing, 404, open( "http://localhost:8181" + missing ).getResponseCode( ) );
		}
	}

	/**
	 * A form is split into name/value pairs, still URL-encoded.
	 */
	@Test
	public void readInputRequest( ) {
		Map<String,String> pairs = Ajwip.readInputRequest( new ByteArrayInputStream( "movie=Tom%27s+Day&mins=&a=b=c".getBytes( ) ) );
		assertEquals( "Tom%27s+Day", pairs.get( "movie" ) );
		assertEquals( "", pairs.get( "mins" ) );
		assertEquals( "b=c", pairs.get( "a" ) );
		assertEquals( 3, pairs.size( ) );
	}

	/**
	 * Keywords are found, counted and replaced by a tag's HTML.
	 */
	@Test
	public void keywords( ) {
		Ajwip ajwip = new Ajwip( 0 );
		String html = "<ajwip:title/><p><ajwip:status/></p>";
		assertEquals( 2, ajwip.ajwipCount( html ) );
		assertEquals( "ajwip:status", ajwip.arrayOf( html )[ 1 ] );
		assertTrue( ajwip.exists( html, "status" ) );
		assertFalse( ajwip.exists( html, "rows" ) );
		assertEquals( "<ajwip:title/><p><label id=\"s\">Saved</label></p>", ajwip.txtReplace( html, "ajwip:status", new AjwipLabel( "s", "Saved" ) ) );
	}

	/**
	 * Console messages carry their type and class; DEBUG only once enabled.
	 */
	@Test
	public void messages( ) throws Exception {
		Ajwip ajwip = new Ajwip( 0 );
		assertEquals( "", console( ( ) -> { ajwip.msgCon( this, "hidden", MsgTypes.DEBUG ); return( null ); } ) );
		ajwip.enableDebug( );
		String out = console( ( ) -> { ajwip.msgCon( this, "shown", MsgTypes.DEBUG ); ajwip.msgCon( this, "plain" ); return( null ); } );
		assertTrue( out.contains( "DEBUG com.AjwipWebTest: shown" ) );
		assertTrue( out.contains( "com.AjwipWebTest: plain" ) );
	}
}
