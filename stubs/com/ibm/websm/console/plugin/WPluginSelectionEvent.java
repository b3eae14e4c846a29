// Stand-in for the WebSM console's selection change of a plug-in.
package com.ibm.websm.console.plugin;

import java.util.EventObject;
import java.util.Vector;

public class WPluginSelectionEvent extends EventObject
{
  private final Vector selected;

  public WPluginSelectionEvent(Object source, Vector selected)
  {
    super(source);
    this.selected = selected;
  }

  public Vector getSelectedObjects()
  {
    return selected;
  }
}
