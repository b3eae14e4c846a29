package com.ibm.hsc.websm.sfp.replace;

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
 * Replace Parts (hsc.task.replparts, service role) in the web console started as WebConsoleTest
 * starts it: ticking the system in the targeting panel returns with its actions enabled, Replace
 * FRU lists the FRU types of the system's enclosure, and Next with a type opens the location panel.
 */
public class ReplacePartsWebTest
{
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

  @Test(timeout = 120000)
  public void aTickedSystemReplacesAFruOfTheChosenType() throws Exception
  {
    request("GET", "/hmc/connect", null);
    request("POST", "/hmc/j_security_check", "j_username=service&j_password=SERVICE");
    request("GET", "/hmc/connect?availableScreenSize=1024,768&time=1765750000000&timeString=x&usesDST=false&tzOffset=0", null);
    request("GET", "/hmc/ui/bonsai?task=" + match(request("GET", "/hmc/ui/bonsai", null), "\\?task=(\\w+)\">Replace Parts<"), null);
    String window = match(request("GET", "/hmc/ui/bonsai", null), "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Replace Parts<");
    String page = request("GET", window, null);
    // the tick alone (the Selected menu title) comes back: the selection enabled the menu items
    String table = match(page, "name=\"(\\w+)\\.sel\" value=\"\\d+\"[^>]*></td>\\s*<td>System Processor<");
    String tick = "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel="
        + match(page, "value=\"(\\d+)\"[^>]*></td>\\s*<td>System Processor<");
    page = request("POST", "/hmc/wcl/trigger", tick + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>Selected<"));
    String menu = match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Replace FRU<");
    request("POST", "/hmc/wcl/trigger", tick + "&" + menu.replace("\" value=\"", "="));
    for (int i = 0; i < 40 && !(page = request("GET", window, null)).contains(">Power supply<"); i++)
    {
      Thread.sleep(250);
    }
    // the tick alone, as the page's script submits it (NOTIFY-SELECTION), comes back with Next enabled
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&"
        + match(page, "name=\"(\\w+)\\.sel\" value=\"\\d+\"[^>]*></td>\\s*<td>Power supply<") + ".sel="
        + match(page, "value=\"(\\d+)\"[^>]*></td>\\s*<td>Power supply<") + "&" + match(page, "name=\"(\\w+)\\.present\"") + ".present=1");
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Next<"));
    assertTrue(page, page.contains("Replace FRU - Select Location</title>") && page.contains("value=\"Power supply\" readonly")
        && page.matches("(?s).*id=\"\\w+\" disabled>Add</button>.*"));
  }

  private static String match(String text, String regex)
  {
    Matcher m = Pattern.compile(regex).matcher(text);
    assertTrue(regex + " in " + text, m.find());
    return m.group(1);
  }

  /** One request as a browser would send it, keeping the session cookie; returns the body. */
  private static String request(String method, String path, String form) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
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
