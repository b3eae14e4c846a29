package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;

/**
 * Common base of the standard validators: keeps the id by which the
 * validator tags find a validator again on its component.
 */
public abstract class Validator extends PmDataValidator {

  private int id = 0;

  public void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
