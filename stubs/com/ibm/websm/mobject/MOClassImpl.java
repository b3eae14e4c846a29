// Stand-in for the WebSM console's managed-object class: one per plug-in MObject class, it calls the
// class's static methods by reflection and keeps the class's live objects by key.
package com.ibm.websm.mobject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import com.ibm.jcb.RemoteSourceException;
import com.ibm.websm.etc.SysHost;

public class MOClassImpl implements MOClass
{
  private static final Hashtable classes = new Hashtable();
  private static SysHost defaultHost;

  private final String className;
  private final SysHost host;
  private final DefSysEventSupport eventSupport;
  private final Hashtable objects = new Hashtable();

  public MOClassImpl(String className, SysHost host)
  {
    this.className = className;
    this.host = host;
    this.eventSupport = new DefSysEventSupport(this);
  }

  /** The host every class is registered on (the console's own host unless set otherwise). */
  public static synchronized SysHost getDefaultHost()
  {
    if (defaultHost == null)
    {
      defaultHost = new SysHost(System.getProperty("websm.host", "localhost"));
    }
    return defaultHost;
  }

  public static synchronized void setDefaultHost(SysHost host)
  {
    defaultHost = host;
  }

  public static synchronized MOClassImpl forName(String className)
  {
    MOClassImpl moc = (MOClassImpl) classes.get(className);
    if (moc == null)
    {
      moc = new MOClassImpl(className, getDefaultHost());
      classes.put(className, moc);
    }
    return moc;
  }

  public static MOXReference getMOXReference(String className, String key)
  {
    return new MOXReference(forName(className), key, null);
  }

  public SysHost getHost()
  {
    return host;
  }

  public String getName()
  {
    return className;
  }

  /** The user working with the class: the user of its host's session (HSCLogUtils logs events as that user's). */
  public String getUserName() throws com.ibm.websm.bridge.WRemoteException
  {
    return com.ibm.websm.bridge.WSessionMgr.getSessionMgr().getSession(host.getName()).getUserName();
  }

  public String getMOClassName()
  {
    return className;
  }

  public DefSysEventSupport getEventSupport()
  {
    return eventSupport;
  }

  public Class getImplClass() throws ClassNotFoundException
  {
    return Class.forName(className);
  }

  public Object invokeStaticMethod(String methodName) throws Exception
  {
    return invokeStaticMethod(methodName, new Object[0]);
  }

  public Object invokeStaticMethod(String methodName, Class[] types, Object[] args) throws Exception
  {
    if (types == null)
    {
      return invokeStaticMethod(methodName, args);
    }
    Method m = getImplClass().getMethod(methodName, types);
    return call(m, args);
  }

  public Object invokeStaticMethod(String methodName, Object[] args) throws Exception
  {
    if (args == null)
    {
      args = new Object[0];
    }
    Method m = findMethod(getImplClass(), methodName, args, true);
    if (m == null)
    {
      throw new NoSuchMethodException(className + "." + methodName + " with " + args.length + " arguments");
    }
    return call(m, args);
  }

  /** Calls the static method; what it throws comes out wrapped in a RemoteSourceException, as the
   *  WebSM server's methods' exceptions reach the console. */
  private static Object call(Method m, Object[] args) throws Exception
  {
    try
    {
      m.setAccessible(true);
      return m.invoke(null, args);
    }
    catch (InvocationTargetException e)
    {
      throw new RemoteSourceException(e.getTargetException());
    }
  }

  /** The public method of that name whose parameters take the arguments (null fits any object). */
  static Method findMethod(Class c, String name, Object[] args, boolean isStatic)
  {
    Method[] methods = c.getMethods();
    for (int i = 0; i < methods.length; i++)
    {
      Method m = methods[i];
      if (!m.getName().equals(name) || Modifier.isStatic(m.getModifiers()) != isStatic)
      {
        continue;
      }
      Class[] p = m.getParameterTypes();
      if (p.length != args.length)
      {
        continue;
      }
      boolean fits = true;
      for (int j = 0; j < p.length && fits; j++)
      {
        fits = fits(p[j], args[j]);
      }
      if (fits)
      {
        return m;
      }
    }
    return null;
  }

  private static boolean fits(Class p, Object arg)
  {
    if (arg == null)
    {
      return !p.isPrimitive();
    }
    if (p.isPrimitive())
    {
      return (p == Integer.TYPE && arg instanceof Integer) || (p == Long.TYPE && arg instanceof Long)
          || (p == Boolean.TYPE && arg instanceof Boolean) || (p == Short.TYPE && arg instanceof Short)
          || (p == Double.TYPE && arg instanceof Double) || (p == Float.TYPE && arg instanceof Float)
          || (p == Byte.TYPE && arg instanceof Byte) || (p == Character.TYPE && arg instanceof Character);
    }
    return p.isInstance(arg);
  }

  /** The live object of the reference's key, made by the class's static getInstance(MOXReference). */
  public synchronized MObjectImpl getMObjectImpl(MOXReference ref) throws Throwable
  {
    MObjectImpl mo = (MObjectImpl) objects.get(ref.getKey());
    if (mo == null)
    {
      mo = (MObjectImpl) invokeStaticMethod("getInstance", new Object[] {ref});
      if (mo != null)
      {
        register(mo, ref.getKey());
      }
    }
    return mo;
  }

  /** Adds an object through the class's static createNewInstance(Hashtable). */
  public synchronized MObjectImpl createNewMObject(Hashtable attributes, Object contextInfo) throws Throwable
  {
    MObjectImpl mo = (MObjectImpl) invokeStaticMethod("createNewInstance", new Object[] {attributes});
    if (mo != null)
    {
      register(mo, mo.getKey());
    }
    return mo;
  }

  synchronized void register(MObjectImpl mo, String key)
  {
    if (key != null)
    {
      objects.put(key, mo);
    }
  }

  public synchronized void removeMObject(MOXReference ref)
  {
    objects.remove(ref.getKey());
  }

  public synchronized void removeMObject(String key)
  {
    objects.remove(key);
  }
}
