package com.ibm.hwmca.fw.pa.util;

import com.ibm.hwmca.fw.HException;

/**
 * Thrown when a problem analysis lock is held by someone else.
 */
public class LockHeldException extends HException {

  public LockHeldException(String message) {
    super(message);
  }
}
