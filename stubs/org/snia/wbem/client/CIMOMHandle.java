// Stand-in for the SNIA CIM client API: the operations on the in-process CIM server, paths without a namespace going to this handle's.
package org.snia.wbem.client;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

public class CIMOMHandle {

  protected CIMServer server;
  protected CIMNameSpace nameSpace;

  public CIMOMHandle(CIMServer server, String nameSpace) {
    this.server = server;
    this.nameSpace = new CIMNameSpace("localhost", nameSpace);
  }

  public CIMNameSpace getNameSpace() {
    return nameSpace;
  }

  public void setNameSpace(CIMNameSpace ns) {
    this.nameSpace = ns;
  }

  /** The path with this handle's namespace when it names none. */
  protected CIMObjectPath fix(CIMObjectPath p) {
    if (p == null) return new CIMObjectPath(null, nameSpace.getNameSpace());
    if (p.getNameSpace() == null || p.getNameSpace().length() == 0) {
      p = (CIMObjectPath) p.clone();
      p.setNameSpace(nameSpace.getNameSpace());
    }
    return p;
  }

  public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
    return server.getInstance(fix(path), localOnly);
  }

  public CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, String[] propertyList) throws CIMException {
    return getInstance(path, localOnly).filterProperties(propertyList, includeQualifiers, includeClassOrigin);
  }

  public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
    return server.enumInstanceNames(fix(path), deep).elements();
  }

  public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
    return server.enumInstances(fix(path), deep, localOnly).elements();
  }

  public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, String[] propertyList) throws CIMException {
    Vector v = new Vector();
    for (Enumeration e = enumInstances(path, deep, localOnly); e.hasMoreElements();) {
      CIMInstance ci = (CIMInstance) e.nextElement();
      CIMInstance f = ci.filterProperties(propertyList, includeQualifiers, includeClassOrigin);
      f.setObjectPath(ci.getObjectPath());
      v.addElement(f);
    }
    return v.elements();
  }

  public Enumeration enumInstanceNames(CIMObjectPath path) throws CIMException {
    return server.enumInstanceNames(fix(path), true).elements();
  }

  public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
    return server.createInstance(fix(path), ci);
  }

  public void setInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
    server.setInstance(fix(path), ci);
  }

  public void deleteInstance(CIMObjectPath path) throws CIMException {
    server.deleteInstance(fix(path));
  }

  public CIMValue getProperty(CIMObjectPath path, String name) throws CIMException {
    return server.getProperty(fix(path), name);
  }

  public void setProperty(CIMObjectPath path, String name, CIMValue value) throws CIMException {
    server.setProperty(fix(path), name, value);
  }

  public CIMValue invokeMethod(CIMObjectPath path, String method, Vector in, Vector out) throws CIMException {
    return server.invokeMethod(fix(path), method, in, out);
  }

  /**
   * localOnly is not passed on in this stub, so the server returns the whole stored class; under
   * the DMTF CIM operations, a true localOnly leaves out inherited properties and methods.
   */
  public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
    return server.getClass(fix(path));
  }

  /**
   * This stub ignores includeQualifiers, includeClassOrigin and propertyList and returns the same
   * class as the two-argument form. Under the CIM operations these flags trim the class's
   * qualifiers, class origins and properties.
   */
  public CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, String[] propertyList) throws CIMException {
    return getClass(path, localOnly);
  }

  public Enumeration enumClass(CIMObjectPath path, boolean deep) throws CIMException {
    return server.enumClass(fix(path), deep).elements();
  }

  /**
   * This stub drops localOnly, so inherited elements stay in every class listed, unlike the CIM
   * operations, where a true localOnly leaves them out.
   */
  public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
    return enumClass(path, deep);
  }

  public void createClass(CIMObjectPath path, CIMClass c) throws CIMException {
    server.createClass(fix(path), c);
  }

  public void setClass(CIMObjectPath path, CIMClass c) throws CIMException {
    server.setClass(fix(path), c);
  }

  public void deleteClass(CIMObjectPath path) throws CIMException {
    server.deleteClass(fix(path));
  }

  public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException {
    return server.enumNameSpace(fix(path).getNameSpace(), deep).elements();
  }

  public void createNameSpace(CIMNameSpace ns) throws CIMException {
    server.createNameSpace(ns.getNameSpace());
  }

  /**
   * This stub ignores includeQualifiers, includeClassOrigin and propertyList and returns the
   * associated instances with all their properties. Under the CIM operations these flags shape
   * each returned instance.
   */
  public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role,
      String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
      throws CIMException {
    CIMObjectPath p = fix(path);
    return server.associators(assocClass == null ? null : new CIMObjectPath(assocClass, p.getNameSpace()), p,
        resultClass, role, resultRole).elements();
  }

  public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
      String resultRole) throws CIMException {
    CIMObjectPath p = fix(path);
    return server.associatorNames(assocClass == null ? null : new CIMObjectPath(assocClass, p.getNameSpace()), p,
        resultClass, role, resultRole).elements();
  }

  /**
   * This stub ignores includeQualifiers, includeClassOrigin and propertyList and returns the
   * association instances whole, unlike the CIM operations, which apply them.
   */
  public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers,
      boolean includeClassOrigin, String[] propertyList) throws CIMException {
    CIMObjectPath p = fix(path);
    return server.references(resultClass == null ? null : new CIMObjectPath(resultClass, p.getNameSpace()), p,
        role).elements();
  }

  public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
    Vector v = new Vector();
    CIMObjectPath p = fix(path);
    for (Enumeration e = references(path, resultClass, role, false, false, null); e.hasMoreElements();) {
      CIMInstance ci = (CIMInstance) e.nextElement();
      v.addElement(ci.getObjectPath() != null ? ci.getObjectPath() : server.pathOf(p.getNameSpace(), ci));
    }
    return v.elements();
  }

  public Enumeration execQuery(CIMObjectPath path, String query, int ql) throws CIMException {
    throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "query");
  }
}
