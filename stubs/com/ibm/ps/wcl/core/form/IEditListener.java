// Stand-in for the web widget library (WCL): IEditListener.
package com.ibm.ps.wcl.core.form;

import java.util.EventListener;

// Stand-in for the IBM web widget library (WCL): listens for items typed into editable lists.
public interface IEditListener extends EventListener {
  void itemAdded(EditEvent e);
}
