// Stand-in for the WebSM console's HashVector: a hash table that keeps its keys in insertion order.
package com.ibm.websm.etc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class HashVector extends Hashtable
{
  private final Vector order = new Vector();

  public HashVector()
  {
    super();
  }

  public synchronized Object put(Object key, Object value)
  {
    if (!containsKey(key))
    {
      order.addElement(key);
    }
    return super.put(key, value);
  }

  public synchronized Object remove(Object key)
  {
    order.removeElement(key);
    return super.remove(key);
  }

  public synchronized void clear()
  {
    order.removeAllElements();
    super.clear();
  }

  public synchronized Enumeration keys()
  {
    return ((Vector) order.clone()).elements();
  }

  public synchronized Enumeration elements()
  {
    Vector v = new Vector();
    for (int i = 0; i < order.size(); i++)
    {
      v.addElement(get(order.elementAt(i)));
    }
    return v.elements();
  }

  public Object keyAt(int i)
  {
    return order.elementAt(i);
  }

  public Object elementAt(int i)
  {
    return get(order.elementAt(i));
  }

  public Vector getKeyVector()
  {
    return (Vector) order.clone();
  }
}
