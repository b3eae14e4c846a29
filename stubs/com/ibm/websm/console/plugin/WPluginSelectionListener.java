// Stand-in for the WebSM console's listener to selection changes of a plug-in.
package com.ibm.websm.console.plugin;

public interface WPluginSelectionListener
{
  void selectionChanged(WPluginSelectionEvent event);
}
