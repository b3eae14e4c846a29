// Stand-in for the RSCT RMC data types: structured data, a fixed number of typed elements.
package com.ibm.rsct.util;

public class CtStructuredData extends CtDataType {
  private final CtDataType[] elements;

  public CtStructuredData(CtDataType[] elements) {
    this.elements = elements == null ? new CtDataType[0] : elements;
  }

  public void setData(int index, CtDataType value) {
    elements[index] = value;
  }

  public CtDataType getData(int index) {
    return elements[index];
  }

  public CtDataType[] getData() {
    return elements;
  }

  public int getElementCount() {
    return elements.length;
  }

  public String toString() {
    StringBuffer b = new StringBuffer("[");
    for (int i = 0; i < elements.length; i++) b.append(i == 0 ? "" : ",").append(elements[i]);
    return b.append("]").toString();
  }
}
