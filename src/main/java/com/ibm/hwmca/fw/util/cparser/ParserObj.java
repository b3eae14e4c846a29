/*
 * Base for every field parser: it holds the field width in bytes and declares process, which takes
 * an offset and the array and returns the offset after the field. Its static helpers build
 * integers from bytes. The Swap variants treat the first byte as least significant, and the others
 * treat it as most significant. getNTString decodes a string that ends at a zero character.
 */
package com.ibm.hwmca.fw.util.cparser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

abstract public class ParserObj
{
	protected int dataLength = 0;

	/**
	 * Subclasses override this to restrict widths, and the one-argument constructor goes through
	 * it.
	 */
	public void setLength(final int inputLength)
	{
		dataLength = inputLength;
	}

	public ParserObj()
	{
	}

	public ParserObj(final int inLength)
	{
		setLength(inLength);
	}

	/**
	 * Implementations return the offset plus their width; the data parsers return
	 * inputArray.length instead when the field does not fit.
	 */
	abstract int process(final int offset, final byte[] inputArray)
			throws UnsupportedEncodingException, IllegalAccessException, InvocationTargetException;

	public static long toLongSwap(final byte[] value, final int length, final int offset)
	{
		long returnValue = 0;
		// An unsupported length falls to default and returns 0 without reading the array.
		switch (length)
		{
		case 1:
			returnValue = value[offset] & 0x000000FF;
			break;
		case 2:
			returnValue = value[offset] & 0x000000FF;
			returnValue += (value[offset + 1] & 0x000000FF) << 8;
			break;
		case 4:
			returnValue = value[offset] & 0x000000FF;
			returnValue += (value[offset + 1] & 0x000000FF) << 8;
			returnValue += (value[offset + 2] & 0x000000FF) << 16;
			// The (long) cast keeps the top bit of the fourth byte positive, so a byte of 0x80
			// there adds 2147483648 rather than a negative int.
			returnValue += (value[offset + 3] & (long) 0x000000FF) << 24;
			break;
		case 8:
			returnValue = value[offset] & 0x000000FF;
			returnValue += (value[offset + 1] & 0x000000FF) << 8;
			returnValue += (value[offset + 2] & 0x000000FF) << 16;
			returnValue += (value[offset + 3] & (long) 0x000000FF) << 24;
			returnValue += (value[offset + 4] & (long) 0x000000FF) << 32;
			returnValue += (value[offset + 5] & (long) 0x000000FF) << 40;
			returnValue += (value[offset + 6] & (long) 0x000000FF) << 48;
			// The eighth byte lands in the sign bit, so 0x80 there makes the result negative.
			returnValue += (value[offset + 7] & (long) 0x000000FF) << 56;
			break;
		default:
			break;
		}

		return returnValue;
	}

	public static long toLong(final byte[] value, final int length, final int offset)
	{
		long returnValue = 0;
		switch (length)
		{
		case 1:
			returnValue = value[offset + 0] & 0x000000FF;
			break;
		case 2:
			returnValue = value[offset + 1] & 0x000000FF;
			returnValue += (value[offset] & 0x000000FF) << 8;
			break;
		case 4:
			returnValue = value[offset + 3] & 0x000000FF;
			returnValue += (value[offset + 2] & 0x000000FF) << 8;
			returnValue += (value[offset + 1] & 0x000000FF) << 16;
			// Big-endian: bytes 0x00 0x00 0x01 0x02 give 258.
			returnValue += (value[offset] & (long) 0x000000FF) << 24;
			break;
		case 8:
			returnValue = value[offset + 7] & 0x000000FF;
			returnValue += (value[offset + 6] & 0x000000FF) << 8;
			returnValue += (value[offset + 5] & 0x000000FF) << 16;
			returnValue += (value[offset + 4] & (long) 0x000000FF) << 24;
			returnValue += (value[offset + 3] & (long) 0x000000FF) << 32;
			returnValue += (value[offset + 2] & (long) 0x000000FF) << 40;
			returnValue += (value[offset + 1] & (long) 0x000000FF) << 48;
			returnValue += (value[offset + 0] & (long) 0x000000FF) << 56;
			break;
		default:
			break;
		}

		return returnValue;

	}

	public static int toIntSwap(final byte[] value, final int length, final int offset)
	{
		int returnValue = 0;
		switch (length)
		{
		case 1:
			returnValue = value[offset] & 0x000000FF;
			break;
		case 2:
			returnValue = value[offset] & 0x000000FF;
			returnValue += (value[offset + 1] & 0x000000FF) << 8;
			break;
		case 4:
			returnValue = value[offset] & 0x000000FF;
			returnValue += (value[offset + 1] & 0x000000FF) << 8;
			returnValue += (value[offset + 2] & 0x000000FF) << 16;
			// With no long cast, a fourth byte of 0x80 or more makes the int negative; for
			// example, FF FF FF FF gives -1.
			returnValue += (value[offset + 3] & 0x000000FF) << 24;
			break;
		default:
			break;
		}

		return returnValue;
	}

	public static int toInt(final byte[] value, final int length, final int offset)
	{
		int returnValue = 0;
		switch (length)
		{
		case 1:
			returnValue = value[offset] & 0x000000FF;
			break;
		case 2:
			// Bytes 0x12 0x34 give 0x1234 = 4660 here, while toIntSwap gives 0x3412 = 13330.
			returnValue = (value[offset] & 0x000000FF) << 8;
			returnValue += value[offset + 1] & 0x000000FF;
			break;
		case 4:
			returnValue = (value[offset] & 0x000000FF) << 24;
			returnValue += (value[offset + 1] & 0x000000FF) << 16;
			returnValue += (value[offset + 2] & 0x000000FF) << 8;
			returnValue += value[offset + 3] & 0x000000FF;

			break;
		default:
			break;
		}

		return returnValue;

	}

	public static short toShortSwap(final byte[] value, final int length, final int offset)
	{
		short returnValue = 0;
		switch (length)
		{
		case 1:
			returnValue = (short) (value[offset] & 0x000000FF);
			break;
		case 2:
			returnValue = (short) (value[offset] & 0x000000FF);
			// The += narrows back to short, so a high byte of 0x80 or more gives a negative value.
			returnValue += (short) ((value[offset + 1] & 0x000000FF) << 8);
			break;
		default:
			break;
		}

		return returnValue;
	}

	public static short toShort(final byte[] value, final int length, final int offset)
	{
		short returnValue = 0;
		switch (length)
		{
		case 1:
			returnValue = (short) (value[offset] & 0x000000FF);
			break;
		case 2:
			returnValue = (short) (value[offset + 1] & 0x000000FF);
			// Same narrowing as toShortSwap: 0x80 0x00 gives -32768.
			returnValue += (short) ((value[offset] & 0x000000FF) << 8);
			break;
		default:
			break;
		}
		return returnValue;
	}

	public static String getNTString(final byte[] inArray, final int offset, int inLength)
	{
		String parseString;
		// Clamps the length to the bytes left after offset, so a request past the end decodes only
		// what remains.
		if (inArray.length - offset < inLength)
		{
			inLength = inArray.length - offset;
		}
		// Decodes with the platform default charset.
		parseString = new String(inArray, offset, inLength);

		/*
		 * Truncate at an embedded null terminator, if any.
		 */
		final int nullIndex = parseString.indexOf('\0');
		// Cuts the string at the first NUL character; for example, 'A','B',0,'C' with length 4
		// returns "AB".
		if (nullIndex != -1)
		{
			parseString = new String(inArray, offset, nullIndex);
		}
		return parseString;
	}

}
