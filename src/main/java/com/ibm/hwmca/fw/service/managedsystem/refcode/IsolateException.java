package com.ibm.hwmca.fw.service.managedsystem.refcode;

import com.ibm.hwmca.fw.HException;

public class IsolateException extends HException {
  /**
   * Constructs a 'default' exception containing the default message.
   **/
  public IsolateException() {
    super("default IsolateException");
  }

  /**
   * Constructs an exception with the specified message.
   **/
  public IsolateException(String msg) {
    super(msg);
  }

  /**
   * Constructs an exception with the specified throwable
   **/
  public IsolateException(Throwable throwable)
  {                                                            
      // Wraps another failure, so callers firing an isolate need catch only this type.
      super(throwable);
  }
}
