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
}
