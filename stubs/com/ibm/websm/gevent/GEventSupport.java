// Stand-in for the WebSM console's generic events: listeners by condition.
package com.ibm.websm.gevent;

import java.util.Hashtable;
import java.util.Vector;

public class GEventSupport
{
  private static final Hashtable listeners = new Hashtable();

  public static synchronized void addEventListener(GEventSupportListener l, String condition)
  {
    Vector v = (Vector) listeners.get(condition);
    if (v == null)
    {
      v = new Vector();
      listeners.put(condition, v);
    }
    v.addElement(l);
  }

  public static void fireEvent(String condition, Object data, String sourceMarker)
  {
    Vector v;
    synchronized (GEventSupport.class)
    {
      v = (Vector) listeners.get(condition);
      v = v == null ? new Vector() : (Vector) v.clone();
    }
    for (int i = 0; i < v.size(); i++)
    {
      ((GEventSupportListener) v.elementAt(i)).processGenericEvent(condition, data, sourceMarker);
    }
  }
}
