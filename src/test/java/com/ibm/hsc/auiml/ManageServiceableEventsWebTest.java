package com.ibm.hsc.auiml;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.hwmca.fw.servlet.WebConsoleTest;

/**
 * The SFP task Manage Serviceable Events (hsc.task.mansvcevt, service role) in the web console
 * started as WebConsoleTest starts it: its selection panel loads the bean's lists and OK opens the
 * event overview with the bean's menu.
 */
public class ManageServiceableEventsWebTest
{
  private static final String BASE = "http://127.0.0.1:8080";
  private static String cookie;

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

  @Test
  public void selectionPanelLoadsAndOkOpensTheOverview() throws Exception
  {
    request("GET", "/hmc/connect", null);
    request("POST", "/hmc/j_security_check", "j_username=service&j_password=SERVICE");
    request("GET", "/hmc/connect?availableScreenSize=1024,768&time=1765750000000&timeString=x&usesDST=false&tzOffset=0", null);
    String ui = request("GET", "/hmc/ui/bonsai", null);
    request("GET", "/hmc/ui/bonsai?task=" + match(ui, "\\?task=(\\w+)\">Manage Serviceable Events<"), null);
    ui = request("GET", "/hmc/ui/bonsai", null);
    String window = match(ui, "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Manage Serviceable Events<");
    String page = request("GET", window, null);
    // the tasklet shows a busy box while it reads the events
    for (int i = 0; i < 30 && !page.contains("<label>Event Status</label>"); i++)
    {
      Thread.sleep(500);
      page = request("GET", window, null);
    }
    // the event status list comes from the bean, with Open selected
    assertTrue(page, page.matches("(?s).*<label>Event Status</label>.*<option value=\"1\" selected>Open</option>.*"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
        + "&" + match(page, "<select name=\"(\\w+)\"") + "=0&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    assertTrue(page, page.contains("Serviceable Event Overview") && page.contains(">Manage Problem Data</button>"));
  }

  private static String match(String text, String regex)
  {
    Matcher m = Pattern.compile(regex).matcher(text);
    assertTrue(text, m.find());
    return m.group(1);
  }

  /** One request as a browser would send it, keeping the session cookie; returns the body. */
  private static String request(String method, String path, String form) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
    c.setInstanceFollowRedirects(false);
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
