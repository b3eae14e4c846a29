package com.ibm.hwmca.fw.shutdown;

/**
 * ShutdownManager calls each listener on its own thread and does not wait for it. It passes
 * SHUTDOWN_DELAY (10) as timeLeft, and logs any Exception the listener throws instead of
 * propagating it.
 */
public interface ShutdownListener
{

  /**
   *   This method is a callback method that is invoked when the
   *   HW Management Console Framework is starting an orderly
   *   shutdown.  This method will be called as result of a:
   *      - HMC application restart
   *      - HMC restart
   *      - HMC shutdown
   *      - HMC power off
   *
   *   This method is called on a separate thread from the one that the
   *   ShutdownRequest was issued on.
   *
   *   Implementations should NOT throw unchecked exceptions as this
   *   could either slow the shutdown thread which results in long
   *   delays in determining if and when an orderly shutdown occurs
   *   or it could terminate the shutdown thread.
   * 
   * @param request
   * The request that is causing the shutdown
   * 
   * @param timeLeft
   * The amount of time that is permitted by the 
   * framework for shutdown operations
   */
  public void shutdownStarting( ShutdownRequest request,long timeLeft );

}
