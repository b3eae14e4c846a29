// Stand-in for the WebSM console's event support of a managed-object class or object: hands
// object events and property changes to the registered listeners.
package com.ibm.websm.mobject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class DefSysEventSupport
{
  private final MOClassImpl moClass;
  private final String key;
  private final Vector listeners = new Vector();
  private final Vector conditions = new Vector();
  private final Vector propertyListeners = new Vector();

  public DefSysEventSupport(MOClassImpl moClass)
  {
    this(moClass, null);
  }

  public DefSysEventSupport(MOClassImpl moClass, String key)
  {
    this.moClass = moClass;
    this.key = key;
  }

  /** Listens to the events whose condition is in the list (all events if the list is null). */
  public synchronized void addMOEventListener(MOEventListener l, Vector eventConditions)
  {
    listeners.addElement(l);
    conditions.addElement(eventConditions);
  }

  public synchronized void removeMOEventListener(MOEventListener l)
  {
    int i = listeners.indexOf(l);
    if (i >= 0)
    {
      listeners.removeElementAt(i);
      conditions.removeElementAt(i);
    }
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener l)
  {
    propertyListeners.addElement(l);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener l)
  {
    propertyListeners.removeElement(l);
  }

  private MOXReference ref(String objKey)
  {
    return new MOXReference(moClass, objKey, null);
  }

  public void fireMOEvent(String objKey, String condition, Object info)
  {
    dispatch(new MOEvent(ref(objKey), condition, info));
  }

  public void fireMOEvent(String objKey, String condition, MOState state, Object info)
  {
    dispatch(new MOEvent(ref(objKey), condition, new Object[] {state, info}));
  }

  /** Object-level form: the event's source is this support's own object. */
  public void fireMOEvent(String condition, Object info)
  {
    dispatch(new MOEvent(ref(key), condition, info));
  }

  public void fireMOEvents(Vector objKeys, String condition, Object info)
  {
    for (int i = 0; i < objKeys.size(); i++)
    {
      Object k = objKeys.elementAt(i);
      fireMOEvent(k instanceof MOXReference ? ((MOXReference) k).getKey() : String.valueOf(k), condition, info);
    }
  }

  public void fireObjReloadMOEvent()
  {
    dispatch(new MOEvent(ref(key), "ORL", null));
  }

  public void fireMOPropertyChange(String objKey, String property, Object oldValue, Object newValue)
  {
    PropertyChangeEvent e = new PropertyChangeEvent(ref(objKey), property, oldValue, newValue);
    Vector v;
    synchronized (this)
    {
      v = (Vector) propertyListeners.clone();
    }
    for (int i = 0; i < v.size(); i++)
    {
      ((PropertyChangeListener) v.elementAt(i)).propertyChange(e);
    }
  }

  public void fireMOPropertyChange(String property, Object oldValue, Object newValue)
  {
    fireMOPropertyChange(key, property, oldValue, newValue);
  }

  private void dispatch(MOEvent e)
  {
    Vector ls;
    Vector cs;
    synchronized (this)
    {
      ls = (Vector) listeners.clone();
      cs = (Vector) conditions.clone();
    }
    for (int i = 0; i < ls.size(); i++)
    {
      Vector c = (Vector) cs.elementAt(i);
      if (c == null || c.contains(e.getCondition()))
      {
        ((MOEventListener) ls.elementAt(i)).moEventOccurred(e);
      }
    }
  }
}
