/*
 * Checks that interrupting a thread waiting for a path ends the wait with InvalidStateException
 * and takes the path out of the queue; holding the queue keeps the path queued, so the interrupt
 * arrives while the wait is still pending.
 */
package com.ibm.hwmca.fw.rcs.path;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.rcs.PathManager;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import org.junit.Test;

/** A wait for a path that is interrupted does not report the path available, and leaves the queue. */
public class RcsPathTest
{
  @Test
  public void anInterruptedWaitIsNoAvailability() throws Exception
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    PathManager pm = PathManager.getPathManager();
    pm.setQueueOnHold(true);
    TestPath path = new TestPath(PathPriority.HIGH);
    // A one-slot array lets the lambda record either the word available or the exception it
    // caught.
    Object[] outcome = new Object[1];
    Thread t = new Thread(() -> {
      try
      {
        path.waitForAvailability();
        outcome[0] = "available";
      }
      catch (Exception e)
      {
        outcome[0] = e;
      }
    });
    t.start();
    ConsoleTestLauncher.waitFor(() -> pm.getQueuedPaths().contains(path.getPathIdentifier()), queued -> queued);
    t.interrupt();
    t.join(30000);
    // The hold is released before the asserts, so a failing assert does not leave the PathManager
    // held.
    pm.setQueueOnHold(false);
    assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof InvalidStateException);
    assertTrue(!pm.getQueuedPaths().contains(path.getPathIdentifier()));
  }
}
