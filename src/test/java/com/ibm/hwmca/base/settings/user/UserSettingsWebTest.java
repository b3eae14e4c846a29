package com.ibm.hwmca.base.settings.user;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOn;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * User Settings opens for ACSADMIN, the first user on (whose role does not see the attention
 * task the Object Background tab names), and after it for SYSPROG, whose OK keeps a change on each of the three
 * tabs and closes the window.
 */
public class UserSettingsWebTest
{
  @Test
  public void userSettingsOpensForTheFirstUserOnAsForTheNext() throws Exception
  {
    Process p = ConsoleTestLauncher.start(ConsoleTestLauncher.copyRuntime("usersettings-web-test"));
    try
    {
      for (String user : new String[] { "ACSADMIN", "SYSPROG" })
      {
        logOn(user, user);
        String window = openTask("User Settings");
        String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null),
            shown -> shown.contains(">Object Background<") || shown.contains("could not be started"));
        assertTrue(user + ": " + page, page.contains(">Object Background<"));
      }
      String window = openTask("User Settings");
      String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Show the banner"));
      page = tick(page, "Show the banner", "Confirmations");
      page = tick(page, "Make \"No\" the default answer", "Object Background");
      tick(page, "Use patterns", "OK");
      assertFalse(ConsoleTestLauncher.waitFor(() -> request("GET", "/hmc/ui/bonsai", null).contains(window + "\""), open -> !open));
      String again = openTask("User Settings");
      page = ConsoleTestLauncher.waitFor(() -> request("GET", again, null), shown -> shown.contains("Show the banner"));
      assertTrue(page, page.contains("checked><label>Show the banner<"));
      page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
          + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Object Background<"));
      assertTrue(page, page.contains("checked><label>Use patterns<"));
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  /**
   * The defaults ACSADMIN keeps survive a later change of his made while they could not be read
   * when the console started.
   */
  @Test
  public void storedDefaultsSurviveAChangeMadeWhileTheyWereUnread() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("usersettings-unread-test");
    File stored = new File(work, "console/persist/com/ibm/hwmca/fw/settings/user/DefaultUserSettings");
    Process p = ConsoleTestLauncher.start(work);
    try
    {
      String page = openUserSettings();
      page = tick(page, "Show the banner", "Object Background");
      tick(page, "Use patterns", "OK");
      waitForTheWindowToClose();
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
      byte[] defaults = Files.readAllBytes(stored.toPath());
      Files.write(stored.toPath(), new byte[0]);
      p = ConsoleTestLauncher.start(work);
      page = openUserSettings();
      assertFalse(page, page.contains("checked><label>Show the banner<"));
      Files.write(stored.toPath(), defaults);
      tick(page, "Show the banner", "OK");
      waitForTheWindowToClose();
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
      p = ConsoleTestLauncher.start(work);
      page = openUserSettings();
      page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"")
          + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Object Background<"));
      assertTrue(page, page.contains("checked><label>Use patterns<"));
    }
    finally
    {
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  /** Logs ACSADMIN on and opens User Settings; returns its first page. */
  private static String openUserSettings() throws Exception
  {
    logOn("ACSADMIN", "ACSADMIN");
    String window = openTask("User Settings");
    return ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Show the banner"));
  }

  /** Waits until the OK pressed has closed the User Settings window. */
  private static void waitForTheWindowToClose() throws Exception
  {
    Pattern window = Pattern.compile("content\\?taskId=\\d+\"[^>]*>User Settings<");
    assertFalse(ConsoleTestLauncher.waitFor(() -> window.matcher(request("GET", "/hmc/ui/bonsai", null)).find(), open -> !open));
  }

  /** Ticks the check box LABEL of the page and presses BUTTON; returns the page shown then. */
  private static String tick(String page, String label, String button) throws Exception
  {
    String box = match(page, "name=\"(\\w+)\" id=\"\\w+\"><label>" + label + "<");
    return request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + box
        + ".present=1&" + box + "=on&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">" + button + "<"));
  }
}
