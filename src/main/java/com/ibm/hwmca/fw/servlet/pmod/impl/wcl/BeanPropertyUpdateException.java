package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

/**
 * Thrown when a bean property cannot be updated from the value a WCL
 * component reports, for example because its setter does not take one
 * argument.
 */
public class BeanPropertyUpdateException extends RuntimeException {

  public BeanPropertyUpdateException(Throwable cause) {
    super(cause);
  }

  public BeanPropertyUpdateException(String message) {
    super(message);
  }
}
