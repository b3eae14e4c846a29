/*
 * Starts a copied console runtime as a separate process and waits for its "ready" file. It logs on
 * as service and drives two browser tasks by posting WCL forms: first Report a Problem with the
 * text "fan", then Perform a Console Repair Action through its panels. Each field name and command
 * value is scraped by regular expression from the page before it. At the end the test checks that
 * three data files written by the console arrive, with equal content, in the supportserver folder.
 */
package com.ibm.hwmca.xfw.repair;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOnAsService;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.p.sa.ServiceAgentCallHomeTest;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Perform a Console Repair Action, used in the browser on a reported console problem with call home
 * set up (ServiceAgentCallHomeTest's console): the repair report reaches the support server stand-in
 * with the files the repair wrote.
 */
public class RepairReportTest
{
  @Test
  public void theRepairIsReportedWithItsFiles() throws Exception
  {
    // The runtime copy uses ServiceAgentCallHomeTest's fixture, which gives this console call
    // home, the path the final check depends on.
    File work = ConsoleTestLauncher.copyRuntime("repair-report-test", ServiceAgentCallHomeTest.Fixture.class.getName());
    Process p = ConsoleTestLauncher.start(work);
    try
    {
      // Waiting also ends when the process exits, so a console that dies at start does not keep
      // the test waiting for the ready file.
      ConsoleTestLauncher.waitFor(() -> new File(work, "ready").exists() || !p.isAlive(), done -> done);
      logOnAsService();
      String page = request("GET", openTask("Report a Problem"), null);
      // The description goes into the first text input on the page, and the Request Service
      // command value is read from the page rather than fixed.
      request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&"
          + match(page, "<input type=\"text\" name=\"(\\w+)\"") + "=fan&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">Request Service<"));
      String window = openTask("Perform a Console Repair Action");
      // Repair a problem that is already open
      String page1 = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), s -> s.contains(">OK<"));
      press(page1, "OK", "");
      // the reported problem's row (the Power problem's repair is a procedure of its own)
      page = shown(window, "</td><td>B3031100<");
      // The posted form marks the table present and selects the radio value of the row whose
      // reference code is B3031100. The menu pair is turned into a field, so name="t.item"
      // value="3" becomes t.item=3.
      String table = match(page, "name=\"(\\w+)\\.sel\"");
      request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + table
          + ".present=1&" + table + ".sel=" + match(page, "value=\"(\\d+)\"></td><td>\\d+</td><td>[^<]*</td><td>B3031100<") + "&" + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Repair selected problem<").replace("\" value=\"", "="));
      press(shown(window, ">Delay Repair<"), "OK", "");
      page = shown(window, "Select an action:");
      // No parts were exchanged
      Matcher noParts = Pattern.compile("name=\"(wclrb\\.\\w+)\" id=\"\\w+\" value=\"([^\"]+)\"").matcher(page);
      noParts.find();
      // The second find makes the groups hold the page's second wclrb radio button; with fewer
      // than two, group() throws IllegalStateException.
      noParts.find();
      press(page, "OK", noParts.group(1) + "=" + noParts.group(2));
      // The problem is repaired
      press(shown(window, "Is the problem repaired?"), "OK", "");
      page = shown(window, "Describe the repair:");
      // "fan+replaced" is the form-encoded text "fan replaced" for the empty text field.
      press(page, "OK", match(page, "<input type=\"text\" name=\"(\\w+)\" id=\"\\w+\" value=\"\">") + "=fan+replaced");
      File received = new File(work, "supportserver");
      // ISO-8859-1 maps each byte to one char, so equal strings mean equal file bytes; a received
      // file also needs a name ending in "-" plus the console file's name.
      for (String name : new String[] { "acureoc.dat", "acurref.dat", "acursys.dat" })
      {
        File sent = new File(work, "console/" + name);
        assertTrue(name, ConsoleTestLauncher.waitFor(() -> {
          File[] files = received.listFiles();
          // listFiles gives null while the folder does not exist yet, which counts as not found.
          for (int i = 0; files != null && i < files.length; i++)
            if (files[i].getName().endsWith("-" + name) && sent.exists()
                && new String(Files.readAllBytes(files[i].toPath()), "ISO-8859-1").equals(new String(Files.readAllBytes(sent.toPath()), "ISO-8859-1")))
              return true;
          return false;
        }, found -> found));
      }
    }
    finally
    {
      // The console process is killed in every case, and the test waits up to 30 seconds for it to
      // end.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  /** The window's page once it shows the text (a busy panel may come first). */
  private static String shown(String window, String text) throws Exception
  {
    // The window is fetched with GET, and the page that contains the text is the one returned.
    return ConsoleTestLauncher.waitFor(() -> request("GET", window, null), s -> s.contains(text));
  }

  private static String press(String page, String button, String fields) throws Exception
  {
    // The fields must already be joined name=value pairs or empty; Pattern.quote matches the
    // button label literally.
    return request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)\"") + "&" + fields
        + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\">" + Pattern.quote(button) + "<"));
  }
}
