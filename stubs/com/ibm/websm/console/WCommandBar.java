// Stand-in for the WebSM console's command bar (menus of a window): records the actions the plug-ins add.
package com.ibm.websm.console;

import java.util.Vector;

public class WCommandBar
{
  private final WWindow window;
  private final Vector entries = new Vector();

  public WCommandBar(WWindow window)
  {
    this.window = window;
  }

  public WWindow getWWindow()
  {
    return window;
  }

  /** Adds an action or a cascade menu (WMenu). */
  public void add(Object entry)
  {
    entries.addElement(entry);
  }

  /** The actions and cascade menus in the order they were added. */
  public Vector getEntries()
  {
    return entries;
  }
}
