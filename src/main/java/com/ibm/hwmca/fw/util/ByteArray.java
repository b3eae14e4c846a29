package com.ibm.hwmca.fw.util;

/**
 * Reads unsigned numbers out of byte arrays.
 */
public class ByteArray
{
  private ByteArray()
  {
  }

  /**
   * @return the unsigned byte at the offset (0..255)
   */
  public static int extractU8(byte[] data, int offset)
  {
    return data[offset] & 0xFF;
  }

  /**
   * @param littleEndian true when the low byte comes first, false for network (big-endian) order
   * @return the unsigned 16-bit number at the offset (0..65535)
   */
  public static int extractU16(byte[] data, int offset, boolean littleEndian)
  {
    int first = data[offset] & 0xFF;
    int second = data[offset + 1] & 0xFF;
    return littleEndian ? (second << 8) | first : (first << 8) | second;
  }

  /**
   * @param littleEndian true when the low byte comes first, false for network (big-endian) order
   * @return the unsigned 32-bit number at the offset
   */
  public static long extractU32(byte[] data, int offset, boolean littleEndian)
  {
    long high = extractU16(data, littleEndian ? offset + 2 : offset, littleEndian);
    long low = extractU16(data, littleEndian ? offset : offset + 2, littleEndian);
    return (high << 16) | low;
  }

  /**
   * @param littleEndian true to return the bytes in reverse order
   * @return a copy of the length bytes at the offset
   */
  public static byte[] extractBytes(byte[] data, int offset, int length, boolean littleEndian)
  {
    byte[] bytes = new byte[length];
    for (int i = 0; i < length; i++)
    {
      bytes[littleEndian ? length - 1 - i : i] = data[offset + i];
    }
    return bytes;
  }

  /**
   * @return the length single-byte characters at the offset as a string
   */
  public static String extractString(byte[] data, int offset, int length)
  {
    try
    {
      return new String(data, offset, length, "ISO-8859-1");
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      return new String(data, offset, length);
    }
  }
}
