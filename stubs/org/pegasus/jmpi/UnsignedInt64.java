// Stand-in for the OpenPegasus Java provider interface (JMPI): unsigned 64-bit CIM value.
package org.pegasus.jmpi;

import java.math.BigInteger;

public class UnsignedInt64 extends Number implements Comparable {

  public static final BigInteger MIN_VALUE = BigInteger.ZERO;
  public static final BigInteger MAX_VALUE = new BigInteger("18446744073709551615");

  private final BigInteger value;

  public UnsignedInt64(BigInteger value) {
    if (value.signum() < 0 || value.compareTo(MAX_VALUE) > 0) {
      throw new NumberFormatException("uint64 out of range: " + value);
    }
    this.value = value;
  }

  public UnsignedInt64(String s) {
    this(new BigInteger(s.trim()));
  }

  public UnsignedInt64(long value) {
    this(BigInteger.valueOf(value));
  }

  public BigInteger bigIntValue() { return value; }
  public int intValue() { return value.intValue(); }
  public long longValue() { return value.longValue(); }
  public float floatValue() { return value.floatValue(); }
  public double doubleValue() { return value.doubleValue(); }

  public int compareTo(Object o) {
    return value.compareTo(new BigInteger(o.toString()));
  }

  public boolean equals(Object o) {
    return o instanceof UnsignedInt64 && ((UnsignedInt64) o).value.equals(value);
  }

  public int hashCode() { return value.hashCode(); }

  public String toString() { return value.toString(); }
}
