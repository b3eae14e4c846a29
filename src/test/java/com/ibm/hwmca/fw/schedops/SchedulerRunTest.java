package com.ibm.hwmca.fw.schedops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.schedops.schedulables.SynchronizeClocksSchedulable;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Scheduled operations in a running console: two operations of the console (synchronize the
 * clocks) are added to its scheduler (HMC.getScheduler) for two seconds from now and listed;
 * one is cancelled. The other runs when its window opens and then expires, the cancelled one
 * never runs.
 */
public class SchedulerRunTest
{
  /** Run by the console under test (a line of its mgrstart.ini) once it is up. */
  public static class Fixture implements Runnable
  {
    public void run()
    {
      String result;
      try
      {
        Manager.getManager().waitForTowers();
        new UserContext("SYSPROG", InetAddress.getLoopbackAddress(), UserContext.TYPE_SYSTEM, null).attachToThread();
        HMC hmc = HMC.getHMC();
        Scheduler scheduler = hmc.getScheduler();
        Date start = new Date(System.currentTimeMillis() + 2000);
        ScheduledOperation run = new ScheduledOperation(hmc, new SynchronizeClocksSchedulable(), new Schedule(start, Schedule.ONE_MINUTE), null);
        ScheduledOperation cancelled = new ScheduledOperation(hmc, new SynchronizeClocksSchedulable(), new Schedule(start, Schedule.ONE_MINUTE), null);
        scheduler.addScheduledOperation(run);
        scheduler.addScheduledOperation(cancelled);
        result = "LISTED " + scheduler.getScheduledOperations(hmc).size();
        scheduler.removeScheduledOperation(cancelled);
        ConsoleTestLauncher.waitFor(() -> scheduler.getScheduledOperations(hmc).isEmpty(), done -> done);
        result += " RAN " + run.getLastExecutionStatus() + " " + start.equals(run.getLastExecutionDate())
          + " CANCELLED " + cancelled.getLastExecutionDate() + " LEFT " + scheduler.getScheduledOperations(hmc).size();
      }
      catch (Exception e)
      {
        result = e.toString();
      }
      try (FileWriter w = new FileWriter(System.getProperty("CONSOLE_PATH") + "../schedops-result"))
      {
        w.write(result);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  @Test
  public void operationRunsAtItsTimeAndACancelledOneNever() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("schedops-test", Fixture.class.getName());
    Process p = ConsoleTestLauncher.start(work);
    File result = new File(work, "schedops-result");
    try
    {
      ConsoleTestLauncher.waitFor(() -> result.length() > 0 || !p.isAlive(), done -> done);
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
    assertTrue("no result; see " + work + "/console/manager.out", result.exists());
    assertEquals("LISTED 2 RAN true true CANCELLED null LEFT 0", new String(Files.readAllBytes(result.toPath()), "UTF-8"));
  }
}
