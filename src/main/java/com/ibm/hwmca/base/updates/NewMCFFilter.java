/*
 * Accepts any file name that starts, ignoring case, with a fixed stem. The stem is either the
 * MCF's control-file prefix, EC number and id joined together, or the part of a given MCF file
 * name before the first match of indexOf(46). Nothing after the stem is checked, so any suffix
 * passes.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

class NewMCFFilter implements FilenameFilter 
{
	// trace point prefixes used within this class
	private static final String TRACE_MASKT = "XMCFfilT";
	private static final String TRACE_MASKF = "XMCFfilF";
	private static final String TRACE_MASKD = "XMCFfilD";

	
	String testString;
	int testLength;
	
	public NewMCFFilter(MCF mcf)
	{		
		testString = mcf.getControlFilePrefix() + 
					 mcf.getUpdateableComponent().getECNumber() + 
					 mcf.getId();
		testLength = testString.length();
		Trace.trace(TRACE_MASKF, "<> NewMCFFilter(MCF mcf) - testString = [" +
								 testString + "]");		
	}

	public NewMCFFilter(String mcfFile)
	{	
		int dotPos = mcfFile.indexOf(46);
		testString =  mcfFile.substring(0, dotPos);
		testLength = testString.length();
		Trace.trace(TRACE_MASKF, "<> NewMCFFilter(MCF mcf) - testString = [" +
								 testString + "]");		
	}
	
	public boolean accept (File dir, String name)
	{
		Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");	
		boolean inMCF = false;
		// The length guard stops substring from throwing on names shorter than the stem, and such
		// names are rejected.
		if (name.length() >= testLength) 
		{
			if (testString.equalsIgnoreCase(name.substring(0, testLength)))
	
			{				
				inMCF = true;
			}
		}
		Trace.trace(TRACE_MASKD, "<- accept() returns " + inMCF);
		return inMCF;
	}
}
