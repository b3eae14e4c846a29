package com.ibm.hwmca.fw.attn;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOn;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Hardware Messages in the browser: a console error logged in the running console opens a
 * problem whose attention the console's Hardware Messages task lists; started again, it is merged
 * into the open one; Details shows it and Delete, confirmed, removes it from the table and from
 * the console.
 */
public class HardwareMessagesWebTest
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
        ProblemAnalysisManager.waitForInitialization();
        CommonPaLogger.logIt(CommonPaLogger.ERRID_1001, 0x1234, new Exception("console error"), true);
        ConsoleTestLauncher.waitFor(() -> HMC.getHMC().getAttentions().isEmpty(), empty -> !empty);
        result = "ATTENTIONS " + HMC.getHMC().getAttentions().size();
      }
      catch (Exception e)
      {
        result = e.toString();
      }
      try (FileWriter w = new FileWriter(System.getProperty("CONSOLE_PATH") + "../attn-result"))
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
  public void attentionIsListedShownAndDeleted() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("attn-test", Fixture.class.getName());
    Process p = ConsoleTestLauncher.start(work);
    try
    {
      File result = new File(work, "attn-result");
      ConsoleTestLauncher.waitFor(() -> result.length() > 0 || !p.isAlive(), done -> done);
      assertTrue("no result; see " + work + "/console/manager.out", result.exists());
      assertEquals("ATTENTIONS 1", new String(Files.readAllBytes(result.toPath()), "UTF-8"));

      logOn("SYSPROG", "SYSPROG");
      String launch = "/hmc/ui/bonsai?task=" + find(get("/hmc/ui/bonsai"), "\\?task=(\\w+)&amp;target=\\w+\">Hardware Messages<") + "&target="
          + find(get("/hmc/ui/bonsai"), "\\?task=\\w+&amp;target=(\\w+)\">Hardware Messages<");
      get(launch);
      String window = find(get("/hmc/ui/bonsai"), "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Hardware Messages<");
      String page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains(">Details...<"));
      // started again on the same object, it is merged into the open one and ends at once
      get(launch);
      String again = "/hmc/content?taskId=" + (Integer.parseInt(window.replaceAll("\\D", "")) + 1);
      String ended = ConsoleTestLauncher.waitFor(() -> get(again), shown -> shown.contains("id=\"ended\""));
      assertTrue(ended, ended.contains("id=\"ended\""));
      page = get(window);
      String table = find(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
      assertEquals(1, page.split(table + "\\.sel\"", -1).length - 1);
      String row = "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel=0";

      // Details shows the problem analysis panel of the attention's problem; Cancel goes back
      String details = post("/hmc/wcl/trigger", row + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">Details...<"));
      assertTrue(details, details.contains("name=\"TypeThreePanel\""));
      // only the buttons the tasklet handles: no OK
      assertTrue(details, !details.contains(">OK</button>"));
      // with the problem's data from the panel bean
      assertTrue(details, details.matches("(?s).*<label>System name</label><input [^>]*value=\"\\w+\".*"));
      post("/hmc/wcl/trigger", "wcl.page=" + find(details, "name=\"wcl.page\" value=\"(\\w+)")
          + "&wcl.cmd=" + find(details, "value=\"(\\w+)\" id=\"\\w+\">Cancel<"));
      page = get(window);
      row = "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel=0";
      page = post("/hmc/wcl/trigger", row + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">Delete<"));
      assertTrue(page, page.contains("Delete the selected messages?<"));
      page = post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)")
          + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
      // the tasklet deletes it once the confirmation is answered, then refreshes the table
      if (page.contains(table + ".sel\""))
        page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> !shown.contains(table + ".sel\""));
      assertTrue(page, page.contains("id=\"" + table + "\"") && !page.contains(table + ".sel\""));
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  private static String get(String path) throws Exception
  {
    return request("GET", path, null);
  }

  private static String post(String path, String form) throws Exception
  {
    return request("POST", path, form);
  }

  private static String find(String text, String regex)
  {
    return match(text, regex);
  }
}
