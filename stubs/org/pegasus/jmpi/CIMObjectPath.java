// Stand-in for the OpenPegasus Java provider interface (JMPI): names a class or an instance (class, keys) in a namespace on a host.
package org.pegasus.jmpi;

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

  /**
   * The path written by toString: "[//host/][namespace:]Class[.key=value,...]", string values in
   * double quotes (other values are kept as text).
   */
  public static CIMObjectPath toCop(String text) {
    String s = text.trim();
    String host = null;
    if (s.startsWith("//")) {
      int slash = s.indexOf('/', 2);
      host = s.substring(2, slash);
      s = s.substring(slash + 1);
    }
    int dot = s.indexOf('.');
    int colon = s.indexOf(':');
    String ns = null;
    if (colon >= 0 && (dot < 0 || colon < dot)) {
      ns = s.substring(0, colon);
      s = s.substring(colon + 1);
      dot = s.indexOf('.');
    }
    CIMObjectPath p = new CIMObjectPath(dot < 0 ? s : s.substring(0, dot), ns);
    p.host = host;
    String keys = dot < 0 ? "" : s.substring(dot + 1);
    int i = 0;
    while (i < keys.length()) {
      int eq = keys.indexOf('=', i);
      String name = keys.substring(i, eq).trim();
      Object value;
      if (keys.charAt(eq + 1) == '"') {
        StringBuffer v = new StringBuffer();
        int j = eq + 2;
        while (keys.charAt(j) != '"') {
          if (keys.charAt(j) == '\\') j++;
          v.append(keys.charAt(j++));
        }
        value = v.toString();
        i = j + 1;
      } else {
        int comma = keys.indexOf(',', eq);
        value = keys.substring(eq + 1, comma < 0 ? keys.length() : comma).trim();
        i = comma < 0 ? keys.length() : comma;
      }
      p.addKey(name, new CIMValue(value));
      if (i < keys.length() && keys.charAt(i) == ',') i++;
    }
    return p;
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

  /** The value of a key in its string form, or null. */
  public String getKeyValue(String name) {
    CIMProperty p = getKey(name);
    return p == null || p.getValue() == null || p.getValue().getValue() == null ? null
        : p.getValue().getValue().toString();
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
      if (o2 == null || !String.valueOf(k.getValue()).equals(String.valueOf(o2.getValue()))) return false;
    }
    return true;
  }

  public int hashCode() {
    int h = objectName == null ? 0 : objectName.toLowerCase().hashCode();
    for (Iterator i = keys.iterator(); i.hasNext();) {
      CIMProperty k = (CIMProperty) i.next();
      h += k.getName().toLowerCase().hashCode() ^ String.valueOf(k.getValue()).hashCode();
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
