package com;

import formelem.AjwipSelect;

import htmltags.AjwipLabel;
import htmltags.AjwipOption;
import htmltags.AjwipTd;
import htmltags.AjwipTitle;
import htmltags.AjwipTr;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import utils.AjwipSql;

/**
 * Main panel uses the Derby database to show videos.
 */
public class MainPanel implements AjwipInterface {
	
	// The main base class.
	private Ajwip ajwip = null;

	// Global whole Vault class data vaiables.
	private static AjwipWebGlobal twg = AjwipWebGlobal.getInstance( );

	
	/**
	 * Read the blob the user is sending to us.
	 * @param in blob of data or name/value pairs
	 */
	public RetStatus submit(InputStream in) {
		RetStatus rs = null;
		ajwip.msgCon(this,"Submitting...");
		Map<String,String> pairs = Ajwip.readInputRequest( in );
		for ( String key : pairs.keySet() ) {
			ajwip.msgCon(this,"Post: " + key +" "+pairs.get( key ));
		}
		String value = pairs.get("submit" );
		rs = new RetStatus(1);
		if ( "add".equals( value ) ) {
			// Add entry to the DB.
			try {
				Timestamp ts = new Timestamp( System.currentTimeMillis( ) );
				String sql = "insert into videos (movie_name, movie_actors, movie_rating, movie_mins, tstamp) values(?, ?, ?, ?, ?)";
				PreparedStatement st = twg.db.prepareStatement( sql );
				st.setString( 1, pairs.get( "movie" ).replaceAll("\\+", " ") );
				st.setString( 2, pairs.get( "actors" ).replaceAll("\\+", " ") );
				st.setString( 3, pairs.get( "rating" ) );
				st.setString( 4, pairs.get( "mins" ).replaceAll("\\+", " ") );
				st.setTimestamp( 5, ts );
				ajwip.msgCon(this,sql );
				st.executeUpdate( );
				rs.setRetValue( 0 );
				rs.setMsg( "Add successful." );
				st.close( );
			}
			catch ( SQLException e ) {
				String emsg = new AjwipSql().sqlErrorFormatter( e.getMessage(), e.getStackTrace( ) );
				ajwip.msgCon(this,emsg );
				rs.setMsg( "Add Failed." );
			}
		}
		else if ( "delete".equals( value ) ) {
			// Delete the entry with given ID from the DB.
			try {
				String sql = "delete from videos where movie_id = ?";
				PreparedStatement st = twg.db.prepareStatement( sql );
				st.setString( 1, pairs.get( "movieid" ) );
				ajwip.msgCon(this,sql );
				st.execute( );
				rs.setRetValue( 0 );
				rs.setMsg( "Delete successful." );
				st.close( );
			}
			catch ( SQLException e ) {
				String emsg = new AjwipSql().sqlErrorFormatter( e.getMessage(), e.getStackTrace( ) );
				ajwip.msgCon(this,emsg );
				rs.setMsg( "Delete Failed." );
			}
		}
		else if ( "update".equals( value ) ) {
			// Update the DB with the entry passed in.
			try {
				String sql = "update videos SET " +
						"movie_name=?, " +
						"movie_actors=?, " +
						"movie_rating=?, " +
						"movie_mins=? " +
						"where movie_id = ?";
				PreparedStatement st = twg.db.prepareStatement( sql );
				st.setString( 1, pairs.get( "movie" ).replaceAll("\\+", " ") );
				st.setString( 2, pairs.get( "actors" ).replaceAll("\\+", " ") );
				st.setString( 3, pairs.get( "rating" ) );
				st.setString( 4, pairs.get( "mins" ).replaceAll("\\+", " ") );
				st.setString( 5, pairs.get( "movieid" ) );
				ajwip.msgCon(this,sql );
				st.executeUpdate( );
				rs.setRetValue( 0 );
				rs.setMsg( "Update successful." );
				st.close( );  
			}
			catch ( SQLException e ) {
				String emsg = new AjwipSql().sqlErrorFormatter( e.getMessage(), e.getStackTrace( ) );
				ajwip.msgCon(this,emsg );
				rs.setMsg( "Update Failed." );
			}
		}
		else if ( "logout".equals( value ) ) {
			// Go back to the login screen.
			rs.setRetValue( 0 );
			rs.setUri( "/html/LoginPanel.html" );		
			rs.setLoggedin( false );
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

		// List of movie ratings
		ArrayList<String> optText = new ArrayList<String>( Arrays.asList( "G", "PG", "PG-13", "R", "NC-17", "NR" ) );
		// We keep the movie rows as CSV lines in this array.
		ArrayList<String> names = new ArrayList<String>( );

		if ( msg == null ) {
			ajwip.msgCon(this,"Populating...");
		} else {
			ajwip.msgCon(this,"Populating with msg...");
		}
		ajwip.msgCon(this,"Count of 'ajwip:' keywords = "+ ajwip.ajwipCount( html ) );

		ajwip.msgCon(this,"Does 'ajwip:rows' exist in HTML: "+ ajwip.exists(html,"rows") );
		Object [] items = ajwip.arrayOf( html );
		String list = null;
		for ( Object item : items ) {
			if ( list == null ) {
				list = ( String ) item;
			} else {
				list += ", " + item;
			}
		}
		ajwip.msgCon(this,"List all 'ajwip:': " + list );
		AjwipTitle at = new AjwipTitle( null, "MainPanel" );
		txt = ajwip.txtReplace(txt, "ajwip:title", at );

		// Put in our list of ratings.
		AjwipSelect as = new AjwipSelect("rating");
		as.setName("rating");
		for ( String s : optText ) {
			AjwipOption ao = new AjwipOption( null );
			ao.setOptionText( s );
			ao.setValue( s );
			as.addOption( ao );
		}
		txt = ajwip.txtReplace(txt, "ajwip:ratings", as );
		
		// Query DB and see if it is ok, we create the 'names' array list for later use.
		try {
			// Create a statement
			Statement st = twg.db.createStatement();
			ResultSet rs = st.executeQuery("select * from videos order by movie_name" );
			while ( rs.next() ) {
				int movie_id = rs.getInt( "movie_id" );
				String movie_name = rs.getString( "movie_name" ).replaceAll( "%27", "'" );
				String movie_actors = rs.getString( "movie_actors" );
				String movie_rating = rs.getString( "movie_rating" );
				String movie_mins = rs.getString( "movie_mins" );
				String csv = movie_id + "," + movie_name + "," + movie_actors + "," + movie_rating + "," + movie_mins;
				names.add( csv );
			}
			rs.close( );
			st.close( );
		}
		catch (SQLException e) {
			String emsg = new AjwipSql().sqlErrorFormatter( e.getMessage(), e.getStackTrace( ) );
			ajwip.msgCon(this,emsg );
		}

		// We have gathered our 'names' lets go ahead and process them into a table for the HTML.
		ArrayList<AjwipTr> trs = new ArrayList<AjwipTr>( );
		for ( String row : names ) {
			String [] colData = row.split(",");
			AjwipTr tr = new AjwipTr( null );
			for ( String data : colData ) {
				AjwipTd td = new AjwipTd( null, data.replaceAll("%2C"   , ",") );
				tr.addTd( td );
			}
			trs.add( tr );
		}

		String rows = "";
		for ( AjwipTr tr : trs ) {
			rows += tr;
		}
		txt = ajwip.txtReplace(txt, "ajwip:rows", rows );

		// Any page messages here are set.
		if ( msg != null ) {
			AjwipLabel al = new AjwipLabel( );
			al.setLabelText( msg );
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
