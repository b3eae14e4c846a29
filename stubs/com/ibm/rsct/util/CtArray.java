// Stand-in for the RSCT RMC data types: an array value.
package com.ibm.rsct.util;

public class CtArray extends CtDataType {
  private final CtDataType[] data;

  public CtArray(CtDataType[] data) {
    this.data = data == null ? new CtDataType[0] : data;
  }

  public CtDataType[] getData() {
    return data;
  }
}
