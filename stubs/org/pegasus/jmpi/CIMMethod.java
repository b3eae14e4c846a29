// Stand-in for the OpenPegasus Java provider interface (JMPI): a declared CIM method.
package org.pegasus.jmpi;

import java.util.Iterator;
import java.util.Vector;

public class CIMMethod extends CIMElement {

  private CIMDataType type;
  private String originClass;
  private Vector parameters = new Vector();

  public CIMMethod() {
  }

  public CIMMethod(String name) {
    super(name);
  }

  public CIMDataType getType() {
    return type;
  }

  public void setType(CIMDataType type) {
    this.type = type;
  }

  public String getOriginClass() {
    return originClass;
  }

  public void setOriginClass(String originClass) {
    this.originClass = originClass;
  }

  public Vector getParameters() {
    return parameters;
  }

  public void setParameters(Vector parameters) {
    this.parameters = parameters == null ? new Vector() : parameters;
  }

  public void addParameter(CIMParameter p) {
    parameters.addElement(p);
  }

  public CIMParameter getParameter(String name) {
    for (Iterator i = parameters.iterator(); i.hasNext();) {
      CIMParameter p = (CIMParameter) i.next();
      if (p.getName().equalsIgnoreCase(name)) return p;
    }
    return null;
  }

  public String toMOF() {
    StringBuffer sb = new StringBuffer(qualifiersMOF()).append(type == null ? "" : type + " ").append(name).append("(");
    for (int i = 0; i < parameters.size(); i++) {
      sb.append(i == 0 ? "" : ", ").append(((CIMParameter) parameters.get(i)).toMOF());
    }
    return sb.append(");").toString();
  }
}
