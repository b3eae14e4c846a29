package com.ibm.hwmca.fw.util;

import java.util.Timer;

/**
 * A java.util.Timer whose thread carries a name, so it can be told apart in
 * thread dumps and traces.
 */
public class NamedTimer extends Timer
{
  /**
   * @param isDaemon whether the timer thread is a daemon thread
   * @param name the name of the timer thread
   */
  public NamedTimer(boolean isDaemon, String name)
  {
    super(name, isDaemon);
  }
}
