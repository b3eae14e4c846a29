// Stand-in for the AUIML toolkit (com.ibm.ui.framework): receives help requests of a panel.
package com.ibm.ui.framework;

import java.util.EventListener;

public interface TaskHelpListener extends EventListener
{
  void helpRequested(TaskHelpEvent event);
}
