// Stand-in for the RSCT RMC data types: the handle of an RMC resource.
package com.ibm.rsct.util;

public class CtRsrcHandle extends CtDataType {
  private final String handle;

  public CtRsrcHandle(String handle) {
    this.handle = handle;
  }

  public boolean equals(Object o) {
    return o instanceof CtRsrcHandle && ((CtRsrcHandle) o).handle.equals(handle);
  }

  public int hashCode() {
    return handle.hashCode();
  }

  public String toString() {
    return handle;
  }
}
