// Stand-in for a WebSM console plug-in: the session it runs in.
package com.ibm.websm.console.plugin;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;

public class WPlugin
{
  protected WSession wSession;

  public WPlugin()
  {
    this(null);
  }

  public WPlugin(WSession session)
  {
    wSession = session == null ? WSessionMgr.getSessionMgr().getLocalSession() : session;
  }

  public WSession getWSession()
  {
    return wSession;
  }
}
