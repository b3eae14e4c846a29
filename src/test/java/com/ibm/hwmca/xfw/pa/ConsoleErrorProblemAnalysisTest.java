package com.ibm.hwmca.xfw.pa;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOnAsService;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.np.AttentionPanelTasklet;
import com.ibm.hwmca.fw.attn.np.HwMessagesBean;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.impl.response.OpenPanelResponseData;
import com.ibm.hwmca.xfw.pa.attention.CommonProblemAttention;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.tasks.spi.PrimaryProblemAnalysisServerTasklet;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Problem analysis in a running console. A console error logged through the console's own log
 * call (CommonPaLogger: class aa, type 32) goes through the log, LogListener, the console log
 * event generator and the analysis routines of paconfig/config_console.xml, and opens a problem
 * whose refcode is the log class, type and error id and whose extension is the error reason.
 * Hardware Messages, started from the console tasks, lists its attention on the console, whose
 * details open the primary problem analysis panel of that problem, where the user authorizes
 * service.
 * A platform event log (PEL) of the configured Power system, logged as a remote machine monitor
 * logs it, opens a Power problem for that system through PIDDEAnalysisRoutine, as the shipped
 * paconfig/config_power.xml sets it up.
 */
public class ConsoleErrorProblemAnalysisTest
{
  /** A PEL: private header, user header, primary SRC 100090F0 with one callout (the PCI card at P1-C3) and failing enclosure (MT) sections. */
  static final byte[] PEL = new byte[] {
    0x50,0x48,0x00,0x30,0x01,0x00,0x49,0x4F,0x20,0x04,0x02,0x20,0x11,0x01,0x56,(byte)0x98,
    0x20,0x04,0x02,0x20,0x11,0x01,0x57,0x14,0x57,0x00,0x01,0x04,0x00,0x00,0x00,0x00,
    0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,(byte)0x82,0x00,0x08,0x3C,0x50,0x0D,0x3E,(byte)0xD1,
    0x55,0x48,0x00,0x18,0x01,0x00,0x00,0x00,0x60,0x03,0x40,0x00,0x00,0x00,0x00,0x00,
    0x00,0x00,(byte)0xA8,0x00,0x00,0x00,0x00,0x00,0x50,0x53,0x00,0x7C,0x01,0x00,0x00,0x00,
    0x02,0x00,0x00,0x07,0x00,0x00,0x00,0x7C,0x00,0x00,0x00,0x60,0x00,0x00,0x00,0x40,
    0x10,0x00,0x00,0x12,0x00,0x00,(byte)0xFC,(byte)0xF0,0x00,0x00,0x00,0x00,0x24,0x00,0x01,0x01,
    0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x31,0x30,0x30,0x30,0x39,0x30,0x46,0x30,
    0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,
    0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,(byte)0xC0,0x00,0x00,0x2C,0x28,0x00,0x4D,0x18,
    0x55,0x39,0x31,0x31,0x33,0x2E,0x35,0x35,0x30,0x2E,0x31,0x30,0x41,0x42,0x43,0x44,
    0x45,0x2D,0x50,0x31,0x2D,0x43,0x33,0x00,0x49,0x44,0x0C,0x18,0x38,0x30,0x50,0x35,
    0x35,0x35,0x35,0x00,0x4D,0x54,0x00,0x1C,0x01,0x00,0x00,0x00,0x39,0x31,0x31,0x33,
    0x2D,0x35,0x35,0x30,0x31,0x30,0x41,0x42,0x43,0x44,0x45,0x00,0x00,0x00,0x00,0x00 };

  private static String[] results;
  private static Process p;

  /** Run by the console under test (a line of its mgrstart.ini) once it is up. */
  public static class Fixture implements Runnable
  {
    public void run()
    {
      StringBuffer result = new StringBuffer();
      try
      {
        Manager.getManager().waitForTowers();
        ProblemAnalysisManager.waitForInitialization();
        CommonPaLogger.logIt(CommonPaLogger.ERRID_1001, 0x1234, new Exception("console error"), true);
        result.append(waitForProblem(1)).append('\n');
        result.append(primaryProblemAnalysis(hardwareMessages())).append('\n');
        // A PEL as a remote machine monitor logs it: the PEL, then the reporting system as XML.
        Log pel = new Log((byte) 0x60, (byte) 0x01, (short) 0, "PEL", null, null, null, null);
        pel.add((byte) 3, PEL);
        RemoteMachineSystem system = new RemoteMachineSystem("9113", "550", "10ABCDE");
        StringBuffer xml = new StringBuffer();
        XMLHelper.outToXML(system, xml, system.getClass());
        pel.add((byte) 4, xml.toString());
        pel.log(LogAttributes.ERROR_LOG);
        result.append(waitForProblem(2)).append('\n');
        // the console error logged again: duplicate analysis marks its problem a duplicate of the first
        CommonPaLogger.logIt(CommonPaLogger.ERRID_1001, 0x1234, new Exception("console error"), true);
        result.append(waitForDuplicate()).append('\n');
      }
      catch (Exception e)
      {
        result.append(e);
      }
      try (FileWriter w = new FileWriter(System.getProperty("CONSOLE_PATH") + "../pa-result"))
      {
        w.write(result.toString());
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

    /** Hardware Messages without a target: the console's tab and the number of its messages. */
    private static String hardwareMessages() throws Exception
    {
      ConsoleTestLauncher.waitFor(() -> HMC.getHMC().getAttentions().isEmpty(), empty -> !empty);
      AttentionPanelTasklet tasklet = new AttentionPanelTasklet();
      tasklet.init(new PresentationTaskParms());
      PanelTaskletRequest initial = new PanelTaskletRequest();
      initial.setInitialRequest(true);
      PanelTaskletResponse response = new PanelTaskletResponse();
      tasklet.service(initial, response);
      HwMessagesBean tab = (HwMessagesBean) ((DisplayAreaDescriptorData) ((OpenPanelResponseData) response.getResponseData())
          .getDescriptors()[0]).getPanelBean();
      PanelTaskletRequest close = new PanelTaskletRequest();
      close.setDisposed();
      tasklet.service(close, new PanelTaskletResponse());
      return "MESSAGES " + tab.getBeanName() + " " + tab.getMsgTableRowCount();
    }

    /**
     * Primary problem analysis as Hardware Messages starts it for the console problem's
     * attention (its details): the panel it opens, then Request Service.
     */
    private static String primaryProblemAnalysis(String messages) throws Exception
    {
      for (Iterator it = HMC.getHMC().getAttentions().iterator(); it.hasNext(); )
      {
        Attention attention = (Attention) it.next();
        if (attention instanceof CommonProblemAttention)
        {
          PrimaryProblemAnalysisServerTasklet tasklet = (PrimaryProblemAnalysisServerTasklet)
              Class.forName(attention.getAttentionDetailsClassName()).newInstance();
          PanelTaskletRequest initial = new PanelTaskletRequest();
          initial.setInitialRequest(true);
          initial.setData("OBJECT_ID", attention.getManagedObjectID());
          initial.setData("ATTENTION_ID", attention.getAttentionID());
          PanelTaskletResponse response = new PanelTaskletResponse();
          tasklet.service(initial, response);
          String panel = ((OpenPanelResponseData) response.getResponseData()).getPanelDescriptorData().getDataGroup();
          tasklet.requestService(new PanelTaskletRequest());
          return messages + " SHOWN " + panel + " " + tasklet.theProblem.getProblemNumber() + " " + tasklet.theProblem.isServiceAuthorized()
            + " " + HMC.getHMC().getAttention(attention.getAttentionID());
        }
      }
      return messages + " no attention";
    }

    /** The problem marked a duplicate: its refcode, the number of the problem it repeats and its state (not opened). */
    private static String waitForDuplicate() throws Exception
    {
      return ConsoleTestLauncher.waitFor(() -> {
        for (Iterator it = ProblemManager.getProblemManager().getAllProblems().iterator(); it.hasNext(); )
        {
          CommonProblem problem = (CommonProblem) it.next();
          if (problem.isDuplicateOf())
          {
            return "DUPLICATE " + problem.getRefcode() + " of " + ProblemManager.getProblemManager().getProblem(problem.getDuplicateOf())
              .getProblemNumber() + ", state " + problem.getProblemState();
          }
        }
        return null;
      }, found -> found != null);
    }

    /** The console folder is a fresh copy: the count-th problem is the one this run opened last. */
    private static String waitForProblem(int count) throws Exception
    {
      String opened = ConsoleTestLauncher.waitFor(() -> {
        List problems = ProblemManager.getProblemManager().getAllProblems();
        for (Iterator it = problems.iterator(); problems.size() == count && it.hasNext(); )
        {
          CommonProblem problem = (CommonProblem) it.next();
          if (problem.getProblemNumber() == count)
          {
            return "OPENED " + problem.getRefcode() + " " + problem.getExtension() + " [" + problem.getFailingSystem().getMTMS() + "]"
              + (problem.getPartCount() > 0 ? " " + ((CommonPaFru) problem.getParts().get(0)).getLocation() : "");
          }
        }
        return null;
      }, found -> found != null);
      return opened != null ? opened : "no problem " + count;
    }
  }

  @BeforeClass
  public static void runConsole() throws Exception
  {
    // a folder whose name has a dot (as one mktemp -d makes): the console keeps its problems there too
    File work = ConsoleTestLauncher.copyRuntime("pa.test", Fixture.class.getName());
    p = ConsoleTestLauncher.start(work);
    File result = new File(work, "pa-result");
    ConsoleTestLauncher.waitFor(() -> result.length() > 0 || !p.isAlive(), done -> done);
    assertTrue("no result; see " + work + "/console/manager.out", result.exists());
    results = (new String(Files.readAllBytes(result.toPath()), "UTF-8") + "\n\n").split("\n");
  }

  @AfterClass
  public static void stopConsole() throws Exception
  {
    if (p != null)
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  @Test
  public void loggedConsoleErrorOpensAConsoleProblem()
  {
    // the console is the failing system: its type, model and serial from the bridge stand-in's VPD
    assertEquals("OPENED AA321001 00001234 [0000-000/0000000]", results[0]);
  }

  @Test
  public void hardwareMessagesListTheAttentionWhosePrimaryProblemAnalysisAuthorizesService()
  {
    assertEquals("MESSAGES hmc1 1 SHOWN TypeThreePanel 1 true null", results[1]);
  }

  @Test
  public void theSameErrorLoggedAgainIsADuplicateOfItsProblem()
  {
    assertEquals("DUPLICATE AA321001 of 1, state 0", results[3]);
  }

  @Test
  public void loggedPelOpensAProblemForItsSystem()
  {
    assertEquals("OPENED 100090F0  [9113-550/10ABCDE] U9113.550.10ABCDE-P1-C3", results[2]);
  }

  /**
   * The service representative repairs the Power problem in the browser: Perform a Console Repair
   * Action, Repair a problem that is already open, the problem, then each panel of the PCI card's
   * procedure shows its text (and picture) and is answered with its first choice and Next, up to
   * the verification that follows the last one.
   */
  @Test
  public void thePowerProblemIsRepairedPanelByPanelInTheBrowser() throws Exception
  {
    logOnAsService();
    String window = openTask("Perform a Console Repair Action");
    String page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains("Repair a problem that is already open"));
    page = post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)")
        + "&" + find(page, "name=\"(wclrb[^\"]+)\" id=\"\\w+\" value=\"[^\"]+\"( checked)?><label for=\"\\w+\">Repair a problem that is already open")
        + "=" + find(page, "value=\"([^\"]+)\"( checked)?><label for=\"\\w+\">Repair a problem that is already open")
        + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    // problem 2 (the PEL's) in the table, then Manage: Repair selected problem
    page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains("></td><td>2</td>"));
    String table = find(page, "name=\"(\\w+)\\.sel\" value=\"\\d+\"></td><td>2</td>");
    post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel="
        + find(page, "value=\"(\\d+)\"></td><td>2</td>") + "&" + find(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Repair selected problem<").replace("\" value=\"", "="));
    List panels = new ArrayList();
    String last = "";
    long end = System.currentTimeMillis() + ConsoleTestLauncher.WAIT_MILLIS;
    for (page = get(window); panels.size() < 40 && !page.contains("Verification progress") && System.currentTimeMillis() < end; page = get(window))
    {
      // a panel of the procedure is answered once; until the procedure starts the list of problems
      // shows, while it works its busy panel
      if (page.contains(">Next &gt;<") && !last.equals(last = find(page, "name=\"wcl.page\" value=\"(\\w+)")))
      {
        // what the panel shows: its texts, fields and pictures
        panels.add(page.replaceAll("(?s).*<body>|<script.*?</script>|<input type=\"(radio|hidden)\"[^>]*>|<button.*?</button>|<[^i/][^>]*>|</[^>]*>| name=\"\\w+\" id=\"\\w+\"", " ")
            .replaceAll("\\s+", " ").trim());
        Matcher radio = Pattern.compile("<input type=\"radio\" name=\"([^\"]+)\" id=\"\\w+\" value=\"([^\"]+)\"").matcher(page);
        post("/hmc/wcl/trigger", "wcl.page=" + last + (radio.find() ? "&" + radio.group(1) + "=" + radio.group(2) : "")
            + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">Next &gt;<"));
      }
      Thread.sleep(200);
    }
    assertEquals(panels.toString(), 14, panels.size());
    String first = (String) panels.get(0);
    assertTrue(first, first.startsWith("The part at the location shown needs to be replaced.") && first.contains("<input type=\"text\" value=\"U9113.550.10ABCDE-P1-C3\" readonly>"));
    assertEquals("Find the PCI card at the location shown in the picture (step 10). Power off the managed system from the HMC before you continue. "
        + "<img src=\"/res/com/ibm/hwmca/p/service/images/SF2RackLocations.gif\">", panels.get(1));
    assertEquals("Return the system to the operating position (step 20), then click Next. "
        + "<img src=\"/res/com/ibm/hwmca/p/service/images/SF2RackOperatingPosition20.gif\">", panels.get(13));
  }

  /**
   * Manage Serviceable Events, the PEL's problem (2): its Additional Details, the managed object's Error Details show
   * the error's fields in their table, with Same Ref Code and FRU Information, which opens the FRU information.
   */
  @Test
  public void theErrorDetailsOfThePelShowItsFieldsAndOpenItsFruInformation() throws Exception
  {
    String window = detailsOfThePelsProblem();
    String page = post("/hmc/wcl/trigger", "wcl.page=" + find(page(window), "name=\"wcl.page\" value=\"(\\w+)")
        + "&" + find(page(window), "name=\"(\\w+\\.item\" value=\"\\d+)\">View Additional Details<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains("<label>Managed Objects</label>"));
    String objects = find(page, "<label>Managed Objects</label><input type=\"hidden\" name=\"(\\w+)\\.present\"");
    String tick = "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + objects + ".present=1&" + objects + ".sel=0";
    page = post("/hmc/wcl/trigger", tick);
    post("/hmc/wcl/trigger", tick + "&" + find(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Error Details<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains(">FRU Information<"));
    assertTrue(page, page.contains("<th>Field</th><th>Value</th>") && page.contains("<td>System reference code</td><td>100090F0</td>")
        && page.contains(">Same Ref Code<") && page.contains("Manage Serviceable Events - Error Details"));
    post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&wcl.cmd="
        + find(page, "value=\"(\\w+)\" id=\"\\w+\">FRU Information<"));
    page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains(">Search FRUs<"));
    // its table lists the PEL's FRU; OK goes back to the error details
    assertTrue(page, page.contains("<td>80P5555</td>") && page.contains("<td>U9113.550.10ABCDE-P1-C3</td>")
        && page.contains("Manage Serviceable Events - FRU Details"));
    post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    assertTrue(ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains(">Same Ref Code<")).contains(">Same Ref Code<"));
    get(window.replace("content?", "task?op=windowclose&"));
  }

  /** The PEL's FRU: its FRU Details offer Actions → FRU Description, which opens the FRU's description. */
  @Test
  public void theFruDetailsOfThePelOpenTheFruDescription() throws Exception
  {
    String window = detailsOfThePelsProblem();
    String page = page(window);
    String frus = find(page, "<label>FRUs</label><input type=\"hidden\" name=\"(\\w+)\\.present\"");
    String tick = "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + frus + ".present=1&" + frus + ".sel=0";
    page = post("/hmc/wcl/trigger", tick);
    post("/hmc/wcl/trigger", tick + "&" + find(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">FRU Details<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains("<td>U9113.550.10ABCDE-P1-C3</td>") && !shown.contains("<label>FRUs</label>"));
    post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&"
        + find(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">FRU Description<").replace("\" value=\"", "="));
    assertTrue(ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains("Manage Serviceable Events - FRU Description"))
        .contains("Manage Serviceable Events - FRU Description"));
    get(window.replace("content?", "task?op=windowclose&"));
  }

  /** As SERVICE, Manage Serviceable Events of all events, the PEL's problem (2) ticked, View Details...: returns the window. */
  private static String detailsOfThePelsProblem() throws Exception
  {
    logOnAsService();
    String window = openTask("Manage Serviceable Events");
    String page = ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains("<label>Event Status</label>"));
    // all events: another test repairs the problem
    page = post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + find(page, "<select name=\"(\\w+)\"")
        + "=" + find(page, "<option value=\"(\\d+)\"[^>]*>All<") + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    String table = find(page, "name=\"(\\w+)\\.sel\"");
    String tick = "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel="
        + find(page, "value=\"(\\d+)\"[^>]*></td><td>2</td>");
    page = post("/hmc/wcl/trigger", tick);
    post("/hmc/wcl/trigger", tick + "&" + find(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">View Details...<").replace("\" value=\"", "="));
    ConsoleTestLauncher.waitFor(() -> get(window), shown -> shown.contains("<td>100090F0</td>"));
    return window;
  }

  private static String page(String window) throws Exception
  {
    return get(window);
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
