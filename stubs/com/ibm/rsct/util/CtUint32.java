// Stand-in for the RSCT RMC data types: an unsigned 32-bit value; getJniData gives its bits as an int.
package com.ibm.rsct.util;

public class CtUint32 extends CtDataType {
  private final long data;

  public CtUint32(long data) {
    this.data = data & 0xFFFFFFFFL;
  }

  public long getData() {
    return data;
  }

  public int getJniData() {
    return (int) data;
  }

  public String toString() {
    return String.valueOf(data);
  }
}
