package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.util.Properties;

/**
 * This class wraps the AUIMLParser class.  It provides a facade
 * interface to the default parser.
 */

public class LegacyResourceLoader
{
	/**
	 * Entry tracing uses the F mask and failure tracing the T mask, so each can be switched on
	 * separately.
	 */
	private static final String TRACE_MASKT = "XPMILRLT";
	private static final String TRACE_MASKF = "XPMILRLF";
	private static final String MARKUP_SUFFIX = ".auiml";

	/**
	 * Parses the markup resource specified by resName within the
	 * given data group.
	 * 
	 * @param resName
	 *            The name of the markup resource to parse
	 * @param dgName
	 *            The data group of the resource
	 * @return the parse result, or null if parsing failed
	 */

	public static ResourceLoaderResult getMarkupResource(String resName,
			String dgName)
	{
		Trace.trace(TRACE_MASKF, "LegacyResourceLoader getMarkupResource("
				+ resName + "," + dgName + ") entry");
		ResourceLoaderResult result = null;
		try
		{
			Trace.trace(TRACE_MASKF, "LegacyResourceLoader: new AUIMLParser("
					+ resName + "," + dgName + ")");
			AUIMLParser parser = new AUIMLParser(resName, dgName);
			result = parser.parse();
		} catch (Exception ex)
		{
			// Any Exception from constructing or parsing is traced and turned into null, so
			// callers must treat null as failure. Errors are not caught and still propagate.
			Trace.trace(TRACE_MASKT,
					"Exception from AUIMLParser(), returning null");
			Trace.trace(TRACE_MASKT, ex);
			result = null;
		}
		return result;
	}

	/**
	 * Parses the markup resource specified by resName within the
	 * given data group, using the given user task manager properties.
	 * 
	 * @param resName
	 *            The name of the markup resource to parse
	 * @param dgName
	 *            The data group of the resource
	 * @param utmProperties
	 *            The user task manager properties passed to the parser
	 * @return the parse result, or null if parsing failed
	 */

	public static ResourceLoaderResult getMarkupResource(String resName,
			String dgName, Properties utmProperties)
	{
		Trace.trace(TRACE_MASKF, "LegacyResourceLoader getMarkupResource("
				+ resName + "," + dgName + "," + utmProperties + ") entry");
		ResourceLoaderResult result = null;
		try
		{
			Trace.trace(TRACE_MASKF, "LegacyResourceLoader: new AUIMLParser("
					+ resName + "," + dgName + "," + utmProperties + ")");
			// The only difference from the two-argument form is that utmProperties is handed to
			// the parser.
			AUIMLParser parser = new AUIMLParser(resName, dgName, utmProperties);
			result = parser.parse();
		} catch (Exception ex)
		{
			Trace.trace(TRACE_MASKT,
					"Exception from AUIMLParser(), returning null");
			Trace.trace(TRACE_MASKT, ex);
			result = null;
		}
		return result;
	}
}
