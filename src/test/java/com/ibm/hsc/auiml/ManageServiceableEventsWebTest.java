package com.ibm.hsc.auiml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hwmca.fw.servlet.WebConsoleTest;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The SFP task Manage Serviceable Events (hsc.task.mansvcevt, service role) in the web console
 * started as WebConsoleTest starts it: its selection panel loads the bean's lists and OK opens the
 * event overview with the bean's menu.
 */
public class ManageServiceableEventsWebTest
{
  private static final String BASE = "http://127.0.0.1:8080";
  private static String cookie;
  private static boolean accessServerBefore;

  @BeforeClass
  public static void startConsole() throws Exception
  {
    accessServerBefore = accessServerAnswers();
    WebConsoleTest.startConsole();
  }

  private static boolean accessServerAnswers()
  {
    try
    {
      new AcaClient().Finish();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The console's start starts the access control server: SERVICE has write access to the events, OPERATOR not. */
  @Test
  public void theStartedAccessServerGivesServiceWriteAccess() throws Exception
  {
    // the server listens on a fixed port: one another test started in this JVM has that test's policy
    Assume.assumeFalse(accessServerBefore);
    ConsoleTestLauncher.waitFor(() -> accessServerAnswers(), answers -> answers);
    assertTrue(SFPUtil.checkSFPAccess("SERVICE"));
    assertFalse(SFPUtil.checkSFPAccess("OPERATOR"));
  }

  @AfterClass
  public static void stopConsole() throws Exception
  {
    WebConsoleTest.stopConsole();
  }

  @Test
  public void selectionPanelLoadsAndOkOpensTheOverview() throws Exception
  {
    logOnAsService();
    String ui = request("GET", "/hmc/ui/bonsai", null);
    request("GET", "/hmc/ui/bonsai?task=" + match(ui, "\\?task=(\\w+)\">Manage Serviceable Events<"), null);
    ui = request("GET", "/hmc/ui/bonsai", null);
    String window = match(ui, "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Manage Serviceable Events<");
    // the tasklet shows a busy box while it reads the events
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<label>Event Status</label>"));
    // the event status list comes from the bean, with Open selected
    assertTrue(page, page.matches("(?s).*<label>Event Status</label>.*<option value=\"1\" selected>Open</option>.*"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&" + match(page, "<select name=\"(\\w+)\"") + "=0&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    // with no event ticked the actions on an event are disabled
    assertTrue(page, page.contains("Serviceable Event Overview") && page.contains(" disabled>Manage Problem Data</button>")
        && page.contains(" disabled>Repair</button>"));
  }

  /** Close Event on the ticked row of a reported problem: its status in the overview is then Closed. */
  @Test
  public void closeEventClosesTheTickedEvent() throws Exception
  {
    String window = overviewWithAReportedProblem();
    String page = chooseForTheTickedEvent(window, "Close Event");
    String[] fields = page.split("<input type=\"text\" name=\"");
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&" + match(fields[1], "^(\\w+)") + "=fixed&" + match(fields[2], "^(\\w+)") + "=Joe&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    assertTrue(page, page.contains("Confirm Close"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    // the problem manager tells the overview of the close through the tasklet
    if (!page.contains("<td>Closed</td>"))
      page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<td>Closed</td>"));
    assertTrue(page, page.contains("<td>Closed</td>"));
  }

  /** View Details of the ticked event shows the event's details. */
  @Test
  public void viewDetailsShowsTheTickedEvent() throws Exception
  {
    String window = overviewWithAReportedProblem();
    chooseForTheTickedEvent(window, "View Details...");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<td>Reference code</td>"));
    assertTrue(page, page.contains("<td>Reference code</td>") && page.contains("<td>System reference code</td>") && page.contains(">Part number</th>"));
    // texts, not element names; the menus the panel hides are not drawn; OK goes back to the overview
    assertTrue(page, page.contains("Serviceable Event Details") && page.contains(">FRU Details<") && !page.contains("Include2")
        && !page.contains("<b>Details:</b>"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    assertTrue(page, page.contains("Serviceable Event Overview"));
  }

  /** The overview's Criteria shows the criteria the events were selected by; its OK goes back to the overview. */
  @Test
  public void criteriaShowsTheSelectionCriteria() throws Exception
  {
    String window = overviewWithAReportedProblem();
    String page = request("GET", window, null);
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Criteria<"));
    assertTrue(page, page.contains("name=\"SFPSelectServiceableEventsCriteria\"") && page.contains("value=\"Open\"")
        && page.contains("Manage Serviceable Events - Select Serviceable Events"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "name=\"wcl.cmd\" value=\"(\\w+)\""));
    assertTrue(page, page.contains("Serviceable Event Overview"));
  }

  /** The typed Number Of Days keeps the events last reported within that many days: 0, none of those reported before. */
  @Test
  public void numberOfDaysTypedFiltersTheEvents() throws Exception
  {
    overviewWithAReportedProblem();
    logOnAsService();
    String window = openTask("Manage Serviceable Events");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<label>Event Status</label>"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
        + match(page, "Number Of Days</label><input type=\"text\" name=\"(\\w+)\"") + "=0&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    assertTrue(page, page.contains("Serviceable Event Overview") && !page.contains("<td>Open</td>"));
  }

  /** A cleared Number Of Days selects all events, as All does; "abc" is refused. */
  @Test
  public void numberOfDaysClearedListsTheEvents() throws Exception
  {
    overviewWithAReportedProblem();
    logOnAsService();
    for (String days : new String[] { "abc", "" })
    {
      String window = openTask("Manage Serviceable Events");
      String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<label>Event Status</label>"));
      page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
          + match(page, "Number Of Days</label><input type=\"text\" name=\"(\\w+)\"") + "=" + days + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
      assertTrue(page, days.isEmpty() ? page.contains("<td>Open</td>") : page.contains("The serviceable event was not found."));
      request("GET", window.replace("content?", "task?op=windowclose&"), null);
    }
  }

  /**
   * Repair of the ticked console event, "The parts were exchanged" (preselected): the console's parts from its VPD; a
   * picked part with a new serial number (written to the VPD) goes on through Repair Status and Description to the close;
   * View Details of the closed event then lists the part as replaced, and the part's Search Serviceable Events finds the event.
   */
  @Test
  public void repairWithExchangedPartsListsTheConsoleParts() throws Exception
  {
    String window = overviewWithAReportedProblem();
    String problem = match(request("GET", window, null), "name=\"\\w+\\.sel\" value=\"0\"[^>]*></td><td>(\\d+)</td>");
    chooseForTheTickedEvent(window, "Repair");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Console Problem"));
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Select an action:"));
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
        + match(page, "name=\"(wclrb\\.\\w+\" id=\"\\w+\" value=\"[^\"]+)\" checked><label for=\"\\w+\">The parts were exchanged<").replaceAll("\" id=\"\\w+\" value=\"", "=")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Select Exchanged Parts"));
    assertTrue(page, page.contains("<td>A00M_VPD_PCTM</td>") && page.contains("<td>A00M_VPD_PCSN</td>"));
    String parts = match(page, "name=\"(\\w+)\\.sel\"");
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + parts
        + ".present=1&" + parts + ".sel=1&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("New serial number:"));
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
        + match(page, "New serial number:</label><input type=\"text\" name=\"(\\w+)\"") + "=SN12345&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Is the problem repaired?"));
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
        + match(page, "name=\"(wclrb\\.\\w+\" id=\"\\w+\" value=\"[^\"]+)\" checked>").replaceAll("\" id=\"\\w+\" value=\"", "=")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Describe the repair:"));
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
        + match(page, "Describe the repair:</label><input type=\"text\" name=\"(\\w+)\"") + "=Cable+reseated"
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<td>Closed</td>"));
    assertTrue(page, page.contains("<td>Closed</td>"));
    chooseForTheTickedEvent(window, "View Details...");
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<td>Reference code</td>") || shown.contains("could not be read"));
    assertTrue(page, page.contains("<td>A00M_VPD_PCSN</td><td>Yes</td>"));
    String frus = match(page, "<label>FRUs</label><input type=\"hidden\" name=\"(\\w+)\\.present\"");
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + frus
        + ".present=1&" + frus + ".sel=0&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\" style=\"[^\"]*\">Selected FRU<"));
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + frus + ".present=1&" + frus
        + ".sel=0&" + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Search Serviceable Events<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Serviceable Event Overview"));
    assertTrue(page, page.contains("<td>Closed</td>"));
    // View Service History's Repair information of the problem lists the exchanged part and the typed fix description
    String history = openTask("View Service History");
    page = ConsoleTestLauncher.waitFor(() -> request("GET", history, null), shown -> shown.contains(">Repair information...<"));
    String table = match(page, "name=\"(\\w+)\\.sel\"");
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + table + ".present=1&" + table + ".sel="
        + match(page, "value=\"(\\d+)\"></td>(<td>[^<]*</td>){3}<td>" + problem + "</td>") + "&"
        + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Repair information...<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", history, null), shown -> shown.contains("Parts replaced"));
    assertTrue(page, page.matches("(?s).*<td>A00M_VPD_PCSN</td><td>[^<]*</td><td>SN12345</td>.*")
        && page.matches("(?s).*Fix description:</label><input [^>]*value=\"Cable reseated ?\".*"));
    request("GET", history.replace("content?", "task?op=windowclose&"), null);
  }

  /** View Service History's View menu offers what its handler answers; the problem analysis panels, without Analyze, reach the service information and its parts list. */
  @Test
  public void serviceHistoryReachesTheServiceInformationFromTheProblemAnalysisPanels() throws Exception
  {
    overviewWithAReportedProblem();
    String window = openTask("View Service History");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Problem analysis panels...<"));
    assertFalse(page, page.contains("Service information..."));
    String table = match(page, "name=\"(\\w+)\\.sel\"");
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + table + ".present=1&"
        + table + ".sel=0&" + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Problem analysis panels...<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Display Service Information...<"));
    assertFalse(page, page.contains(">Analyze<"));
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Display Service Information...<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Parts list"));
    assertTrue(page, page.contains("<th>Location</th><th>Part number</th><th>Percentage</th><th>Serial number</th>"));
    request("GET", window.replace("content?", "task?op=windowclose&"), null);
  }

  /** Ticks the overview's first event (the tick posts the page) and picks ACTION of its Selected menu; returns the answer. */
  private static String chooseForTheTickedEvent(String window, String action) throws Exception
  {
    String page = request("GET", window, null);
    String tick = "&" + match(page, "name=\"(\\w+)\\.sel\"") + ".present=1&" + match(page, "name=\"(\\w+)\\.sel\"") + ".sel=0";
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + tick);
    return request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + tick + "&"
        + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">" + action + "<").replace("\" value=\"", "="));
  }

  /** Logs on as SERVICE, reports a problem and opens the overview of the open events; returns its window. */
  private static String overviewWithAReportedProblem() throws Exception
  {
    logOnAsService();
    String page = request("GET", openTask("Report a Problem"), null);
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&" + match(page, "<input type=\"text\" name=\"(\\w+)\"") + "=fan&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Request Service<"));
    String window = openTask("Manage Serviceable Events");
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<label>Event Status</label>"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    assertTrue(page, page.contains("<td>Open</td>"));
    return window;
  }

  /** Logs on as SERVICE (the name the access control policy gives write access) in a session of its own, with its own task windows. */
  public static void logOnAsService() throws Exception
  {
    logOn("SERVICE", "SERVICE");
  }

  /**
   * Logs the user on in a session of its own, with its own task windows; a console that has just
   * started takes the logon once it has restored its users.
   */
  public static void logOn(String user, String password) throws Exception
  {
    ConsoleTestLauncher.waitFor(() -> {
      try
      {
        cookie = null;
        request("GET", "/hmc/connect", null);
        request("POST", "/hmc/j_security_check", "j_username=" + user + "&j_password=" + password);
        request("GET", "/hmc/connect?availableScreenSize=1024,768&time=1765750000000&timeString=x&usesDST=false&tzOffset=0", null);
        return request("GET", "/hmc/ui/bonsai", null);
      }
      catch (IOException e)
      {
        return "";
      }
    }, ui -> ui.contains("id=\"consoletasks\""));
  }

  /** Starts the task from the task list; returns its (newest) window. */
  public static String openTask(String name) throws Exception
  {
    request("GET", "/hmc/ui/bonsai?task=" + match(request("GET", "/hmc/ui/bonsai", null), "\\?task=(\\w+)\">" + name + "<"), null);
    Matcher m = Pattern.compile("href=\"/hmc/content\\?taskId=(\\d+)\"[^>]*>" + name + "<").matcher(request("GET", "/hmc/ui/bonsai", null));
    int id = -1;
    while (m.find())
      id = Math.max(id, Integer.parseInt(m.group(1)));
    return "/hmc/content?taskId=" + id;
  }

  public static String match(String text, String regex)
  {
    Matcher m = Pattern.compile(regex).matcher(text);
    assertTrue(text, m.find());
    return m.group(1);
  }

  /**
   * One request as a browser would send it, keeping the session cookie; returns the body. A page
   * sent while the task shows another panel over it for a moment (its busy panel) is sent again
   * once it is the task's current page again.
   */
  public static String request(String method, String path, String form) throws Exception
  {
    return ConsoleTestLauncher.waitFor(() -> send(method, path, form), page -> !page.contains("This page is no longer the current page of the task."));
  }

  private static String send(String method, String path, String form) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
    c.setInstanceFollowRedirects(false);
    c.setReadTimeout((int) ConsoleTestLauncher.WAIT_MILLIS);
    c.setRequestMethod(method);
    if (cookie != null)
      c.setRequestProperty("Cookie", cookie);
    if (form != null)
    {
      c.setDoOutput(true);
      OutputStream out = c.getOutputStream();
      out.write(form.getBytes("UTF-8"));
      out.close();
    }
    int status = c.getResponseCode();
    if (c.getHeaderField("Set-Cookie") != null)
      cookie = c.getHeaderField("Set-Cookie").split(";")[0];
    InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    if (in != null)
      in.transferTo(b);
    return b.toString("UTF-8");
  }
}
