/*
 * Checks that replace on a fresh MonitoredHashMap, under a key it does not hold yet, calls start
 * on a Startable value.
 */
package com.ibm.hwmca.fw.ntfy;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The notification map starts a startable value it stores.
 */
public class MonitoredHashMapTest
{
  @Test
  public void replaceUnderANewKeyStartsTheValue()
  {
    final boolean[] started = new boolean[1];
    Startable sink = new Startable()
    {
      public void start() { started[0] = true; }
      public void stop() { started[0] = false; }
      public boolean isStarted() { return started[0]; }
    };
    // The map is empty, so "mail" is a new key.
    new MonitoredHashMap().replace("mail", sink);
    assertTrue(started[0]);
  }
}
