package com.ibm.hwmca.base.rsf.util;

import com.ibm.hwmca.fw.HException;

/**
 * File transfer service exceptions
 */

public class FtsException
  extends HException {

  /**
   * Creates a new instance of FtsException.
   * @param reason - Reason for exception.
   */
  public FtsException(String reason) {
    super(reason);
  }
  /**
   * Constructor to create a exception based on exisiting exceptions.
   * @param thrown - a thrown object
   */
  public FtsException(Throwable thrown) {
    super(thrown);
  }
}
