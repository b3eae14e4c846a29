// Stand-in for the OpenPegasus Java provider interface (JMPI): a named CIM element with qualifiers.
package org.pegasus.jmpi;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public abstract class CIMElement implements Serializable, Cloneable {

  protected String name;
  protected Vector qualifiers = new Vector();

  protected CIMElement() {
  }

  protected CIMElement(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Vector getQualifiers() {
    return qualifiers;
  }

  public void setQualifiers(Vector qualifiers) {
    this.qualifiers = qualifiers == null ? new Vector() : qualifiers;
  }

  public CIMQualifier getQualifier(String qualifierName) {
    for (Iterator i = qualifiers.iterator(); i.hasNext();) {
      CIMQualifier q = (CIMQualifier) i.next();
      if (q.getName().equalsIgnoreCase(qualifierName)) return q;
    }
    return null;
  }

  public boolean hasQualifier(String qualifierName) {
    return getQualifier(qualifierName) != null;
  }

  /** Adds the qualifier; a second one of the same name is refused. */
  public void addQualifier(CIMQualifier qualifier) throws CIMException {
    if (getQualifier(qualifier.getName()) != null) {
      throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, qualifier.getName());
    }
    qualifiers.addElement(qualifier);
  }

  public void setQualifier(CIMQualifier qualifier) {
    CIMQualifier old = getQualifier(qualifier.getName());
    if (old != null) qualifiers.remove(old);
    qualifiers.addElement(qualifier);
  }

  public void removeQualifier(String qualifierName) {
    CIMQualifier old = getQualifier(qualifierName);
    if (old != null) qualifiers.remove(old);
  }

  protected String qualifiersMOF() {
    if (qualifiers.isEmpty()) return "";
    StringBuffer sb = new StringBuffer("[");
    for (int i = 0; i < qualifiers.size(); i++) {
      sb.append(i == 0 ? "" : ", ").append(((CIMQualifier) qualifiers.get(i)).toMOF());
    }
    return sb.append("] ").toString();
  }

  public abstract String toMOF();

  public Object clone() {
    try {
      CIMElement e = (CIMElement) super.clone();
      e.qualifiers = (Vector) qualifiers.clone();
      return e;
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  public String toString() {
    return toMOF();
  }
}
