// Stand-in for the WebSM console's reference to a managed object: class, key and a property cache.
package com.ibm.websm.mobject;

import java.util.Enumeration;
import java.util.Hashtable;

import com.ibm.websm.etc.SysHost;

public class MOXReference implements java.io.Serializable
{
  private final MOClass moClass;
  private final String key;
  private final Hashtable cache = new Hashtable();

  public MOXReference(MOClass moClass, String key, Hashtable properties)
  {
    this.moClass = moClass;
    this.key = key;
    if (properties != null)
    {
      cache.putAll(properties);
    }
  }

  public MOXReference(MOClass moClass, String key)
  {
    this(moClass, key, null);
  }

  public String getKey()
  {
    return key;
  }

  public MOClass getMOClass()
  {
    return moClass;
  }

  public String getMOClassName()
  {
    return moClass.getMOClassName();
  }

  public SysHost getHost()
  {
    return moClass.getHost();
  }

  public Object getFromCache(String name)
  {
    return cache.get(name);
  }

  public void putInCache(String name, Object value)
  {
    if (value == null)
    {
      cache.remove(name);
    }
    else
    {
      cache.put(name, value);
    }
  }

  public Enumeration propertyNamesInCache()
  {
    return cache.keys();
  }

  /** The live object (made by its class's getInstance on first use). */
  public MObject getMObject() throws Exception
  {
    try
    {
      return moClass.getMObjectImpl(this);
    }
    catch (Exception e)
    {
      throw e;
    }
    catch (Error e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new Exception(t);
    }
  }

  public MORelationship getRelationship(String relationshipName) throws Exception
  {
    try
    {
      return getMObject().getRelationship(relationshipName);
    }
    catch (Exception e)
    {
      throw e;
    }
    catch (Error e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new Exception(t);
    }
  }

  public boolean equals(Object o)
  {
    return o instanceof MOXReference && ((MOXReference) o).key != null
        && ((MOXReference) o).key.equals(key) && ((MOXReference) o).getMOClassName().equals(getMOClassName());
  }

  public int hashCode()
  {
    return key == null ? 0 : key.hashCode();
  }

  public String toString()
  {
    return getMOClassName() + ":" + key;
  }
}
