// Stand-in for the WebSM console's sub-window manager: one sub-window, whose scope pane holds the
// selected plug-in reference.
package com.ibm.websm.console;

import com.ibm.websm.console.plugin.WPluginRef;

public class WSubWindowMgr
{
  private final SubWindow current = new SubWindow();

  public SubWindow getCurrentSubWindow()
  {
    return current;
  }

  public static class SubWindow
  {
    private final ScopePane scopePane = new ScopePane();

    public ScopePane getScopePane()
    {
      return scopePane;
    }
  }

  public static class ScopePane
  {
    private WPluginRef selected;

    public WPluginRef getSelectedPluginRef()
    {
      return selected;
    }

    public void setSelectedPluginRef(WPluginRef ref)
    {
      selected = ref;
    }
  }
}
