/*
 * Selects MCL data archive names of exactly 15 characters. In the no-argument form, a name needs
 * D, six non-dot characters, a dot at index 7, three digits at indices 8–10 and .zip from index
 * 11. The stream form instead requires the name to start with D, the stream and a dot. It keeps
 * the same digit and .zip checks and accepts only levels between firstLevel and lastLevel
 * inclusive. Every comparison is case-sensitive.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

public class NewMCLDataFileFilter implements FilenameFilter
{
	// trace point prefixes used within this class
	private static final String TRACE_MASKT = "XMCLNMDT";
	private static final String TRACE_MASKF = "XMCLNMDF";
	private static final String TRACE_MASKD = "XMCLNMDD";
	
	/**
	 * 15 is D, a six-character stem, a dot, a three-digit level and .zip, as in D12345A.001.zip.
	 */
	private static final int MCL_FILE_NAME_LENGTH = 15;
	private static final int MCL_FILE_FIRST_DOT = 7;
	private static final int MCL_FILE_ZIP_START = 11;
	private static final char MCL_FILE_FIRST_LETTER = 'D';
	private static final String MCL_FILE_ZIP_STRING = ".zip";
	
	String testString;	
	int testStringLength;
	int firstLevel;
	int lastLevel;
	boolean anyEC;
		
	public NewMCLDataFileFilter(String ecStream, int firstLevel, int lastLevel)
	{
		testString = MCL_FILE_FIRST_LETTER + ecStream + ".";
		testStringLength = testString.length();
		this.firstLevel = firstLevel;
		this.lastLevel = lastLevel;
		anyEC = false;
		Trace.trace(TRACE_MASKT, "<> NewMCLDataFileFilter for [" + testString + "]");		
	}
	
	public NewMCLDataFileFilter()
	{
		 anyEC = true;
		Trace.trace(TRACE_MASKT, "<> NewMCLDataFileFilter for all MCLs in all ECs.");		
	}
	
	
	
	public boolean accept (File dir, String name)
	{
		Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");	
		
		// This length check runs first in both modes, so the fixed-index substrings below never
		// run past the end of the name.
		if (MCL_FILE_NAME_LENGTH != name.length())
		{
			Trace.trace(TRACE_MASKD, "<- accept() returns false");
			return false;
		}
		
		boolean inec = false;
		if (anyEC)
		{
			if (MCL_FILE_FIRST_LETTER == name.charAt(0))
			{
				int dotPosition = name.indexOf(".");
				if (MCL_FILE_FIRST_DOT == dotPosition)
				{
					// Indices 8–10 hold the level, and all three must be digits.
					String number = name.substring(MCL_FILE_FIRST_DOT+1, MCL_FILE_ZIP_START);
					boolean allDigits = true; 
					for (int i = 0; i < number.length(); i++)
					{
						if (!(Character.isDigit(number.charAt(i))))
						{
							allDigits = false;
							break;
						}
	
					}
				
					// check last four characters
					if (allDigits)
					{
						String zip = name.substring(MCL_FILE_ZIP_START);
						if (zip.equals(MCL_FILE_ZIP_STRING))
						{
							inec = true;
						}
					}
				}
			}
		}
		else // not any
		{
			// In stream mode the dot's position is not tested separately; testString ends in a
			// dot, so the prefix match covers it.
			String compareString = name.substring(0, testStringLength);
			if (compareString.equals(testString))
			{
				String zip = name.substring(MCL_FILE_ZIP_START);
				if (zip.equals(MCL_FILE_ZIP_STRING))
				{
					String number = name.substring(MCL_FILE_FIRST_DOT+1, MCL_FILE_ZIP_START);
					boolean allDigits = true; 
					for (int i = 0; i < number.length(); i++)
					{
						if (!(Character.isDigit(number.charAt(i))))
						{
							allDigits = false;
							break;
						}
	
					}
				
					if (allDigits)
					{
						// parseInt cannot fail here, because all three characters are digits; for
						// example .042 gives 42, which is accepted for a range of 1..50.
						int level = Integer.parseInt(number);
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
				}
			}
		}
		Trace.trace(TRACE_MASKD, "<- accept() returns " + inec);
		return inec;
	}
}
