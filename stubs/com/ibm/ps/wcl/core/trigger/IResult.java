package com.ibm.ps.wcl.core.trigger;

// Stand-in for the IBM web widget library (WCL): the outcome of a handled request.
public interface IResult {
  /** @return true when the response was already written */
  boolean isResponseHandled();
}
