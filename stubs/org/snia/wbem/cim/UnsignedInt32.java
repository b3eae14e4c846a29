// Stand-in for the SNIA CIM client API: unsigned 32-bit CIM value.
package org.snia.wbem.cim;

public class UnsignedInt32 extends Number implements Comparable {

  public static final long MIN_VALUE = 0;
  public static final long MAX_VALUE = 4294967295L;

  private final long value;

  /** -1, the value the clients send for "not given", is the all-ones value. */
  public UnsignedInt32(long value) {
    value = value == -1 ? MAX_VALUE : value;
    if (value < MIN_VALUE || value > MAX_VALUE) {
      throw new NumberFormatException("uint32 out of range: " + value);
    }
    this.value = value;
  }

  public UnsignedInt32(String s) {
    this(Long.parseLong(s.trim()));
  }

  public int intValue() { return (int) value; }
  public long longValue() { return value; }
  public float floatValue() { return value; }
  public double doubleValue() { return value; }
  public short shortValue() { return (short) value; }
  public byte byteValue() { return (byte) value; }

  public int compareTo(Object o) {
    return Long.compare(value, ((Number) o).longValue());
  }

  public boolean equals(Object o) {
    return o instanceof UnsignedInt32 && ((UnsignedInt32) o).value == value;
  }

  public int hashCode() { return (int) value; }

  public String toString() { return String.valueOf(value); }
}
