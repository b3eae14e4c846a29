// Stand-in for the WebSM console's group of related objects.
package com.ibm.websm.mobject;

import java.util.Enumeration;
import java.util.Vector;

public class MOGroup implements java.io.Serializable
{
  private final Vector objects = new Vector();

  public void addElement(Object o)
  {
    objects.addElement(o);
  }

  public Enumeration elements()
  {
    return objects.elements();
  }

  public int size()
  {
    return objects.size();
  }

  public Object get(int i)
  {
    return objects.elementAt(i);
  }

  public Vector getVector()
  {
    return (Vector) objects.clone();
  }
}
