package com.ibm.hwmca.fw.util.cparser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Passes the raw field bytes to the callee rather than a decoded value.
 */
public class CparserByte extends ParserDataObj
{
	private Object keyObject = null;

	public CparserByte(final int dataLength, final Method inMethod, final Object invokeObject,
			final boolean skipIfNull, final Object kObject)
	{
		super(dataLength, inMethod, invokeObject, skipIfNull);
		setKeyObject(kObject);
	}

	public CparserByte()
	{
	}

	public void setKeyObject(final Object inputObject)
	{
		keyObject = inputObject;
	}

	/**
	 * The callee gets keyObject, the whole array, the offset and dataLength. The offset advances
	 * by dataLength, whether or not the field was skipped; a field running past the array end
	 * returns inputArray.length without calling the callee.
	 */
	@Override
	int process(final int offset, final byte[] inputArray) throws IllegalAccessException, InvocationTargetException
	{
		/*
		 * Sanity Check
		 */
		if ((dataLength + offset) > inputArray.length)
		{
			return inputArray.length;
		}

		boolean skipIt = false;
		// Only the first byte decides a skip.
		if (isSkipIfNull() && inputArray[offset] == 0)
		{
			skipIt = true;
		}

		if (!skipIt)
		{
			methodToCall.invoke(objectToInvoke, new Object[] { keyObject, inputArray, new Integer(offset),
					new Integer(dataLength) });
		}
		else
		{
			setSkipped(true);
		}

		return (offset + dataLength);
	}
}
