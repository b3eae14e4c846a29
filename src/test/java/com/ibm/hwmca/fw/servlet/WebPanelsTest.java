package com.ibm.hwmca.fw.servlet;

import static com.ibm.hwmca.fw.servlet.WebConsoleTest.match;
import static com.ibm.hwmca.fw.servlet.WebConsoleTest.openTask;
import static com.ibm.hwmca.fw.servlet.WebConsoleTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.hwmca.fw.servlet.WebConsoleTest.Session;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * Console tasks whose panels the web console draws from the beans, in the console that
 * WebConsoleTest starts, as the test user (who has every role).
 */
public class WebPanelsTest
{
  private static final String BASE = "http://127.0.0.1:8080";

  @BeforeClass
  public static void startConsole() throws Exception
  {
    WebConsoleTest.startConsole();
  }

  @AfterClass
  public static void stopConsole() throws Exception
  {
    WebConsoleTest.stopConsole();
  }

  /** A task role made of single tasks: the group of the task tree expands to show them. */
  @Test
  public void aTaskRoleIsMadeOfTasksOfAnExpandedGroup() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customize User Roles");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Task roles<", s);
    String roles = "&wclrb.RolesRBG=" + match(page, "value=\"([\\w:-]+)\"><label[^>]*>Task roles<");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + roles, s).body;
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + roles + "&" + item(page, "Add..."), s);
    page = show(window, "class=\"wclTree\"", s);
    String tree = match(page, "class=\"wclTree\" id=\"(\\w+)\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + tree + ".toggle=0", s).body;
    String name = "wcl.page=" + pageId(page) + "&" + match(page, "<input type=\"text\" name=\"(\\w+)\"") + "=TASKROLE";
    page = request("POST", BASE + "/hmc/wcl/trigger", name + "&" + tree + ".sel="
        + match(page, "name=\"" + tree + ".sel\" value=\"(\\d+)\">Change Password<") + "&wcl.cmd=" + button(page, "Add"), s).body;
    request("POST", BASE + "/hmc/wcl/trigger", name + "&wcl.cmd=" + button(page, "OK"), s);
    assertTrue(show(window, "<td>TASKROLE</td>", s).contains("<td>TASKROLE</td>"));
  }

  /** Authorize Internal Code Changes saves through a progress panel whose elapsed time goes on. */
  @Test
  public void aProgressPanelShowsTheElapsedTimeUntilTheTaskCompletes() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Authorize Internal Code Changes");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    String box = match(page, "<input type=\"checkbox\" name=\"(\\w+)\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + box + ".present=1&" + box + "=on&wcl.cmd="
        + button(page, "Save"), s);
    page = show(window, "The task completed successfully.", s);
    assertTrue(page, page.contains("The task completed successfully.")
        && page.matches("(?s).*<label>Elapsed time:</label><input [^>]*value=\"00:00:\\d\\d\".*"));
  }

  /** Change Console Internal Code, specific changes: the EC number and level typed in the table reach the task. */
  @Test
  public void specificInternalCodeChangesAreTypedIntoTheTable() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Change Console Internal Code");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = choose(window, show(window, "Retrieve internal code changes<", s), "Retrieve internal code changes", s);
    page = choose(window, page, "From the IBM support system", s);
    page = choose(window, page, "Specific internal code changes", s);
    String[] cells = page.split("<td><input type=\"text\" name=\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(cells[1], "^(\\w+)") + "=J12345&"
        + match(cells[2], "^(\\w+)") + "=ALL&wcl.cmd=" + button(page, "OK"), s);
    assertTrue(show(window, "retrieved from the support system", s).contains("retrieved from the support system"));
  }

  /** A task on the console object, started from the console tasks, asks for its target first. */
  @Test
  public void aConsoleTaskOnTheConsoleObjectAsksForItsTarget() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Hardware Messages");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Select the objects for the task:", s);
    String table = match(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&" + table + ".sel=0&wcl.cmd="
        + button(page, "OK"), s);
    page = show(window, "<th>Description</th>", s);
    assertTrue(page, page.contains("<th>Description</th>"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
  }

  /** Lock or Unlock on hmc1 while another task holds it: the status panel's OK ends the launch, the task does not run. */
  @Test
  public void aTaskWithNoAcceptableObjectLeftEndsAtTheStatusPanelsOk() throws Exception
  {
    Session s = new Session();
    String other = match(openTask(s, "Grouping", "hmc1"), "initializeWinProps\\((\\d+)\\)");
    // Grouping holds hmc1 (or, held already, shows it busy); either panel has a Cancel that ends it
    String held = show(BASE + "/hmc/content?taskId=" + other, ">Cancel<", s);
    Session t = new Session();
    String page = openTask(t, "Lock or Unlock", "hmc1");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Busy with another task", t);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), t);
    page = show(window, "The task has ended.", t);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(held) + "&wcl.cmd=" + button(held, "Cancel"), s);
    ConsoleTestLauncher.waitFor(() -> request("GET", BASE + "/hmc/ui/bonsai", null, s).body, ui -> !ui.contains("taskId=" + other + "\""));
    assertTrue(page, page.contains("The task has ended."));
  }

  /** A panel's Help button opens its page of the help web application. */
  @Test
  public void theHelpButtonOpensThePanelsHelpPage() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customer Information");
    String help = match(page, "window.open\\('(/help/topic/[^']+)'");
    assertTrue(help, request("GET", BASE + help, null, s).body.contains("<h1>Customer Information</h1>"));
  }

  /** Console Trace saves its settings; the task started again shows them. */
  @Test
  public void consoleTraceSavesItsTemplates() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Trace");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    String form = "wcl.page=" + pageId(page);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<input type=\"text\" name=\"(\\w+)\" id=\"\\w+\" value=\"([^\"]*)\"").matcher(page);
    for (int i = 0; m.find(); i++)
    {
      form += "&" + m.group(1) + "=" + (i == 0 ? "2048" : i == 1 ? "WEBTEST" : java.net.URLEncoder.encode(m.group(2), "UTF-8"));
    }
    request("POST", BASE + "/hmc/wcl/trigger", form + "&wcl.cmd=" + button(page, "Save"), s);
    page = show(window, "value=\"2048\"", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
    page = openTask(new Session(), "Console Trace");
    assertTrue(page, page.contains("value=\"2048\"") && page.contains("value=\"WEBTEST\""));
  }

  /** SIM Debug lists the SIM fields of the console's definitions and Edit reads the chosen one. */
  @Test
  public void simDebugReadsTheChosenField() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "SIM Debug");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<select name=\"(\\w+)\"") + "="
        + match(page, "<option value=\"(\\d+)\"[^>]*>XMRC_BASE_PU_NAME 7<") + "&wcl.cmd=" + button(page, "Edit"), s);
    // the console's host name of the sim stand-in, HMC1, as hex text
    assertTrue(show(window, "value=\"484d4331", s).contains("value=\"484d4331"));
  }

  /** SIM Debug's Find picks the field whose name holds the key typed, here the whole name as the list shows it. */
  @Test
  public void simDebugFindsTheFieldOfTheKey() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "SIM Debug");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "<label>Key</label>", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>Key</label><input type=\"text\" name=\"(\\w+)\"")
        + "=XMRC_LULU&wcl.cmd=" + button(page, "Find"), s);
    assertTrue(show(window, "selected>XMRC_LULU 17<", s).contains("selected>XMRC_LULU 17<"));
  }

  /** Customize Dial Information lists the numbers of the country it shows, the first one while none was chosen. */
  @Test
  public void dialInformationListsTheNumbersOfTheCountryShown() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customize Dial Information");
    page = show(BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)"), "Country or region to dial:", s);
    assertTrue(page, page.contains("<td>5550100</td>"));
  }

  /** Customize Console Date and Time refuses an impossible date with the validator's message. */
  @Test
  public void anImpossibleDateIsRefused() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customize Console Date and Time");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>Date</label><input [^>]*name=\"(\\w+)\"")
        + "=13%2F45%2F26&wcl.cmd=" + button(page, "Customize"), s).body;
    assertTrue(page, page.contains("The date is not in the expected format."));
  }

  /** Customize Console Date and Time with the date left empty: the required date is refused and the task stays. */
  @Test
  public void anEmptyDateIsRefused() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customize Console Date and Time");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>Date</label><input [^>]*name=\"(\\w+)\"")
        + "=&wcl.cmd=" + button(page, "Customize"), s).body;
    assertTrue(page, page.contains("A value is required.") && page.contains(">Customize<"));
  }

  /** Customize Console Date and Time: after an impossible date was refused, the valid date the field shows again is taken. */
  @Test
  public void aValidDateAfterARefusedOneIsTaken() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customize Console Date and Time");
    String date = match(page, "<label>Date</label><input [^>]*name=\"(\\w+)\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + date + "=13%2F45%2F26&wcl.cmd=" + button(page, "Customize"), s).body;
    // the time left empty keeps the task on its panel
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + date + "="
        + java.net.URLEncoder.encode(match(page, "name=\"" + date + "\" id=\"\\w+\" value=\"([^\"]+)\""), "UTF-8") + "&"
        + match(page, "<label>Time</label><input [^>]*name=\"(\\w+)\"") + "=&wcl.cmd=" + button(page, "Customize"), s).body;
    assertTrue(page, page.contains(">Customize<") && !page.contains("The date is not in the expected format."));
  }

  /** Customize Console Date and Time refuses an impossible time with the validator's message. */
  @Test
  public void anImpossibleTimeIsRefused() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customize Console Date and Time");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>Time</label><input [^>]*name=\"(\\w+)\"")
        + "=25%3A61%3A00+PM&wcl.cmd=" + button(page, "Customize"), s).body;
    assertTrue(page, page.contains("The time is not in the expected format."));
  }

  /** Customer Information: picking a country posts the page, and State or province lists that country's. */
  @Test
  public void theStatesFollowTheCountryPicked() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Customer Information");
    page = show(BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)"), "Country or region:", s);
    String country = match(page, "Country or region:</label><select name=\"(\\w+)\" id=\"\\w+\" onchange=\"this.form.submit\\(\\)\">");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + country + "="
        + match(page, "<option value=\"(\\d+)\">United States<"), s).body;
    assertTrue(page, page.contains(">Alabama<"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
  }

  /** View Console Event Log: the reference code of a console entry's tower data is described, and Selected Class... lists the log classes. */
  @Test
  public void eventLogShowsAReferenceCodeAndTheClasses() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "View Console Event Log");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Display Reference Code Description", s);
    String table = match(page, "name=\"(\\w+)\\.sel\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&" + table + ".sel="
        + match(page, "value=\"(\\d+)\"></td><td>AA550000<") + "&" + item(page, "Display Reference Code Description"), s);
    page = show(window, "eference code", s);
    assertTrue(page, page.contains("Log class MICROCODE_END_JAVA"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "Selected Class...", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + item(page, "Selected Class..."), s);
    assertTrue(show(window, "<td>MICROCODE_END_JAVA</td>", s).contains("<td>AA</td>"));
  }

  /** Console Settings: a tab shows the fields its bean fills; after its Ok the window offers every tab again. */
  @Test
  public void consoleSettingsTabsShowTheBeansFieldsAndComeBackAfterOk() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Settings");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, ">Remote Service<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Remote Service"), s);
    page = show(window, "<label>Service center phone number</label>", s);
    assertTrue(page, page.contains("<label>Enable remote service</label>"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>Service center phone number</label><input type=\"text\" name=\"(\\w+)\"")
        + "=555-0199&wcl.cmd=" + button(page, "Ok"), s);
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> !shown.contains("phone number") && shown.contains(">Remote Service<"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Remote Service"), s);
    assertTrue(show(window, "value=\"555-0199\"", s).contains("value=\"555-0199\""));
  }

  /**
   * Console Settings, LAN Adapters, Details...: the adapter's dialog with its MAC, address and
   * Firewall tab; a bad address is refused with a message.
   */
  @Test
  public void lanAdapterDetailsShowTheAdapterAndRefuseABadAddress() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Settings");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, ">LAN Adapters<", s);
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "LAN Adapters"), s).body;
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<select name=\"(\\w+)\"")
        + "=0&wcl.cmd=" + button(page, "Details..."), s).body;
    assertTrue(page, page.contains("<label>MAC address</label>") && page.contains(">Firewall Settings<"));
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&"
        + match(page, "<label>IP address</label><input type=\"text\" name=\"(\\w+)\"") + "=300.1.2.3&wcl.cmd=" + button(page, "OK"), s).body;
    assertTrue(page, page.contains("Enter a valid IP address and network mask."));
  }

  /**
   * Console Settings, Pass-Through Systems, Add... with no address: the bean disposes its dialog,
   * which ends the pass-through part; its tab is taken out and the rest of the task answers.
   */
  @Test
  public void aSettingsPartThatEndsIsTakenOutAndTheTaskGoesOn() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Settings");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    for (String caption : new String[] {"Outbound Connectivity", "Pass-Through Systems", "Add...", "Add"})
    {
      page = show(window, ">" + caption + "<", s);
      page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, caption), s).body;
    }
    assertTrue(page, !page.contains(">Pass-Through Systems<") && page.contains(">Internet VPN<"));
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Network Settings"), s).body;
    assertTrue(page, page.contains("<label>Console name</label>"));
  }

  /** Text typed with letters outside ASCII reaches the bean as typed (the pages are UTF-8). */
  @Test
  public void textOutsideAsciiComesBackAsTyped() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Settings");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "<label>Console description</label>", s);
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&"
        + match(page, "<label>Console description</label><input type=\"text\" name=\"(\\w+)\"") + "=Pr%C3%BCfweg&wcl.cmd="
        + button(page, "LAN Adapters"), s).body;
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Identification"), s).body;
    assertTrue(page, page.contains("value=\"Prüfweg\""));
  }

  /** Manage Remote Connections: Close ends the task. */
  @Test
  public void manageRemoteConnectionsCloses() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Manage Remote Connections");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Close"), s);
    // The task ends on its own thread once the panel is disposed.
    page = show(window, "The task has ended.", s);
    assertTrue(page, page.contains("The task has ended."));
  }

  /** Manage Remote Support Requests and Remote Connection Services head their request tables. */
  @Test
  public void remoteSupportRequestTablesHaveHeadings() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Manage Remote Support Requests");
    page = show(BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)"), "<th>Call-home server</th>", s);
    assertTrue(page, page.contains("<th>State</th>"));
    s = new Session();
    page = openTask(s, "Remote Connection Services");
    page = show(BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)"), "<th>Priority</th>", s);
    assertTrue(page, page.contains("<th>System</th>"));
  }

  /** Managed Object Debug shows the managed objects and the properties of the one chosen. */
  @Test
  public void managedObjectDebugShowsTheChosenObjectsProperties() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Managed Object Debug");
    String tree = match(page, "class=\"wclTree\" id=\"(\\w+)\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + tree + ".sel="
        + match(page, "name=\"" + tree + ".sel\" value=\"(\\d+)\">hmc1<"), s).body;
    assertTrue(page, page.matches("(?s).*<td>Root</td><td><input [^>]*value=\"true\".*"));
  }

  /** Managed Object Debug: after Apply of a changed Locked, the object chosen again shows its properties as it has them. */
  @Test
  public void managedObjectDebugShowsTheObjectAgainAfterApply() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Managed Object Debug");
    String tree = match(page, "class=\"wclTree\" id=\"(\\w+)\"");
    String hmc1 = "&" + tree + ".sel=" + match(page, "name=\"" + tree + ".sel\" value=\"(\\d+)\">hmc1<");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + hmc1, s).body;
    String form = "wcl.page=" + pageId(page);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<td>(\\w+)</td><td><input type=\"text\" name=\"(\\w+)\" id=\"\\w+\" value=\"([^\"]*)\"").matcher(page);
    while (m.find())
    {
      form += "&" + m.group(2) + "=" + (m.group(1).equals("Locked") ? "true" : java.net.URLEncoder.encode(m.group(3).replace("&lt;", "<").replace("&gt;", ">"), "UTF-8"));
    }
    page = request("POST", BASE + "/hmc/wcl/trigger", form + "&wcl.cmd=" + button(page, "Apply"), s).body;
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + tree + ".sel=0", s).body;
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + hmc1, s).body;
    // the console object (the root) keeps no lock: its setLocked leaves it unlocked
    assertTrue(page, page.matches("(?s).*<td>Locked</td><td><input [^>]*value=\"false\".*"));
  }

  /** Rebuild Vital Product Data rebuilds the console's VPD file, which Transmit Vital Product Data writes to the hard disk. */
  @Test
  public void vitalProductDataIsRebuiltAndWrittenToTheHardDisk() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Rebuild Vital Product Data");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "RVPDCONF", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, p -> p.contains("RVPDGOOD") || p.contains("RVPDPROB"));
    assertTrue(page, page.contains("The vital product data was rebuilt."));
    Session t = new Session();
    page = openTask(t, "Transmit Vital Product Data");
    String transmit = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = choose(transmit, show(transmit, ">Hard disk<", t), "Hard disk", t);
    assertTrue(page, page.contains("The vital product data was written."));
  }

  /** Restore Critical Data on the console asks to restore its critical data, saying what to do and offering the toggle its bean reads (Cancel ends it). */
  @Test
  public void restoreCriticalDataOfTheConsoleAsksToRestore() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Restore Critical Data");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    String box = match(page, "<input type=\"radio\" name=\"(\\w+)\\.sel\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + box + ".present=1&" + box + ".sel=0&wcl.cmd="
        + button(page, "OK"), s);
    page = show(window, ">Restore<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
    assertTrue(page, page.contains("Restore Critical Console Data") && page.contains("Insert the backup medium labeled ACTBKP, then select Restore.")
        && page.contains("type=\"checkbox\"") && page.contains("Restore the support elements too"));
  }

  /**
   * View Console Events, Using Different Time Range: it begins at the oldest event and ends at the newest; a desired
   * ending before the newest event's second lists the events up to it.
   */
  @Test
  public void aDifferentTimeRangeListsTheConsoleEventsUpToItsEnding() throws Exception
  {
    Session s = new Session();
    String[] window = new String[1];
    // each logon is an event: opened until two events are older than the newest one's second
    String page = ConsoleTestLauncher.waitFor(() -> {
      window[0] = BASE + "/hmc/content?taskId=" + match(openTask(s, "View Console Events"), "initializeWinProps\\((\\d+)\\)");
      return show(window[0], ".sel\" value=\"0\"", s);
    }, shown -> times(shown).stream().filter(t -> t.compareTo(times(shown).get(0)) < 0).count() >= 2);
    java.util.List<String> times = times(page);
    String end = times.stream().filter(t -> t.compareTo(times.get(0)) < 0).findFirst().get();
    String all = page;
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + item(page, "Using Different Time Range..."), s);
    page = show(window[0], "Beginning time:", s);
    assertEquals(match(all, "(?s).*<td>(\\d\\d:\\d\\d:\\d\\d\\.\\d+)</td>"), match(page, "Beginning time:</label><input [^>]*value=\"([^\"]*)\""));
    assertEquals(match(all, "<td>(\\d\\d:\\d\\d:\\d\\d\\.\\d+)</td>"), match(page, "Ending time:</label><input [^>]*value=\"([^\"]*)\""));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "Desired ending time:</label><input type=\"text\" name=\"(\\w+)\"")
        + "=" + java.net.URLEncoder.encode(java.time.LocalTime.parse(end).format(java.time.format.DateTimeFormatter.ofPattern("h:mm:ss a", java.util.Locale.US)), "UTF-8")
        + "&wcl.cmd=" + button(page, "OK"), s);
    java.util.List<String> shown = ConsoleTestLauncher.waitFor(() -> times(request("GET", window[0], null, s).body),
        listed -> listed.size() < times.size());
    assertEquals(times.subList(times.indexOf(end), times.size()), shown);
  }

  /** The times of the console events listed, to the second. */
  private static java.util.List<String> times(String page)
  {
    java.util.List<String> times = new java.util.ArrayList<>();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<td>(\\d\\d:\\d\\d:\\d\\d)\\.\\d+</td>").matcher(page);
    while (m.find())
      times.add(m.group(1));
    return times;
  }

  /** Managed Object Debug: the object picked next shows its own properties, not the texts of the one before, and its buttons act on it. */
  @Test
  public void managedObjectDebugShowsEachPickedObjectsOwnProperties() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Managed Object Debug");
    String tree = match(page, "class=\"wclTree\" id=\"(\\w+)\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + tree + ".sel="
        + match(page, "name=\"" + tree + ".sel\" value=\"(\\d+)\">hmc1<"), s).body;
    // the page's texts go with each pick, as the browser posts them: open Users, pick OPERATOR, then Reset (which acts on OPERATOR, not on hmc1, the branch the tree's reading left current)
    for (String pick : new String[] {".toggle\" value=\"(\\d+)\">\\+</button> <input [^>]*>Users<", ".sel\" value=\"(\\d+)\">OPERATOR<", null})
    {
      String form = "wcl.page=" + pageId(page);
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("<td><input type=\"text\" name=\"(\\w+)\" id=\"\\w+\" value=\"([^\"]*)\"").matcher(page);
      while (m.find())
      {
        form += "&" + m.group(1) + "=" + java.net.URLEncoder.encode(m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\""), "UTF-8");
      }
      form += pick == null ? "&wcl.cmd=" + button(page, "Reset") : "&" + tree + pick.substring(0, pick.indexOf('"')) + "=" + match(page, "name=\"" + tree + pick);
      page = request("POST", BASE + "/hmc/wcl/trigger", form, s).body;
    }
    assertTrue(page, page.contains("value=\"com.ibm.hwmca.fw.managed.User[UserName=&quot;OPERATOR&quot;]\""));
  }

  /** Domain Security, on a console whose SIM field 21 turns change management on, sets the domain name it then shows. */
  @Test
  public void domainSecuritySetsTheDomainName() throws Exception
  {
    java.io.File sim = new java.io.File(WebConsoleTest.work, "console/sim/0015");
    sim.getParentFile().mkdirs();
    java.nio.file.Files.write(sim.toPath(), "01".getBytes());
    Session s = new Session();
    String page = openTask(s, "Domain Security");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, ">Ok<", s);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<input type=\"(?:text|password)\" name=\"(\\w+)\" id=\"\\w+\" value=\"\"").matcher(page);
    // Apply HMC, the choice picked first, goes with the form as a browser posts it
    String form = "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Ok") + "&"
        + match(page, "name=\"(wclrb[^\"]+\" id=\"\\w+\" value=\"[^\"]+)\" checked").replaceAll("\" id=\"\\w+\" value=\"", "=");
    for (String value : new String[] {"TESTDOM", "ab1cde", "ab1cde"})
    {
      form += "&" + (m.find() ? m.group(1) : "") + "=" + value;
    }
    request("POST", BASE + "/hmc/wcl/trigger", form, s);
    page = show(window, "The domain security settings were changed.", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    Session t = new Session();
    page = openTask(t, "Domain Security");
    String again = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(again, ">Ok<", t);
    assertTrue(page, page.contains("value=\"TESTDOM\" readonly"));
  }

  /** Grouping makes a group of the console object, which the task list then shows, and removes it. */
  @Test
  public void groupingMakesAGroupAndRemovesIt() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Grouping", "hmc1");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "New group name:", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<input type=\"text\" name=\"(\\w+)\"")
        + "=TESTGROUP&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "The group TESTGROUP was created.", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    Session t = new Session();
    page = openTask(t, "Grouping", "TESTGROUP");
    String remove = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = choose(remove, show(remove, "Remove this group", t), "Remove this group", t);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), t);
    page = show(remove, "The group TESTGROUP was removed.", t);
    assertTrue(page, page.contains("The group TESTGROUP was removed."));
    // its OK ends the task, which else keeps the group's hmc1 busy for the tasks after it
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), t);
  }

  /** Change Internal Code's Browse shows the console's system information (code stream J12345); Ok goes back to the choices. */
  @Test
  public void changeInternalCodeBrowsesTheConsolesSystemInformation() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Change Internal Code", "hmc1");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Browse system internal code information<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "name=\"(wclrb[^\"]+\" id=\"\\w+\" value=\"[^\"]+)\"><label[^>]*>Browse system internal code information<")
        .replaceAll("\" id=\"\\w+\" value=\"", "=") + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">Ok<", s);
    assertTrue(page, page.contains("<td>J12345</td>"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Ok"), s);
    page = show(window, "Select an action:", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
  }

  /** Change Internal Code → Install and activate changes: Objects lists each object with its status. */
  @Test
  public void installAndActivateListsTheObjectsAndTheirStatus() throws Exception
  {
    Session s = new Session();
    String window = changeInternalCode(s, "Install and activate changes");
    String objects = show(window, ">Install and Activate<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(objects) + "&wcl.cmd=" + button(objects, "Cancel"), s);
    String page = show(window, "Select an action:", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
    show(window, "The task has ended.", s);
    assertTrue(objects, objects.contains("<td>hmc1</td><td>No changes apply.</td>"));
  }

  /** Change Internal Code → Delete retrieved changes: the confirmation lists the objects; Delete deletes on them. */
  @Test
  public void deleteRetrievedChangesListsTheObjects() throws Exception
  {
    Session s = new Session();
    String window = changeInternalCode(s, "Delete retrieved changes");
    String page = show(window, ">Delete<", s);
    assertTrue(page, page.contains("<label>Objects:</label><select"));
    assertTrue(page, page.contains(">hmc1</option>"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Delete"), s);
    page = show(window, "The task completed successfully.", "OK", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "Select an action:", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
    show(window, "The task has ended.", s);
  }

  /** Starts Change Internal Code on hmc1 with the action of the caption; returns its window. */
  private static String changeInternalCode(Session s, String action) throws Exception
  {
    String page = openTask(s, "Change Internal Code", "hmc1");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, ">" + action + "<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "name=\"(wclrb[^\"]+\" id=\"\\w+\" value=\"[^\"]+)\"><label[^>]*>" + action + "<")
        .replaceAll("\" id=\"\\w+\" value=\"", "=") + "&wcl.cmd=" + button(page, "OK"), s);
    return window;
  }

  /** Change Console Internal Code → Browse system internal code information: System Information; its Ok goes back. */
  @Test
  public void changeConsoleInternalCodeBrowsesTheSystemInformation() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Change Console Internal Code");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Change management services:", s);
    String radio = match(page, "name=\"(wclrb[^\"]+)\" id=\"\\w+\" value=\"[^\"]+\"( checked)?><label[^>]*>Retrieve internal code changes<");
    String browse = match(page, "value=\"([^\"]+)\"( checked)?><label[^>]*>Browse system internal code information<");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + radio + "=" + browse + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "<td>J12345</td>", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Ok"), s);
    page = show(window, "Change management services:", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Cancel"), s);
    assertTrue(page, page.contains("Change management services:"));
  }

  /** Console Settings, Account Information: the company's address and system location lines are kept. */
  @Test
  public void accountInformationKeepsTheAddressLines() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Settings");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, ">Account Information<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Account Information"), s);
    page = show(window, "<label>Company name</label>", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>Address line 1</label><input type=\"text\" name=\"(\\w+)\"")
        + "=1+Main+Street&wcl.cmd=" + button(page, "OK"), s);
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> !shown.contains("Company name") && shown.contains(">Account Information<"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Account Information"), s);
    assertTrue(show(window, "value=\"1 Main Street\"", s).contains("value=\"1 Main Street\""));
  }

  /** LAN adapter Details, Firewall Settings: Allow incoming lets the picked application in from every host; Remove takes it out. */
  @Test
  public void theFirewallAllowsAnApplicationAndRemovesIt() throws Exception
  {
    Session s = new Session();
    String page = firewall(s);
    String apps = match(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + apps + ".present=1&" + apps + ".sel=0&wcl.cmd="
        + button(page, "Allow incoming"), s).body;
    String allowed = match(page, "name=\"(\\w+)\\.sel\" value=\"0\"[^>]*></td><td>Secure Shell</td><td>22</td><td>0.0.0.0/0.0.0.0<");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + allowed + ".present=1&" + allowed + ".sel=0&wcl.cmd="
        + button(page, "Remove"), s).body;
    // (the bean hides Group2's ports and addresses)
    assertTrue(page, page.contains(">Allowed applications<") && !page.contains("<td>Secure Shell</td><td>22</td>") && !page.contains(">Other ports<"));
  }

  /** Firewall Settings, Allow incoming by IP address...: the hosts added, less one removed, are let in, a row each. */
  @Test
  public void theFirewallAllowsAnApplicationFromTheHostsAdded() throws Exception
  {
    Session s = new Session();
    String page = firewall(s);
    String apps = match(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + apps + ".present=1&" + apps + ".sel=0&wcl.cmd="
        + button(page, "Allow incoming by IP address..."), s).body;
    for (String host : new String[] {"10.0.0.5", "10.0.0.6"})
    {
      page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>TCP/IP address</label><input type=\"text\" name=\"(\\w+)\"")
          + "=" + host + "&" + match(page, "<label>Network mask</label><input type=\"text\" name=\"(\\w+)\"") + "=255.255.255.255&wcl.cmd=" + button(page, "Add"), s).body;
    }
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<label>Hosts allowed</label><select name=\"(\\w+)\"")
        + "=1&wcl.cmd=" + button(page, "Remove"), s).body;
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)"), "<td>Secure Shell</td><td>22</td><td>10.0.0.5/255.255.255.255</td>", s);
    assertTrue(page, !page.contains("10.0.0.6"));
  }

  /** Console Settings, LAN Adapters, Details... of the first adapter: its Firewall tab. */
  private static String firewall(Session s) throws Exception
  {
    String page = openTask(s, "Console Settings");
    page = show(BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)"), ">LAN Adapters<", s);
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "LAN Adapters"), s).body;
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<select name=\"(\\w+)\"")
        + "=0&wcl.cmd=" + button(page, "Details..."), s).body;
    return request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Firewall Settings"), s).body;
  }

  /** Console Settings, Configure Data Replication: Enable, then Save, enables it; opened again it shows it enabled, with the data types. */
  @Test
  public void dataReplicationIsEnabledAndSaved() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Settings");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = dataReplication(window, s);
    // disabled, the bean hides the data source and the data types
    assertTrue(page, !page.contains(">Customizable Data Types<"));
    // picking Enable posts at once; the part comes back as the tab's panel
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wclrb.EnableDisable="
        + match(page, "value=\"([^\"]+)\"><label[^>]*>Enable<"), s);
    page = dataReplication(window, s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wclrb.EnableDisable="
        + match(page, "value=\"([^\"]+)\"( checked)?><label[^>]*>Enable<") + "&wcl.cmd=" + button(page, "Save"), s);
    Session t = new Session();
    page = openTask(t, "Console Settings");
    page = dataReplication(BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)"), t);
    assertTrue(page, page.matches("(?s).*value=\"[^\"]+\" checked><label[^>]*>Enable<.*") && page.contains("<td>Account Information Data</td>"));
  }

  /** The Configure Data Replication tab of the Console Settings window. */
  private static String dataReplication(String window, Session s) throws Exception
  {
    String page = show(window, ">Configure Data Replication<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Configure Data Replication"), s);
    return show(window, "wclrb.EnableDisable", s);
  }

  /** Transmit Console Service Data: the console log sent to the Diskette, picked with it in one post, is copied to it. */
  @Test
  public void transmitConsoleServiceDataCopiesTheLogToTheDiskette() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Transmit Console Service Data");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    // without a call-home server the task warns first
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains(">Send<") || shown.contains("Message ID:"));
    if (!page.contains(">Send<"))
      request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">Send<", s);
    String log = match(page, "name=\"(\\w+)\" id=\"\\w+\"><label for=\"\\w+\">Console log<");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + log + ".present=1&" + log + "=on&"
        + match(page, "name=\"(wclrb[^\"]+\" id=\"\\w+\" value=\"[^\"]+)\"><label[^>]*>Diskette<").replaceAll("\" id=\"\\w+\" value=\"", "=")
        + "&wcl.cmd=" + button(page, "Send"), s);
    page = show(window, "Message ID:", s);
    assertTrue(page, page.contains("Insert a diskette and select OK."));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "The service data was copied to the medium.", s);
    assertTrue(page, page.contains("The service data was copied to the medium."));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
  }

  /** View Security Logs says how full the security log is. */
  @Test
  public void theSecurityLogSaysHowFullItIs() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "View Security Logs");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    assertTrue(show(window, "percent full.", s).matches("(?s).*value=\"The security log is \\d+ percent full.\".*"));
  }

  /** View Security Logs: its table keeps one row picked (radio buttons); a post without a row keeps it, and Details leaves the task open. */
  @Test
  public void theSecurityLogKeepsOneRowPicked() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "View Security Logs");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, ".sel\" value=\"0\"", s);
    String table = match(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&wcl.cmd=" + button(page, "Details"), s);
    page = request("GET", window, null, s).body;
    assertTrue(page, page.contains("<input type=\"radio\" name=\"" + table + ".sel\" value=\"0\" checked"));
  }

  /** The file dialog (View Security Logs, Open Log File...): a directory picked in its tree lists that directory's files. */
  @Test
  public void theFileDialogsTreeChangesTheDirectory() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "View Security Logs");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Open Log File...", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + item(page, "Open Log File..."), s);
    page = show(window, "class=\"wclTree\"", s);
    String tree = match(page, "class=\"wclTree\" id=\"(\\w+)\"");
    // down the starting directory's path to its folders
    for (int i = 1; i < 30 && !page.contains(">logs</div>"); i++)
      page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + tree + ".toggle=" + i, s).body;
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + tree + ".sel=" + match(page, "value=\"(\\d+)\">logs<"), s);
    assertTrue(show(window, "<td>iqyye4.log</td>", s).contains("<td>iqyye4.log</td>"));
  }

  /** A targeted progress window's Details shows the result of the object picked in its table (a retrieve that fails). */
  @Test
  public void progressDetailsShowThePickedObjectsResult() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Retrieve Internal Code", "hmc1");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "From the IBM support system<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "name=\"(wclrb[^\"]+\" id=\"\\w+\" value=\"[^\"]+)\"( checked)?><label[^>]*>From the IBM support system<")
        .replaceAll("\" id=\"\\w+\" value=\"", "=") + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">Import or Export<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Import or Export"), s);
    page = show(window, "See the details.", "Details...", s);
    String table = match(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&" + table + ".sel=0&wcl.cmd="
        + button(page, "Details..."), s);
    page = show(window, "Message ID:", s);
    assertTrue(page, page.contains("Details for Retrieve Internal Code"));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "See the details.", "OK", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
  }

  /** View Console Event Log: the block list of an entry shows the entry it is of. */
  @Test
  public void anEventsBlockListShowsTheEvent() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "View Console Event Log");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "Display Reference Code Description", s);
    String table = match(page, "name=\"(\\w+)\\.sel\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&" + table + ".sel="
        + match(page, "value=\"(\\d+)\"></td><td>AA550000<") + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "Data block:", s);
    assertTrue(page, page.contains("<th>Event ID</th>") && page.contains("<td>AA550000</td>"));
    // the data block's hexadecimal view shows the dump line by line
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wclrb.BlockIDChoice="
        + match(page, "value=\"([\\w:-]+)\"[^>]*><label[^>]*>Data block<") + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "Data:", s);
    assertTrue(page, page.matches("(?s).*<textarea [^>]*>00000000  41 41 35 35 [^<]*\n00000010  [^<]*</textarea>.*"));
  }

  /** View Console Event Log: an entry's secondary block picked in the list opens in the hexadecimal view. */
  @Test
  public void anEntrysSecondaryBlockOpens() throws Exception
  {
    String before = System.getProperty("CONSOLE_PATH");
    System.setProperty("CONSOLE_PATH", new File(WebConsoleTest.work, "console").getAbsolutePath() + "/");
    try
    {
      // an entry with a process trace block (EE), logged to the console's log as any process logs
      com.ibm.hwmca.fw.log.Log log = new com.ibm.hwmca.fw.log.Log((byte) 0x21, (byte) 0x05, (short) 0, "SECBLOCKS", null, null, null, null);
      log.add((byte) 0xEE, "process trace");
      log.log(com.ibm.hwmca.fw.log.LogAttributes.INFO_LOG);
    }
    finally
    {
      if (before == null)
        System.clearProperty("CONSOLE_PATH");
      else
        System.setProperty("CONSOLE_PATH", before);
    }
    Session s = new Session();
    String page = openTask(s, "View Console Event Log");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "<td>SECBLOCKS</td>", s);
    String table = match(page, "name=\"(\\w+)\\.sel\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&" + table + ".sel="
        + match(page, "value=\"(\\d+)\"></td>(<td>[^<]*</td>){4}<td>SECBLOCKS<") + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "Secondary data block<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wclrb.BlockIDChoice="
        + match(page, "value=\"([\\w:-]+)\"[^>]*><label[^>]*>Secondary data block<") + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">EE</option>", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(page, "<select name=\"(\\w+)\"") + "="
        + match(page, "<option value=\"(\\d+)\"[^>]*>EE</option>") + "&wcl.cmd=" + button(page, "OK"), s);
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains("Data:") || shown.contains("Select a secondary block."));
    assertTrue(page, page.matches("(?s).*<textarea [^>]*>00000000  70 72 6F 63 [^<]*process trace\\s*</textarea>.*"));
  }

  /** View Console Event Log, View Data File List...: the entry's data files are listed, and those picked are saved in a zip file. */
  @Test
  public void anEventsDataFilesAreListedAndZipped() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "View Console Event Log");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, "View Data File List...", s);
    String table = match(page, "name=\"(\\w+)\\.sel\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&" + table + ".sel=0&"
        + item(page, "View Data File List..."), s);
    page = show(window, "manager.out</td>", s);
    String files = match(page, "name=\"(\\w+)\\.sel\" value=\"\\d+\"[^>]*></td><td>[^<]*manager.out<");
    File zip = new File(WebConsoleTest.work, "files.zip");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + files + ".present=1&" + files + ".sel="
        + match(page, "value=\"(\\d+)\"[^>]*></td><td>[^<]*manager.out<") + "&" + match(page, "Zip file name:</label><input type=\"text\" name=\"(\\w+)\"")
        + "=" + zip + "&wcl.cmd=" + button(page, "Save"), s);
    assertTrue(show(window, "were saved in zip file", s).contains(zip.getPath()) && zip.length() > 0);
  }

  /** Save/Restore Customizable Console Data back from Network Mode: Save with nothing ticked is refused, then User Profile Data is saved to a file. */
  @Test
  public void customizableDataIsSavedAfterNetworkMode() throws Exception
  {
    File file = new File(WebConsoleTest.work, "sandbox/media/fd0/ccdata.dat");
    file.delete();
    Session s = new Session();
    String page = openTask(s, "Save/Restore Customizable Console Data");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = show(window, ">Network Mode<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + item(page, "Network Mode"), s);
    page = show(window, "No other consoles", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">Local Mode<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + item(page, "Local Mode"), s);
    page = show(window, ">Local Mode<", s);
    String table = match(page, "name=\"(\\w+)\\.sel\"");
    String name = "&" + match(page, "File name:</label><input type=\"text\" name=\"(\\w+)\"") + "=" + file.getAbsolutePath();
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1" + name + "&wcl.cmd=" + button(page, "Save"), s);
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains("Message ID:"));
    assertTrue(page, page.contains("value=\"ACT03409\""));
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">Local Mode<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + table + ".present=1&" + table + ".sel="
        + match(page, "value=\"(\\d+)\"></td><td>User Profile Data<") + name + "&wcl.cmd=" + button(page, "Save"), s);
    page = show(window, ">Yes<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Yes"), s);
    page = show(window, "was saved", s);
    assertTrue(page, page.contains("The customizable data was saved to " + file.getAbsolutePath()) && file.length() > 0);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
  }

  /** Transmit Vital Product Data to the Diskette writes the console's VPD file to it. */
  @Test
  public void vitalProductDataIsWrittenToTheDiskette() throws Exception
  {
    File fd0 = new File(WebConsoleTest.work, "sandbox/media/fd0");
    for (File f : fd0.listFiles())
      f.delete();
    Session s = new Session();
    String page = openTask(s, "Transmit Vital Product Data");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = choose(window, show(window, ">Diskette<", s), "Diskette", s);
    page = show(window, "Insert a diskette", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, "The vital product data was written.", s);
    assertTrue(page, new File(fd0, "actvhmca.dat").length() > 0);
  }

  /** Picks the radio button of the caption and presses OK; returns the next panel. */
  static String choose(String window, String page, String caption, Session s) throws Exception
  {
    String radio = "&" + match(page, "name=\"(wclrb[^\"]+)\" id=\"\\w+\" value=\"[^\"]+\"( checked)?><label[^>]*>" + caption + "<")
        + "=" + match(page, "value=\"([^\"]+)\"( checked)?><label[^>]*>" + caption + "<");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + radio, s).body;
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + radio + "&wcl.cmd=" + button(page, "OK"), s);
    return ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body,
        next -> !next.contains(">" + caption + "<") && next.contains(">OK<"));
  }

  /** The window's page once it shows the text (a task's busy box goes first). */
  static String show(String window, String text, Session s) throws Exception
  {
    return ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, page -> page.contains(text));
  }

  /** Waits until the window shows the text with the button of the caption enabled: a progress window shows its status before it enables its buttons. */
  static String show(String window, String text, String caption, Session s) throws Exception
  {
    return ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body,
        page -> page.contains(text) && page.matches("(?s).*id=\"\\w+\">" + java.util.regex.Pattern.quote(caption) + "<.*"));
  }

  static String pageId(String page)
  {
    return match(page, "name=\"wcl.page\" value=\"(\\w+)\"");
  }

  static String button(String page, String caption)
  {
    return match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>" + java.util.regex.Pattern.quote(caption) + "<");
  }

  static String item(String page, String caption)
  {
    return match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">" + java.util.regex.Pattern.quote(caption) + "<").replace("\" value=\"", "=");
  }
}
