// Stand-in for the SNIA CIM client API: unsigned 8-bit CIM value.
package org.snia.wbem.cim;

public class UnsignedInt8 extends Number implements Comparable {

  public static final short MIN_VALUE = 0;
  public static final short MAX_VALUE = 255;

  private final short value;

  /** -1, the value the clients send for "not given", is the all-ones value. */
  public UnsignedInt8(short value) {
    value = value == -1 ? MAX_VALUE : value;
    if (value < MIN_VALUE || value > MAX_VALUE) {
      throw new NumberFormatException("uint8 out of range: " + value);
    }
    this.value = value;
  }

  public UnsignedInt8(String s) {
    this(Short.parseShort(s.trim()));
  }

  public int intValue() { return value; }
  public long longValue() { return value; }
  public float floatValue() { return value; }
  public double doubleValue() { return value; }
  public short shortValue() { return value; }
  public byte byteValue() { return (byte) value; }

  public int compareTo(Object o) {
    return Long.compare(value, ((Number) o).longValue());
  }

  public boolean equals(Object o) {
    return o instanceof UnsignedInt8 && ((UnsignedInt8) o).value == value;
  }

  public int hashCode() { return value; }

  public String toString() { return String.valueOf(value); }
}
