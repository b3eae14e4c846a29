// Stand-in for the WebSM console's plug-in action pieces: when an action is enabled, and the local
// listener that runs it.
package com.ibm.websm.console.plugin;

import java.util.Vector;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.etc.EAccessSupport;

public class WPluginAction
{
  /** Runs an action on the selected objects. */
  public interface LocalActionListener
  {
    void actionPerformed(Vector targets);
  }

  /** Selection counts the action takes, plus an optional access check and enabler. */
  public static class EnabledWhen implements java.io.Serializable
  {
    private final boolean noSelection;
    private final boolean singleSelection;
    private final boolean multipleSelection;
    private final EAccessSupport access;
    private final WPluginActionEnabler enabler;

    public EnabledWhen(boolean noSelection, boolean singleSelection, boolean multipleSelection)
    {
      this(noSelection, singleSelection, multipleSelection, null, null);
    }

    public EnabledWhen(boolean noSelection, boolean singleSelection, boolean multipleSelection, EAccessSupport access)
    {
      this(noSelection, singleSelection, multipleSelection, access, null);
    }

    public EnabledWhen(boolean noSelection, boolean singleSelection, boolean multipleSelection, EAccessSupport access,
        WPluginActionEnabler enabler)
    {
      this.noSelection = noSelection;
      this.singleSelection = singleSelection;
      this.multipleSelection = multipleSelection;
      this.access = access;
      this.enabler = enabler;
    }

    public EnabledWhen(boolean noSelection, boolean singleSelection, boolean multipleSelection, boolean sameClass,
        int maxSelection, EAccessSupport access, WPluginActionEnabler enabler)
    {
      this(noSelection, singleSelection, multipleSelection, access, enabler);
    }

    public boolean isEnabled(WPlugin plugin, Vector selected)
    {
      int n = selected == null ? 0 : selected.size();
      boolean count = (n == 0 && noSelection) || (n == 1 && singleSelection) || (n > 1 && multipleSelection);
      if (!count)
      {
        return false;
      }
      if (access != null)
      {
        WSession s = plugin == null ? null : plugin.getWSession();
        if (s != null && !access.hasAccess(s.getRemoteSystem().getAuthorization()))
        {
          return false;
        }
      }
      return enabler == null || enabler.shouldBeEnabled(plugin, selected);
    }
  }
}
