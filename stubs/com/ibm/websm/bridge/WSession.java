// Stand-in for the WebSM console's session with a host (local: objects are built in this JVM).
package com.ibm.websm.bridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public class WSession implements java.io.Serializable
{
  private final String hostName;
  private final String userName;
  private final WRemoteSystem remoteSystem;

  public WSession(String hostName, String userName, Vector groups)
  {
    this.hostName = hostName;
    this.userName = userName;
    this.remoteSystem = new WRemoteSystem(hostName, userName, groups);
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getUserName()
  {
    return userName;
  }

  public WRemoteSystem getRemoteSystem()
  {
    return remoteSystem;
  }

  /** The stand-in's one session is always in this JVM. */
  public boolean isLocal()
  {
    return true;
  }

  /** Builds implClassName with the constructor that takes the arguments (the interface is not used locally). */
  public Object construct(String interfaceName, String implClassName, Object[] args) throws Throwable
  {
    Constructor[] cs = Class.forName(implClassName).getConstructors();
    for (int i = 0; i < cs.length; i++)
    {
      Class[] p = cs[i].getParameterTypes();
      if (p.length != args.length)
      {
        continue;
      }
      boolean fits = true;
      for (int j = 0; j < p.length && fits; j++)
      {
        fits = args[j] == null || p[j].isInstance(args[j]);
      }
      if (fits)
      {
        try
        {
          return cs[i].newInstance(args);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
    }
    throw new NoSuchMethodException(implClassName + " constructor");
  }
}
