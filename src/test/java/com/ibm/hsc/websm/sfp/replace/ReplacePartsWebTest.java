package com.ibm.hsc.websm.sfp.replace;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOnAsService;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.hwmca.fw.servlet.WebConsoleTest;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * Replace Parts (hsc.task.replparts, service role) in the web console started as WebConsoleTest
 * starts it: ticking the system in the targeting panel returns with its actions enabled, Replace
 * FRU lists the FRU types of the system's enclosure, and Next with a type opens the location panel.
 */
public class ReplacePartsWebTest
{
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
  public void aTickedSystemReplacesAFruOfTheChosenType() throws Exception
  {
    logOnAsService();
    String window = openTask("Replace Parts");
    // the targets, once the task has read them
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<td>System Processor<"));
    // the tick alone (the Selected menu title) comes back: the selection enabled the menu items
    String table = match(page, "name=\"(\\w+)\\.sel\" value=\"\\d+\"[^>]*></td>\\s*<td>System Processor<");
    String tick = "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel="
        + match(page, "value=\"(\\d+)\"[^>]*></td>\\s*<td>System Processor<");
    page = request("POST", "/hmc/wcl/trigger", tick + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>Selected<"));
    String menu = match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Replace FRU<");
    request("POST", "/hmc/wcl/trigger", tick + "&" + menu.replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Power supply<"));
    // the tick alone, as the page's script submits it (NOTIFY-SELECTION), comes back with Next enabled
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&"
        + match(page, "name=\"(\\w+)\\.sel\" value=\"\\d+\"[^>]*></td>\\s*<td>Power supply<") + ".sel="
        + match(page, "value=\"(\\d+)\"[^>]*></td>\\s*<td>Power supply<") + "&" + match(page, "name=\"(\\w+)\\.present\"") + ".present=1");
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)")
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Next<"));
    assertTrue(page, page.contains("Replace FRU - Select Location</title>") && page.contains("value=\"Power supply\" readonly")
        && page.matches("(?s).*id=\"\\w+\" disabled>Add</button>.*"));
  }
}
