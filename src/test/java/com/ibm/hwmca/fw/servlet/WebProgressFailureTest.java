/*
 * Drives the web console over HTTP the way a browser would, to check that a failed Retrieve
 * Internal Code task shows its failure in red. The class hooks start a console before the test and
 * stop it afterwards. The test opens the task on hmc1 and takes the task window's id from the
 * returned page. It then walks the panels in order: the hard disk target, a change number and
 * finally Import or Export. Each button press is a post of the current panel's page id and the
 * command for that button.
 */
package com.ibm.hwmca.fw.servlet;

import static com.ibm.hwmca.fw.servlet.WebConsoleTest.match;
import static com.ibm.hwmca.fw.servlet.WebConsoleTest.openTask;
import static com.ibm.hwmca.fw.servlet.WebConsoleTest.request;
import static com.ibm.hwmca.fw.servlet.WebPanelsTest.button;
import static com.ibm.hwmca.fw.servlet.WebPanelsTest.choose;
import static com.ibm.hwmca.fw.servlet.WebPanelsTest.pageId;
import static com.ibm.hwmca.fw.servlet.WebPanelsTest.show;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.WebConsoleTest.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A progress window's failure in the web console, on a console of its own: after it the task keeps hmc1 busy. */
public class WebProgressFailureTest
{
  private static final String BASE = "http://127.0.0.1:8080";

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

  /** Retrieve Internal Code of changes the console does not have, to the hard disk: the progress status shows the failure highlighted. */
  @Test
  public void aFailedRetrieveShowsItsStatusHighlighted() throws Exception
  {
    Session s = new Session();
    String page = openTask(s, "Retrieve Internal Code", "hmc1");
    String window = BASE + "/hmc/content?taskId=" + match(page, "initializeWinProps\\((\\d+)\\)");
    page = choose(window, show(window, ">To the hard disk<", s), "To the hard disk", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">EC number<", s);
    // Splitting at the start of each text input leaves the field name at the front of every piece
    // after the first, so cells[1] to cells[3] start with the names of the three fields the next
    // post fills with J12345, 001 and 001.
    String[] cells = page.split("<td><input type=\"text\" name=\"");
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&" + match(cells[1], "^(\\w+)") + "=J12345&"
        + match(cells[2], "^(\\w+)") + "=001&" + match(cells[3], "^(\\w+)") + "=001&wcl.cmd=" + button(page, "OK"), s);
    page = show(window, ">Import or Export<", s);
    request("POST", BASE + "/hmc/wcl/trigger", "wcl.page=" + pageId(page) + "&wcl.cmd=" + button(page, "Import or Export"), s);
    page = show(window, "could not be copied", s);
    assertTrue(page, page.contains("<font color=\"RED\">The internal code changes could not be copied.</font>"));
  }
}
