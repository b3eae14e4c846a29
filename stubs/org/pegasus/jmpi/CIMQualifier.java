// Stand-in for the OpenPegasus Java provider interface (JMPI): a CIM qualifier (name and value).
package org.pegasus.jmpi;

public class CIMQualifier extends CIMElement {

  private CIMValue value;

  public CIMQualifier() {
  }

  public CIMQualifier(String name) {
    super(name);
  }

  public CIMQualifier(String name, CIMValue value) {
    super(name);
    this.value = value;
  }

  public CIMValue getValue() {
    return value;
  }

  public void setValue(CIMValue value) {
    this.value = value;
  }

  public String toMOF() {
    return name + (value == null ? "" : "(" + value.toMOF() + ")");
  }
}
