package com.ibm.hwmca.fw.attn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Hardware Messages in the browser: a console error logged in the running console opens a
 * problem whose attention the console's Hardware Messages task lists; Details shows it and
 * Delete, confirmed, removes it from the table and from the console.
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
        for (int i = 0; i < 600 && HMC.getHMC().getAttentions().isEmpty(); i++)
        {
          Thread.sleep(100);
        }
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

  @Test(timeout = 180000)
  public void attentionIsListedShownAndDeleted() throws Exception
  {
    File root = new File(System.getProperty("user.dir"));
    File work = new File(root, "target/attn-test");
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
    try
    {
      File result = new File(work, "attn-result");
      for (int i = 0; i < 100 && !result.exists() && p.isAlive(); i++)
      {
        Thread.sleep(1000);
      }
      assertTrue("no result; see " + work + "/console/manager.out", result.exists());
      assertEquals("ATTENTIONS 1", new String(Files.readAllBytes(result.toPath()), "UTF-8"));

      CookieHandler.setDefault(new CookieManager());
      get("/hmc/connect");
      post("/hmc/j_security_check", "j_username=SYSPROG&j_password=SYSPROG");
      get("/hmc/connect?availableScreenSize=1024,768&time=" + System.currentTimeMillis() + "&timeString=x&usesDST=false&tzOffset=0");
      get("/hmc/ui/bonsai?task=" + find(get("/hmc/ui/bonsai"), "\\?task=(\\w+)&amp;target=\\w+\">Hardware Messages<") + "&target="
          + find(get("/hmc/ui/bonsai"), "\\?task=\\w+&amp;target=(\\w+)\">Hardware Messages<"));
      String window = find(get("/hmc/ui/bonsai"), "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Hardware Messages<");
      String page = get(window);
      String table = find(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
      assertEquals(1, page.split(table + "\\.sel\"", -1).length - 1);
      String row = "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel=0";

      // Details shows the problem analysis panel of the attention's problem; Cancel goes back
      String details = post("/hmc/wcl/trigger", row + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">Details...<"));
      assertTrue(details, details.contains("name=\"TypeThreePanel\""));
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
      assertTrue(page, page.contains("id=\"" + table + "\"") && !page.contains(table + ".sel\""));
    }
    finally
    {
      // The next test's console needs the ports.
      CookieHandler.setDefault(null); // the other tests keep their own cookies
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  private static String get(String path) throws IOException
  {
    return read((HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection());
  }

  private static String post(String path, String form) throws IOException
  {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
    c.setDoOutput(true);
    c.getOutputStream().write(form.getBytes("UTF-8"));
    return read(c);
  }

  private static String read(HttpURLConnection c) throws IOException
  {
    try (InputStream in = c.getInputStream())
    {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  private static String find(String text, String regex)
  {
    Matcher m = Pattern.compile(regex).matcher(text);
    assertTrue(regex + " in " + text, m.find());
    return m.group(1);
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
