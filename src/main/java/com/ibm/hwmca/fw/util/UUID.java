package com.ibm.hwmca.fw.util;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A 128-bit universally unique identifier, as built by UUIDFactory. Two UUIDs
 * are equal when their 16 bytes are; the text form is the usual
 * 8-4-4-4-12 groups of lower-case hex digits.
 */
public final class UUID implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final byte[] bits;

  /**
   * @param bits the 16 bytes of the identifier, most significant first
   */
  public UUID(byte[] bits)
  {
    if (bits == null || bits.length != 16)
    {
      throw new IllegalArgumentException("A UUID has 16 bytes");
    }
    this.bits = bits.clone();
  }

  /**
   * @return a copy of the 16 bytes of the identifier
   */
  public byte[] getBytes()
  {
    return bits.clone();
  }

  public boolean equals(Object o)
  {
    return (o instanceof UUID) && Arrays.equals(bits, ((UUID) o).bits);
  }

  public int hashCode()
  {
    return Arrays.hashCode(bits);
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(36);
    for (int i = 0; i < 16; i++)
    {
      if (i == 4 || i == 6 || i == 8 || i == 10)
      {
        sb.append('-');
      }
      sb.append(Character.forDigit((bits[i] >> 4) & 0xF, 16));
      sb.append(Character.forDigit(bits[i] & 0xF, 16));
    }
    return sb.toString();
  }
}
