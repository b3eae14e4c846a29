/*
 * Runs a byte array through an ordered list of field parsers, feeding each the offset the previous
 * one returned, and returns the final offset.
 */
package com.ibm.hwmca.fw.util.cparser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

public class Cparser
{
	// Debug Trace settings for component XUTLCP
	private static final String TRACE_MASKT = "XUTLCP T"; // Tracing
	private static final String TRACE_MASKF = "XUTLCP F"; // Function Flow
	private static final String TRACE_MASKD = "XUTLCP D"; // Data

	public Cparser()
	{
	}

	static public int parse(final byte inputArray[], final ParserObj objectArray[], final int startingOffset)
			throws UnsupportedEncodingException, IllegalAccessException, InvocationTargetException
	{
		int currentOffset = startingOffset;
		int newOffset = 0;

		for (int j = 0; j < objectArray.length; j++)
		{
			final ParserObj parseObj = objectArray[j];

			// Each process call reads or skips its own field and returns the offset just past it;
			// reflection and decoding exceptions pass straight out to the caller.
			newOffset = parseObj.process(currentOffset, inputArray);

			/*
			 * Sanity check
			 */
			if (newOffset > inputArray.length)
			{
				break;
			}

			currentOffset = newOffset;
		}
		return newOffset;
	}
}
