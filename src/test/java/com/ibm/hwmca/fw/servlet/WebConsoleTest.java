/*
 * Drives a running console over HTTP the way a browser would. startConsole copies the runtime into
 * a work folder with TestUserSetup registered, and adds a UI style plugin, a VPD file and UI style
 * preferences. It then starts the process and polls until the test user can log on. Each test
 * makes a Session, which holds only the cookie, logs on, calls the connect servlet, then moves
 * between pages with request and takes ids out of the returned HTML with match. Task windows are
 * read from /hmc/content?taskId=N, and forms go to /hmc/wcl/trigger with a page id and command id
 * taken from the current page. WebPanelsTest reuses the static helpers and the console start and
 * stop.
 */
package com.ibm.hwmca.fw.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the web console, through its HTTP interface: the console is started once as
 * start.sh starts it (from a fresh copy of runtime/, with a test user), then each test plays one
 * job as a browser would (following no redirects, keeping the session cookie).
 */
public class WebConsoleTest
{
  /**
   * Also used as the start of regexes passed to matches(), where its dots match any character.
   */
  private static final String BASE = "http://127.0.0.1:8080";
  /**
   * Killed in stopConsole. The startup wait checks isAlive, so a console that dies ends the wait
   * instead of waiting out the timeout.
   */
  private static Process console;
  /**
   * Package-visible so tests here and in WebPanelsTest can read logs, media and sim files under
   * the copied runtime.
   */
  static File work;

  @BeforeClass
  public static void startConsole() throws Exception
  {
    // The test run's working directory; the vpd.properties stub is found relative to it.
    File root = new File(System.getProperty("user.dir"));
    work = ConsoleTestLauncher.copyRuntime("webconsole-test", TestUserSetup.class.getName());
    File dir = new File(work, "console");
    // The user interface style: plugins/uistyles/<id> names its class, uistyle.defaultid the id.
    File style = new File(dir, "plugins/uistyles/bonsai");
    // Written only when missing, so a runtime copy that ships this plugin file keeps its own.
    if (!style.exists())
    {
      style.getParentFile().mkdirs();
      append(style, "com.ibm.hwmca.ui.bonsai.BonsaiUIStyle");
    }
    // the console's own VPD, which the bridge program reads from the console folder first
    Files.copy(new File(root, "stubs/native/bridge/vpd.properties").toPath(), new File(dir, "vpd.properties").toPath());
    File prefs = new File(dir, "data/defaultuserpref.properties");
    // Appended only once, so a copy that already sets uistyle.defaultid is left alone. The leading
    // newline keeps the new keys off a last line that has no line end.
    if (!new String(Files.readAllBytes(prefs.toPath()), "UTF-8").contains("\nuistyle.defaultid="))
    {
      append(prefs, "\nuistyle.defaultid=bonsai\nuistyle.allowed=true\n");
    }

    // The wait below tries logOn with a new Session on each poll. It also ends when the process
    // has died, so a failed start fails the tests quickly.
    console = ConsoleTestLauncher.start(work);
    // The test user is added once the persisted objects are restored.
    ConsoleTestLauncher.waitFor(() -> logOn(new Session(), TestUserSetup.PASSWORD) || !console.isAlive(), done -> done);
  }

  @AfterClass
  public static void stopConsole() throws Exception
  {
    // Null when startConsole failed before the process was started.
    if (console != null)
    {
      // The next test's console needs the ports.
      console.destroyForcibly().waitFor(30, java.util.concurrent.TimeUnit.SECONDS);
    }
  }

  @Test
  public void preLogonStartsTheStartupApplicationInATaskWindow() throws Exception
  {
    // Redirects are not followed, so the 302 and its Location can be checked directly.
    Response r = request("GET", BASE + "/hmc/preLogon", null, new Session());
    assertEquals(302, r.status);
    // The optional ;jsessionid part allows for URL rewriting, since this session sent no cookie
    // yet.
    assertTrue(r.location, r.location.matches(BASE + "/hmc/content(;jsessionid=\\w+)?\\?taskId=\\d+"));
    // the task controller does not refresh the logo window: it reloads itself until the towers run
    assertEquals("5", request("GET", r.location, null, new Session()).refresh);
  }

  @Test
  public void aWrongPasswordIsRefused() throws Exception
  {
    Session s = new Session();
    // This GET makes the form login remember /hmc/connect as the page asked for, and gives the
    // session the cookie the POST needs.
    request("GET", BASE + "/hmc/connect", null, s);
    Response r = request("POST", BASE + "/hmc/j_security_check",
        "j_username=" + TestUserSetup.USER.toLowerCase() + "&j_password=WRONG1PW", s);
    assertEquals(302, r.status);
    assertTrue(r.location, r.location.endsWith("/hmc/logonerror.jsp"));
    assertTrue(request("GET", r.location, null, s).body.contains("The user name or password is not correct."));
    // The session was never authenticated, so the UI page answers with a redirect instead of its
    // content.
    assertEquals(302, request("GET", BASE + "/hmc/ui/bonsai", null, s).status);
  }

  @Test
  public void theMainUserInterfaceListsTheObjectsAndConsoleTasks() throws Exception
  {
    Session s = new Session();
    assertTrue("log on", logOn(s, TestUserSetup.PASSWORD));
    Response connect = connect(s);
    assertEquals(200, connect.status);
    assertTrue(connect.body, connect.body.contains("/hmc/ui/bonsai"));

    Response ui = request("GET", BASE + "/hmc/ui/bonsai", null, s);
    assertEquals(200, ui.status);
    // The user name may be shown as typed (lower case) or as stored (upper case), so both forms
    // are accepted.
    assertTrue(ui.body, ui.body.contains("<b id=\"user\">" + TestUserSetup.USER.toLowerCase()) || ui.body.contains("<b id=\"user\">" + TestUserSetup.USER));
    // The newline after the ul tag is part of the expected markup, and at least one li must follow
    // it.
    assertTrue(ui.body, ui.body.contains("<ul id=\"objects\">\n<li"));
    assertTrue(ui.body, ui.body.contains("<ul id=\"consoletasks\">\n<li class=\"task\"><a href=\"/hmc/ui/bonsai?task="));
  }

  @Test
  public void closingTheMainWindowStartsTheLogoffTask() throws Exception
  {
    Session s = new Session();
    assertTrue("log on", logOn(s, TestUserSetup.PASSWORD));
    connect(s);
    Response r = request("GET", BASE + "/hmc/task?op=mainwindowclose", null, s);
    assertEquals(302, r.status);
    // No jsessionid part here, unlike preLogon, because this session already has a cookie.
    assertTrue(r.location, r.location.matches(BASE + "/hmc/content\\?taskId=\\d+"));
    // its window is listed by the task's name
    String ui = request("GET", BASE + "/hmc/ui/bonsai", null, s).body;
    // (?s) lets .* run across lines, so the link can sit anywhere in the page.
    assertTrue(ui, ui.matches("(?s).*href=\"/hmc/content\\?taskId=\\d+\"[^>]*>Logoff or Disconnect<.*"));
  }

  @Test
  public void aBuiltInUserShippedWithTheConsoleLogsOnInItsRole() throws Exception
  {
    Session s = new Session();
    assertTrue("log on", logOn(s, "operator", "operator"));
    connect(s);
    Response ui = request("GET", BASE + "/hmc/ui/bonsai", null, s);
    assertTrue(ui.body, ui.body.contains("<b id=\"user\">operator"));
    // the one log-on is one entry of the security log
    int logons = 0;
    // Counts files, not entries. A file adds 1 when it contains both EUSRMODE and operator, so
    // exactly one such file is expected.
    for (File entry : new File(work, "console/logs/e4").listFiles())
    {
      // ISO-8859-1 maps every byte to one character, so binary log content can be searched without
      // decoding errors.
      String text = new String(Files.readAllBytes(entry.toPath()), "ISO-8859-1");
      logons += text.contains("EUSRMODE") && text.contains("operator") ? 1 : 0;
    }
    assertEquals(1, logons);
    assertTrue(ui.body, ui.body.contains(">Change Password</a>"));
    // Console Settings belongs to the system programmer's role, not the operator's.
    assertTrue(ui.body, !ui.body.contains(">Console Settings</a>"));
  }

  @Test
  public void aPieChartWithoutItsPercentagesIsABadRequest() throws Exception
  {
    Session s = new Session();
    assertTrue("log on", logOn(s, TestUserSetup.PASSWORD));
    connect(s);
    // colors and size are the same in both requests, so only the missing percentages parameter can
    // account for the 400.
    String pie = BASE + "/hmc/graphics?chartType=typePie&colors=255,65280&size=50";
    assertEquals(200, request("GET", pie + "&percentages=25", null, s).status);
    assertEquals(400, request("GET", pie, null, s).status);
  }

  @Test
  public void aTaskPanelShowsItsMenuAndTheTableOfTheBean() throws Exception
  {
    Session s = new Session();
    assertTrue("log on", logOn(s, TestUserSetup.PASSWORD));
    connect(s);
    String ui = request("GET", BASE + "/hmc/ui/bonsai", null, s).body;
    // Opening the task adds its window link to the UI page. That is why the page is fetched again
    // before the window URL is looked up.
    request("GET", BASE + "/hmc/ui/bonsai?task=" + match(ui, "\\?task=(\\w+)\">User Profiles<"), null, s);
    ui = request("GET", BASE + "/hmc/ui/bonsai", null, s).body;
    String window = BASE + match(ui, "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>User Profiles<");
    // a busy panel shows while the task reads the profiles; the task controller has the window reload
    Response panel = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s), shown -> !shown.body.contains("\"BusyPanel\""));
    assertTrue(panel.body, panel.body.contains(">Add...</button>"));
    // WEBTEST is matched in upper case, as TestUserSetup created it, although the user logged on
    // in lower case.
    assertTrue(panel.body, panel.body.contains("<th>User ID</th>") && panel.body.contains(">WEBTEST</td>"));
  }

  @Test
  public void anExpiredPasswordIsChangedBeforeTheUserGoesOn() throws Exception
  {
    Session s = new Session();
    assertTrue("log on", logOn(s, TestUserSetup.EXPIRED.toLowerCase(), TestUserSetup.PASSWORD));
    Response r = connect(s);
    // A 302 instead of connect's usual 200 sends the user with the expired password to the change
    // form.
    assertEquals(302, r.status);
    String page = request("GET", r.location, null, s).body;
    // the forced form takes the new password twice, no current one
    String[] pw = page.split("<input type=\"password\" name=\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", form(page) + "&" + match(pw[2], "(\\w+)") + "=newex1pw&"
        + match(pw[3], "(\\w+)") + "=newex1pw", s).body;
    // the message shows whole, its id in the Message ID field
    assertTrue(page, page.contains("Your password has been changed.") && page.contains("value=\"CPW00006\""));
    // form(page) presses the confirmation page's OK, which sends the browser back to connect.
    r = request("POST", BASE + "/hmc/wcl/trigger", form(page), s);
    assertTrue(r.location, r.location.endsWith("/hmc/connect?changedpw=yes"));
    // Logging on with the upper-case name and the new password proves the change was stored.
    assertTrue(logOn(new Session(), TestUserSetup.EXPIRED, "newex1pw"));
  }

  @Test
  public void boundFieldsAndRadioButtonsShowTheBeanValuesWhenFirstDrawn() throws Exception
  {
    String page = openTask(new Session(), "Customize Console Date and Time");
    // Any numeric date in slash form passes; only the fact that the field was filled is checked.
    assertTrue(page, page.matches("(?s).*<input type=\"text\"[^>]* value=\"\\d+/\\d+/\\d+\".*"));
    assertTrue(page, page.matches("(?s).*<input type=\"radio\" name=\"wclrb.DirectionChoice\"[^>]* checked.*"));
  }

  @Test
  public void aListShowsTheChoicesOfTheBean() throws Exception
  {
    assertTrue(openTask(new Session(), "Archive Security Logs").contains("<option value=\"0\""));
  }

  @Test
  public void theNotebookPageTheUserSwitchesToReachesTheBean() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Network Diagnostic Information");
    // Sends the notebook page id with the Routes tab's command id, which is what a click on the
    // tab posts.
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Routes<"), s).body;
    // the bean asks its tasklet for the page's text, which comes back a moment later
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains("Kernel IP routing table"));
    assertTrue(page, page.contains("Kernel IP routing table"));
  }

  @Test
  public void pingShowsTheReplies() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Network Diagnostic Information");
    // The first text input on the panel takes the address, then the Ping button's command id is
    // added.
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
        + match(page, "<input type=\"text\" name=\"(\\w+)\"") + "=127.0.0.1&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Ping<"), s).body;
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    // waitFor polls until all five replies are summarised, because the output arrives over time.
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains("5 packets transmitted, 5 received"));
    assertTrue(page, page.contains("5 packets transmitted, 5 received"));
  }

  @Test
  public void dataReplicationFindsTheConsoleAtAnAddress() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Console Settings");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains(">Configure Data Replication<"));
    // An empty fields string posts only the page id and the button's command id.
    press(s, page, "Configure Data Replication", "");
    // the data sources show while it is enabled (picking Enable brings the part back as another tab)
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains("wclrb.EnableDisable"));
    // ( checked)? matches the Enable radio whether or not it is already picked. No wcl.cmd is
    // sent, so only the radio change is posted.
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&wclrb.EnableDisable="
        + match(page, "value=\"([^\"]+)\"( checked)?><label[^>]*>Enable<"), s);
    // After the part comes back, the tab is pressed again to reach its New button.
    press(s, ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains(">Configure Data Replication<")), "Configure Data Replication", "");
    press(s, ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains(">Data Source<")), "New", "");
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains(">Find<"));
    // the other console is reached on 9920 over the anonymous cipher suites and goes into the data source list
    press(s, page, "Find", "&" + match(page, "<input type=\"text\" name=\"(\\w+)\"") + "=127.0.0.1");
    // The data source list shows hmc1 once Find has reached the other console.
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains(">hmc1</option>"));
    assertTrue(page, page.contains(">hmc1</option>"));
  }

  /**
   * Builds the post from the page id, extra fields (empty or starting with &) and the command id
   * of the captioned button, and returns the next page's body. The caption goes into the regex
   * unquoted.
   */
  private static String press(Session s, String page, String button, String fields)
  {
    return request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + fields
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">" + button + "<"), s).body;
  }

  @Test
  public void consoleConfigurationShowsTheVpdAndChangesTheSystemFields() throws Exception
  {
    Session s = new Session();
    String page = consoleConfiguration(s);
    // the console's type, model and serial from the bridge's VPD records, read-only
    assertTrue(page, page.contains("value=\"0000\" readonly") && page.contains("value=\"0000000\" readonly"));
    // fields[n] starts with the name of the nth text input. Inputs 1 and 3 get new values and
    // input 2 is not posted.
    String[] fields = page.split("<input type=\"text\" name=\"");
    page = request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&" + match(fields[1], "^(\\w+)") + "=9999&" + match(fields[3], "^(\\w+)") + "=1234567&wcl.cmd="
        + match(page, "value=\"(\\w+)\" id=\"\\w+\">Ok<"), s).body;
    assertTrue(page, page.contains("The console configuration was changed."));
    // A new session opens the task again, so the check reads the saved values and not the first
    // window's state.
    page = consoleConfiguration(new Session());
    // The 1234567 that was typed comes back zero-padded to twelve digits, 000001234567.
    assertTrue(page, page.contains("value=\"9999\">") && page.contains("value=\"000001234567\">"));
  }

  @Test
  public void copyConsoleLogsToMediaWritesTheDiskAndKeepsTheLiveLog() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Copy Console Logs to Media");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains("Insert media number 1"));
    // form(page) presses OK on the prompt to insert the media.
    request("POST", BASE + "/hmc/wcl/trigger", form(page), s);
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains("The console logs were copied to the media."));
    assertTrue(page, page.contains("The console logs were copied to the media."));
    // The copy on the medium under sandbox/media/fd0 must hold more than two bytes.
    assertTrue(new File(work, "sandbox/media/fd0/iqyylog.log").length() > 2);
    // the task's temporary file of that name in the console folder is not the log daemon's file
    assertTrue(new File(work, "console/logs/iqyylog.log").length() > 0);
  }

  @Test
  public void aConsoleErrorLoggedByAnotherProcessOpensAHardwareMessage() throws Exception
  {
    // the README's tool logs the error in a process of its own (and then stays up)
    ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Djava.library.path=" + new File(System.getProperty("user.dir"), "target/native").getPath(),
        "-DCONSOLE_PATH=" + new File(work, "console").getPath() + "/", "-cp", System.getProperty("java.class.path"),
        "com.ibm.hwmca.fw.pa.ProblemAnalysisManager", "noinit", "class=aa", "type=32");
    // The tool runs in the console folder, like the console itself.
    pb.directory(new File(work, "console"));
    pb.redirectErrorStream(true);
    // Output goes to a file, so a full pipe can never block the tool.
    pb.redirectOutput(new File(work, "tool.log"));
    Process tool = pb.start();
    try
    {
      Session s = new Session();
      assertTrue("log on", logOn(s, TestUserSetup.PASSWORD));
      connect(s);
      String page = "";
      // Loops until the table shows a row after its header, or until WAIT_MILLIS has passed.
      for (long end = System.currentTimeMillis() + ConsoleTestLauncher.WAIT_MILLIS; !page.contains("<th>Description</th></tr><tr>")
          && System.currentTimeMillis() < end; )
      {
        if (page.contains(">Cancel<"))
        {
          // no message yet: the task ends, and opens again a moment later
          request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
              + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Cancel<"), s);
        }
        // Gives the other process's error time to arrive before the task is opened again.
        Thread.sleep(1000);
        String ui = request("GET", BASE + "/hmc/ui/bonsai", null, s).body;
        // The link carries a target parameter, and the HTML escape &amp; is turned back into & for
        // the URL.
        request("GET", BASE + "/hmc/ui/bonsai?task=" + match(ui, "\\?task=(\\w+&amp;target=\\w+)\">Hardware Messages<").replace("&amp;", "&"), null, s);
        // the newest window of the task
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"/hmc/content\\?taskId=(\\d+)\"[^>]*>Hardware Messages<")
            .matcher(request("GET", BASE + "/hmc/ui/bonsai", null, s).body);
        // The highest task id among the Hardware Messages links is the newest window. It stays -1
        // when no link matches, and the loop tries again.
        int id = -1;
        while (m.find())
          id = Math.max(id, Integer.parseInt(m.group(1)));
        page = request("GET", BASE + "/hmc/content?taskId=" + id, null, s).body;
      }
      assertTrue(page, page.contains("<th>Description</th></tr><tr>"));
    }
    finally
    {
      // The tool does not exit by itself, so it is killed whether or not the assertion passed.
      tool.destroyForcibly().waitFor(30, java.util.concurrent.TimeUnit.SECONDS);
    }
  }

  /** Console Configuration's panel, once the task has read the VPD behind its busy box. */
  private static String consoleConfiguration(Session s) throws Exception
  {
    // Opens the task through openTask, which logs on first.
    String page = openTask(s, "Console Configuration");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    // Waits for the Ok button, which appears once the busy box has gone.
    return ConsoleTestLauncher.waitFor(() -> request("GET", window, null, s).body, shown -> shown.contains(">Ok<"));
  }

  /** Logs the test user on, starts a console task and returns the first page of its window. */
  static String openTask(Session s, String name) throws Exception
  {
    return openTask(s, name, null);
  }

  /** The same on the object of the task list with that name (none: null). */
  static String openTask(Session s, String name, String object) throws Exception
  {
    // Logs on and connects on every call, so each use normally gets its own Session.
    assertTrue("log on", logOn(s, TestUserSetup.PASSWORD));
    connect(s);
    String ui = request("GET", BASE + "/hmc/ui/bonsai", null, s).body;
    // The object's id comes from its list item, whose id is "o" followed by the id.
    String target = object == null ? "" : "&target=" + match(ui, "<li id=\"o(\\w+)\"><b>" + object + "</b>");
    // [^"]* lets the task href carry more parameters after the id.
    request("GET", BASE + "/hmc/ui/bonsai?task=" + match(ui, "\\?task=(\\w+)[^\"]*\">" + name + "<") + target, null, s);
    ui = request("GET", BASE + "/hmc/ui/bonsai", null, s).body;
    return request("GET", BASE + match(ui, "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>" + name + "<"), null, s).body;
  }

  /** The page's form fields that press its OK button. */
  private static String form(String page)
  {
    return "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&wcl.cmd="
        + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<");
  }

  /**
   * Returns group 1 of the first match. When nothing matches it fails the test and shows the whole
   * text, so callers never get null.
   */
  static String match(String text, String regex)
  {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(text);
    assertTrue(text, m.find());
    return m.group(1);
  }

  /** Logs the test user on; true when the form login accepted the password. */
  private static boolean logOn(Session s, String password) throws IOException
  {
    return logOn(s, TestUserSetup.USER.toLowerCase(), password);
  }

  private static boolean logOn(Session s, String user, String password) throws IOException
  {
    // The GET sets the session cookie and the page asked for before the credentials are posted.
    request("GET", BASE + "/hmc/connect", null, s);
    // The body is not URL-encoded, so user names and passwords must contain no form-special
    // characters.
    Response r = request("POST", BASE + "/hmc/j_security_check",
        "j_username=" + user + "&j_password=" + password, s);
    // The form login answers with the page asked for first, or the error page.
    return r.status == 302 && r.location.endsWith("/hmc/connect");
  }

  /** The connect servlet, with the client information its first page would send. */
  private static Response connect(Session s) throws IOException
  {
    request("GET", BASE + "/hmc/connect", null, s);
    // Fixed client values keep the request the same on every run.
    return request("GET", BASE + "/hmc/connect?availableScreenSize=1024,768&time=1765750000000"
        + "&timeString=x&usesDST=false&tzOffset=0", null, s);
  }

  static class Session
  {
    /**
     * Only the name=value part of the last Set-Cookie seen; null until the server sets one.
     */
    String cookie;
  }

  static class Response
  {
    int status;
    String location;
    String body;
    String refresh;
  }

  /**
   * Never throws. An IOException becomes status -1 with the exception text as the body, so the
   * callers' assertions show it.
   */
  static Response request(String method, String url, String form, Session s)
  {
    Response r = new Response();
    try
    {
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
      // Redirects stay unfollowed so tests can check each 302 and its Location.
      c.setInstanceFollowRedirects(false);
      c.setConnectTimeout(2000);
      // The long read timeout allows for pages the console builds slowly; the connect timeout
      // stays short.
      c.setReadTimeout(30000);
      c.setRequestMethod(method);
      if (s.cookie != null)
      {
        c.setRequestProperty("Cookie", s.cookie);
      }
      if (form != null)
      {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
      }
      r.status = c.getResponseCode();
      r.location = c.getHeaderField("Location");
      r.refresh = c.getHeaderField("Refresh");
      // getHeaderField returns only the last value when the header is repeated.
      String setCookie = c.getHeaderField("Set-Cookie");
      if (setCookie != null)
      {
        // Keeps name=value and drops attributes such as Path.
        s.cookie = setCookie.split(";")[0];
      }
      // For status 400 and above getInputStream throws, so the error stream is read instead.
      InputStream in = (r.status < 400) ? c.getInputStream() : c.getErrorStream();
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      // getErrorStream may return null when there is no body; the body then stays empty.
      if (in != null)
      {
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; )
        {
          b.write(buf, 0, n);
        }
        in.close();
      }
      // Pages are decoded as UTF-8, matching the bytes the form data was sent in.
      r.body = b.toString("UTF-8");
    }
    catch (IOException e)
    {
      // -1 marks a failed connection or read, so it is never mistaken for an HTTP status.
      r.status = -1;
      r.body = e.toString();
    }
    return r;
  }

  private static void append(File f, String text) throws IOException
  {
    // Opened in append mode, so text is added after the file's existing content.
    FileWriter w = new FileWriter(f, true);
    w.write(text);
    w.close();
  }
}
