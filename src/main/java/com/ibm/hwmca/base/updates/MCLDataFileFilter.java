/*
 * Selects MCL data file names for a directory listing, in one of two modes fixed at construction.
 * With an EC number and a level range, it accepts D plus the EC number plus a dot, followed by a
 * decimal level within firstLevel..lastLevel inclusive. The no-argument form accepts any name that
 * starts with D or d, has its first dot at index 7 and has three characters after that dot.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

public class MCLDataFileFilter implements FilenameFilter 
{
	// trace point prefixes used within this class
	private static final String TRACE_MASKT = "XMCLfilT";
	private static final String TRACE_MASKF = "XMCLfilF";
	private static final String TRACE_MASKD = "XMCLfilD";

	
	String testString;
	int firstLevel;
	int lastLevel;
	/**
	 * Chooses the mode in accept; in the any-EC mode testString and the level bounds are never
	 * set.
	 */
	boolean anyEC;
	
	public MCLDataFileFilter(String ecNumber, int firstLevel, int lastLevel)
	{
		 testString = "D" + ecNumber + ".";
		 this.firstLevel = firstLevel;
		 this.lastLevel = lastLevel;
		 anyEC = false;
		Trace.trace(TRACE_MASKT, "<> MCLDataFileFilter for [" + testString + "]");		
	}
	
	public MCLDataFileFilter()
	{
		 anyEC = true;
		Trace.trace(TRACE_MASKT, "<> MCLDataFileFilter for any MCLs");		
	}
	
	public boolean accept (File dir, String name)
	{
		Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");	
		boolean inec = false;
		if (anyEC)
		{
			char firstChar = name.charAt(0);
			if ((firstChar == 'D') || (firstChar == 'd'))
			{
				int dotPosition = name.indexOf(".");
				if ((dotPosition != 7) || (name.length() != dotPosition + 4))
				{
					inec = false;
				}
				else
				{
					inec= true;
				}
			}
		}
		else if (name.length() < testString.length())
		{
			inec = false;
		}
		else 
		{
			// Only the name's prefix is uppercased, and then compared exactly with testString.
			String compareString = name.substring(0, testString.length()).toUpperCase();
			if (compareString.equals(testString))
			{
				try
				{
					// Everything after the dot must parse as an int. With testString D123456. and
					// range 1..10, D123456.007 gives level 7 and is accepted, while D123456.zip
					// throws NumberFormatException and is rejected.
					Integer levelInteger = Integer.valueOf((name.substring(testString.length())));
					int level = levelInteger.intValue();
					Trace.trace(TRACE_MASKD, "level = " + level);
					if ((level < firstLevel) || (level > lastLevel))
					{
						inec = false;
					}
					else
					{
						inec = true;
					}
				}
				catch (NumberFormatException nfe)
				{
					inec = false;
				}
			}
		}
		Trace.trace(TRACE_MASKD, "<- accept() returns " + (inec ? "true" : "false"));
		return inec;
	}
}
