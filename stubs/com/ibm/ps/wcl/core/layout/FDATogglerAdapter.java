// Stand-in for the web widget library (WCL): FDATogglerAdapter.
package com.ibm.ps.wcl.core.layout;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the IBM web widget library (WCL): shows or hides the field help (FDA) of a layout.
public class FDATogglerAdapter {

  private boolean fdaHidden = true;
  private final List listeners = new ArrayList();

  public boolean isFDAHidden() {
    return fdaHidden;
  }

  public void addFDADisplayListener(IFDADisplayListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeFDADisplayListener(IFDADisplayListener listener) {
    listeners.remove(listener);
  }

  public void fireToggleUpdate(boolean hide) {
    fdaHidden = hide;
    Object[] copy = listeners.toArray();
    for (int i = 0; i < copy.length; i++) {
      ((IFDADisplayListener) copy[i]).fdaDisplayChanged(hide);
    }
  }
}
