package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This class is a FilenameFilter class to filter
 * for properties filenames.
 */
class DevicePropertiesFilenameFilter implements FilenameFilter
{

	private static final String TRACE_MASKT = "XMDAFILT";
	private static final String TRACE_MASKF = "XMDAFILF";
	private static final String TRACE_MASKD = "XMDAFILD";

	private String ext = ".properties";


	/**
	 *  Implement method from FilenameFilter interface
	 *  so that only filenames with the given extension
	 *  (or suffix) are accepted.
	 *
	 *  @param dir   [IN]  <code>File</code> representing the
	 *               directory from which file would be retrieved
	 *  @param name  [IN]  <code>String</code> representing the name
	 *               of the file
	 *  @return  <code>boolean</code> representing whether or not the
	 *           filename conforms to the specified file extension.
	 */
	public boolean accept( File dir, String name )
	{
		Trace.trace(TRACE_MASKT, "<> DevicePropertiesFilenameFilter.accept(" +
		                         "dir = " + dir + ", " +
		                         "name = " + name +
		                         ")");

		// only accept files ending with the required extension
		return name.endsWith(ext);
	}

}
