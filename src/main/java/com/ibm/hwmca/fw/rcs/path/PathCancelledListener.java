package com.ibm.hwmca.fw.rcs.path;

/**
 * This interface is used by classes wishing to be 
 * given notification of the path being cancelled.
 */
public interface PathCancelledListener
{
  /**
   * Method called when the path is cancelled.
   * 
   * @param reason Reason for cancel.
   */
  void pathCancelled(PathCancelReason reason);
}
