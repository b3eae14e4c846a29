// Stand-in for the web widget library (WCL): ICommandListener.
package com.ibm.ps.wcl.core;

import java.util.EventListener;

// Stand-in for the IBM web widget library (WCL): listens for triggered components.
public interface ICommandListener extends EventListener {
  void commandPerformed(CommandEvent event);
}
