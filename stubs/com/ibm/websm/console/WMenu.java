// Stand-in for a WebSM console menu: a cascade entry with its sub-actions.
package com.ibm.websm.console;

import java.util.Vector;

public class WMenu
{
  private final WActionMObject action;
  private final Vector items = new Vector();

  public WMenu(WActionMObject action)
  {
    this.action = action;
  }

  public WActionMObject getAction()
  {
    return action;
  }

  public void add(Object item)
  {
    items.addElement(item);
  }

  public Vector getItems()
  {
    return items;
  }
}
