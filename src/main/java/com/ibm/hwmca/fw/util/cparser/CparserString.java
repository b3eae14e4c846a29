/*
 * Decodes a fixed-width byte field as a String and passes it to a reflected method. The string can
 * be cut at the first zero byte, and it is decoded with a named charset or the platform default.
 */
package com.ibm.hwmca.fw.util.cparser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CparserString extends ParserDataObj
{

	private String codePage = null;
	private boolean nullTerminate = false;

	public CparserString()
	{
	}

	public CparserString(final int dataLength, final boolean nullTerm, final Method inMethod,
			final Object invokeObject, final boolean skipIfNull)
	{
		super(dataLength, inMethod, invokeObject, skipIfNull);
		setNullTerminate(nullTerm);
	}

	public CparserString(final int dataLength, final boolean nullTerm, final Method inMethod,
			final Object invokeObject, final boolean skipIfNull, final String encoding)
	{
		super(dataLength, inMethod, invokeObject, skipIfNull);
		setNullTerminate(nullTerm);
		setEncoding(encoding);
	}

	@Override
	public void setLength(final int inputLength)
	{
		// Unlike the numeric parsers, any length is accepted as it is.
		dataLength = inputLength;
	}

	public void setEncoding(final String encoding)
	{
		codePage = encoding;
	}

	public void setNullTerminate(final boolean value)
	{
		nullTerminate = value;
	}

	@Override
	public void setMethod(final Method inputMethod)
	{
		methodToCall = inputMethod;
	}

	@Override
	int process(final int offset, final byte[] inputArray)
			throws UnsupportedEncodingException, IllegalAccessException, InvocationTargetException
	{
		String parseString = null;
		int nullIndex = 0;

		/*
		 * Sanity Check
		 */
		if ((dataLength + offset) > inputArray.length)
		{
			return inputArray.length;
		}

		boolean skipIt = false;
		// Only the first byte decides skipping, so a field that starts with zero is skipped even
		// if later bytes are not zero.
		if (isSkipIfNull() && inputArray[offset] == 0)
		{
			skipIt = true;
			setSkipped(true);
		}

		if (!skipIt)
		{
			if (nullTerminate)
			{
				// nullIndex ends as the count of bytes before the first zero in the field, or as
				// dataLength if there is none; for example, 'H','I',0,'X' in a 4-byte field gives
				// 2 and the string "HI".
				for (; nullIndex < dataLength; nullIndex++)
				{
					if (inputArray[offset + nullIndex] == 0)
					{
						break;
					}
				}
			}
			else
			{
				// Without null termination the whole field is the string
				nullIndex = dataLength;
			}

			if (codePage != null)
			{
				// An unknown charset name throws UnsupportedEncodingException, which propagates
				// out of Cparser.parse.
				parseString = new String(inputArray, offset, nullIndex, codePage);

			}
			else
			{
				parseString = new String(inputArray, offset, nullIndex);
			}

			methodToCall.invoke(objectToInvoke, new Object[] { parseString });
		}
		// The full field width is consumed even when the string was cut short or skipped.
		return (offset + dataLength);
	}
}
