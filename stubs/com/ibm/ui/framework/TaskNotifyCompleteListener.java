// Stand-in for the AUIML toolkit (com.ibm.ui.framework): receives the value of a field once the user has finished editing it.
package com.ibm.ui.framework;

import java.util.EventListener;

public interface TaskNotifyCompleteListener extends EventListener
{
  void taskCompleted(TaskNotifyCompleteEvent event);
}
