package com.ibm.hwmca.fw.util;

import java.math.BigInteger;

/**
 * The class <i>BinaryNumber</i> is a utility class for conversion of binary
 * data in a byte array to common numeric data types and vice-versa.
 * <p>
 * The supported base data types are <i>Byte</i>, <i>Short</i>, <i>Integer</i>,
 * and <i>Long</i>. <i>Unsigned Byte</i>, <i>Unsigned Short</i>,
 * <i>Unsigned Int</i>, and <i>Unsigned Long</i> are supported as well, returned
 * in the next larger Java type.
 * </p>
 * <p>
 * The management of the <i>Unsigned Long</i> requires the use of the
 * <i>java.math.BigInteger</i> class so that 64-bit integers can be supported in
 * an unsigned form.
 * </p>
 * 
 */
public class BinaryNumber {

	private static final String TRACE_MASKT = "XFRMBNMT";

	private static final String TRACE_MASKF = "XFRMBNMF";

	private static final String TRACE_MASKD = "XFRMBNMD";

	private static final BigInteger ULONG_ZERO = new BigInteger("0");

    /**
     * Nine bytes with a leading 0x00, so new BigInteger reads it as the positive value 2^64-1.
     * Without the zero byte, eight 0xFF bytes would read as -1.
     */
    private static final byte[] ULONG_MASK = { (byte) 0x00,
        (byte) 0xFF,
        (byte) 0xFF,
        (byte) 0xFF,
        (byte) 0xFF,
        (byte) 0xFF,
        (byte) 0xFF,
        (byte) 0xFF,
        (byte) 0xFF
    };

	/**
	 * Returns the native byte data type <i>byte</i> that is closest to "number"
	 * that can be represented by 1 (one) byte. If the passed number is null,
	 * the value (byte) 0 is returned. If the size exceeds 1 (one) byte, the 1
	 * (one) byte of "number" of the lowest order weight is used.
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian order binary
	 *            data of the number to be converted
	 * 
	 * @return the primitive byte data type <i>byte</i>
	 */
	public static byte toByte(byte[] number) {
		byte result = 0;
		if (number != null) {
			int size = number.length;
			// A wrong length is only traced, never rejected.
			if (size != 1)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toByte(0x" + HexString.toHex(number)
								+ ": inconsistent length");
			// An empty array returns 0; otherwise the last byte is used, e.g. {0x12,0x34} gives
			// 0x34.
			if (size!=0)
				result = number[size-1];
		}
		return result;
	}

	/**
	 * Returns the native short data type <i>short</i> that is closest to
	 * <i>number</i> determined by 1 or 2 bytes. If <i>number</i> is null, the
	 * value 0 is returned. If <i>number</i> exceeds 2 bytes, the 2 bytes of
	 * <i>number</i> of the lowest order weight are used. If <i>number</i> is
	 * less than 2 bytes, leading zeroes are assumed.
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian order binary
	 *            data of the number to be converted
	 * 
	 * @return the primitive short data type <i>short</i>
	 */
	public static short toShort(byte[] number) {
		short result = 0;
		if (number != null) {
			int size = number.length;
			// As elsewhere here, a bad length only traces. An empty array skips the loop and
			// returns 0.
			if (size <= 0 || size > Short.SIZE / 8)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toShort(0x" + HexString.toHex(number)
								+ ": inconsistent length");
			// Keeps the last two bytes: {0x01,0x02,0x03} gives start 1 and result 0x0203.
			int start = size - Short.SIZE / 8;
			if (start < 0)
				start = 0;
			for (int ix = start; ix < size; ix++) {
				// The 0xff mask stops a byte like 0x80 from sign-extending to -128. The cast keeps
				// 16 bits, so {0xFF,0xFE} gives -2.
				result = (short) ((result << 8) | (0xff & number[ix]));
			}
		}
		return result;
	}

	/**
	 * Returns the native integer data type <i>int</i> that is closest to
	 * <i>number</i> determined by 1, 2, 3 or 4 bytes. If <i>number</i> is null,
	 * the value 0 is returned. If <i>number</i> exceeds 4 bytes, the 4 bytes of
	 * <i>number</i> of the lowest order weight are used. If <i>number</i> is
	 * less than 4 bytes, leading zeroes are assumed.
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian order binary
	 *            data of the number to be converted
	 * 
	 * @return the primitive data type <i>int</i>
	 */
	public static int toInt(byte[] number) {
		int result = 0;
		if (number != null) {
			int size = number.length;
			if (size <= 0 || size > Integer.SIZE / 8)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toInt(0x" + HexString.toHex(number)
								+ "): inconsistent length");
			int start = size - Integer.SIZE / 8;
			if (start < 0)
				start = 0;
			for (int ix = start; ix < size; ix++) {
				// The result is signed: {0x80,0x00,0x00,0x00} gives Integer.MIN_VALUE.
				result = (result << 8) | (0xff & number[ix]);
			}
		}
		return result;
	}

	/**
	 * Returns the native long data type <i>long</i> that is closest to
	 * <i>number</i> determined by 1 to 8 bytes. If <i>number</i> is null, the
	 * value 0 is returned. If <i>number</i> exceeds 8 bytes, the 8 bytes of
	 * <i>number</i> of the lowest order weight are used. If <i>number</i> is
	 * less than 8 bytes, leading zeroes are assumed.
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian order binary
	 *            data of the number to be converted
	 * 
	 * @return the primitive data type <i>long</i>
	 */
	public static long toLong(byte[] number) {
		long result = 0;
		if (number != null) {
			int size = number.length;
			if (size <= 0 || size > Long.SIZE / 8)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toLong(0x" + HexString.toHex(number)
								+ "): inconsistent length");
			int start = size - Long.SIZE / 8;
			if (start < 0)
				start = 0;
			for (int ix = start; ix < size; ix++) {
				// Bytes past the last eight are ignored, and a high first byte makes the result
				// negative.
				result = (result << 8) | (0xff & number[ix]);
			}
		}
		return result;
	}

	/**
	 * Returns the value of an <i>unsigned byte</i> as a <i>java short</i>,
	 * since java lacks primitive unsigned types. If the passed number is null,
	 * the value 0 is returned. If the size exceeds 1 (one) byte, the 1 (one)
	 * byte of "number" of the lowest order weight is used.
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian order binary
	 *            data of an <i>unsigned byte</i> whose value is to be converted
	 * 
	 * @return the <i>java short</i> which is large enough to contain a
	 *         single-byte between 0 and 255
	 */
	public static short toUnsignedByte(byte[] number) {
		short result = 0;
		if (number != null) {
			int size = number.length;
			if (size != 1)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toUnsignedByte(0x" + HexString.toHex(number)
								+ "): inconsistent length");
			if (size != 0)
				result = (short) number[size-1];
		}
		return (short)(0xFF & result);
	}

	/**
	 * Returns the value of a <i>2 byte unsigned data item</i> as a
	 * <i>java int</i>. If <i>number</i> is null, the value 0 is returned.
	 * If <i>number</i> exceeds 2 bytes, the 2 bytes of <i>number</i> of the
	 * lowest order weight are used. If <i>number</i> is less than 2 bytes,
	 * leading zeroes are assumed.
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian order binary
	 *            data of an <i>unsigned short</i> whose value is to be converted
	 * 
	 * @return the <i>java int</i> value containing the <i>unsigned short</i> value
	 */
	public static int toUnsignedShort(byte[] number) {
		int result = 0;
		if (number != null) {
			int size = number.length;
			if (size <= 0 || size > Short.SIZE / 8)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toUnsignedShort(0x" + HexString.toHex(number)
								+ "): inconsistent length");
			int start = size - Short.SIZE / 8;
			if (start < 0)
				start = 0;
			for (int ix = start; ix < size; ix++) {
				// The int never holds more than 16 bits here, so the result stays in 0 to 65535,
				// e.g. {0xFF,0xFF} gives 65535.
				result = (result << 8) | (0xff & number[ix]);
			}
		}
		return result;
	}


	/**
	 * Returns the value of a <i>4 byte unsigned data item</i> as a
	 * <i>java long</i>. If <i>number</i> is null, the value 0 is returned.
	 * If <i>number</i> exceeds 4 bytes, the 4 bytes of <i>number</i> of the
	 * lowest order weight are used. If <i>number</i> is less than 4 bytes,
	 * leading zeroes are assumed.
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian order binary
	 *            data of an <i>unsigned int</i> whose value is to be converted
	 * 
	 * @return the <i>java long</i> value containing the <i>unsigned int</i> value
	 */
	public static long toUnsignedInt(byte[] number) {
		long result = 0;
		if (number != null) {
			int size = number.length;
			if (size <= 0 || size > Integer.SIZE / 8)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toUnsignedInt(0x" + HexString.toHex(number)
								+ "): inconsistent length");
			int start = size - Integer.SIZE / 8;
			if (start < 0)
				start = 0;
			for (int ix = start; ix < size; ix++) {
				// Accumulated in a long so four 0xFF bytes give 4294967295, not -1.
				result = (result << 8) | (0xFF & number[ix]);
			}
		}
		return result;
	}


	/**
	 * Returns the <i>java BigInteger</i> equivalent of a <i>unsigned 8 byte</i> 
	 * value. If <i>number</i> exceeds 8 bytes, the 8 bytes of the lowest order
	 * weight are used.
	 *
	 * @param number 		an array of bytes that represents the value of an <i>unsigned long</i> value
	 * 						in <i>big-endian</i> byte order
	 *
	 * @return 			the <i>BigInteger</i> equivalent of an <i>unsigned</i> Java <i>long</i>
	 */
	public static BigInteger toUnsignedLong(byte[] number) {
		// Unlike the other converters' callers of toNumber, a null array yields zero here, not
		// null.
		BigInteger result = ULONG_ZERO;
		if (number != null) {

			int size = number.length;
			if (size <= 0 || size > Long.SIZE / 8)
				Trace.trace(TRACE_MASKF,
						"BinaryNumber.toUnsignedLong(0x" + HexString.toHex(number)
								+ "): inconsistent length");


			byte[] value = number;
			// Only arrays longer than 8 bytes are cut to their last 8. Shorter ones, including
			// empty (which yields zero), are used as they are.
			if (size > Long.SIZE/8) {
				value = new byte[Long.SIZE / 8];
				System.arraycopy(number, size - Long.SIZE / 8, value, 0, Long.SIZE / 8);
			}

			// Create a non-negative BigInteger from the data in value and mask it
			// to the low order 8 bytes.
			result = new BigInteger(1, value).and(new BigInteger(ULONG_MASK));
		}
		return result;
	}		

	/**
	 * Converts a binary sequence to the Java number object whose type is
	 * determined by an optional <i>size</i> parameter. If <i>number</i> is
	 * null, then <i>null</i> is returned.
	 * <p>
	 * If <i>size</i> is 1, or it is zero and <i>number</i> is 1 byte long, a
	 * <i>Byte</i> object is returned.
	 * </p>
	 * <p>
	 * If <i>size</i> is 2, or it is zero and <i>number</i> is 2 bytes long, a
	 * <i>Short</i> object is returned.
	 * </p>
	 * <p>
	 * If <i>size</i> is 3 or 4, or it is zero and <i>number</i> is at most 4
	 * bytes long, an <i>Integer</i> object is returned.
	 * </p>
	 * <p>
	 * Otherwise a <i>Long</i> object is returned, using the 8 bytes of
	 * <i>number</i> of the lowest order weight.
	 * </p>
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian binary data of
	 *            the number to be converted
	 * @param size
	 *            the desired number type determined by the size in bytes of
	 *            the Java numeric data type to return; if 0 then the type is
	 *            determined by the length of <i>number</i>
	 * 
	 * @return the number as a Java object of type Byte, Short, Integer, or Long
	 */
	public static Number toNumber(byte[] number, int size) {
		Number result = null;
		if (number != null) {
			// A nonzero size wins over the array length. Any size other than 1 to 4, even
			// negative, gives a Long. With size 0, an empty array gives Integer 0, and more than 4
			// bytes gives Long.
			if (size == 1 || (size == 0 && number.length == 1))
				result = new Byte(toByte(number));
			else if (size == 2 || (size == 0 && number.length == 2))
				result = new Short(toShort(number));
			else if (size == 3 || size == 4 || (size == 0 && number.length <= 4))
				result = new Integer(toInt(number));
			else
				result = new Long(toLong(number));
		}
		return result;
	}

	/**
	 * Converts a binary sequence to the Java number object whose type is
	 * determined by the length of the byte sequence. If <i>number</i> is null,
	 * then <i>null</i> is returned.
	 * <p>
	 * A <i>Byte</i> is returned for 1 byte, a <i>Short</i> for 2 bytes, an
	 * <i>Integer</i> for 0, 3 or 4 bytes and a <i>Long</i> otherwise, using
	 * the 8 bytes of <i>number</i> of the lowest order weight.
	 * </p>
	 * 
	 * @param number
	 *            a <i>byte array</i> containing the big-endian binary data of
	 *            the number to be converted
	 * @return the number as a Java object of type Byte, Short, Integer, or Long
	 */
	public static Number toNumber(byte[] number) {
		return toNumber(number, 0);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes. If
	 * <i>size</i> is larger than <i>number</i>, the result will contain
	 * leading zeroes.
	 * 
	 * @param number
	 *            the Java number
	 * @param size
	 *            the desired size of the result in bytes; if zero, the size
	 *            of the number type is used
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 * 
	 * @throws IllegalArgumentException
	 *             if size is negative
	 */
	public static byte[] fromByte(byte number, int size) {
		return fromNumber(new Byte(number), size);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes.
	 * 
	 * @param number
	 *            The Java number
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 */
	public static byte[] fromByte(byte number) {
		return fromNumber(new Byte(number), 0);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes. If
	 * <i>size</i> is larger than <i>number</i> then the result will contain
	 * leading zeroes.
	 * 
	 * @param number
	 *            the Java number
	 * @param size
	 *            the desired size of the result in bytes; if zero, the size
	 *            of the number type is used
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 * 
	 * @throws IllegalArgumentException
	 *             if size is negative
	 */
	public static byte[] fromShort(short number, int size) {
		return fromNumber(new Short(number), size);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes.
	 * 
	 * @param number
	 *            The Java number
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 */
	public static byte[] fromShort(short number) {
		return fromNumber(new Short(number), 0);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes. If
	 * <i>size</i> is larger than <i>number</i>, the result will contain
	 * leading zeroes.
	 * 
	 * @param number
	 *            the Java number
	 * @param size
	 *            the desired size of the result in bytes; if zero, the size
	 *            of the number type is used
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 * 
	 * @throws IllegalArgumentException
	 *             if size is negative
	 */
	public static byte[] fromInt(int number, int size) {
		return fromNumber(new Integer(number), size);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes.
	 * 
	 * @param number
	 *            The Java number
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 */
	public static byte[] fromInt(int number) {
		return fromNumber(new Integer(number), 0);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes. If
	 * <i>size</i> is larger than <i>number</i>, the result will contain
	 * leading zeroes.
	 * 
	 * @param number
	 *            the Java number
	 * @param size
	 *            the desired size of the result in bytes; if zero, the size
	 *            of the number type is used
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 * 
	 * @throws IllegalArgumentException
	 *             if size is negative
	 */
	public static byte[] fromLong(long number, int size) {
		return fromNumber(new Long(number), size);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes.
	 * 
	 * @param number
	 *            The Java number
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 */
	public static byte[] fromLong(long number) {
		return fromNumber(new Long(number), 0);
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes. If
	 * <i>size</i> is larger than <i>number</i>, the result will contain
	 * leading zeroes. <i>Bytes which exceed <i>size</i> will be truncated and
	 * the truncated portion is lost.</i>
	 * 
	 * @param number
	 *            the Java number object
	 * @param size
	 *            the desired size of the result in bytes; if zero, as many
	 *            bytes as are contained in the number are used
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 * 
	 * @throws NumberFormatException
	 *             if <i>number</i> is not integral
	 * @throws IllegalArgumentException
	 *             if size is negative
	 */
	public static byte[] fromNumber(Number number, int size) {
		byte[] result = null;
		if (number != null) {
			// Checked only for a non-null number; a null number returns null whatever the size.
			if (size < 0) throw new IllegalArgumentException("Size must be nonnegative");

			//---------------------------------
			// handle the big integer special
			//---------------------------------
			if (number instanceof BigInteger) {
				// toByteArray gives minimal two's complement, e.g. 255 is {0x00,0xFF}; with size 0
				// the sign byte is dropped, giving {0xFF}. BigInteger zero with size 0 yields an
				// empty array.
				byte[] value = ((BigInteger)number).toByteArray();

				if (size == 0) {
					size = value.length;
					// drop a leading zero sign byte
					if (value[0] == (byte)0) size--;
				}
	
				result = new byte[size];
	
				// Padding is always 0x00, also for a negative BigInteger.
				for (int ix = 0; ix < size; ix++) result[ix] = 0;
	
				// Copies from the low end; when size is less than the value's length the high
				// bytes are dropped.
				for (int ix = 0; ix < size && ix < value.length; ix++) {
					result[size - ix - 1] = value[value.length - ix - 1];
				}

				return result;
			}
	
			// Any other Number type, such as Double or Float, gets NumberFormatException below.
			int minSize = 0;
			if (number instanceof Byte)
				minSize = 1;
			else if (number instanceof Short)
				minSize = 2;
			else if (number instanceof ThreeByteInteger)
				minSize = 3;
			else if (number instanceof Integer)
				minSize = 4;
			else if (number instanceof Long)
				minSize = 8;
			else
				throw new NumberFormatException("Number argument must be integral");
			if (size == 0)
				size = minSize;
			result = new byte[size];
			for (int ix = 0; ix < size; ix++)
				result[ix] = 0;
			long value = number.longValue();
			// Fills from the right, taking at most minSize bytes, so padding stays 0x00 without
			// sign extension. For example, fromShort((short)-1, 4) gives {0,0,0xFF,0xFF}, and
			// fromInt(0x01020304, 2) gives {0x03,0x04}.
			for (int ix = 0; ix < size && ix < minSize; ix++) {
				result[size - ix - 1] = (byte) (value & 0xffL);
				value = value >> 8;
			}
		}
		return result;
	}

	/**
	 * Returns the binary data of the number as a sequence of bytes.
	 * 
	 * @param number
	 *            the Java number object
	 * 
	 * @return the binary data of <i>number</i> as a byte array in standard big
	 *         endian byte ordering
	 * 
	 * @throws NumberFormatException
	 *             if <i>number</i> is not integral
	 */
	public static byte[] fromNumber(Number number) {
		return fromNumber(number, 0);
	}

	/**
	 * The utility <i>swapByteOrder</i> converts a byte array from big endian to
	 * little endian byte order and vice-versa.
	 * 
	 * @param number
	 *            the binary data as a sequence of bytes
	 * 
	 * @return the byte array in reversed order
	 */
	public static byte[] swapByteOrder(byte[] number) {
		// Null returns null. A new array is built, so the input is left unchanged: {1,2,3} gives
		// {3,2,1}.
		byte[] result = null;
		if (number != null) {
			int size = number.length;
			result = new byte[size];
			for (int ix = 0; ix < size; ix++)
				result[ix] = number[size - ix - 1];
		}
		return result;
	}

}
