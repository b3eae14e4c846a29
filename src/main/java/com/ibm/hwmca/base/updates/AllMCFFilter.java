package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

//
// Create a filter to isolate a given MCF file.
//

class AllMCFFilter implements FilenameFilter
{
	// Trace Masks
	private static final String TRACE_MASKT = "XMCLfilT";
	private static final String TRACE_MASKF = "XMCLfilF";
	private static final String TRACE_MASKD = "XMCLfilD";

	/**
	 * The EC number is compared as given against an upper-cased slice of the name, so only an
	 * upper-case EC number can match.
	 */
	String testString;
	int testStringLength;

	public AllMCFFilter(ECStream ec)
	{
		testString = ec.getECNumber();
		testStringLength = testString.length();
		Trace.trace(TRACE_MASKT, "EC number = [" + ec.getECNumber() + "]");
		Trace.trace(TRACE_MASKT, "<> AllMCFFilter for ["+ testString + "]");
	}


	public boolean accept(File dir, String name)
	{
		Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");
		boolean inec = false;

		// At least EC length + 5 characters are needed: type byte, EC number, dot and a
		// three-character type. This also keeps the substring below in range.
		if (name.length() < testStringLength + 5)
		{
			// Length is impossible for run time file;  short-circuit the check
			Trace.trace(TRACE_MASKD, "<- accept() returns " + inec);
			return inec;
		}

		try
		{
			name.charAt(0);
			// Throws HException if the file type indicator is not recognized
			MCF.determineMCFType(name);

			// The string of interest is always immediately AFTER the file type indicator byte
			String compareString = name.substring(1,1+testStringLength).toUpperCase();
			Trace.trace(TRACE_MASKD, "compareString = ["+ compareString + "]");
			Trace.trace(TRACE_MASKD, "this.testString = ["+ testString + "]");

			if (compareString.equals(testString))
			{
				// The length and spelling are correct;  check that the rest
				// of the name structure is correct as well
				int dotPosition = name.indexOf(".");

				// Either the dot follows the EC number directly with three characters after it, or
				// three characters come before ".xml". With a 6-character EC number that gives
				// length 11 with the dot at 7, or length 14 with the dot at 10. Only the first dot
				// in the name is considered.
				if (dotPosition == testStringLength +1)
				{
					// The expected dot position is correct; file type is odd.
					// Check to make sure that the name has the string length.
					if (name.length() == dotPosition + 4)
						inec = true;
				}
				else if (dotPosition == testStringLength +4)
				{
					// The expected dot position is correct; file type is "xml".
					// Check to make sure that the name has the string length and
					// that the file type is correct.
					if ((name.length() == dotPosition + 4) &&
						(name.substring(dotPosition + 1).equals("xml")))

						inec = true;
				}

			}
		}

		catch (HException he)
		{
		}
		// Names with an unrecognised type indicator end here with inec false, i.e. rejected.
		Trace.trace(TRACE_MASKD, "<- accept() returns " + (inec?"true":"false"));
		return inec;
	}
}
