// Stand-in for the SNIA CIM client API: unsigned 16-bit CIM value.
package org.snia.wbem.cim;

public class UnsignedInt16 extends Number implements Comparable {

  public static final int MIN_VALUE = 0;
  public static final int MAX_VALUE = 65535;

  private final int value;

  /** -1, the value the clients send for "not given", is the all-ones value. */
  public UnsignedInt16(int value) {
    value = value == -1 ? MAX_VALUE : value;
    if (value < MIN_VALUE || value > MAX_VALUE) {
      throw new NumberFormatException("uint16 out of range: " + value);
    }
    this.value = value;
  }

  public UnsignedInt16(String s) {
    this(Integer.parseInt(s.trim()));
  }

  public int intValue() { return value; }
  public long longValue() { return value; }
  public float floatValue() { return value; }
  public double doubleValue() { return value; }
  public short shortValue() { return (short) value; }
  public byte byteValue() { return (byte) value; }

  public int compareTo(Object o) {
    return Long.compare(value, ((Number) o).longValue());
  }

  public boolean equals(Object o) {
    return o instanceof UnsignedInt16 && ((UnsignedInt16) o).value == value;
  }

  public int hashCode() { return value; }

  public String toString() { return String.valueOf(value); }
}
