package com.ibm.hsc.common.util;

import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Byte and bit helpers. Byte arrays are big endian; bit i of a BitSet is the bit of value 2^i of
 * the number the bytes hold (so bit 29 of an int's bytes is mask 0x20000000).
 */
public class ByteUtilities
{
    public static byte[] intToByteArray(int value)
    {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] shortToByteArray(short value)
    {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }

    public static BitSet byteArrayToBitSet(byte[] bytes)
    {
        BitSet bits = new BitSet(bytes.length * 8);
        for (int i = 0; i < bytes.length * 8; i++) {
            if ((bytes[bytes.length - 1 - i / 8] & (1 << (i % 8))) != 0)
                bits.set(i);
        }
        return bits;
    }

    /** A vector of UnsignedInt8 (or other Numbers) taken as big-endian bytes. */
    public static BitSet unsignedInt8VecToBitSet(Vector values)
    {
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = ((Number) values.elementAt(i)).byteValue();
        return byteArrayToBitSet(bytes);
    }

    public static UnsignedInt32 bitSetToUnsignedInt32(BitSet bits)
    {
        long value = 0;
        for (int i = 0; i < 32; i++) {
            if (bits.get(i))
                value |= 1L << i;
        }
        return new UnsignedInt32(value);
    }

    public static String toHexString(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
            sb.append(Character.forDigit(bytes[i] & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }

    public static String toHexString(Number value)
    {
        return value == null ? "" : Long.toHexString(value.longValue()).toUpperCase();
    }

    /** The number in hexadecimal, left-padded with zeros to at least the given width. */
    public static String toHexString(Number value, int width)
    {
        StringBuffer sb = new StringBuffer(toHexString(value));
        while (sb.length() < width)
            sb.insert(0, '0');
        return sb.toString();
    }

    public static String toHexString(long value)
    {
        return Long.toHexString(value).toUpperCase();
    }
}
