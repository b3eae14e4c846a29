/*
 * Reads a 1-, 2-, 4- or 8-byte integer field into a long and hands it as a Long to a reflected
 * method, unless skipIfNull is set and the value is zero. The field is little-endian when byteSwap
 * is true, which is the default, and big-endian otherwise.
 */
package com.ibm.hwmca.fw.util.cparser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CparserLong extends ParserDataObj
{

	private boolean byteSwap = true;

	public CparserLong()
	{
	}

	public CparserLong(final int dataLength, final boolean inValue, final Method inMethod, final Object invokeObject,
			final boolean skipIfNull)
	{
		super(dataLength, inMethod, invokeObject, skipIfNull);
		setByteSwap(inValue);
	}

	@Override
	public void setLength(final int inputLength)
	{
		// Lengths other than 1, 2, 4 or 8 are stored as 1, including lengths passed to the
		// constructor.
		switch (inputLength)
		{
		case 1:
		case 2:
		case 4:
		case 8:
			super.setLength(inputLength);
			break;
		default:
			super.setLength(1);
		}
	}

	public void setByteSwap(final boolean inValue)
	{
		byteSwap = inValue;
	}

	public boolean isByteSwap()
	{
		return byteSwap;
	}

	@Override
	int process(final int offset, final byte[] inputArray) throws IllegalAccessException, InvocationTargetException
	{
		long intValue = 0;

		/*
		 * Sanity Check
		 */
		if ((dataLength + offset) > inputArray.length)
		{
			return inputArray.length;
		}

		if (isByteSwap())
		{
			intValue = ParserObj.toLongSwap(inputArray, dataLength, offset);
		}
		else
		{
			intValue = ParserObj.toLong(inputArray, dataLength, offset);
		}

		boolean skipIt = false;
		if (isSkipIfNull() && intValue == 0)
		{
			skipIt = true;
			setSkipped(true);
		}

		if (!skipIt)
		{
			methodToCall.invoke(objectToInvoke, new Object[] { new Long(intValue) });
		}
		// The offset advances by dataLength whether or not the callee ran.
		return (offset + dataLength);
	}

}
