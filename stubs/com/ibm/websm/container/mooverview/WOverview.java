// Stand-in for the WebSM console's overview plug-in.
package com.ibm.websm.container.mooverview;

import java.util.Locale;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.preferences.WCPreferences;

public class WOverview extends WPlugin
{
  protected WSession _wSession;
  protected WPluginRef pluginRef;

  public WOverview(WSession session, WCPreferences preferences, WPluginStatus status, WPluginRef ref)
  {
    super(session);
    _wSession = wSession;
    pluginRef = ref;
  }

  public static String getDefaultLocale()
  {
    return Locale.getDefault().toString();
  }
}
