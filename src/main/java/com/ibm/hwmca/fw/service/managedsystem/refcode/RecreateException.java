package com.ibm.hwmca.fw.service.managedsystem.refcode;

import com.ibm.hwmca.fw.HException;

public class RecreateException extends HException {
  /**
   * Constructs a 'default' exception containing the default message.
   **/
  public RecreateException() {
    super("default RecreateException");
  }

  /**
   * Constructs an exception with the specified message.
   **/
  public RecreateException(String msg) {
    super(msg);
  }

  /**
   * Constructs an exception with the specified throwable
   **/
  public RecreateException(Throwable throwable)
  {                                                            
      // Wraps another failure, so callers firing a recreate need catch only this type.
      super(throwable);
  }
}
