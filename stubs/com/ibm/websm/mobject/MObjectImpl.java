// Stand-in for the WebSM console's managed-object base class: key, class handle, events, and
// properties read through the plug-in's get<Property>() methods.
package com.ibm.websm.mobject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import com.ibm.jcb.RemoteSourceException;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.SysHost;

public class MObjectImpl implements MObject
{
  private String key;
  private DefSysEventSupport eventSupport;

  public MObjectImpl()
  {
  }

  public static MOClass getMOClassProxy(String className)
  {
    return MOClassImpl.forName(className);
  }

  public static MOClassImpl getMOClassImpl(String className)
  {
    return MOClassImpl.forName(className);
  }

  public MOClassImpl getMOClassImpl()
  {
    return MOClassImpl.forName(getClass().getName());
  }

  public String getKey()
  {
    return key;
  }

  public void setKey(String key)
  {
    this.key = key;
    getMOClassImpl().register(this, key);
  }

  public String getName()
  {
    return key;
  }

  public SysHost getHost()
  {
    return getMOClassImpl().getHost();
  }

  public MOState getMOState()
  {
    return null;
  }

  public synchronized DefSysEventSupport getEventSupport()
  {
    if (eventSupport == null)
    {
      eventSupport = new DefSysEventSupport(getMOClassImpl(), key);
    }
    return eventSupport;
  }

  public MORelationship getRelationship(String relationshipName) throws Throwable
  {
    return new MORelationshipImpl(relationshipName);
  }

  /** Getter of a property: "frameType_PROP" is read by getFrameType_PROP(), "name" by getName(). */
  static Method getter(Class c, String property)
  {
    if (property == null || property.length() == 0)
    {
      return null;
    }
    String m = "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
    try
    {
      return c.getMethod(m, new Class[0]);
    }
    catch (NoSuchMethodException e)
    {
      return null;
    }
  }

  public Object getPropertyValue(String property) throws Throwable
  {
    Method m = getter(getClass(), property);
    if (m == null)
    {
      return null;
    }
    try
    {
      return m.invoke(this, new Object[0]);
    }
    catch (InvocationTargetException e)
    {
      throw e.getTargetException();
    }
  }

  public Hashtable getPropertyValues(String[] names, String groupId, Object contextInfo) throws Throwable
  {
    Hashtable values = new Hashtable();
    if (names == null)
    {
      return values;
    }
    for (int i = 0; i < names.length; i++)
    {
      Object v = getPropertyValue(names[i]);
      if (v != null)
      {
        values.put(names[i], v);
      }
    }
    return values;
  }

  /** Writes each property through its set<Property>(value) method, where the class has one. */
  public void setPropertyValues(Hashtable props, String groupId, EWorkingListener listener) throws Throwable
  {
    for (Enumeration e = props.keys(); e.hasMoreElements();)
    {
      String name = (String) e.nextElement();
      Object value = props.get(name);
      String m = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
      Method setter = MOClassImpl.findMethod(getClass(), m, new Object[] {value}, false);
      if (setter != null)
      {
        invoke(setter, new Object[] {value});
        getEventSupport().fireMOPropertyChange(name, null, value);
      }
    }
  }

  public Object invokeMethod(String methodName) throws Throwable
  {
    return invokeMethod(methodName, new Object[0]);
  }

  public Object invokeMethod(String methodName, Object[] args) throws Throwable
  {
    if (args == null)
    {
      args = new Object[0];
    }
    Method m = MOClassImpl.findMethod(getClass(), methodName, args, false);
    if (m == null)
    {
      throw new NoSuchMethodException(getClass().getName() + "." + methodName);
    }
    return invoke(m, args);
  }

  private Object invoke(Method m, Object[] args) throws Throwable
  {
    try
    {
      m.setAccessible(true);
      return m.invoke(this, args);
    }
    catch (InvocationTargetException e)
    {
      throw new RemoteSourceException(e.getTargetException());
    }
  }
}
