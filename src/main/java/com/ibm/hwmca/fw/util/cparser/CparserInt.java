/*
 * Reads a 1-, 2- or 4-byte integer field and passes it as an Integer to a reflected method, or
 * skips the call when skipIfNull is set and the value is zero. The field is little-endian when
 * byteSwap is true, which is the default, and big-endian otherwise.
 */
package com.ibm.hwmca.fw.util.cparser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CparserInt extends ParserDataObj
{
	private boolean byteSwap = true;

	public CparserInt(final int dataLength, final boolean inValue, final Method inMethod, final Object invokeObject,
			final boolean skipIfNull)
	{
		super(dataLength, inMethod, invokeObject, skipIfNull);
		setByteSwap(inValue);
	}

	public CparserInt()
	{
	}

	/**
	 * Interface to set the number of bytes to be parsed. This must be a value
	 * of 1, 2 or 4; any other value is treated as 1.
	 *
	 * @param inputLength
	 */
	@Override
	public void setLength(final int inputLength)
	{
		// The ParserObj constructor calls this override, so an unsupported length given to the
		// constructor is also stored as 1; for example, 3 becomes 1.
		switch (inputLength)
		{
		case 1:
		case 2:
		case 4:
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
		int intValue = 0;

		/*
		 * Sanity Check
		 */
		if ((dataLength + offset) > inputArray.length)
		{
			return inputArray.length;
		}

		// For bytes 0x01 0x02 with length 2, the swapped read gives 0x0201 = 513 and the plain
		// read gives 0x0102 = 258.
		if (isByteSwap())
		{
			intValue = ParserObj.toIntSwap(inputArray, dataLength, offset);
		}
		else
		{
			intValue = ParserObj.toInt(inputArray, dataLength, offset);
		}

		boolean skipIt = false;
		if (isSkipIfNull() && intValue == 0)
		{
			skipIt = true;
			setSkipped(true);
		}

		if (!skipIt)
		{
			methodToCall.invoke(objectToInvoke, new Object[] { new Integer(intValue) });
		}
		else
		{
			setSkipped(true);
		}

		return (offset + dataLength);
	}
}
