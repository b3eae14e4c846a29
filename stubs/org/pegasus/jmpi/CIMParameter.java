// Stand-in for the OpenPegasus Java provider interface (JMPI): a declared method parameter.
package org.pegasus.jmpi;

public class CIMParameter extends CIMElement {

  private CIMDataType type;

  public CIMParameter() {
  }

  public CIMParameter(String name) {
    super(name);
  }

  public CIMDataType getType() {
    return type;
  }

  public void setType(CIMDataType type) {
    this.type = type;
  }

  public boolean isArray() {
    return type != null && type.isArrayType();
  }

  public String toMOF() {
    return qualifiersMOF() + (type == null ? "" : type + " ") + name;
  }
}
