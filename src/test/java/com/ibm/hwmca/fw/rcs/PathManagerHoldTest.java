package com.ibm.hwmca.fw.rcs;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.rcs.path.TestPath;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import org.junit.Test;

/** Manage Remote Connections' Hold the Queue keeps a queued path waiting until the queue is released. */
public class PathManagerHoldTest
{
  @Test
  public void aHeldQueueKeepsItsPathUntilReleased() throws Exception
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    PathManager pm = PathManager.getPathManager();
    pm.setQueueOnHold(true);
    TestPath path = new TestPath(PathPriority.HIGH);
    boolean[] available = new boolean[1];
    Thread t = new Thread(() -> {
      try
      {
        path.waitForAvailability();
        available[0] = true;
      }
      catch (Exception e)
      {
      }
    });
    t.start();
    ConsoleTestLauncher.waitFor(() -> pm.getQueuedPaths().contains(path.getPathIdentifier()), queued -> queued);
    // a free queue makes the path available at once; a held one keeps it waiting
    t.join(1000);
    assertTrue(!available[0] && t.isAlive());
    pm.setQueueOnHold(false);
    t.join(30000);
    assertTrue(available[0]);
    pm.closePath(path.getPathIdentifier());
  }
}
