/*
 * Advances the offset by dataLength without reading bytes or checking the array bounds.
 */
package com.ibm.hwmca.fw.util.cparser;

public class CparserSkip extends ParserObj
{
	public CparserSkip()
	{
	}

	public CparserSkip(final int inputLength)
	{
		super(inputLength);
	}

	@Override
	int process(final int offset, final byte[] inputArray)
	{
		return (offset + dataLength);
	}

}
