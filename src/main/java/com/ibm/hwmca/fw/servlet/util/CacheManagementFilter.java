/*
 * Makes responses uncacheable by default unless the servlet chain has already set its own caching
 * policy. doFilter wraps each HTTP response in WrappedResponse, and its getOutputStream and
 * getWriter return wrappers whose overridden output methods call assertCachingBehavior before
 * delegating. The first such call, made while the response is still uncommitted, looks for
 * Expires, ETag and Cache-Control headers. Only when all three are absent does it add Expires 0
 * and Cache-Control no-cache. A per-response flag limits this check to one run, and a response
 * that never touches its stream or writer gets no headers from this filter.
 */
package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class CacheManagementFilter implements Filter {

	/**
	 * TRACE_MASKT is the trace category used by the header-inspection messages in
	 * assertCachingBehavior.
	 */
	static final public String TRACE_MASKT = "SFILSCFT",
	                           TRACE_MASKF = "SFILSCFF";

	/**
	 * Waits until body output begins before deciding on caching, so any headers the servlet set
	 * before its first write decide whether the defaults are needed.
	 */
	static class WrappedResponse extends HttpServletResponseWrapper {

		/**
		 * Runs the caching check before forwarding each overridden print, write, flush and close
		 * to the container's stream, so the headers are settled before any byte can commit the
		 * response.
		 */
		static class WrappedServletOutputStream extends ServletOutputStream {
			private final WrappedResponse response;
			private       ServletOutputStream servletOutputStream;

			WrappedServletOutputStream( final WrappedResponse response, final ServletOutputStream servletOutputStream ) {
				this.response            = response;
				this.servletOutputStream = servletOutputStream;
			}

			public void print( final String s )  throws IOException { response.assertCachingBehavior(); servletOutputStream.print  ( s ); }
			public void println( final String s )throws IOException { response.assertCachingBehavior(); servletOutputStream.println( s ); }

			public void print  ( final boolean      s  ) throws IOException { response.assertCachingBehavior();servletOutputStream.print  ( s ); }
			public void print  ( final float        s  ) throws IOException { response.assertCachingBehavior();servletOutputStream.print  ( s ); }
			public void print  ( final char         s  ) throws IOException { response.assertCachingBehavior();servletOutputStream.print  ( s ); }
			public void print  ( final int          s  ) throws IOException { response.assertCachingBehavior();servletOutputStream.print  ( s ); }
			public void print  ( final double       s  ) throws IOException { response.assertCachingBehavior();servletOutputStream.print  ( s ); }
			public void println(                       ) throws IOException { response.assertCachingBehavior();servletOutputStream.println(   ); }
			public void println( final boolean      x  ) throws IOException { response.assertCachingBehavior();servletOutputStream.println( x ); }
			public void println( final char         x  ) throws IOException { response.assertCachingBehavior();servletOutputStream.println( x ); }
			public void println( final int          x  ) throws IOException { response.assertCachingBehavior();servletOutputStream.println( x ); }
			public void println( final float        x  ) throws IOException { response.assertCachingBehavior();servletOutputStream.println( x ); }
			public void println( final double       x  ) throws IOException { response.assertCachingBehavior();servletOutputStream.println( x ); }
			public void write( final int b ) throws IOException { response.assertCachingBehavior(); servletOutputStream.write( b );}
			/**
			 * Closing or flushing also triggers the check, so a response with an empty body still
			 * gets the defaults if its stream is explicitly flushed or closed.
			 */
			public void close() throws IOException { response.assertCachingBehavior(); servletOutputStream.close(); }
			public void write(byte[] b) throws IOException { response.assertCachingBehavior(); servletOutputStream.write( b );}
			public void write(byte[] b, int off, int len) throws IOException { response.assertCachingBehavior(); servletOutputStream.write(b, off, len); }
			public void flush() throws IOException { response.assertCachingBehavior(); servletOutputStream.flush(); }
		}

		/**
		 * Applies the same interception to character output; super(printWriter) makes this writer
		 * forward to the container's writer. PrintWriter's print methods route through write, so
		 * one call may run the check several times, and the flag turns the repeats into no-ops.
		 */
		static class WrappedPrintWriter extends PrintWriter {
			private final WrappedResponse response;
			WrappedPrintWriter( final WrappedResponse response, final PrintWriter printWriter ) {
				super  ( printWriter );
				this.response = response;
			}
			public void write(int c) { response.assertCachingBehavior(); super.write(c); }
			public void close() { response.assertCachingBehavior(); super.close(); }
			public void flush() { response.assertCachingBehavior(); super.flush(); }
			/**
			 * Even polling the writer for errors counts as output here and can fix the headers.
			 */
			public boolean checkError() { response.assertCachingBehavior(); return super.checkError(); }
			public void write(String s, int off, int len) { response.assertCachingBehavior(); super.write(s, off, len); }
			public void write(String s) { response.assertCachingBehavior(); super.write(s); }
			public void write(char[] buf, int off, int len) { response.assertCachingBehavior(); super.write(buf, off, len); }
			public void write(char[] buf) { response.assertCachingBehavior(); super.write(buf); }
			public void print(char s) { response.assertCachingBehavior(); super.print(s); }
			public void print(int s) { response.assertCachingBehavior(); super.print(s); }
			public void print(boolean s) { response.assertCachingBehavior(); super.print(s); }
			public void print(double s) { response.assertCachingBehavior(); super.print(s); }
			public void println() { response.assertCachingBehavior(); super.println(); }
			public void print(char[] s) { response.assertCachingBehavior(); super.print(s); }
			public void print(long s) { response.assertCachingBehavior(); super.print(s); }
			public void print(float s) { response.assertCachingBehavior(); super.print(s); }
			public void println(long x) { response.assertCachingBehavior(); super.println(x); }
			public void println(boolean x) { response.assertCachingBehavior(); super.println(x); }
			public void println(float x) { response.assertCachingBehavior(); super.println(x); }
			public void println(char x) { response.assertCachingBehavior(); super.println(x); }
			public void println(int x) { response.assertCachingBehavior(); super.println(x); }
			public void println(double x) { response.assertCachingBehavior(); super.println(x); }
			public void println(char[] x) { response.assertCachingBehavior(); super.println(x); }
		}

		/**
		 * The flag starts false, so the first output call on any stream or writer from this
		 * response performs the inspection.
		 */
		WrappedResponse( final CacheManagementFilter filter, final HttpServletResponse response ) {
			super(response);
			this.filter = filter;
			cacheBehaviorComitted = false;
		}

		/**
		 * The flag is set before the header test, so later calls skip the check. Once the
		 * container has committed, headers can no longer change, so nothing is attempted and the
		 * flag stays false. Example: a servlet that set any Cache-Control value keeps it
		 * untouched, while one that set none of the three headers gets Expires 0 and Cache-Control
		 * no-cache.
		 */
		private void assertCachingBehavior() {
			if ( !cacheBehaviorComitted && !isCommitted() ) {

				Trace.trace( TRACE_MASKT, "CacheManagementFilter checking for 'caching' tags...." );
				cacheBehaviorComitted = true;
				// Any one of the three headers counts as the servlet having chosen its own policy;
				// the defaults apply only when all are missing.
				if ( !containsHeader( "Expires" ) && !containsHeader( "ETag" ) && !containsHeader( "Cache-Control" ) ) {
					Trace.trace( TRACE_MASKT, "CacheManagementFilter found none, declaring 'NO CACHE'" );
					setHeader( "Expires", "0" );
					setHeader( "Cache-Control", "no-cache" );
				} else {
					Trace.trace( TRACE_MASKT, "CacheManagementFilter found some, not touching Expires:" + containsHeader( "Expires" ) +
						" ETag:" + containsHeader( "ETag" ) + " Cache-Control:" + containsHeader( "Cache-Control" ) );
				}
			}
		}

		/**
		 * Each call returns a new wrapper around the container stream, but every wrapper shares
		 * this response's flag, so the check still runs once per response.
		 */
		public ServletOutputStream getOutputStream()
		throws IOException
		{ return new WrappedServletOutputStream( this, super.getOutputStream());}

		public PrintWriter getWriter()
		throws IOException
		{ return new WrappedPrintWriter( this, super.getWriter()); }

		private final CacheManagementFilter filter;
		boolean cacheBehaviorComitted;
	}

	public void init(FilterConfig config) { }

	public void doFilter( final ServletRequest  request,
						  final ServletResponse response,
						  final FilterChain     chain )
	throws IOException, ServletException {

		// Non-HTTP requests pass through unwrapped because the header logic needs an
		// HttpServletResponse.
		if ( request instanceof HttpServletRequest )
			chain.doFilter( request, new WrappedResponse( this, ( HttpServletResponse )response ));
		else
			chain.doFilter( request, response );
	}

	public void destroy() { }
}
