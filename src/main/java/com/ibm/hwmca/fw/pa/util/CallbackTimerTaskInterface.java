package com.ibm.hwmca.fw.pa.util;

/**
 * Implemented by the owner of a CallbackTimerTask to be told when the timer expires or
 * is cancelled.
 */
public interface CallbackTimerTaskInterface {

  /** The timer expired. */
  public void timerPopped();

  /** The timer was cancelled before it expired. */
  public void timerCancelled();
}
