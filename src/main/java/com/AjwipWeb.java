package com;

import enums.MsgTypes;

import java.io.File;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Properties;

/**
 * Main class to start up Ajwip, register the panels and open the
 * local video database.
 */
public class AjwipWeb {

	private Ajwip ajwip = null;

	// Global whole Vault class data vaiables.
	private static AjwipWebGlobal twg = AjwipWebGlobal.getInstance( );
	static final String MYPASSWD = "DB_PASSWORD_PLACEHOLDER";
	

    /**
     * Start up Ajwip, register the panels and open the database.
     * @param args command line
     */
    public AjwipWeb( String [] args ) {

        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
    		public void run() {
                try {
					// Ajwip
					ajwip.msgCon(this,"Application shutting down.", MsgTypes.INFO );
					// Now shutdown the derby DB, if there is one.
	                DriverManager.getConnection( "jdbc:derby:;shutdown=true" );
				}
				catch (SQLException e) {
					if ( !"XJ015".equals( e.getSQLState()  ) ) {
						// SQLState is "XJ015" on successfull shutdown.
		                e.printStackTrace();
					}
				}
    		}
    	}));

    	// Load up Ajwip on a port number
		ajwip = new Ajwip( 8181 );
		System.out.println( ajwip.getAjwipVersion( ) );
		System.out.println( twg.getVersion( ) );
		// Enable Debug messages.
		ajwip.enableDebug( );
		// Test messages.
		ajwip.msgCon(this,"Info message test...", MsgTypes.INFO );
		ajwip.msgCon(this,"Debug message test...", MsgTypes.DEBUG );
		ajwip.msgCon(this,"Erro message test...", MsgTypes.ERROR );
		ajwip.msgCon(this,"Warn message test...", MsgTypes.WARN );
		ajwip.msgCon(this,"Normal message test...", MsgTypes.NORMAL );
		ajwip.msgCon(this,"Exception message test...", MsgTypes.EXCEPTION );

		// Start this window up first.
		ajwip.addInterface( "/html/LoginPanel.html", new LoginPanel( ) );
		ajwip.setTopPage( "/html/LoginPanel.html" );
		
		// Main Panel of application thats shows up after login.
		ajwip.addInterface( "/html/MainPanel.html", new MainPanel( ) );

		// Test panel that only logs.
		ajwip.addInterface( "/html/TestPanel.html", new TestPanel( ) );

		// Here is where we open the local Derby database file, if it does not exist it is created,
		// and filled at that time, first we look to see if the db file already exists and if it
		// does we do not create it.
		ajwip.msgCon(this,"Opening or creating Derby database.", MsgTypes.INFO );
		openDerbyDatabase( );
		ajwip.msgCon(this,"Done opening or creating Derby database.", MsgTypes.INFO );
		
		// Start up Ajwip...
		ajwip.msgCon(this,"Starting Jetty server.", MsgTypes.INFO );
		ajwip.openJetty( );
	}
    
    
	/**
	 * Main entry point to the application.
	 * @param args command line
	 * @throws Exception any problems
	 */
	public static void main(String[] args) throws Exception {
		new AjwipWeb( args );
	}

	
	/**
	 * Open the Derby database, creating and filling it if it does not exist.
	 * @return always false
	 */
	private boolean openDerbyDatabase( ) {
		
		boolean doesExist = false;

		String driver = "org.apache.derby.jdbc.EmbeddedDriver";
		String protocol = "jdbc:derby:";
	
		// The DB is kept in the local run directory.
		String dbName = "./myvideo.db;";
		
		File f = new File( "./myvideo.db" );
		if ( f.exists( ) ) {
			doesExist = true;
			
		}
			
		try {
			ajwip.msgCon(this,"Loading Apache Derby driver.", MsgTypes.INFO );
			Properties props = new Properties();
			props.put("user", "videos");
			props.put("password", MYPASSWD );
			Class.forName(driver).newInstance();

			twg.db = DriverManager.getConnection( protocol + dbName + "create=true;" + 
					"dataEncryption=true;encryptionAlgorithm=DESede/CBC/NoPadding;bootPassword="+MYPASSWD, props);
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		catch (SQLException e) {
			if ( e.getNextException() != null && e.getNextException().getMessage().contains("correct boot password") ) {
				ajwip.msgCon(this,"Invalid pasword given for database selected.", MsgTypes.EXCEPTION );
				return( false );
			}
			if ( e.getNextException() != null && e.getNextException().getMessage().contains("Another instance of Derby") ) {
				ajwip.msgCon(this,"Another program has the database opened.\nProbably another instance of Vault Locker running.", MsgTypes.EXCEPTION );
				return( false );
			}
			e.printStackTrace();
			return( false );
		}

		// If the database did not already exist we will create and populate with records.
		if ( !doesExist ) {
			// No database file exists, so we must create the table and fill in the initial records.
			ajwip.msgCon(this,"Creating database call 'myvideo.db', this will take a few seconds.", MsgTypes.INFO );
			try {
				Statement st = twg.db.createStatement( );
				// Create table 'videos'.
				String sql = "create table videos (movie_id integer not null generated always as identity (start with 1, increment by 1), " +
						"movie_name varchar(128), " + 
						"movie_actors varchar(256), " + 
						"movie_rating varchar(16), " +
						"movie_mins varchar(16), " +
						"tstamp timestamp not null)";
	            st.execute( sql );
	            st.close( );
			}
			catch (SQLException e) {
				e.printStackTrace();
			}

			ajwip.msgCon(this,"Adding records to 'myvideo.db'.");
			
			String [] recs = {
					"Batman+Begins\tMichael+Caine\tPG-13\t140+mins",
					"Hanna\tSaoirse+Ronan\tPG-13\t111+mins",
					"Sherlock+Holmes\tRobert+Downey+Jr\tPG-13\t129+mins",
					"The+Brave+One\tJodie+Foster\tR\t122+mins",
					"River+World\tLaura+Vandervoort\tNR\t174+mins",
					"Hancock\tWill+Smith%2C+jane%2C+doe%2C+john\tPG-13\t92+mins",
					"Unleashed\tJet+Lee\tR\t102+mins",
					"Fantistic+4+Silver+Surfer\tJessica+Alba\tPG-13\t92+mins",
					"Captain+America\tChris+Evans\tPG-13\t129+mins",
					"Fantastic+4\tJessica+Alba\tPG\t102+mins"
			};
			
			// Add the records now....
			try {
				PreparedStatement pst = twg.db.prepareStatement( "insert into videos " + 
						"(movie_name, movie_actors, movie_rating, movie_mins, tstamp) values (?, ?, ?, ?, ?)" );
				for ( String s : recs ) {
					String [] parts = s.split("\\t");
					pst.setString( 1, parts[ 0 ].replaceAll("\\+", " ") );
					pst.setString( 2, parts[ 1 ].replaceAll("\\+", " ") );
					pst.setString( 3, parts[ 2 ].replaceAll("\\+", " ") );
					pst.setString( 4, parts[ 3 ].replaceAll("\\+", " ") );
					Timestamp ts = new Timestamp( System.currentTimeMillis( ) );
					pst.setTimestamp( 5, ts );
					pst.executeUpdate( );
				}
				pst.close( );
				ajwip.msgCon(this,"Added "+ recs.length +" records.", MsgTypes.INFO );
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return( false );
	}
	

}
