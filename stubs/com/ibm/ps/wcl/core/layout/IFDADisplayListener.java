// Stand-in for the web widget library (WCL): IFDADisplayListener.
package com.ibm.ps.wcl.core.layout;

import java.util.EventListener;

// Stand-in for the IBM web widget library (WCL): told when field help is shown or hidden.
public interface IFDADisplayListener extends EventListener {
  void fdaDisplayChanged(boolean hidden);
}
