// Stand-in for the WebSM console's enabler of an action: decides from the selected objects.
package com.ibm.websm.console.plugin;

import java.util.Vector;

public abstract class WPluginActionEnabler
{
  public WPluginActionEnabler()
  {
  }

  public abstract boolean shouldBeEnabled(WPlugin plugin, Vector selectedObjects);
}
