// Stand-in for the RSCT RMC data types: a signed 32-bit value.
package com.ibm.rsct.util;

public class CtInt32 extends CtDataType {
  private final int data;

  public CtInt32(int data) {
    this.data = data;
  }

  public int getData() {
    return data;
  }

  public String toString() {
    return String.valueOf(data);
  }
}
