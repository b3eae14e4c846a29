package com.ibm.hwmca.base.updates;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.RestartManager;

import java.io.File;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The restart after Change Console Internal Code → Install and activate: the console starts with
 * PERFORM_INIT=YES and the restart hook the task registered; the pre-logon window runs the start
 * up, the user logs on in it, and the completion task's window opens there with the install the
 * task recorded as complete.
 */
public class ChangeConsoleIntCodeRestartWebTest
{
  /** The main window's link to the completion task's window (the task list names the task too). */
  private static final String COMPLETION_WINDOW = "(?s).*href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Change Console Internal Code Completion<.*";

  private static final String INSTALLED = "Install and activate internal code changes: complete";

  /** Records the pending install and registers the restart hook as the task does before the console restarts (CONSOLE_PATH set). */
  public static void main(String[] args)
  {
    ChangeMgmtInfo.getChangeMgmtInfo().setActivateOperation(ChangeMgmtInfo.ACT_INSTALL);
    RestartManager.getRestartManager().addPostInit("com.ibm.hwmca.base.updates.ChangeConsoleIntCodeRestartTasklet");
    System.exit(0);
  }

  @Test(timeout = 600000)
  public void theCompletionOpensInThePreLogonWindowOnceTheUserLogsOn() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("ccic-restart-test");
    File console = new File(work, "console");
    new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-DCONSOLE_PATH=" + console + "/",
        "-cp", System.getProperty("java.class.path"), getClass().getName()).directory(console).inheritIO().start()
        .waitFor(120, TimeUnit.SECONDS);
    Process p = ConsoleTestLauncher.start(work, "-DPERFORM_INIT=YES");
    CookieHandler.setDefault(new CookieManager());
    try
    {
      // the pre-logon window: the logo panel, until the start up is done and the logon page follows
      ConsoleTestLauncher.waitFor(() -> get("/prelogon.html"), next -> next.contains("/hmc/preLogon"));
      HttpURLConnection start = (HttpURLConnection) new URL("http://127.0.0.1:8080/hmc/preLogon").openConnection();
      start.setInstanceFollowRedirects(false);
      String window = start.getHeaderField("Location");
      assertTrue(window, window.contains("/hmc/content"));
      String page = ConsoleTestLauncher.waitFor(() -> read((HttpURLConnection) new URL(window).openConnection()),
          next -> next.contains("j_security_check"));
      assertTrue(page, page.contains("j_security_check"));
      post("/hmc/j_security_check", "j_username=sysprog&j_password=SYSPROG");
      get("/hmc/connect?availableScreenSize=1024,768&time=1765750000000&timeString=x&usesDST=false&tzOffset=0");
      String ui = ConsoleTestLauncher.waitFor(() -> get("/hmc/ui/bonsai"), next -> next.matches(COMPLETION_WINDOW));
      assertTrue(ui, ui.matches(COMPLETION_WINDOW));
      String completion = ConsoleTestLauncher.waitFor(() -> get(ui.replaceFirst(COMPLETION_WINDOW, "$1")), next -> next.contains(INSTALLED));
      assertTrue(completion, completion.contains(INSTALLED));
    }
    finally
    {
      CookieHandler.setDefault(null);
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  /** The page at the path, redirects followed as a browser follows them ("" while there is none). */
  private static String get(String path) throws Exception
  {
    return read((HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection());
  }

  private static String post(String path, String form) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
    c.setDoOutput(true);
    c.getOutputStream().write(form.getBytes("UTF-8"));
    return read(c);
  }

  private static String read(HttpURLConnection c)
  {
    try (InputStream in = c.getInputStream())
    {
      return new String(in.readAllBytes(), "UTF-8");
    }
    catch (Exception e)
    {
      return "";
    }
  }
}
