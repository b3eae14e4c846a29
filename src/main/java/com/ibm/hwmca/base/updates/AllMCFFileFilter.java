package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Create a filter to isolate a given MCF zip file.
 */

class AllMCFFileFilter
implements FilenameFilter
{
	// Trace Masks
	private static final String TRACE_MASKT = "XMCLMZFT";
	private static final String TRACE_MASKF = "XMCLMZFF";
	private static final String TRACE_MASKD = "XMCLMZFD";

	// Internal mcf file name constants
	private static final int MCF_FILE_NAME_LENGTH = 14;
	/**
	 * The accepted name has 14 characters with the dot at index 10: type byte, nine characters
	 * that begin with the EC number, then ".zip".
	 */
	private static final int MCF_FILE_NAME_DOT_POS = 10;
	private static final String MCF_FILE_NAME_ZIP = ".zip";

	String ecStream;
	int ecStreamLength;

	public AllMCFFileFilter(ECStream ec)
	{
		ecStream = ec.getECNumber();
		ecStreamLength = ecStream.length();
		Trace.trace(TRACE_MASKT, "<> AllMCFFileFilter for ["+ ecStream + "]");
	}


	/**
	 * @see java.io.FilenameFilter#accept
	 */
	public boolean accept(File dir, String name)
	{
		Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");
		boolean inec = false;

		// Only names of exactly 14 characters pass. The fixed dot position and the ".zip" suffix
		// then account for the whole name.
		if (MCF_FILE_NAME_LENGTH != name.length())
		{
			// Length is impossible for zip file, accept this length only.
			Trace.trace(TRACE_MASKD, "<- accept() returns " + inec);
			return inec;
		}

		try
		{
			name.charAt(0);
			// Throws HException if the file type indicator is not recognized
			MCF.determineMCFType(name);

			// The string of interest is always immediately AFTER the file type indicator byte
			String compareString = name.substring(1,1+ecStreamLength);

			Trace.trace(TRACE_MASKD, "compareString = ["+ compareString + "], " +
				"this.ecStream = [" + ecStream  + "]");

			if (compareString.equals(ecStream))
			{
				// The length and spelling are correct;  check that the rest
				// of the name structure is correct as well
				int dotPosition = name.indexOf(".");

				if (dotPosition == MCF_FILE_NAME_DOT_POS)
				{
					// The expected dot position is correct;

					if (name.substring(dotPosition).equals(MCF_FILE_NAME_ZIP))
						inec = true;
				}
			}
		}
		catch (HException he)
		{
		}
		// An unrecognised type indicator leaves inec false and the name is rejected.
		Trace.trace(TRACE_MASKD, "<- accept() returns " + inec);
		return inec;
	}
}
