package com.ibm.ps.wcl.core.trigger;

// Stand-in for the IBM web widget library (WCL): the request names no page this facade shows.
public class RequestNotHandledException extends TriggerException {
  public RequestNotHandledException(String message) {
    super(message);
  }
}
