package com.ibm.hwmca.fw.schedops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.schedops.schedulables.SynchronizeClocksSchedulable;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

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
        for (int i = 0; i < 100 && !scheduler.getScheduledOperations(hmc).isEmpty(); i++)
        {
          Thread.sleep(100);
        }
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
    File root = new File(System.getProperty("user.dir"));
    File work = new File(root, "target/schedops-test");
    if (work.exists())
    {
      try (Stream<Path> s = Files.walk(work.toPath()))
      {
        s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
    for (String d : new String[] { "console", "catalina", "www", "bin" })
    {
      copy(new File(root, "runtime/" + d).toPath(), new File(work, d).toPath());
    }
    File console = new File(work, "console");
    Files.write(new File(console, "mgrstart.ini").toPath(), ("\n" + Fixture.class.getName() + "\n").getBytes("UTF-8"),
        StandardOpenOption.APPEND);

    List cmd = new ArrayList();
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.add("-Djava.library.path=" + new File(root, "target/native").getPath());
    cmd.add("-DCONSOLE_PATH=" + console.getPath() + "/");
    cmd.add("-Dcatalina.home=" + new File(work, "catalina").getPath());
    cmd.add("-DHMC_USING_HTML=true");
    cmd.add("-DSTART_BROWSER=false");
    cmd.add("-DPERFORM_INIT=NO");
    cmd.add("-DDEVELOPMENT_SYSTEM=YES");
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add("com.ibm.hwmca.fw.startup.UnifiedStartup");
    cmd.add("cim=off");
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.directory(console);
    pb.redirectErrorStream(true);
    pb.redirectOutput(new File(work, "console.log"));
    pb.environment().put("PATH", new File(work, "bin").getPath() + ":/usr/local/bin:/usr/bin:/bin");
    Process p = pb.start();
    File result = new File(work, "schedops-result");
    try
    {
      for (int i = 0; i < 100 && !result.exists() && p.isAlive(); i++)
      {
        Thread.sleep(1000);
      }
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
    assertTrue("no result; see " + work + "/console/manager.out", result.exists());
    assertEquals("LISTED 2 RAN true true CANCELLED null LEFT 0", new String(Files.readAllBytes(result.toPath()), "UTF-8"));
  }

  private static void copy(Path from, Path to) throws IOException
  {
    try (Stream<Path> s = Files.walk(from))
    {
      for (Iterator it = s.iterator(); it.hasNext(); )
      {
        Path f = (Path) it.next();
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f))
        {
          Files.createDirectories(t);
        }
        else if (Files.isRegularFile(f))
        {
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
