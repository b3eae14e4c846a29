package com.ibm.hwmca.base.rsf.util;

import com.ibm.hwmca.fw.HException;

/**
 * Remote query exceptions
 */

public class RqsException
  extends HException {

  /**
   * Constructor to create an exception.
   * @param reason - Reason for exception.
   */
  public RqsException(String reason) {
    super(reason);
  }
  
  /**
   * Construct an exception given an existing one.
   * @param thrown - Exception to base this exception upon.
   */
  public RqsException(Throwable thrown) {
    super(thrown);
  }
}
