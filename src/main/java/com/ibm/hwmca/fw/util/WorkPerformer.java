package com.ibm.hwmca.fw.util;

/**
 * Performs the work for a work request.
 */
public interface WorkPerformer {
  /**
   * Performs the work with the given parameters and returns its result.
   */
  public Object performWork(Object parameterObj) throws Throwable;
}
