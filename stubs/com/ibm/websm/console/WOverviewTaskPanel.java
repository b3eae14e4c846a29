// Stand-in for the WebSM console's overview task panel: records the task actions added to it.
package com.ibm.websm.console;

import java.util.Vector;

public class WOverviewTaskPanel
{
  private final Vector tasks = new Vector();

  public void add(Object task)
  {
    tasks.addElement(task);
  }

  public Vector getTasks()
  {
    return tasks;
  }
}
