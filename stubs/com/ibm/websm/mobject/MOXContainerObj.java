// Stand-in for the WebSM console's displayed managed object: reference, name and state, with its
// properties read from the reference's cache or the live object, and its place in the tree.
package com.ibm.websm.mobject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.websm.etc.SysHost;

public class MOXContainerObj implements java.io.Serializable
{
  private final MOXReference ref;
  private String name;
  private MOState state;
  private final Hashtable parents = new Hashtable();

  public MOXContainerObj(MOXReference ref, String name, MOState state)
  {
    this.ref = ref;
    this.name = name;
    this.state = state;
  }

  public MOXContainerObj(MOXReference ref)
  {
    this(ref, ref.getKey(), null);
  }

  public MOXReference getMOXReference()
  {
    return ref;
  }

  public String getKey()
  {
    return ref.getKey();
  }

  public String getName()
  {
    return name;
  }

  public MOState getMOState()
  {
    return state;
  }

  public MOClass getMOClass()
  {
    return ref.getMOClass();
  }

  public String getMOClassName()
  {
    return ref.getMOClassName();
  }

  public SysHost getHost()
  {
    return ref.getHost();
  }

  public MObject getMObject()
  {
    try
    {
      return ref.getMObject();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new RuntimeException(t);
    }
  }

  /** The cached value, else the one the live object's getPropertyValues reads (then cached). Null if neither. */
  public Object getPropertyValue(String property)
  {
    Object v = ref.getFromCache(property);
    if (v != null)
    {
      return v;
    }
    if ("name".equals(property))
    {
      return name;
    }
    try
    {
      MObject mo = ref.getMObject();
      if (mo != null)
      {
        v = mo.getPropertyValues(new String[] {property}, null, null).get(property);
      }
    }
    catch (Throwable t)
    {
      com.ibm.websm.diagnostics.IDebug.println("getPropertyValue " + property + ": " + t);
      v = null;
    }
    ref.putInCache(property, v);
    return v;
  }

  /** Drops the cached values, so the next reads go to the live object. */
  public void refresh()
  {
    for (Enumeration e = ref.propertyNamesInCache(); e.hasMoreElements();)
    {
      ref.putInCache((String) e.nextElement(), null);
    }
  }

  /** Children through the live object's relationship; each child remembers this one as its parent. */
  public Vector getChildren(String relationshipName)
  {
    Vector children = new Vector();
    try
    {
      MORelationship rel = ref.getRelationship(relationshipName);
      if (rel != null && rel.getRelatedObjects() != null)
      {
        for (Enumeration e = rel.getRelatedObjects().elements(); e.hasMoreElements();)
        {
          MOXContainerObj child = (MOXContainerObj) e.nextElement();
          child.addParent(relationshipName, this);
          children.addElement(child);
        }
      }
    }
    catch (Throwable t)
    {
      com.ibm.websm.diagnostics.Diag.handleException(t);
    }
    return children;
  }

  public void addParent(String relationshipName, MOXContainerObj parent)
  {
    Vector v = (Vector) parents.get(relationshipName);
    if (v == null)
    {
      v = new Vector();
      parents.put(relationshipName, v);
    }
    if (!v.contains(parent))
    {
      v.addElement(parent);
    }
  }

  /** The objects this one was reached from, under the relationship. */
  public Vector getParents(String relationshipName)
  {
    Vector v = (Vector) parents.get(relationshipName);
    return v == null ? new Vector() : (Vector) v.clone();
  }

  public boolean equals(Object o)
  {
    return o instanceof MOXContainerObj && ((MOXContainerObj) o).ref.equals(ref);
  }

  public int hashCode()
  {
    return ref.hashCode();
  }

  public String toString()
  {
    return name;
  }
}
