package com.ibm.hwmca.base.saverest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.Manager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Data replication in a running console: the console takes itself (127.0.0.1) as its data source,
 * registers with it, and then notifies it of its data levels; the notification ends.
 */
public class DataRepAppTest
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
        DataRepApp app = ConsoleTestLauncher.waitFor(DataRepApp::getDataRepApp, a -> a != null);
        MachineId me = ConsoleTestLauncher.waitFor(() -> app.isAddressConnectable("127.0.0.1"), m -> m != null);
        String[] address = { "127.0.0.1" };
        FcsServiceId service = new FcsServiceId("Data Replication Application", 1.0);
        app.setDataRepEnabled(true);
        app.addHmcSource(me.getName(), address, new String[0]);
        new DataRepRegister(me.getName(), address, service, new String[0]).run();
        new DataRepNotify(me.getName(), address, service, app.getTreeData()).run();
        result = "NOTIFIED";
      }
      catch (Exception e)
      {
        result = e.toString();
      }
      try (FileWriter w = new FileWriter(System.getProperty("CONSOLE_PATH") + "../datarep-result"))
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
  public void notifyingASourceOfNewLevelsEnds() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("datarep-test", Fixture.class.getName());
    Process p = ConsoleTestLauncher.start(work);
    File result = new File(work, "datarep-result");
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
    assertEquals("NOTIFIED", new String(Files.readAllBytes(result.toPath()), "UTF-8"));
  }
}
