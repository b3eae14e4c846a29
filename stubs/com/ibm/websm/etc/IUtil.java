// Stand-in for the WebSM console's UI helpers.
package com.ibm.websm.etc;

import javax.swing.SwingUtilities;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;

public class IUtil
{
  public static WSession getCurrentPluginSession()
  {
    return WSessionMgr.getSessionMgr().getLocalSession();
  }

  public static void safeRunLaterInAWTEventQueue(Runnable r)
  {
    SwingUtilities.invokeLater(r);
  }
}
