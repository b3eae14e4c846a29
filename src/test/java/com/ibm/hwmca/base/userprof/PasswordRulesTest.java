/*
 * Static checks of UserProfilesPluginImpl's strict and lenient password rules, whose result is a
 * rule number, plus a web test on a running console. That test selects row 2 of User Profiles,
 * opens Modify..., fills in only the password field with "x", presses OK, and expects the console
 * to ask for the password.
 */
package com.ibm.hwmca.base.userprof;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOn;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The password rules of User Profiles: 0 = valid, otherwise the number of the broken rule; a modify's new password needs its confirmation. */
public class PasswordRulesTest
{
  @Test
  public void strictRules()
  {
    // Only "Abc12x" passes; each of the other samples must return the rule number the test gives
    // it.
    assertEquals(0, UserProfilesPluginImpl.isPasswordValid("Abc12x"));
    assertEquals(1, UserProfilesPluginImpl.isPasswordValid("Ab1cd"));
    assertEquals(2, UserProfilesPluginImpl.isPasswordValid("abc123"));
    assertEquals(3, UserProfilesPluginImpl.isPasswordValid("ab#1cd"));
    assertEquals(4, UserProfilesPluginImpl.isPasswordValid("aaab1c"));
  }

  @Test
  public void aPasswordWithoutDigitFailsLastWhateverElseIsWrong()
  {
    // "ab#1cd" returns 3, but "ab#cde", which also has '#' and no digit, returns 5, so the
    // missing-digit result wins over the other check.
    assertEquals(5, UserProfilesPluginImpl.isPasswordValid("abcdef"));
    assertEquals(5, UserProfilesPluginImpl.isPasswordValid("ab#cde"));
  }

  @Test
  public void lenientRules()
  {
    // The lenient check accepts the four lowercase letters "abcd", which the strict rules would
    // not take, and returns 1 for the three-character "abc".
    assertEquals(0, UserProfilesPluginImpl.isNonStrictPasswordValid("abcd"));
    assertEquals(1, UserProfilesPluginImpl.isNonStrictPasswordValid("abc"));
    assertEquals(2, UserProfilesPluginImpl.isNonStrictPasswordValid("ab#12"));
  }

  /** Modify of a user: a new password of one character with no confirmation is refused, as a longer one is. */
  @Test
  public void aOneCharacterPasswordWithoutItsConfirmationIsRefused() throws Exception
  {
    // The console runs from its own copy of the runtime, named for this test.
    Process p = ConsoleTestLauncher.start(ConsoleTestLauncher.copyRuntime("userprofiles-web-test"));
    try
    {
      logOn("ACSADMIN", "ACSADMIN");
      String window = openTask("User Profiles");
      String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Modify...<"));
      // The row's selection field gives the table's name; the post selects row 2 and picks the
      // menu item with value 2 labelled Modify..., and ".present=1" marks the table as sent.
      String table = match(page, "name=\"(\\w+)\\.sel\" value=\"2\"");
      request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + table
          + ".present=1&" + table + ".sel=2&" + match(page, "name=\"(\\w+)\\.item\" value=\"2\">Modify...<") + ".item=2");
      page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Confirm password:"));
      // The modify window must be for the user OPERATOR.
      assertTrue(page, page.contains("value=\"OPERATOR\""));
      // Only the first password field on the page is filled in; the confirmation stays empty.
      request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
          + match(page, "type=\"password\" name=\"(\\w+)\"") + "=x&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
      // The wait ends on either a message or a return to the list, so it ends whether the modify
      // is refused or accepted; the assertion then requires the refusal text.
      page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null),
          shown -> shown.contains("Message ID:") || shown.contains(">Modify...<"));
      assertTrue(page, page.contains("Enter the password."));
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }
}
