/*
 * Checks the EZ-Setup interview in two ways. The served test drives InterviewStateMachineServlet
 * in an InterviewHost with one Browser session, posting EZPAGE, EZACTION and the answers, and
 * checking each returned h1 title. It then covers the generator's refusal of an empty system name
 * and downloads the two setup files that the Results page links to. The direct tests build page
 * handlers with a null first argument around an InterviewBean to check branching, and call the
 * bean to check the setup file contents and the number of setup files.
 */
package com.ibm.as400.ic.ezsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import com.ibm.as400.ic.InterviewHost;

public class InterviewTest
{
  private static final String SERVLET = "InterviewStateMachineServlet";

  private static String title(String page)
  {
    // Text between the first <h1> and the first </h1>; a page without them makes substring throw.
    return page.substring(page.indexOf("<h1>") + 4, page.indexOf("</h1>"));
  }

  /** The EZ-Setup interview in the served Tomcat: welcome to summary, results and both setup files. */
  @Test
  public void walksToTheSummaryAndDownloadsTheSetupFiles() throws Exception
  {
    InterviewHost host = new InterviewHost();
    try
    {
      InterviewHost.Browser b = host.new Browser();
      assertEquals("EZ-Setup", title(b.get(SERVLET)));
      // NEW on the welcome page starts the questions at data migration.
      assertEquals("Data migration", title(b.post(SERVLET, "EZPAGE", "welcome.jsp", "EZACTION", "NEW")));
      // no answer chosen counts as no
      assertEquals("Server name", title(b.post(SERVLET, "EZPAGE", "riscmigration.jsp", "EZACTION", "NEXT")));
      // An explicit no leads to the same next page as no answer at all.
      assertEquals("Server name", title(b.post(SERVLET, "EZPAGE", "riscmigration.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonNO")));
      assertEquals("Universal connection", title(b.post(SERVLET, "EZPAGE", "server.jsp", "EZACTION", "NEXT", "serverName", "SYSA")));
      assertEquals("Console type", title(b.post(SERVLET, "EZPAGE", "ecsuc.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonYES")));
      // A direct console leads to the question of whether the console is on the LAN.
      assertEquals("Console on the LAN", title(b.post(SERVLET, "EZPAGE", "consoletype.jsp", "EZACTION", "NEXT", "radiobutton", "DirectConsole")));
      assertEquals("Console Internet access", title(b.post(SERVLET, "EZPAGE", "consoleonlan.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonNO")));
      // BACK from the Internet question shows the LAN page with the earlier no still checked.
      String page = b.post(SERVLET, "EZPAGE", "consolehasinternet.jsp", "EZACTION", "BACK");
      assertTrue(page, title(page).equals("Console on the LAN") && page.contains("value=\"radiobuttonNO\" CHECKED"));
      b.post(SERVLET, "EZPAGE", "consoleonlan.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonNO");
      assertEquals("Domino", title(b.post(SERVLET, "EZPAGE", "consolehasinternet.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonYES")));
      assertEquals("Backup, Recovery and Media Services", title(b.post(SERVLET, "EZPAGE", "domino.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonNO")));
      assertEquals("Connect for iSeries", title(b.post(SERVLET, "EZPAGE", "brms.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonYES")));
      assertEquals("Summary", title(b.post(SERVLET, "EZPAGE", "connect.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonNO")));
      // a new server without a name: the generator's refusal, and Back to the summary
      page = b.post(SERVLET, "EZPAGE", "summary.jsp", "EZACTION", "NEXT", "textSystemName", "");
      // The refusal comes back as a Results page with the generator's message and a Back button,
      // not as an HTTP error.
      assertTrue(page, title(page).equals("Results") && page.contains("did not contain the variable") && page.contains("value=\"BACK\">Back<"));
      assertEquals("Summary", title(b.post(SERVLET, "EZPAGE", "results.jsp", "EZACTION", "BACK")));
      // RESUMMARIZE stays on the summary and shows the new name.
      page = b.post(SERVLET, "EZPAGE", "summary.jsp", "EZACTION", "RESUMMARIZE", "textSystemName", "SYSB");
      assertTrue(page, title(page).equals("Summary") && page.contains("value=\"SYSB\""));

      // This post sends no fields; the name SYSB from the RESUMMARIZE post is kept in the session.
      page = b.post(SERVLET, "EZPAGE", "summary.jsp", "EZACTION", "NEXT");
      assertEquals("Results", title(page));
      // Each setup file name is the system name plus a suffix: _Console.EZSetup and _LAN.EZSetup.
      assertTrue(page, page.contains("href=\"SYSB_Console.EZSetup\"") && page.contains("href=\"SYSB_LAN.EZSetup\""));
      // a direct console off the LAN: the console file connects through Operations Console, the other PC through the LAN
      String console = b.get("SYSB_Console.EZSetup");
      String lan = b.get("SYSB_LAN.EZSetup");
      // The console file is XML that names the server and holds the Operations Console task but
      // not the LAN task.
      assertTrue(console, console.startsWith("<?xml") && console.contains("<sysname>SYSB</sysname>")
        && console.contains("EZOpConConnectionTask") && !console.contains("EZLANConnectionTask"));
      assertTrue(lan, lan.contains("<sysname>SYSB</sysname>") && lan.contains("EZLANConnectionTask"));

      assertEquals("Restart", title(b.post(SERVLET, "EZPAGE", "results.jsp", "EZACTION", "NEXT")));
      // Yes on the restart page goes back to the welcome page.
      assertEquals("EZ-Setup", title(b.post(SERVLET, "EZPAGE", "restart.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonYES")));
    }
    finally
    {
      host.stop();
    }
  }

  @Test
  public void theConsoleTypeChoosesTheLanQuestions()
  {
    InterviewBean bean = new InterviewBean();
    ConsoleTypePageHandler type = new ConsoleTypePageHandler(null, bean);
    // The lowercase literal "twinaxconsole", passed here instead of a constant, leads to
    // pconlan.jsp.
    bean.setConsoleType("twinaxconsole");
    assertEquals("pconlan.jsp", type.getNextPage().getPageFilename());
    bean.setConsoleType(InterviewBean.DirectConsole);
    assertEquals("consoleonlan.jsp", type.getNextPage().getPageFilename());
    bean.setConsoleType(InterviewBean.LANConsole);
    assertEquals("consolehasinternet.jsp", type.getNextPage().getPageFilename());

    NonConsolePCOnLanPageHandler pcOnLan = new NonConsolePCOnLanPageHandler(null, bean);
    bean.setNonConsolePCOnLan(false);
    // A non-console PC off the LAN, and a migration, both go straight to the summary.
    assertEquals("summary.jsp", pcOnLan.getNextPage().getPageFilename());
    MigrationPageHandler migration = new MigrationPageHandler(null, bean);
    bean.setPerformingMigration(true);
    assertEquals("summary.jsp", migration.getNextPage().getPageFilename());
  }

  @Test
  public void theSetupFileOfAMigrationNamesTheServer()
  {
    InterviewBean bean = new InterviewBean();
    bean.setVRM("v5r3");
    bean.setPerformingMigration(true);
    bean.setSystemName("SYSA");
    ByteArrayOutputStream file = new ByteArrayOutputStream();
    // Writes setup file number 1 into the stream; for a migration it must carry the system name.
    bean.getSetupFile(file, 1);
    assertTrue(file.toString(), file.toString().contains("<sysname>SYSA</sysname>"));
  }

  @Test
  public void onlyADirectConsoleOffTheLanGetsTwoSetupFiles()
  {
    InterviewBean bean = new InterviewBean();
    bean.setVRM("v5r3");
    bean.setSystemName("SYSA");
    bean.setConsoleOnLan(false);
    // The count stays 2 after the LAN answer changes to true, and becomes 1 only after
    // resetGenerator. So the count is taken from the generator as first built, not from the
    // current answers.
    assertEquals(2, bean.getSetupFileCount());
    bean.setConsoleOnLan(true);
    assertEquals(2, bean.getSetupFileCount());
    bean.resetGenerator();
    assertEquals(1, bean.getSetupFileCount());
    bean.setConsoleType(InterviewBean.TwinaxConsole);
    bean.setConsoleOnLan(false);
    bean.resetGenerator();
    // A twinax console off the LAN still gets one file after the reset.
    assertEquals(1, bean.getSetupFileCount());
  }
}
