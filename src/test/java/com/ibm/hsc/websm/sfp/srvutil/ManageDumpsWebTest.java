package com.ibm.hsc.websm.sfp.srvutil;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.hwmca.fw.servlet.WebConsoleTest;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * Service Utilities → Manage Dumps in the web console started as WebConsoleTest starts it: the
 * panel shows its title, the dump table's columns and its buttons, and Action → Initiate platform
 * dump opens the captioned Initiate Dump panel, whose Cancel returns to the dumps.
 */
public class ManageDumpsWebTest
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
  public void thePanelsShowTheirCaptions() throws Exception
  {
    String window = EditMTMSWebTest.systemProcessorAction("Manage Dumps");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Close<") || shown.contains("Message ID"));
    if (!page.contains(">Close<"))
    {
      // a console without a dump folder says so first, then shows the panel
      request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&wcl.cmd="
          + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>OK<"));
      page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Close<"));
    }
    assertTrue(page, page.contains(": Manage Dumps<") && page.contains("<th>Dump type</th><th>HMC</th><th>Problem number</th><th>Date</th><th>Size</th>")
        && page.contains(">Refresh<"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&"
        + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Initiate platform dump<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Cancel<"));
    assertTrue(page, page.contains(": Initiate Dump<") && page.contains("<label>Dump type</label>") && page.contains("value=\"SYSDUMP\""));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&wcl.cmd="
        + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>Cancel<"));
    ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Close<"));
  }
}
