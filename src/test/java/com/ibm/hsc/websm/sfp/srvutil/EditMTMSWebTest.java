package com.ibm.hsc.websm.sfp.srvutil;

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
 * Service Utilities → Edit MTMS in the web console started as WebConsoleTest starts it: the
 * system's I/O drawer loads from the managed system, and OK with a new type-model-serial and
 * config ID saves them there (the panel's current values are read back from the system).
 */
public class EditMTMSWebTest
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
  public void okSavesTheDrawersNewMtmsOnTheSystem() throws Exception
  {
    request("GET", "/hmc/connect", null);
    request("POST", "/hmc/j_security_check", "j_username=service&j_password=SERVICE");
    request("GET", "/hmc/connect?availableScreenSize=1024,768&time=1765750000000&timeString=x&usesDST=false&tzOffset=0", null);
    request("GET", "/hmc/ui/bonsai?task=" + match(request("GET", "/hmc/ui/bonsai", null), "\\?task=(\\w+)\">Service Utilities<"), null);
    String window = match(request("GET", "/hmc/ui/bonsai", null), "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Service Utilities<");
    String page = request("GET", window, null);
    String tick = "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + match(page, "name=\"(\\w+)\\.present\"")
        + ".present=1&" + match(page, "name=\"(\\w+\\.sel\" value=\"\\d+)\"[^>]*></td>\\s*<td>System Processor<").replace("\" value=\"", "=");
    page = request("POST", "/hmc/wcl/trigger", tick + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>Selected<"));
    request("POST", "/hmc/wcl/trigger", tick + "&" + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Edit MTMS<").replace("\" value=\"", "="));
    for (int i = 0; i < 120 && !(page = request("GET", window, null)).contains(">U787F.001.STANDIN<"); i++)
    {
      Thread.sleep(250);
    }
    String table = match(page, "name=\"(\\w+)\\.present\"");
    tick = "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel=0";
    page = request("POST", "/hmc/wcl/trigger", tick);
    String serial = "T" + (System.currentTimeMillis() % 900000 + 100000);
    page = request("POST", "/hmc/wcl/trigger", tick + "&" + match(page, "name=\"(\\w+)\"[^>]*maxlength=\"16\"") + "=787F-001-" + serial
        + "&" + match(page, "name=\"(\\w+)\"[^>]*maxlength=\"5\"") + "=42&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>OK<"));
    assertTrue(page, page.contains("value=\"787F-001-" + serial + "\" readonly") && page.contains("value=\"42\" readonly"));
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
