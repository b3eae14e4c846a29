// Stand-in for the OpenPegasus Java provider interface (JMPI): CIM datetime value kept in its string form.
package org.pegasus.jmpi;

import java.io.Serializable;

public class CIMDateTime implements Serializable {

  private final String value;

  public CIMDateTime(String value) {
    this.value = value;
  }

  public String toString() {
    return value;
  }

  public boolean equals(Object o) {
    return o instanceof CIMDateTime && ((CIMDateTime) o).value.equals(value);
  }

  public int hashCode() {
    return value.hashCode();
  }
}
