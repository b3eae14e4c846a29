package com.ibm.hwmca.fw.util;

/**
 * An integral number that is stored in three bytes (BinaryNumber writes it
 * with a minimum size of 3).
 */
public class ThreeByteInteger extends Number
{
  private static final long serialVersionUID = 1L;

  private final int value;

  /**
   * @param value the number; only its low 24 bits are kept, sign-extended
   */
  public ThreeByteInteger(int value)
  {
    this.value = (value << 8) >> 8;
  }

  public int intValue()
  {
    return value;
  }

  public long longValue()
  {
    return value;
  }

  public float floatValue()
  {
    return value;
  }

  public double doubleValue()
  {
    return value;
  }

  public boolean equals(Object o)
  {
    return (o instanceof ThreeByteInteger) && ((ThreeByteInteger) o).value == value;
  }

  public int hashCode()
  {
    return value;
  }

  public String toString()
  {
    return Integer.toString(value);
  }
}
