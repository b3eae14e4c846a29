// Stand-in for the OpenPegasus Java provider interface (JMPI): a typed CIM value (arrays are held as Vectors).
package org.pegasus.jmpi;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

public class CIMValue implements Serializable {

  public static final CIMValue TRUE = new CIMValue(Boolean.TRUE);
  public static final CIMValue FALSE = new CIMValue(Boolean.FALSE);

  private Object value;
  private CIMDataType type;

  public CIMValue(Object value) {
    this(value, null);
  }

  public CIMValue(Object value, CIMDataType type) {
    if (value instanceof Object[]) {
      value = new Vector(Arrays.asList((Object[]) value));
    }
    this.value = value;
    this.type = type != null ? type : new CIMDataType(CIMDataType.typeOf(value));
  }

  public Object getValue() {
    return value;
  }

  public CIMDataType getType() {
    return type;
  }

  public boolean isArray() {
    return value instanceof Vector || (type != null && type.isArrayType());
  }

  public boolean isNullValue() {
    return value == null;
  }

  public boolean isEmpty() {
    return value == null || (value instanceof Vector && ((Vector) value).isEmpty());
  }

  public int size() {
    return value instanceof Vector ? ((Vector) value).size() : (value == null ? 0 : 1);
  }

  public boolean equals(Object o) {
    if (!(o instanceof CIMValue)) return false;
    Object v = ((CIMValue) o).value;
    return value == null ? v == null : value.equals(v);
  }

  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }

  public String toString() {
    return String.valueOf(value);
  }

  public String toMOF() {
    if (value instanceof String) return "\"" + value + "\"";
    if (value instanceof Vector) {
      StringBuffer sb = new StringBuffer("{");
      Vector v = (Vector) value;
      for (int i = 0; i < v.size(); i++) {
        sb.append(i == 0 ? "" : ", ").append(new CIMValue(v.get(i)).toMOF());
      }
      return sb.append("}").toString();
    }
    return String.valueOf(value);
  }
}
