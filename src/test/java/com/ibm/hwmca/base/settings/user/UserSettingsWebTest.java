package com.ibm.hwmca.base.settings.user;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOn;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * User Settings opens for ACSADMIN, the first user on (whose role does not see the attention
 * task the Object Background tab names), and after it for SYSPROG.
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
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }
}
