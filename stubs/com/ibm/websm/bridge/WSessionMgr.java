// Stand-in for the WebSM console's session manager: one local session for the console's host and
// user (system properties websm.host, websm.user, websm.groups); proxies are the objects themselves.
package com.ibm.websm.bridge;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WSessionMgr
{
  private static WSessionMgr mgr;
  private final Hashtable sessions = new Hashtable();
  private final WSession local;

  private WSessionMgr()
  {
    Vector groups = new Vector();
    StringTokenizer st = new StringTokenizer(System.getProperty("websm.groups", "hmcsuperadmin"), ",");
    while (st.hasMoreTokens())
    {
      groups.addElement(st.nextToken());
    }
    local = new WSession(System.getProperty("websm.host", "localhost"), System.getProperty("websm.user", "hscroot"), groups);
    sessions.put(local.getHostName(), local);
  }

  public static synchronized WSessionMgr getSessionMgr()
  {
    if (mgr == null)
    {
      mgr = new WSessionMgr();
    }
    return mgr;
  }

  public WSession getLocalSession()
  {
    return local;
  }

  /** The session of a host (every host name is served by the local session here). */
  public WSession getSession(String hostName) throws WRemoteException
  {
    WSession s = hostName == null ? null : (WSession) sessions.get(hostName);
    return s == null ? local : s;
  }

  public static boolean isLocalSession(WSession session)
  {
    return session == null || session == getSessionMgr().local;
  }

  /** A proxy of obj for the interface; objects are local, so obj itself. */
  public static Object getProxy(String interfaceName, Object obj)
  {
    return obj;
  }
}
