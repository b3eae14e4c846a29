// Stand-in for the OpenPegasus Java provider interface (JMPI): a CIM class declaration (properties, methods, qualifiers).
package org.pegasus.jmpi;

import java.util.Iterator;
import java.util.Vector;


public class CIMClass extends CIMElement {

  private String superClass;
  private Vector properties = new Vector();
  private Vector methods = new Vector();
  private boolean keyed;

  public CIMClass() {
  }

  public CIMClass(String name) {
    super(name);
  }

  public String getSuperClass() {
    return superClass;
  }

  public void setSuperClass(String superClass) {
    this.superClass = superClass;
  }

  public Vector getProperties() {
    return properties;
  }

  public void setProperties(Vector properties) {
    this.properties = properties == null ? new Vector() : properties;
  }

  public Vector getAllProperties() {
    return properties;
  }

  public CIMProperty getProperty(String name) {
    for (Iterator i = properties.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      if (p.getName().equalsIgnoreCase(name)) return p;
    }
    return null;
  }

  public CIMProperty getProperty(String name, String originClass) {
    return getProperty(name);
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

  public Vector getKeys() {
    Vector v = new Vector();
    for (Iterator i = properties.iterator(); i.hasNext();) {
      CIMProperty p = (CIMProperty) i.next();
      if (p.isKey()) v.addElement(p);
    }
    return v;
  }

  public Vector getAllMethods() {
    return methods;
  }

  public Vector getMethods() {
    return methods;
  }

  public void setMethods(Vector methods) {
    this.methods = methods == null ? new Vector() : methods;
  }

  public CIMMethod getMethod(String name) {
    for (Iterator i = methods.iterator(); i.hasNext();) {
      CIMMethod m = (CIMMethod) i.next();
      if (m.getName().equalsIgnoreCase(name)) return m;
    }
    return null;
  }

  public CIMMethod getMethod(String name, String originClass) {
    return getMethod(name);
  }

  public void addMethod(CIMMethod m) {
    CIMMethod old = getMethod(m.getName());
    if (old != null) methods.remove(old);
    methods.addElement(m);
  }

  public boolean isAssociation() {
    return getQualifier("Association") != null;
  }

  public boolean isKeyed() {
    return keyed || !getKeys().isEmpty();
  }

  public void setIsKeyed(boolean keyed) {
    this.keyed = keyed;
  }

  /** A new instance carrying the class's properties with their default values. */
  public CIMInstance newInstance() {
    CIMInstance ci = new CIMInstance(name);
    ci.setProperties(properties);
    return ci;
  }

  public Object clone() {
    CIMClass c = (CIMClass) super.clone();
    c.properties = (Vector) properties.clone();
    c.methods = (Vector) methods.clone();
    return c;
  }

  public String toMOF() {
    StringBuffer sb = new StringBuffer(qualifiersMOF()).append("class ").append(name);
    if (superClass != null) sb.append(" : ").append(superClass);
    sb.append(" {\n");
    for (Iterator i = properties.iterator(); i.hasNext();) sb.append("  ").append(((CIMProperty) i.next()).toMOF()).append("\n");
    for (Iterator i = methods.iterator(); i.hasNext();) sb.append("  ").append(((CIMMethod) i.next()).toMOF()).append("\n");
    return sb.append("};").toString();
  }
}
