// Stand-in for the web widget library (WCL): AWCell.
package com.ibm.ps.wcl.core.cell;

import com.ibm.ps.wcl.core.WContainer;

// Stand-in for the IBM web widget library (WCL): a cell made of components; getOutput renders
// the components shown at the time.
public class AWCell extends WContainer {
}
