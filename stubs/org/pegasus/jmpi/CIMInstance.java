// Stand-in for the OpenPegasus Java provider interface (JMPI): a CIM instance (class name and property values).
package org.pegasus.jmpi;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class CIMInstance implements Serializable, Cloneable {

  private String className;
  private Vector properties = new Vector();
  private CIMObjectPath objectPath;
  private Vector qualifiers = new Vector();

  public CIMInstance() {
  }

  public CIMInstance(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getName() {
    return className;
  }

  public void setName(String name) {
    this.className = name;
  }

  public Vector getProperties() {
    return properties;
  }

  public void setProperties(Vector properties) {
    this.properties = new Vector();
    if (properties != null) {
      for (Iterator i = properties.iterator(); i.hasNext();) {
        this.properties.addElement(((CIMProperty) i.next()).clone());
      }
    }
  }

  public CIMProperty getProperty(String name) {
    if (name == null) return null;
    for (Iterator i = properties.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      if (name.equalsIgnoreCase(p.getName())) return p;
    }
    return null;
  }

  public CIMProperty getProperty(String name, String originClass) {
    return getProperty(name);
  }

  public void setProperty(String name, CIMValue value) {
    CIMProperty p = getProperty(name);
    if (p == null) {
      p = new CIMProperty(name);
      properties.addElement(p);
    }
    p.setValue(value);
  }

  public void setProperty(Vector props) {
    for (Iterator i = props.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      setProperty(p.getName(), p.getValue());
    }
  }

  public void addProperty(CIMProperty p) {
    CIMProperty old = getProperty(p.getName());
    if (old != null) properties.remove(old);
    properties.addElement(p);
  }

  public void removeProperty(String name) {
    CIMProperty p = getProperty(name);
    if (p != null) properties.remove(p);
  }

  /** Properties marked key. */
  public Vector getKeys() {
    Vector v = new Vector();
    for (Iterator i = properties.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      if (p.isKey()) v.addElement(p);
    }
    return v;
  }

  public Vector getQualifiers() {
    return qualifiers;
  }

  public void setQualifiers(Vector qualifiers) {
    this.qualifiers = qualifiers == null ? new Vector() : qualifiers;
  }

  /** The key properties: those of the path the instance came with, else those marked key. */
  public Vector getKeyValuePairs() {
    return objectPath != null && !objectPath.getKeys().isEmpty() ? objectPath.getKeys() : getKeys();
  }

  public CIMObjectPath getObjectPath() {
    return objectPath;
  }

  public void setObjectPath(CIMObjectPath objectPath) {
    this.objectPath = objectPath;
  }

  /** A copy holding only the named properties (all when the list is null). */
  public CIMInstance filterProperties(String[] propertyList, boolean includeQualifier, boolean includeClassOrigin) {
    CIMInstance ci = (CIMInstance) clone();
    if (propertyList != null) {
      ci.properties = new Vector();
      for (int i = 0; i < propertyList.length; i++) {
        CIMProperty p = getProperty(propertyList[i]);
        if (p != null) ci.properties.addElement(p.clone());
      }
    }
    return ci;
  }

  public Object clone() {
    CIMInstance ci = new CIMInstance(className);
    ci.setProperties(properties);
    ci.objectPath = objectPath == null ? null : (CIMObjectPath) objectPath.clone();
    return ci;
  }

  public String toMOF() {
    StringBuffer sb = new StringBuffer("instance of ").append(className).append(" {\n");
    for (Iterator i = properties.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      sb.append("  ").append(p.getName()).append(" = ")
        .append(p.getValue() == null ? "NULL" : p.getValue().toMOF()).append(";\n");
    }
    return sb.append("};").toString();
  }

  public String toString() {
    return toMOF();
  }
}
