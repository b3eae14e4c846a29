/*
 * Accepts file names from a directory listing that belong to one MCF. The constructor builds two
 * stems once: the control-file prefix plus the component's EC number, and H plus that EC number.
 * accept then checks each name's stem against both, ignoring case, and requires the three
 * characters after the dot to begin with the MCF id.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

class MCFFilter implements FilenameFilter 
{
	// trace point prefixes used within this class
	private static final String TRACE_MASKT = "XMCFfilT";
	private static final String TRACE_MASKF = "XMCFfilF";
	private static final String TRACE_MASKD = "XMCFfilD";

	
	String testString;
	String hexTestString;
	String extension;
	
	public MCFFilter(MCF mcf)
	{		
		testString = mcf.getControlFilePrefix() + 
					 mcf.getUpdateableComponent().getECNumber();
		hexTestString = "H" + mcf.getUpdateableComponent().getECNumber();
		extension = mcf.getId();
		Trace.trace(TRACE_MASKF, "<> MCFFilter(MCF mcf) - testString = [" +
								 testString + "] extension = [" + extension + "]");		
	}
	
	public boolean accept (File dir, String name)
	{
		Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");	
		boolean inmcf = false;
		int dotPosition = name.indexOf(".");
		// Only names whose first dot is at index 7 or 8 go on; any other name, including one with
		// no dot, stays rejected.
		if ((dotPosition == 7) || (dotPosition == 8))
		{
			String compareString = name.substring(0, testString.length());
			if ((compareString.equalsIgnoreCase(testString)) ||
				(compareString.equalsIgnoreCase(hexTestString)))
			{
				if (!(name.startsWith(extension, dotPosition + 1)))
				{
					inmcf = false;
				}
				else if (name.length() != dotPosition + 4)
				{
					inmcf = false;
				}
				else
				{
					inmcf = true;
				}			
			}
		}		
		Trace.trace(TRACE_MASKD, "<- accept() returns " + (inmcf ? "true" : "false"));
		return inmcf;
	}
}
