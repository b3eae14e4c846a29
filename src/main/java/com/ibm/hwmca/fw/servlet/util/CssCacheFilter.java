/*
 * Gives CSS responses an ETag and a one-hour Expires header, and answers repeat requests for them
 * with 304 Not Modified. Each request first goes to ETagManager.handleRequest; if that answers it,
 * the chain is not run at all. Otherwise the response is wrapped. When the servlet sets the
 * content type to exactly text/css, the shared ETagManager's tag for the request URI and an
 * Expires date one hour ahead are added.
 */
package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.catalina.util.FastHttpDateFormat;

public class CssCacheFilter implements Filter
{
	static final public String TRACE_MASKT = "SFILCSST", TRACE_MASKF = "SFILCSSF";

	public void destroy() {}
	public void init(FilterConfig config) {}

	public void doFilter( final ServletRequest request, final ServletResponse response, final FilterChain chain )
	throws IOException, ServletException
	{
		// a request carrying a matching etag has already been answered with 304
		if ( !ETagManager.getETagManager().handleRequest( request, response )) {

			// otherwise we will manage etag/expires for css responses
			if ( request instanceof HttpServletRequest ) {
				final HttpServletRequest theRequest = ( HttpServletRequest )request;
				chain.doFilter( request, new HttpServletResponseWrapper(( HttpServletResponse )response ) {
					public void setContentType( final String type ) {
						super.setContentType( type );
						// Only the exact string text/css matches, so a type with a charset
						// parameter, or one set through setHeader, gets neither header.
						if ( "text/css".equals(type )) {
							// getting a known css type, so set the headers...
							Trace.trace( TRACE_MASKT, "CssCacheFilter detects text/css, applying ETag and Expires." );
							addHeader( "ETag", ETagManager.getETagManager().createETag( theRequest.getRequestURI()));
							addHeader( "Expires", FastHttpDateFormat.getDate( new Date ( System.currentTimeMillis() + ETagManager.FUTURE_EXPIRATION_IN_MS )));
						}
					}	
				});
			} else chain.doFilter( request, response );
		}
	}
}
