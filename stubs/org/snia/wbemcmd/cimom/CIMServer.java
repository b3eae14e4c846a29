// Stand-in for the SNIA CIM server (CIMOM): an in-process repository of namespaces, classes and instances that dispatches to the providers registered with it.
package org.snia.wbemcmd.cimom;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.CIMProvider;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbem.provider.PropertyProvider;
import org.snia.wbem.provider20.AssociatorProvider;
import org.snia.wbemcmd.xml.Authorizer;

public class CIMServer {

  /** Property (system or cim.properties) naming the Authorizer class. */
  public static final String AUTHORIZER = "Authorizer";

  /** Namespaces the server holds from its start: its root and those of the console's classes. */
  public static final String[] NAMESPACES = {"root", "root/cimv2", "root/ibmhscS1_0", "root/ibmhscV3_2", "root/ibmsd"};

  /**
   * Port on 127.0.0.1 where the console's CIM server (Customize Console Services, CIM on) takes the
   * clients of other processes, each checked with the authorizer its settings file names.
   */
  public static final int PORT = 5989;

  /** System property: "none" leaves out the stand-in managed system. */
  public static final String MANAGED_SYSTEM = "org.snia.wbemcmd.managedsystem";

  private static CIMServer server;

  /** namespace -> (lower-case class name -> class) */
  private final Map classes = new HashMap();
  /** namespace -> list of stored instances */
  private final Map instances = new HashMap();
  /** namespace|lower-case class name -> provider */
  private final Map providers = new HashMap();
  private final Map loadedProviders = new HashMap();
  private final List listeners = new ArrayList();
  private Authorizer authorizer;
  /** Checks the clients of other processes (null: none, any password). */
  private Authorizer remoteAuthorizer;
  private static boolean serving;

  /** The server of this process, created on first use. */
  public static synchronized CIMServer getServer() {
    if (server == null) {
      server = new CIMServer();
      server.configure();
    }
    return server;
  }

  /**
   * Starts the server: without arguments (the console's CIMOM) it also takes the clients of other
   * processes on 127.0.0.1 port PORT, with the authorizer of its settings file. With a port (and
   * pool size), the host's part for the console's repository: the providers put the managed system
   * into the repository and RxServer serves it on that port.
   */
  public static void main(String[] args) {
    getServer();
    System.out.println("CIM server ready (in-process), namespaces: " + server.classes.keySet());
    if (args.length == 0) {
      server.serve();
    } else {
      try {
        ManagedSystemStandIn.keepRepository(server);
      } catch (CIMException e) {
        System.err.println("CIM server: repository not filled: " + e);
      }
      com.ibm.hsc.rep.server.RxServer.start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 20);
    }
  }

  /** The settings file's (org.snia.wbem.cimom.properties) settings, if there is one. */
  private static Properties settings() {
    Properties p = new Properties();
    String file = System.getProperty("org.snia.wbem.cimom.properties");
    if (file != null) {
      try (FileInputStream in = new FileInputStream(file)) {
        p.load(in);
      } catch (Exception e) {
        // no settings file: defaults
      }
    }
    return p;
  }

  /** The authorizer the settings name, initialized; null when they name none. */
  private static Authorizer authorizer(Properties p) {
    String auth = System.getProperty(AUTHORIZER, p.getProperty(AUTHORIZER));
    if (auth != null) {
      try {
        Authorizer a = (Authorizer) Class.forName(auth.trim()).newInstance();
        a.init();
        return a;
      } catch (Exception e) {
        System.err.println("CIM server: authorizer " + auth + " not loaded: " + e);
      }
    }
    return null;
  }

  private void configure() {
    Properties p = settings();
    authorizer = authorizer(p);
    String sp = p.getProperty("SocketProvider");
    if (sp != null && System.getProperty(org.snia.wbemcmd.xml.SocketProvider.PROPERTY) == null) {
      System.setProperty(org.snia.wbemcmd.xml.SocketProvider.PROPERTY, sp.trim());
    }
    for (int i = 0; i < NAMESPACES.length; i++) {
      createNameSpace(NAMESPACES[i]);
    }
    if (!"none".equals(System.getProperty(MANAGED_SYSTEM))) {
      try {
        ManagedSystemStandIn.install(this);
      } catch (CIMException e) {
        System.err.println("CIM server: stand-in managed system not installed: " + e);
      }
    }
  }

  /**
   * Takes the clients of other processes on 127.0.0.1 port PORT, the settings file (read again now)
   * naming their authorizer: a client sends its user and password, then operations (name and
   * arguments) of its handle; each is answered with its result (or CIMException) and the arguments
   * (out parameters filled).
   */
  private void serve() {
    remoteAuthorizer = authorizer(settings());
    final java.net.ServerSocket ss;
    try {
      ss = new java.net.ServerSocket(PORT, 50, java.net.InetAddress.getLoopbackAddress());
    } catch (java.io.IOException e) {
      System.err.println("CIM server: port " + PORT + " not opened: " + e);
      return;
    }
    serving = true;
    Thread t = new Thread("CIM server " + PORT) {
      public void run() {
        for (;;) {
          try {
            final java.net.Socket s = ss.accept();
            new Thread("CIM client " + s.getPort()) {
              public void run() {
                answer(s);
              }
            }.start();
          } catch (java.io.IOException e) {
            System.err.println("CIM server: " + e);
            return;
          }
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  /** The operations a client of another process may send (those its handle calls). */
  private static final List REMOTE = java.util.Arrays.asList(new String[] {"getInstance", "enumInstances",
      "enumInstanceNames", "associators", "invokeMethod"});

  private void answer(java.net.Socket s) {
    try (java.net.Socket sock = s; java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(s.getOutputStream())) {
      out.flush();
      java.io.ObjectInputStream in = new java.io.ObjectInputStream(s.getInputStream());
      String[] login = (String[]) in.readObject();
      boolean valid = remoteAuthorizer == null || remoteAuthorizer.authenticate(login[0], login[1]);
      out.writeObject(valid ? null : new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, login[0]));
      out.flush();
      while (valid) {
        Object[] req;
        try {
          req = (Object[]) in.readObject();
        } catch (java.io.EOFException e) {
          return;
        }
        Object[] args = (Object[]) req[1];
        Object result = new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, String.valueOf(req[0]));
        java.lang.reflect.Method[] ms = CIMServer.class.getMethods();
        for (int i = 0; i < ms.length && REMOTE.contains(req[0]); i++) {
          if (ms[i].getName().equals(req[0]) && ms[i].getParameterTypes().length == args.length) {
            try {
              result = ms[i].invoke(this, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
              result = e.getCause();
            }
          }
        }
        out.writeObject(new Object[] {result, args});
        out.reset();
        out.flush();
      }
    } catch (Exception e) {
      System.err.println("CIM server: client " + s + ": " + e);
    }
  }

  /**
   * The server a client of the host reaches with its user and password: the console's, when this
   * process does not serve it and it answers on 127.0.0.1 port PORT (it checks them); else the
   * server of this process.
   */
  public static CIMServer connect(String host, String user, String password) throws CIMException {
    if ("127.0.0.1".equals(host) && !serving) {
      java.net.Socket s = null;
      try {
        s = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), PORT);
      } catch (java.io.IOException e) {
        // none there: this process's server
      }
      if (s != null) {
        return new Remote(s, user, password);
      }
    }
    CIMServer local = getServer();
    local.login(user, password);
    return local;
  }

  /** The console's CIM server as a client of another process reaches it: the operations of its handle. */
  static class Remote extends CIMServer {
    private final java.io.ObjectOutputStream out;
    private final java.io.ObjectInputStream in;

    Remote(java.net.Socket s, String user, String password) throws CIMException {
      try {
        out = new java.io.ObjectOutputStream(s.getOutputStream());
        out.writeObject(new String[] {user, password});
        out.flush();
        in = new java.io.ObjectInputStream(s.getInputStream());
        Object refused = in.readObject();
        if (refused != null) {
          s.close();
          throw (CIMException) refused;
        }
      } catch (java.io.IOException | ClassNotFoundException e) {
        throw new CIMException(CIMException.CIM_ERR_FAILED, e.toString());
      }
    }

    private synchronized Object call(String op, Object[] args) throws CIMException {
      Object[] reply;
      try {
        out.writeObject(new Object[] {op, args});
        out.reset();
        out.flush();
        reply = (Object[]) in.readObject();
      } catch (java.io.IOException | ClassNotFoundException e) {
        throw new CIMException(CIMException.CIM_ERR_FAILED, e.toString());
      }
      if (reply[0] instanceof CIMException) throw (CIMException) reply[0];
      if (reply[0] instanceof Throwable) throw new CIMException(CIMException.CIM_ERR_FAILED, reply[0].toString());
      Object[] back = (Object[]) reply[1];
      for (int i = 0; i < args.length; i++) {
        if (args[i] instanceof Vector) {
          ((Vector) args[i]).clear();
          ((Vector) args[i]).addAll((Vector) back[i]);
        }
      }
      return reply[0];
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
      return (CIMInstance) call("getInstance", new Object[] {path, Boolean.valueOf(localOnly)});
    }

    public Vector enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
      return (Vector) call("enumInstances", new Object[] {path, Boolean.valueOf(deep), Boolean.valueOf(localOnly)});
    }

    public Vector enumInstanceNames(CIMObjectPath path, boolean deep) throws CIMException {
      return (Vector) call("enumInstanceNames", new Object[] {path, Boolean.valueOf(deep)});
    }

    public Vector associators(CIMObjectPath assocClass, CIMObjectPath path, String resultClass, String role,
        String resultRole) throws CIMException {
      return (Vector) call("associators", new Object[] {assocClass, path, resultClass, role, resultRole});
    }

    public CIMValue invokeMethod(CIMObjectPath path, String method, Vector in, Vector out) throws CIMException {
      return (CIMValue) call("invokeMethod", new Object[] {path, method, in, out});
    }
  }

  /** Checks a client's user and password with the authorizer, if one is set. */
  public void login(String user, String password) throws CIMException {
    if (authorizer != null && !authorizer.authenticate(user, password)) {
      throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, user);
    }
  }

  // ---- namespaces and classes ----

  public synchronized void createNameSpace(String ns) {
    ns = norm(ns);
    if (!classes.containsKey(ns)) {
      classes.put(ns, new LinkedHashMap());
      instances.put(ns, new ArrayList());
    }
  }

  public synchronized Vector enumNameSpace(String parent, boolean deep) {
    Vector v = new Vector();
    parent = norm(parent);
    for (Iterator i = classes.keySet().iterator(); i.hasNext();) {
      String ns = (String) i.next();
      if (ns.startsWith(parent + "/") && (deep || ns.indexOf('/', parent.length() + 1) < 0)) {
        v.addElement(new CIMObjectPath("", ns));
      }
    }
    return v;
  }

  private static String norm(String ns) {
    if (ns == null || ns.length() == 0) return "root";
    while (ns.startsWith("/")) ns = ns.substring(1);
    return ns.replace('\\', '/');
  }

  private Map classMap(String ns) throws CIMException {
    Map m = (Map) classes.get(norm(ns));
    if (m == null) throw new CIMException(CIMException.CIM_ERR_INVALID_NAMESPACE, ns);
    return m;
  }

  /** Runs before the stored instances are used (a stand-in keeping them in a file reads it again when it changed). */
  private Runnable reload;
  private boolean reloading;

  public synchronized void setReload(Runnable r) {
    reload = r;
  }

  /** Gives an instance a client creates the form it is stored in (its keys included), before it is stored. */
  public interface Preparer {
    void prepare(String ns, CIMInstance ci) throws CIMException;
  }

  private final List preparers = new ArrayList();

  public synchronized void addPreparer(Preparer p) {
    preparers.add(p);
  }

  private List instList(String ns) throws CIMException {
    if (reload != null && !reloading) {
      reloading = true;
      try {
        reload.run();
      } finally {
        reloading = false;
      }
    }
    classMap(ns);
    return (List) instances.get(norm(ns));
  }

  public synchronized CIMClass findClass(String ns, String name) {
    Map m = (Map) classes.get(norm(ns));
    return m == null || name == null ? null : (CIMClass) m.get(name.toLowerCase());
  }

  public synchronized CIMClass getClass(CIMObjectPath path) throws CIMException {
    classMap(path.getNameSpace());
    CIMClass c = findClass(path.getNameSpace(), path.getObjectName());
    if (c == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.getObjectName());
    return c;
  }

  public synchronized void createClass(CIMObjectPath path, CIMClass c) throws CIMException {
    createNameSpace(path.getNameSpace());
    Map m = classMap(path.getNameSpace());
    if (m.containsKey(c.getName().toLowerCase())) {
      throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, c.getName());
    }
    if (c.getSuperClass() != null && !m.containsKey(c.getSuperClass().toLowerCase())) {
      throw new CIMException(CIMException.CIM_ERR_INVALID_SUPERCLASS, c.getSuperClass());
    }
    m.put(c.getName().toLowerCase(), c);
  }

  public synchronized void setClass(CIMObjectPath path, CIMClass c) throws CIMException {
    classMap(path.getNameSpace()).put(c.getName().toLowerCase(), c);
  }

  public synchronized void deleteClass(CIMObjectPath path) throws CIMException {
    Map m = classMap(path.getNameSpace());
    if (m.remove(path.getObjectName().toLowerCase()) == null) {
      throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.getObjectName());
    }
  }

  /** The named class (null: all classes) and, with deep, its subclasses at any depth; else direct ones. */
  public synchronized Vector enumClass(CIMObjectPath path, boolean deep) throws CIMException {
    Vector v = new Vector();
    String base = path.getObjectName();
    for (Iterator i = classMap(path.getNameSpace()).values().iterator(); i.hasNext();) {
      CIMClass c = (CIMClass) i.next();
      if (base == null || base.length() == 0) {
        if (deep || c.getSuperClass() == null) v.addElement(c);
      } else if (deep ? isSubclass(path.getNameSpace(), c.getName(), base) && !c.getName().equalsIgnoreCase(base)
          : base.equalsIgnoreCase(c.getSuperClass())) {
        v.addElement(c);
      }
    }
    return v;
  }

  /** True when cls is base or derives from it. Unknown classes match only themselves. */
  public synchronized boolean isSubclass(String ns, String cls, String base) {
    for (int guard = 0; cls != null && guard < 64; guard++) {
      if (cls.equalsIgnoreCase(base)) return true;
      CIMClass c = findClass(ns, cls);
      cls = c == null ? null : c.getSuperClass();
    }
    return false;
  }

  /** Key properties of a class, its own and inherited. */
  public synchronized List keyNames(String ns, String cls) {
    List keys = new ArrayList();
    for (int guard = 0; cls != null && guard < 64; guard++) {
      CIMClass c = findClass(ns, cls);
      if (c == null) break;
      for (Iterator i = c.getProperties().iterator(); i.hasNext();) {
        CIMProperty p = (CIMProperty) i.next();
        if (p.isKey() && !keys.contains(p.getName())) keys.add(p.getName());
      }
      cls = c.getSuperClass();
    }
    return keys;
  }

  /** The object path of an instance: its class's key properties (all its properties when the class declares none). */
  public CIMObjectPath pathOf(String ns, CIMInstance ci) {
    CIMObjectPath p = new CIMObjectPath(ci.getClassName(), norm(ns));
    List keys = keyNames(ns, ci.getClassName());
    for (Iterator i = ci.getProperties().iterator(); i.hasNext();) {
      CIMProperty prop = (CIMProperty) i.next();
      if ((keys.isEmpty() ? prop.getValue() != null && !prop.getValue().isArray() : keys.contains(prop.getName()))) {
        p.addKey(prop.getName(), prop.getValue());
      }
    }
    return p;
  }

  // ---- providers ----

  /** Registers a provider for a class (and, by inheritance, its subclasses) in a namespace. */
  public synchronized void registerProvider(String ns, String className, CIMProvider provider) throws CIMException {
    createNameSpace(ns);
    provider.initialize(new ProviderCIMOMHandle(this, norm(ns)));
    providers.put(norm(ns) + "|" + className.toLowerCase(), provider);
  }

  /** The provider of a class: registered, or named by a Provider qualifier ("java:class") on it or an ancestor. */
  public synchronized CIMProvider providerFor(String ns, String cls) {
    for (int guard = 0; cls != null && guard < 64; guard++) {
      CIMProvider p = (CIMProvider) providers.get(norm(ns) + "|" + cls.toLowerCase());
      if (p != null) return p;
      CIMClass c = findClass(ns, cls);
      if (c == null) return null;
      CIMQualifier q = c.getQualifier("Provider");
      if (q != null && q.getValue() != null) {
        String name = String.valueOf(q.getValue().getValue());
        if (name.startsWith("java:")) name = name.substring(5);
        String key = norm(ns) + "|" + name;
        p = (CIMProvider) loadedProviders.get(key);
        if (p == null) {
          try {
            p = (CIMProvider) Class.forName(name).newInstance();
            p.initialize(new ProviderCIMOMHandle(this, norm(ns)));
            loadedProviders.put(key, p);
          } catch (Exception e) {
            System.err.println("CIM server: provider " + name + " not loaded: " + e);
            return null;
          }
        }
        return p;
      }
      cls = c.getSuperClass();
    }
    return null;
  }

  // ---- instances ----

  private CIMInstance stored(CIMObjectPath path) throws CIMException {
    for (Iterator i = instList(path.getNameSpace()).iterator(); i.hasNext();) {
      CIMInstance ci = (CIMInstance) i.next();
      if (pathOf(path.getNameSpace(), ci).equals(path)) return ci;
    }
    // a partition named by its bare id ("2*system", as clients build it from the id) is the one
    // the system names with three digits ("002*system")
    Object name = path.getKeyValue("Name");
    if ("IBMHSC_Partition".equalsIgnoreCase(path.getObjectName()) && name instanceof String && ((String) name).matches("\\d{1,2}\\*.*")) {
      CIMObjectPath padded = (CIMObjectPath) path.clone();
      int star = ((String) name).indexOf('*');
      padded.addKey("Name", new CIMValue(String.format("%03d", Integer.parseInt(((String) name).substring(0, star))) + ((String) name).substring(star)));
      return stored(padded);
    }
    return null;
  }

  /** The stored instances of a namespace: the list itself. */
  public synchronized List storedInstances(String ns) throws CIMException {
    return instList(ns);
  }

  /** The stored instance itself (no provider), or null. */
  public synchronized CIMInstance storedInstance(CIMObjectPath path) throws CIMException {
    return stored(path);
  }

  public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
    CIMProvider p = providerFor(path.getNameSpace(), path.getObjectName());
    if (p instanceof InstanceProvider) {
      CIMClass c = findClass(path.getNameSpace(), path.getObjectName());
      CIMInstance ci = ((InstanceProvider) p).getInstance(path, c, localOnly);
      if (ci == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
      return ci;
    }
    synchronized (this) {
      CIMInstance ci = stored(path);
      if (ci == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
      CIMInstance copy = (CIMInstance) ci.clone();
      copy.setObjectPath(pathOf(path.getNameSpace(), ci));
      return copy;
    }
  }

  /** Instances of the class (and, with deep, of its subclasses). */
  public Vector enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
    String ns = path.getNameSpace();
    Vector result = new Vector();
    List used = new ArrayList();
    List classList = new ArrayList();
    classList.add(path.getObjectName());
    if (deep) {
      for (Iterator i = enumClass(path, true).iterator(); i.hasNext();) {
        classList.add(((CIMClass) i.next()).getName());
      }
    }
    for (Iterator i = classList.iterator(); i.hasNext();) {
      String cls = (String) i.next();
      CIMProvider p = providerFor(ns, cls);
      if (p instanceof InstanceProvider) {
        if (used.contains(p)) continue;
        used.add(p);
        CIMObjectPath cp = new CIMObjectPath(cls, ns);
        Vector v = ((InstanceProvider) p).enumInstances(cp, deep, findClass(ns, cls), localOnly);
        if (v != null) result.addAll(v);
      } else {
        synchronized (this) {
          for (Iterator j = instList(ns).iterator(); j.hasNext();) {
            CIMInstance ci = (CIMInstance) j.next();
            if (ci.getClassName().equalsIgnoreCase(cls)) {
              CIMInstance copy = (CIMInstance) ci.clone();
              copy.setObjectPath(pathOf(ns, ci));
              result.addElement(copy);
            }
          }
        }
      }
    }
    return result;
  }

  public Vector enumInstanceNames(CIMObjectPath path, boolean deep) throws CIMException {
    Vector v = new Vector();
    for (Iterator i = enumInstances(path, deep, false).iterator(); i.hasNext();) {
      CIMInstance ci = (CIMInstance) i.next();
      v.addElement(ci.getObjectPath() != null ? ci.getObjectPath() : pathOf(path.getNameSpace(), ci));
    }
    return v;
  }

  public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
    String cls = ci.getClassName() != null ? ci.getClassName() : path.getObjectName();
    CIMProvider p = providerFor(path.getNameSpace(), cls);
    if (p instanceof InstanceProvider) {
      return ((InstanceProvider) p).createInstance(path, ci);
    }
    synchronized (this) {
      CIMInstance copy = (CIMInstance) ci.clone();
      copy.setClassName(cls);
      copy.setObjectPath(null);
      for (Iterator i = path.getKeys().iterator(); i.hasNext();) {
        CIMProperty k = (CIMProperty) i.next();
        if (copy.getProperty(k.getName()) == null) copy.setProperty(k.getName(), k.getValue());
      }
      for (Iterator i = preparers.iterator(); i.hasNext();) {
        ((Preparer) i.next()).prepare(path.getNameSpace(), copy);
      }
      CIMObjectPath np = pathOf(path.getNameSpace(), copy);
      if (stored(np) != null) throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, np.toString());
      instList(path.getNameSpace()).add(copy);
      fire("InstCreation", np, copy);
      return np;
    }
  }

  public void setInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
    CIMProvider p = providerFor(path.getNameSpace(), path.getObjectName());
    if (p instanceof InstanceProvider) {
      ((InstanceProvider) p).setInstance(path, ci);
      return;
    }
    synchronized (this) {
      CIMInstance old = stored(path);
      if (old == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
      // a partition keeps a name (the system refuses an empty one, as it does a profile's)
      CIMProperty named = ci.getProperty("UserDefinedName");
      if ("IBMHSC_Partition".equalsIgnoreCase(old.getClassName()) && named != null
          && (named.getValue() == null || String.valueOf(named.getValue().getValue()).trim().length() == 0)) {
        throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "UserDefinedName");
      }
      for (Iterator i = ci.getProperties().iterator(); i.hasNext();) {
        CIMProperty prop = (CIMProperty) i.next();
        old.setProperty(prop.getName(), prop.getValue());
      }
      fire("InstModification", path, old);
    }
  }

  public void deleteInstance(CIMObjectPath path) throws CIMException {
    CIMProvider p = providerFor(path.getNameSpace(), path.getObjectName());
    if (p instanceof InstanceProvider) {
      ((InstanceProvider) p).deleteInstance(path);
      return;
    }
    synchronized (this) {
      CIMInstance old = stored(path);
      if (old == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
      instList(path.getNameSpace()).remove(old);
      // the associations that refer to it go with it
      for (Iterator i = instList(path.getNameSpace()).iterator(); i.hasNext();) {
        if (refersTo((CIMInstance) i.next(), path, null) != null) i.remove();
      }
      fire("InstDeletion", path, old);
    }
  }

  public CIMValue getProperty(CIMObjectPath path, String name) throws CIMException {
    CIMProvider p = providerFor(path.getNameSpace(), path.getObjectName());
    if (p instanceof PropertyProvider) {
      return ((PropertyProvider) p).getPropertyValue(path, path.getObjectName(), name);
    }
    CIMProperty prop = getInstance(path, false).getProperty(name);
    if (prop == null) throw new CIMException(CIMException.CIM_ERR_NO_SUCH_PROPERTY, name);
    return prop.getValue();
  }

  public void setProperty(CIMObjectPath path, String name, CIMValue value) throws CIMException {
    CIMProvider p = providerFor(path.getNameSpace(), path.getObjectName());
    if (p instanceof PropertyProvider) {
      ((PropertyProvider) p).setPropertyValue(path, path.getObjectName(), name, value);
      return;
    }
    CIMInstance ci = new CIMInstance(path.getObjectName());
    ci.setProperty(name, value);
    setInstance(path, ci);
  }

  /** Hands an extrinsic method call to the class's method provider. */
  public CIMValue invokeMethod(CIMObjectPath path, String method, Vector in, Vector out) throws CIMException {
    CIMProvider p = providerFor(path.getNameSpace(), path.getObjectName());
    if (!(p instanceof MethodProvider)) {
      throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_AVAILABLE, path.getObjectName() + "." + method);
    }
    storedInstances(path.getNameSpace()); // a method, as a listing, reads what another process kept since
    Vector args = in == null ? new Vector() : in;
    if (org.snia.wbemcfg.GlobalConfig.callMethodsWithValues) {
      args = new Vector();
      for (Iterator i = in.iterator(); i.hasNext();) {
        Object o = i.next();
        args.addElement(o instanceof CIMProperty ? ((CIMProperty) o).getValue() : o);
      }
    }
    return ((MethodProvider) p).invokeMethod(path, method, args, out == null ? new Vector() : out);
  }

  // ---- associations ----

  /** Association instances (of assocClass, or of any class when none is named) that refer to path in role. */
  public Vector references(CIMObjectPath assocClass, CIMObjectPath path, String role) throws CIMException {
    String ns = path.getNameSpace() != null ? path.getNameSpace()
        : assocClass != null ? assocClass.getNameSpace() : null;
    String assocName = assocClass == null ? null : assocClass.getObjectName();
    if (assocName != null && assocName.length() > 0) {
      CIMProvider p = providerFor(ns, assocName);
      if (p instanceof AssociatorProvider) {
        return ((AssociatorProvider) p).references(assocClass, path, role, false, false, null);
      }
    }
    Vector candidates = new Vector();
    if (assocName != null && assocName.length() > 0) {
      candidates = enumInstances(new CIMObjectPath(assocName, ns), true, false);
    } else {
      synchronized (this) {
        for (Iterator i = instList(ns).iterator(); i.hasNext();) {
          CIMInstance ci = (CIMInstance) i.next();
          CIMInstance copy = (CIMInstance) ci.clone();
          copy.setObjectPath(pathOf(ns, ci));
          candidates.addElement(copy);
        }
      }
    }
    Vector result = new Vector();
    for (Iterator i = candidates.iterator(); i.hasNext();) {
      CIMInstance a = (CIMInstance) i.next();
      if (refersTo(a, path, role) != null) result.addElement(a);
    }
    return result;
  }

  private static CIMProperty refersTo(CIMInstance a, CIMObjectPath path, String role) {
    for (Iterator i = a.getProperties().iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      Object v = p.getValue() == null ? null : p.getValue().getValue();
      if (v instanceof CIMObjectPath && v.equals(path) && (role == null || role.length() == 0 || role.equalsIgnoreCase(p.getName()))) {
        return p;
      }
    }
    return null;
  }

  /** Paths at the other end of the associations that refer to path. */
  public Vector associatorNames(CIMObjectPath assocClass, CIMObjectPath path, String resultClass, String role,
      String resultRole) throws CIMException {
    String ns = path.getNameSpace();
    String assocName = assocClass == null ? null : assocClass.getObjectName();
    if (assocName != null && assocName.length() > 0) {
      CIMProvider p = providerFor(ns != null ? ns : assocClass.getNameSpace(), assocName);
      if (p instanceof AssociatorProvider) {
        return ((AssociatorProvider) p).associatorNames(assocClass, path, resultClass, role, resultRole);
      }
    }
    Vector result = new Vector();
    for (Iterator i = references(assocClass, path, role).iterator(); i.hasNext();) {
      CIMInstance a = (CIMInstance) i.next();
      CIMProperty from = refersTo(a, path, role);
      for (Iterator j = a.getProperties().iterator(); j.hasNext();) {
        CIMProperty p = (CIMProperty) j.next();
        Object v = p.getValue() == null ? null : p.getValue().getValue();
        if (p == from || !(v instanceof CIMObjectPath)) continue;
        if (resultRole != null && resultRole.length() > 0 && !resultRole.equalsIgnoreCase(p.getName())) continue;
        CIMObjectPath target = (CIMObjectPath) v;
        String tns = target.getNameSpace() != null ? target.getNameSpace() : ns;
        if (resultClass != null && resultClass.length() > 0 && !isSubclass(tns, target.getObjectName(), resultClass)) continue;
        if (!result.contains(target)) result.addElement(target);
      }
    }
    return result;
  }

  public Vector associators(CIMObjectPath assocClass, CIMObjectPath path, String resultClass, String role,
      String resultRole) throws CIMException {
    Vector result = new Vector();
    for (Iterator i = associatorNames(assocClass, path, resultClass, role, resultRole).iterator(); i.hasNext();) {
      CIMObjectPath t = (CIMObjectPath) ((CIMObjectPath) i.next()).clone();
      if (t.getNameSpace() == null) t.setNameSpace(path.getNameSpace());
      try {
        result.addElement(getInstance(t, false));
      } catch (CIMException e) {
        if (!CIMException.CIM_ERR_NOT_FOUND.equals(e.getID())) throw e;
      }
    }
    return result;
  }

  // ---- indications ----

  /** Receives instance creation, modification and deletion events. */
  public interface Listener {
    void indication(String type, CIMObjectPath path, CIMInstance instance);
  }

  public synchronized void addListener(Listener l) {
    listeners.add(l);
  }

  public synchronized void removeListener(Listener l) {
    listeners.remove(l);
  }

  private void fire(String type, CIMObjectPath path, CIMInstance ci) {
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
      CIMInstance copy = (CIMInstance) ci.clone();
      copy.setObjectPath(path);
      ((Listener) i.next()).indication(type, path, copy);
    }
  }
}
