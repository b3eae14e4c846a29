// Stand-in for the RSCT RMC client: one attribute of a resource, its id and value.
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtDataType;

public class McAttribute {
  private final int id;
  private final CtDataType value;

  public McAttribute(int id, CtDataType value) {
    this.id = id;
    this.value = value;
  }

  public int getId() {
    return id;
  }

  public CtDataType getValue() {
    return value;
  }
}
