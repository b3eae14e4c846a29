// Stand-in for the OpenPegasus CIM server as its Java providers see it: holds the class declarations, the providers registered for classes, and routes each request to the class's provider with the requesting user's context.
package org.pegasus.jmpi;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ProviderHost {

  private static ProviderHost host;

  private final Map classes = new HashMap();
  private final Map providers = new HashMap();

  public static synchronized ProviderHost get() {
    if (host == null) {
      host = new ProviderHost();
    }
    return host;
  }

  private static String key(String ns, String className) {
    return ns + "|" + className.toLowerCase();
  }

  public synchronized void addClass(String ns, CIMClass c) {
    classes.put(key(ns, c.getName()), c);
  }

  public synchronized CIMClass getCIMClass(String ns, String className) {
    return className == null ? null : (CIMClass) classes.get(key(ns, className));
  }

  /** Registers (and initializes) a provider of any of the JMPI kinds for a class. */
  public synchronized void registerProvider(String ns, String className, Object provider) throws CIMException {
    CIMOMHandle ch = new CIMOMHandle(this, ns);
    if (provider instanceof InstanceProvider2) {
      ((InstanceProvider2) provider).initialize(ch);
    } else if (provider instanceof AssociatorProvider2) {
      ((AssociatorProvider2) provider).initialize(ch);
    } else if (provider instanceof MethodProvider2) {
      ((MethodProvider2) provider).initialize(ch);
    }
    providers.put(key(ns, className), provider);
  }

  private synchronized Object provider(CIMObjectPath path) throws CIMException {
    Object p = providers.get(key(path.getNameSpace(), path.getObjectName()));
    if (p == null) {
      throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "no provider for " + path.getObjectName());
    }
    return p;
  }

  private static OperationContext context(String user) {
    return new OperationContext(user);
  }

  private CIMClass cls(CIMObjectPath path) {
    return getCIMClass(path.getNameSpace(), path.getObjectName());
  }

  public CIMInstance getInstance(String user, CIMObjectPath path, String[] propertyList) throws CIMException {
    Object p = provider(path);
    if (!(p instanceof InstanceProvider2)) {
      throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, path.getObjectName());
    }
    return ((InstanceProvider2) p).getInstance(context(user), path, cls(path), false, false, propertyList);
  }

  public Vector enumerateInstances(String user, CIMObjectPath classPath) throws CIMException {
    Object p = provider(classPath);
    if (!(p instanceof InstanceProvider2)) {
      throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, classPath.getObjectName());
    }
    return ((InstanceProvider2) p).enumerateInstances(context(user), classPath, cls(classPath), false, false, null);
  }

  public Vector enumerateInstanceNames(String user, CIMObjectPath classPath) throws CIMException {
    Object p = provider(classPath);
    if (!(p instanceof InstanceProvider2)) {
      throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, classPath.getObjectName());
    }
    return ((InstanceProvider2) p).enumerateInstanceNames(context(user), classPath, cls(classPath));
  }

  /** Instances associated with objectName through the association class of assocPath. */
  public Vector associators(String user, CIMObjectPath assocPath, CIMObjectPath objectName, String resultClass,
      String role, String resultRole) throws CIMException {
    Object p = provider(assocPath);
    if (!(p instanceof AssociatorProvider2)) {
      throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, assocPath.getObjectName());
    }
    return ((AssociatorProvider2) p).associators(context(user), assocPath, objectName, resultClass, role, resultRole,
        false, false, null);
  }

  public CIMValue invokeMethod(String user, CIMObjectPath path, String method, Vector in, Vector out)
      throws CIMException {
    Object p = provider(path);
    if (!(p instanceof MethodProvider2)) {
      throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_AVAILABLE, path.getObjectName() + "." + method);
    }
    return ((MethodProvider2) p).invokeMethod(context(user), path, method, in, out);
  }

  /**
   * Loads a provider class, registers it for a CIM class and prints the instances it serves:
   * ProviderHost providerClass cimClass [namespace [user]].
   */
  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.err.println("usage: ProviderHost providerClass cimClass [namespace [user]]");
      System.exit(1);
    }
    String ns = args.length > 2 ? args[2] : "root/ibmsd";
    String user = args.length > 3 ? args[3] : System.getProperty("user.name");
    ProviderHost h = get();
    h.registerProvider(ns, args[1], Class.forName(args[0]).getDeclaredConstructor().newInstance());
    Vector v = h.enumerateInstances(user, new CIMObjectPath(args[1], ns));
    for (int i = 0; i < v.size(); i++) {
      System.out.println(v.get(i));
    }
  }
}
