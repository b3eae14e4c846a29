/*
 * Holds a single edited cell value, fixed at construction and readable through getNewValue.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

public class EditableTableCellUpdate {

  private Object newValue;

  public EditableTableCellUpdate(Object value) {
    super();
    newValue = value;
  }

  public Object getNewValue() {
    return(newValue);
  }

}
