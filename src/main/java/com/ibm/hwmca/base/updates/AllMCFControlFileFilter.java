package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

//
// Create a filter to isolate a given MCF file.
//

class AllMCFControlFileFilter implements FilenameFilter
{
	// Trace Masks
	private static final String TRACE_MASKT = "XMCLfilT";
	private static final String TRACE_MASKF = "XMCLfilF";
	private static final String TRACE_MASKD = "XMCLfilD";
	/**
	 * The EC number is kept as is, but the slice of the name is upper-cased before comparing. An
	 * EC number with lower-case letters therefore never matches.
	 */
	String testString;
	int testStringLength;

	public AllMCFControlFileFilter(ECStream ec)
	{
		testString = ec.getECNumber();
		testStringLength = testString.length();
		Trace.trace(TRACE_MASKT, "<> AllMCFControlFileFilter for ["+ testString + "]");
	}


	public boolean accept(File dir, String name)
	{
		Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");
		boolean inec = false;

		// The shortest acceptable name is type byte + EC number + dot + three characters, i.e. EC
		// length + 5. For example, a 6-character EC number needs at least 11 characters. This also
		// keeps the substring below within the name.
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

				// Two shapes are accepted. The first is type byte + EC number + "." + three
				// characters. The second is type byte + EC number + three more characters +
				// ".xml". With a 6-character EC number, that means the dot at 7 with length 11, or
				// the dot at 10 with length 14 ending in "xml". indexOf finds the first dot, so an
				// earlier dot matches neither shape.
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
		// A name with an unrecognised type indicator reaches here with inec still false, so it is
		// rejected rather than stopping the listing.
		Trace.trace(TRACE_MASKD, "<- accept() returns " + (inec?"true":"false"));
		return inec;
	}
}
