/*
 * Keeps one process-wide table that maps request URIs to ETag strings and uses it to answer
 * conditional requests. createETag gives each URI a tag and returns the same tag on later calls.
 * handleRequest compares an incoming If-None-Match header with the table and, on a match, replies
 * 304 with a new Expires header. clearETag and clearAllETags drop entries, so the next createETag
 * call issues a different tag.
 */
package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.util.FastHttpDateFormat;

public class ETagManager
{
	static public final String TRACE_MASKT = "SFILETAT",
	                           TRACE_MASKF = "SFILETAF";

	/**
	 * Equals 3,600,000 ms, which is added to the current time to form the future Expires date.
	 */
	static public final long FUTURE_EXPIRATION_IN_MS = 60 * 60 * 1000; // one hour

	private static ETagManager eTagManager = null;

	public static synchronized final ETagManager getETagManager() {
		if ( eTagManager == null ) eTagManager = new ETagManager();
		return eTagManager;
	}

	private ETagManager() {;}

	/**
	 * Built once for the single instance. Every tag is this prefix, then a hex counter, then a
	 * closing quote, so tags from one process run differ from those of an earlier run.
	 */
	private String started = "\"" + Long.toHexString( System.currentTimeMillis()) + ":";
	private Map database = new HashMap();

	// repeated requests for the same url get the same etag...
	private int nextEtagValue = 0;

	/**
	 * Example: the first new URI gets counter 0 and the next gets 1, giving the prefix followed by
	 * 0 or 1 and a quote. Asking again for the first URI returns its stored tag unchanged.
	 */
	public synchronized String createETag( final String url ) {
		if ( !database.containsKey( url ))
			database.put( url, started + Integer.toHexString( nextEtagValue ++ ) + "\"" );
		return( String ) database.get( url );
	}

	/*
	 * Answers a request whose If-None-Match header matches the known etag
	 * of its url with 304 NOT MODIFIED and a fresh Expires header.
	 */
	public boolean handleRequest( final ServletRequest request, final ServletResponse response ) {

		// get the etag if available
		if ( request instanceof HttpServletRequest ) {

			String inmHeader = (( HttpServletRequest )request ).getHeader("If-None-Match");
			// A true result leaves the response as a bodiless 304, and the caller must not run the
			// chain.
			if ( inmHeader != null && getETagManager().eTagMatches( inmHeader, (( HttpServletRequest )request ).getRequestURI() )) {
				(( HttpServletResponse )response ).addHeader( "Expires", FastHttpDateFormat.getDate( new Date( System.currentTimeMillis() + ETagManager.FUTURE_EXPIRATION_IN_MS )));
				(( HttpServletResponse )response ).setStatus( HttpServletResponse.SC_NOT_MODIFIED );
				return true;
			}
		}
		return false;
	}

	public synchronized boolean eTagMatches( final String eTag, final String url ) {
		Trace.trace( TRACE_MASKT, "ETagManager.eTagMatches('" + eTag + "', '" + url + "')" );
		// The header must equal the stored tag exactly, quotes included, and an unknown URI never
		// matches.
		return database.containsKey( url ) && database.get( url ).equals( eTag );
	}

	/**
	 * The counter keeps rising after removal, so the URI's next tag differs and clients holding
	 * the old tag get a full response.
	 */
	public synchronized void clearETag( final String url ) { database.remove( url ); }
	public synchronized void clearAllETags() { database.clear(); }
}
