package com.ibm.hwmca.fw.pa.util;

import com.ibm.hwmca.fw.HException;

/**
 * Thrown when a problem analysis lock can be neither acquired nor found out about.
 */
public class LockAcquisitionException extends HException {

  public LockAcquisitionException(String message) {
    super(message);
  }
}
