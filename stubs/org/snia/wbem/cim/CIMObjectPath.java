// Stand-in for the SNIA CIM client API: names a class or an instance (class, keys) in a namespace on a host.
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class CIMObjectPath implements Serializable, Cloneable {

  private String host;
  private String nameSpace;
  private String objectName;
  private Vector keys = new Vector();

  public CIMObjectPath() {
  }

  public CIMObjectPath(String objectName) {
    this.objectName = objectName;
  }

  public CIMObjectPath(String objectName, String nameSpace) {
    this.objectName = objectName;
    this.nameSpace = nameSpace;
  }

  public CIMObjectPath(String objectName, Vector keys) {
    this.objectName = objectName;
    setKeys(keys);
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public String getNameSpace() {
    return nameSpace;
  }

  public void setNameSpace(String nameSpace) {
    this.nameSpace = nameSpace;
  }

  public String getObjectName() {
    return objectName;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public Vector getKeys() {
    return keys;
  }

  public void setKeys(Vector keys) {
    this.keys = new Vector();
    if (keys != null) {
      for (Iterator i = keys.iterator(); i.hasNext();) {
        CIMProperty p = (CIMProperty) i.next();
        this.keys.addElement(new CIMProperty(p.getName(), p.getValue()));
      }
    }
  }

  public void addKey(String name, CIMValue value) {
    for (Iterator i = keys.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      if (p.getName().equalsIgnoreCase(name)) {
        p.setValue(value);
        return;
      }
    }
    keys.addElement(new CIMProperty(name, value));
  }

  public void addKey(CIMProperty key) {
    addKey(key.getName(), key.getValue());
  }

  public CIMProperty getKey(String name) {
    for (Iterator i = keys.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      if (p.getName().equalsIgnoreCase(name)) return p;
    }
    return null;
  }

  public Object getKeyValue(String name) {
    CIMProperty p = getKey(name);
    return p == null || p.getValue() == null ? null : p.getValue().getValue();
  }

  public void removeKey(String name) {
    CIMProperty p = getKey(name);
    if (p != null) keys.remove(p);
  }

  public boolean isClassPath() {
    return keys.isEmpty();
  }

  /** Same class (ignoring case) and same key values; host and namespace are not compared. */
  public boolean equals(Object o) {
    if (!(o instanceof CIMObjectPath)) return false;
    CIMObjectPath p = (CIMObjectPath) o;
    if (objectName == null ? p.objectName != null : !objectName.equalsIgnoreCase(p.objectName)) return false;
    if (keys.size() != p.keys.size()) return false;
    for (Iterator i = keys.iterator(); i.hasNext();) {
      CIMProperty k = (CIMProperty) i.next();
      CIMProperty o2 = p.getKey(k.getName());
      if (o2 == null) return false;
      // a reference key (a path) matches whatever order its keys come in, as the paths compare
      Object a = k.getValue() == null ? null : k.getValue().getValue();
      if (a instanceof CIMObjectPath ? !a.equals(o2.getValue() == null ? null : o2.getValue().getValue())
          : !String.valueOf(k.getValue()).equals(String.valueOf(o2.getValue()))) return false;
    }
    return true;
  }

  public int hashCode() {
    int h = objectName == null ? 0 : objectName.toLowerCase().hashCode();
    for (Iterator i = keys.iterator(); i.hasNext();) {
      CIMProperty k = (CIMProperty) i.next();
      Object v = k.getValue() == null ? null : k.getValue().getValue();
      h += k.getName().toLowerCase().hashCode() ^ (v instanceof CIMObjectPath ? v.hashCode() : String.valueOf(k.getValue()).hashCode());
    }
    return h;
  }

  public Object clone() {
    CIMObjectPath p = new CIMObjectPath(objectName, nameSpace);
    p.host = host;
    p.setKeys(keys);
    return p;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    if (host != null) sb.append("//").append(host).append("/");
    if (nameSpace != null) sb.append(nameSpace).append(":");
    sb.append(objectName);
    for (int i = 0; i < keys.size(); i++) {
      CIMProperty k = (CIMProperty) keys.get(i);
      Object v = k.getValue() == null ? null : k.getValue().getValue();
      sb.append(i == 0 ? "." : ",").append(k.getName()).append("=");
      sb.append(v instanceof String ? "\"" + v + "\"" : String.valueOf(v));
    }
    return sb.toString();
  }
}
