package com.ibm.ps.wcl.core.trigger;

// Stand-in for the IBM web widget library (WCL): a request could not be processed.
public class TriggerException extends Exception {
  public TriggerException(String message) {
    super(message);
  }

  public TriggerException(String message, Throwable cause) {
    super(message, cause);
  }
}
