/*
 * Drives the Customize Scheduled Operations task over HTTP against a console started from a copied
 * runtime, logging on and posting the task window's forms as a browser would. Each step reads the
 * current panel through show, picks control names and values out of the HTML with regular
 * expressions, and posts them back with the page token from form. Steps whose result shows up
 * later are polled with ConsoleTestLauncher.waitFor. The first test creates, lists, inspects and
 * deletes one operation; the second schedules a repeat on Monday and Friday and checks both
 * resulting rows.
 */
package com.ibm.hwmca.fw.schedops;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOn;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Customize Scheduled Operations in the browser: New, the operation, the Set Up panel with its
 * Date and Time and Repeat tabs, Save; the operation is listed, Schedule Details shows it and
 * Delete, confirmed, removes it.
 */
public class SchedOpsWebTest
{
  @Test
  public void operationIsSetUpListedShownAndDeleted() throws Exception
  {
    Process p = ConsoleTestLauncher.start(ConsoleTestLauncher.copyRuntime("schedops-web-test"));
    try
    {
      logOn("SYSPROG", "SYSPROG");
      // The tree page links the task by a task and target pair; the ampersand arrives HTML-escaped
      // and is unescaped before the request.
      String bonsai = get("/hmc/ui/bonsai");
      get("/hmc/ui/bonsai?task=" + find(bonsai, "\\?task=(\\w+&amp;target=\\w+)\">Customize Scheduled Operations<").replace("&amp;", "&"));
      // Opening the task adds a link to its window, a content URL with a numeric taskId, which
      // every later step reads through show.
      String window = find(get("/hmc/ui/bonsai"), "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Customize Scheduled Operations<");
      String page = show(window);
      page = post("/hmc/wcl/trigger", form(page) + "&" + item(page, "New..."));
      // The New panel has two tables: the objects table, whose first row is already ticked, and
      // the operations table, whose first row is not, told apart by the negative lookahead below.
      String objects = find(page, "name=\"(\\w+)\\.sel\" value=\"0\" checked");
      String operations = find(page, "name=\"(\\w+)\\.sel\" value=\"0\"(?! checked)");
      // OK is enabled once an operation is ticked: the table submits the tick
      assertTrue(page, page.matches("(?s).*id=\"\\w+\" disabled>OK<.*"));
      // A table row is ticked by sending the table's .present=1 marker together with .sel=0 for
      // row 0, here for both tables.
      String ticked = form(page) + "&" + objects + ".present=1&" + objects + ".sel=0&" + operations + ".present=1&" + operations + ".sel=0";
      page = post("/hmc/wcl/trigger", ticked);
      assertTrue(page, page.matches("(?s).*id=\"\\w+\">OK<.*"));
      post("/hmc/wcl/trigger", ticked + "&wcl.cmd=" + button(page, "OK"));
      page = show(window);
      page = post("/hmc/wcl/trigger", form(page) + "&wcl.cmd=" + button(page, "Repeat"));
      assertTrue(page, page.contains(">Repeated scheduled operation<") && page.contains("<label>Selected objects:</label>"));
      page = post("/hmc/wcl/trigger", form(page) + "&wcl.cmd=" + button(page, "Date and Time"));
      // The date field is the input whose value looks like month/day/year; 12/31/37 is listed
      // afterwards as December 31, 2037.
      String date = find(page, "name=\"(\\w+)\" id=\"\\w+\" value=\"\\d+/\\d+/\\d+\"");
      page = post("/hmc/wcl/trigger", form(page) + "&" + date + "=12/31/37&wcl.cmd=" + button(page, "Save"));
      assertTrue(page, page.contains("The operation was scheduled."));
      post("/hmc/wcl/trigger", form(page) + "&wcl.cmd=" + button(page, "OK"));
      // The list may not show the new operation at once, so the window is polled until the date
      // appears.
      page = ConsoleTestLauncher.waitFor(() -> show(window), shown -> shown.contains("<td>December 31, 2037</td>"));
      assertTrue(page, page.contains("<td>December 31, 2037</td>"));
      String table = find(page, "name=\"(\\w+)\\.sel\" value=\"0\"");
      String row = "&" + table + ".present=1&" + table + ".sel=0";
      // Posting the row tick alone selects the row; the panel is then read fresh and the menu item
      // is sent with the same tick.
      post("/hmc/wcl/trigger", form(page) + row);
      page = show(window);
      page = post("/hmc/wcl/trigger", form(page) + row + "&" + item(page, "Schedule Details..."));
      assertTrue(page, page.contains("value=\"December 31, 2037\""));
      post("/hmc/wcl/trigger", form(page) + "&wcl.cmd=" + button(page, "OK"));
      page = show(window);
      page = post("/hmc/wcl/trigger", form(page) + row + "&" + item(page, "Delete"));
      // Delete first asks for confirmation, and only OK on that prompt goes ahead.
      assertTrue(page, page.contains("Delete the selected scheduled operations?"));
      post("/hmc/wcl/trigger", form(page) + "&wcl.cmd=" + button(page, "OK"));
      // the tasklet deletes it after the confirmation, then refreshes the table
      page = ConsoleTestLauncher.waitFor(() -> show(window), shown -> !shown.contains("December 31, 2037"));
      // The operation's date must be gone from the refreshed list.
      assertTrue(page, !page.contains("December 31, 2037"));
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  /** Repeat with Monday and Friday and 3 repetitions: an operation for each day, each with 3 repetitions left. */
  @Test
  public void aRepeatedOperationKeepsItsDaysAndRepetitions() throws Exception
  {
    Process p = ConsoleTestLauncher.start(ConsoleTestLauncher.copyRuntime("schedops-repeat-web-test"));
    try
    {
      logOn("SYSPROG", "SYSPROG");
      String bonsai = get("/hmc/ui/bonsai");
      get("/hmc/ui/bonsai?task=" + find(bonsai, "\\?task=(\\w+&amp;target=\\w+)\">Customize Scheduled Operations<").replace("&amp;", "&"));
      String window = find(get("/hmc/ui/bonsai"), "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Customize Scheduled Operations<");
      String page = show(window);
      page = post("/hmc/wcl/trigger", form(page) + "&" + item(page, "New..."));
      String objects = find(page, "name=\"(\\w+)\\.sel\" value=\"0\" checked");
      String operations = find(page, "name=\"(\\w+)\\.sel\" value=\"0\"(?! checked)");
      String ticked = form(page) + "&" + objects + ".present=1&" + objects + ".sel=0&" + operations + ".present=1&" + operations + ".sel=0";
      page = post("/hmc/wcl/trigger", ticked);
      post("/hmc/wcl/trigger", ticked + "&wcl.cmd=" + button(page, "OK"));
      page = show(window);
      page = post("/hmc/wcl/trigger", form(page) + "&wcl.cmd=" + button(page, "Repeat"));
      // the radio pick goes to the bean; the days and the repetitions go with the tab's change
      String repeat = "&wclrb.SingleRepeatChoice=" + find(page, "value=\"([\\w:-]+)\"><label for=\"\\w+\">Repeated scheduled operation<");
      // The day checkboxes are found by their labels and, like table rows, need a .present=1
      // marker beside the on value.
      String monday = find(page, "name=\"(\\w+)\" id=\"\\w+\"><label>Monday<");
      String friday = find(page, "name=\"(\\w+)\" id=\"\\w+\"><label>Friday<");
      String days = "&" + monday + ".present=1&" + monday + "=on&" + friday + ".present=1&" + friday + "=on";
      // The repetitions field follows its label; 3 is the count each resulting operation must
      // show.
      String reps = "&" + find(page, "<label>Repetitions:</label><input type=\"text\" name=\"(\\w+)\"") + "=3";
      page = post("/hmc/wcl/trigger", form(page) + repeat + days + reps + "&wcl.cmd=" + button(page, "Date and Time"));
      String date = find(page, "name=\"(\\w+)\" id=\"\\w+\" value=\"\\d+/\\d+/\\d+\"");
      // Thursday, December 31, 2037: the Friday after it and the Monday after that
      page = post("/hmc/wcl/trigger", form(page) + "&" + date + "=12/31/37&wcl.cmd=" + button(page, "Save"));
      // Two selected days give one operation per day, hence the plural message.
      assertTrue(page, page.contains("The operations were scheduled, one for each day selected."));
      post("/hmc/wcl/trigger", form(page) + "&wcl.cmd=" + button(page, "OK"));
      page = ConsoleTestLauncher.waitFor(() -> show(window), shown -> shown.contains("<td>January 4, 2038</td>"));
      // Each row must hold its date, two more cells, then 3: January 1, 2038 is the Friday and
      // January 4, 2038 the Monday.
      assertTrue(page, page.matches("(?s).*<td>January 1, 2038</td>(<td>[^<]*</td>){2}<td>3</td>.*")
          && page.matches("(?s).*<td>January 4, 2038</td>(<td>[^<]*</td>){2}<td>3</td>.*"));
    }
    finally
    {
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  /** The task window's panel once the busy panel it shows while the task works is gone. */
  private static String show(String window) throws Exception
  {
    return ConsoleTestLauncher.waitFor(() -> get(window), page -> !page.contains("\"BusyPanel\""));
  }

  private static String form(String page)
  {
    // The token is the word after the hidden field's value attribute, so value="P12" yields
    // wcl.page=P12, which every post starts with.
    return "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)");
  }

  private static String button(String page, String caption)
  {
    // Returns the value of the element whose text is the caption, the id sent as wcl.cmd;
    // Pattern.quote keeps a caption's dots and other regex characters literal.
    return find(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>" + Pattern.quote(caption) + "<");
  }

  private static String item(String page, String caption)
  {
    // Captures the name and value together, then turns the quote-and-value between them into an
    // equals sign: name="m1.item" value="4" becomes m1.item=4, ready to append to a form.
    return find(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">" + Pattern.quote(caption) + "<").replace("\" value=\"", "=");
  }

  private static String get(String path) throws Exception
  {
    return request("GET", path, null);
  }

  private static String post(String path, String form) throws Exception
  {
    return request("POST", path, form);
  }

  private static String find(String text, String regex)
  {
    return match(text, regex);
  }
}
