// Stand-in for the web widget library (WCL): CellInfo.
package com.ibm.ps.wcl.core.cell;

import com.ibm.ps.wcl.core.WComponent;

// Stand-in for the IBM web widget library (WCL): where a cell is shown and what it holds.
public class CellInfo {

  private final WComponent ownerComponent;
  private final Object value;

  public CellInfo(WComponent ownerComponent, Object value) {
    this.ownerComponent = ownerComponent;
    this.value = value;
  }

  public WComponent getOwnerComponent() {
    return ownerComponent;
  }

  public Object getValue() {
    return value;
  }
}
