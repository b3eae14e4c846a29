/*
 * Signals that a refcode string has no definition; as a RefCodeException subclass, any handler for
 * RefCodeException also catches it.
 */
package com.ibm.hwmca.fw.service.managedsystem.refcode;

public class UndefinedRefCodeException extends RefCodeException {
  public UndefinedRefCodeException() {
    // Without a message, the text is the class name prefixed with "default".
    super("default " + "UndefinedRefCodeException");
  }
  public UndefinedRefCodeException(String msg) {
    super(msg);
  }
  /**
   * Constructs an exception with the specified throwable
   **/
  public UndefinedRefCodeException(Throwable throwable)
  {                                                            
      super(throwable);
  }
}
