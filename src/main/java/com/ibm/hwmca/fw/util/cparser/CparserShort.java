/*
 * Reads a 1- or 2-byte field as a short and passes it as a Short to a reflected method, skipping
 * the call when skipIfNull is set and the value is zero. The field is little-endian when byteSwap
 * is true, which is the default, and big-endian otherwise.
 */
package com.ibm.hwmca.fw.util.cparser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CparserShort extends ParserDataObj
{
	private boolean byteSwap = true;

	public CparserShort()
	{
	}

	public CparserShort(final int dataLength, final boolean inValue, final Method inMethod, final Object invokeObject,
			final boolean skipIfNull)
	{
		super(dataLength, inMethod, invokeObject, skipIfNull);
		setByteSwap(inValue);
	}

	public void setByteSwap(final boolean inValue)
	{
		byteSwap = inValue;
	}

	@Override
	public void setLength(final int inputLength)
	{
		// Any length other than 1 or 2 is stored as 1, including a length passed to the
		// constructor.
		switch (inputLength)
		{
		case 1:
		case 2:
			super.setLength(inputLength);
			break;
		default:
			super.setLength(1);
		}
	}

	public boolean isByteSwap()
	{
		return byteSwap;
	}

	@Override
	int process(final int offset, final byte[] inputArray) throws IllegalAccessException, InvocationTargetException
	{
		short intValue = 0;

		/*
		 * Sanity Check
		 */
		if ((dataLength + offset) > inputArray.length)
		{
			return inputArray.length;
		}

		// Two-byte values keep their sign either way: bytes 0xFF 0xFF read as -1.
		if (isByteSwap())
		{
			intValue = ParserObj.toShortSwap(inputArray, dataLength, offset);
		}
		else
		{
			intValue = ParserObj.toShort(inputArray, dataLength, offset);
		}

		boolean skipIt = false;
		if (isSkipIfNull() && intValue == 0)
		{
			skipIt = true;
			setSkipped(true);
		}

		if (!skipIt)
		{
			methodToCall.invoke(objectToInvoke, new Object[] { new Short(intValue) });
		}

		return (offset + dataLength);
	}

}
