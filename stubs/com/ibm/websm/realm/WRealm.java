// Stand-in for the WebSM console's realm (the managed hosts of a session) and its listeners.
package com.ibm.websm.realm;

import java.util.Hashtable;
import java.util.Vector;

import com.ibm.websm.bridge.WSession;

public class WRealm
{
  private static final Hashtable realms = new Hashtable();
  private final Vector listeners = new Vector();

  public static synchronized WRealm getRealm(WSession session, Object context)
  {
    Object key = session == null ? "" : (Object) session;
    WRealm r = (WRealm) realms.get(key);
    if (r == null)
    {
      r = new WRealm();
      realms.put(key, r);
    }
    return r;
  }

  public void addWRealmSingleListener(WRealmSingleListener l)
  {
    listeners.addElement(l);
  }

  public void removeWRealmSingleListener(WRealmSingleListener l)
  {
    listeners.removeElement(l);
  }

  public void fire(WRealmSingleEvent e)
  {
    Vector v = (Vector) listeners.clone();
    for (int i = 0; i < v.size(); i++)
    {
      ((WRealmSingleListener) v.elementAt(i)).processWRealmSingleEvent(e);
    }
  }
}
