/*
 * Runs a real console process. copyRuntime makes a private copy of runtime/, two extra tower files
 * are dropped in, and start launches it. waitFor then polls first the pre-logon page and then
 * manager.out, reading the trace only once the ready message is there. Shutdown goes through the
 * launcher's stdin reader, and the finally block kills the process if an assertion fails first.
 */
package com.ibm.hwmca.fw.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the console the way start.sh does (same system properties, a fresh
 * copy of runtime/), reads the pre-logon page from port 8080, then shuts the
 * console down through its ShutdownManager and checks the JVM's exit code.
 */
public class UnifiedStartupTest
{
  private static final String PRELOGON = "http://127.0.0.1:8080/prelogon.html";

  @Test
  public void consoleStartsServesThePreLogonPageAndShutsDown() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("startup-test");
    File console = new File(work, "console");
    // Towers are discovered in the numeric order of their file weights (2 before 10);
    // files without a numeric weight are skipped.
    Files.write(new File(console, "plugins/tower/2.early.xml").toPath(), "<towers/>".getBytes("UTF-8"));
    // notes.txt has no numeric weight, so no tower-file line should name it.
    Files.write(new File(console, "plugins/tower/notes.txt").toPath(), "no weight".getBytes("UTF-8"));
    Process p = ConsoleTestLauncher.start(work);
    try
    {
      // Polling stops when the page arrives or the process has died. A crashed startup then fails
      // at once with null instead of waiting the full WAIT_MILLIS.
      String page = ConsoleTestLauncher.waitFor(() -> get(PRELOGON), s -> s != null || !p.isAlive());
      assertTrue("no pre-logon page; see " + work + "/console.log", page != null);
      assertTrue(page.contains("Hardware Management Console"));

      File managerOut = new File(console, "manager.out");
      // manager.out may not exist early in startup. The empty string keeps polling until the ready
      // message appears.
      String trace = ConsoleTestLauncher.waitFor(() -> managerOut.exists() ? new String(Files.readAllBytes(managerOut.toPath()), StandardCharsets.UTF_8) : "",
          s -> s.contains("Manager is ready for clients"));
      assertTrue("manager.out lacks the ready message", trace.contains("Manager is ready for clients"));
      int early = trace.indexOf("Working on tower file [2.early.xml]");
      int base = trace.indexOf("Working on tower file [10.base.xml]");
      // Weights 2 and 10 in numeric order put 2.early.xml first, where a text sort would put "10"
      // before "2".
      assertTrue(early >= 0 && base > early);
      assertTrue(!trace.contains("Working on tower file [notes.txt]"));

      OutputStream stdin = p.getOutputStream();
      stdin.write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      stdin.flush();
      assertTrue("console did not end", p.waitFor(ConsoleTestLauncher.WAIT_MILLIS, TimeUnit.MILLISECONDS));
      assertEquals(102, p.exitValue());
    }
    finally
    {
      // After a clean exit this does nothing. Otherwise it frees port 8080, which the next start
      // waits on.
      p.destroyForcibly();
    }
  }

  /**
   * Returns null on any non-200 status or IOException, including a refused connection while the
   * console is still starting, so waitFor keeps polling. The 2-second connect timeout keeps each
   * poll short.
   */
  private static String get(String url)
  {
    try
    {
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
      c.setConnectTimeout(2000);
      c.setReadTimeout(30000);
      if (c.getResponseCode() != 200)
      {
        return null;
      }
      try (InputStream in = c.getInputStream())
      {
        return new String(in.readAllBytes(), "UTF-8");
      }
    }
    catch (IOException e)
    {
      return null;
    }
  }
}
