// Stand-in for the OpenPegasus Java provider interface (JMPI): a CIM property (also used for keys and method parameters).
package org.pegasus.jmpi;

public class CIMProperty extends CIMElement {

  private CIMDataType type;
  private CIMValue value;
  private String originClass;
  private String overridingProperty;
  private boolean key;

  public CIMProperty() {
  }

  public CIMProperty(String name) {
    super(name);
  }

  public CIMProperty(String name, CIMValue value) {
    super(name);
    setValue(value);
  }

  public CIMDataType getType() {
    return type;
  }

  public void setType(CIMDataType type) {
    this.type = type;
  }

  public CIMValue getValue() {
    return value;
  }

  public void setValue(CIMValue value) {
    this.value = value;
    if (type == null && value != null) type = value.getType();
  }

  public String getOriginClass() {
    return originClass;
  }

  public void setOriginClass(String originClass) {
    this.originClass = originClass;
  }

  public String getOverridingProperty() {
    return overridingProperty;
  }

  public void setOverridingProperty(String p) {
    this.overridingProperty = p;
  }

  public boolean isKey() {
    return key || getQualifier("key") != null;
  }

  public void setKey(boolean key) {
    this.key = key;
  }

  public boolean isReference() {
    return type != null && type.isReferenceType();
  }

  public boolean equals(Object o) {
    if (!(o instanceof CIMProperty)) return false;
    CIMProperty p = (CIMProperty) o;
    return name != null && name.equalsIgnoreCase(p.name)
        && (value == null ? p.value == null : value.equals(p.value));
  }

  public int hashCode() {
    return name == null ? 0 : name.toLowerCase().hashCode();
  }

  public String toMOF() {
    return qualifiersMOF() + (type == null ? "" : type + " ") + name
        + (value == null ? "" : " = " + value.toMOF()) + ";";
  }
}
