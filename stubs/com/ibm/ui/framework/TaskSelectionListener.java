// Stand-in for the AUIML toolkit (com.ibm.ui.framework): receives selection changes of a list, table or choice.
package com.ibm.ui.framework;

import java.util.EventListener;

public interface TaskSelectionListener extends EventListener
{
  void selectionChanged(TaskSelectionEvent event);
}
