// Stand-in for the AUIML toolkit (com.ibm.ui.framework): receives button and menu actions of a panel.
package com.ibm.ui.framework;

import java.util.EventListener;

public interface TaskActionListener extends EventListener
{
  void actionPerformed(TaskActionEvent event);
}
