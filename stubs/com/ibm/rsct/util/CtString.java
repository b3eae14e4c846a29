// Stand-in for the RSCT RMC data types: a string value.
package com.ibm.rsct.util;

public class CtString extends CtDataType {
  private final String data;

  public CtString(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }

  public String toString() {
    return data;
  }
}
