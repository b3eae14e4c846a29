/*
 * Checks the CPI planning interview in two ways. The served tests start an InterviewHost and drive
 * CPIInterviewStateMachineServlet through one Browser session. Each post names the page it comes
 * from in EZPAGE, the action in EZACTION (NEXT, BACK, RESUMMARIZE, NEW or VIEWINSTR) and the form
 * answers, and the test checks the h1 title of the page that comes back. The other tests build
 * page handlers with a null first argument around a CPIInterviewBean and check the next page each
 * one picks from the bean's answers. Every served test stops its host in finally.
 */
package com.ibm.as400.ic.cpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ibm.as400.ic.InterviewHost;

public class CPIInterviewTest
{
  private static final String SERVLET = "CPIInterviewStateMachineServlet";

  private static String title(String page)
  {
    // Text between the first <h1> and the first </h1>; a page without them makes substring throw.
    return page.substring(page.indexOf("<h1>") + 4, page.indexOf("</h1>"));
  }

  /** The planning interview in the served Tomcat: first page to summary, results and checklist. */
  @Test
  public void walksFromTheServerModelToTheSummaryAndTheChecklist() throws Exception
  {
    InterviewHost host = new InterviewHost();
    try
    {
      InterviewHost.Browser b = host.new Browser();
      // A GET with no session cookie yet starts at the first page.
      assertEquals("Server model", title(b.get(SERVLET)));
      assertEquals("Rack", title(b.post(SERVLET, "EZPAGE", "CPIservermodel.jsp", "EZACTION", "NEXT", "selectModel", "e520")));
      assertEquals("Logical partitions", title(b.post(SERVLET, "EZPAGE", "CPIrack.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonYES")));
      assertEquals("Operating systems", title(b.post(SERVLET, "EZPAGE", "CPIlpar.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonYES")));
      assertEquals("Data migration", title(b.post(SERVLET, "EZPAGE", "CPImultipleosversion.jsp", "EZACTION", "NEXT",
        "checkboxAIX", "on", "checkboxLINUX", "on")));
      // BACK from data migration shows the operating-system page again with the earlier answers:
      // AIX checked and OS/400 not.
      String page = b.post(SERVLET, "EZPAGE", "CPIriscmigration.jsp", "EZACTION", "BACK");
      assertTrue(page, page.contains("name=\"checkboxAIX\" CHECKED") && page.contains("name=\"checkboxOS400\" >"));
      // Browsers send only checked boxes, so this post carries OS/400 alone, and the summary below
      // shows it checked.
      b.post(SERVLET, "EZPAGE", "CPImultipleosversion.jsp", "EZACTION", "NEXT", "checkboxOS400", "on");
      page = b.post(SERVLET, "EZPAGE", "CPIriscmigration.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonNO");
      assertEquals("Summary", title(page));
      assertTrue(page, page.contains("<option value=\"e520\" SELECTED>") && page.contains("name=\"checkboxOS400\" CHECKED"));

      // the summary form, changed to a model with OS/400 only
      page = b.post(SERVLET, "EZPAGE", "CPIsummary.jsp", "EZACTION", "RESUMMARIZE", "selectModel", "820",
        "selectUsingLPAR", "lparNO", "checkboxOS400", "on", "selectDataMigration", "migYES", "checkboxHMC", "on");
      assertEquals("Summary", title(page));
      // Changing the model to 820 on the summary drops the rack question from it.
      assertTrue(page, page.contains("<option value=\"820\" SELECTED>") && !page.contains("selectRack"));
      page = b.post(SERVLET, "EZPAGE", "CPIsummary.jsp", "EZACTION", "NEXT", "selectModel", "820",
        "selectUsingLPAR", "lparNO", "checkboxOS400", "on", "selectDataMigration", "migYES", "checkboxHMC", "on");
      assertEquals("Results", title(page));
      // b.cookies holds only the cookies of the last response. The Results page sets the interview
      // bean cookie first, and the test checks it only by a prefix that starts with the 820 model
      // and also contains OS400 and en_US.
      assertTrue(b.cookies.toString(), b.cookies.get(0).startsWith("com_ibm_as400_ezsetup_interview_bean=V1@820@F@T@F@T@F@F@F@F@OS400@T@en_US@"));
      page = b.post(SERVLET, "EZPAGE", "CPIresults.jsp", "EZACTION", "VIEWINSTR");
      // The checklist links to the 820 specifications and to data migration. It has no
      // partitioning section, because the summary answered lparNO.
      assertTrue(page, page.contains("/ic/v1r2m0/en_US/index.htm?info/iphad/820.htm\">Server specifications")
        && page.contains("iphbj/kickoff.htm\">Data migration") && !page.contains("Logical partitions"));

      assertEquals("Restart", title(b.post(SERVLET, "EZPAGE", "CPIresults.jsp", "EZACTION", "NEXT")));
      // Answering no on the restart page returns to the summary.
      assertEquals("Summary", title(b.post(SERVLET, "EZPAGE", "CPIrestart.jsp", "EZACTION", "NEXT", "radiobutton", "radiobuttonNO")));
      // NEW starts over after the model question, which the 820 answers without a rack page
      assertEquals("Logical partitions", title(b.post(SERVLET, "EZPAGE", "CPIsummary.jsp", "EZACTION", "NEW")));
      // BACK from the partitions page skips the rack page, since the 820 is not asked the rack
      // question.
      assertEquals("Server model", title(b.post(SERVLET, "EZPAGE", "CPIlpar.jsp", "EZACTION", "BACK")));
    }
    finally
    {
      host.stop();
    }
  }

  /** The checklist link (a GET) shows the checklist of the interview under way; a plain GET starts over. */
  @Test
  public void theChecklistLinkShowsTheChecklistOfTheInterview() throws Exception
  {
    InterviewHost host = new InterviewHost();
    try
    {
      InterviewHost.Browser b = host.new Browser();
      assertEquals("Server model", title(b.get(SERVLET)));
      assertEquals("Rack", title(b.post(SERVLET, "EZPAGE", "CPIservermodel.jsp", "EZACTION", "NEXT", "selectModel", "e520")));
      // The GET carries the session cookie, so the checklist is that of the e520 chosen just
      // before.
      assertEquals("Planning checklist for the e520 server", title(b.get(CPIInterviewBean.INSTRUCTIONS)));
      // A plain GET of the servlet restarts at the first page even while an interview is under
      // way.
      assertEquals("Server model", title(b.get(SERVLET)));
    }
    finally
    {
      host.stop();
    }
  }

  @Test
  public void theModelChoosesWhetherTheRackQuestionIsAsked()
  {
    // The handlers read only the bean here; no request is passed.
    CPIInterviewBean bean = new CPIInterviewBean();
    CPIServerModelPageHandler model = new CPIServerModelPageHandler(null, bean);
    bean.setServerModel("E570");
    // E570 and sb2 both skip the rack page, but they set the bean's rack answer differently: true
    // for E570, false for sb2. e520 asks the question.
    assertEquals("CPIlpar.jsp", model.getNextPage().getPageFilename());
    assertTrue(bean.isUsingRack());
    bean.setServerModel("sb2");
    assertEquals("CPIlpar.jsp", model.getNextPage().getPageFilename());
    assertFalse(bean.isUsingRack());
    bean.setServerModel("e520");
    assertEquals("CPIrack.jsp", model.getNextPage().getPageFilename());
  }

  @Test
  public void onlyTheLparModelsAskForTheOperatingSystems()
  {
    CPIInterviewBean bean = new CPIInterviewBean();
    CPIUsingLPARPageHandler lpar = new CPIUsingLPARPageHandler(null, bean);
    bean.setServerModel("e570");
    bean.setUsingLPAR(true);
    assertEquals("CPImultipleosversion.jsp", lpar.getNextPage().getPageFilename());
    bean.setUsingLPAR(false);
    assertEquals("CPIosversion.jsp", lpar.getNextPage().getPageFilename());
    // getNextPage changes the bean: for the 830, an AIX answer becomes OS/400 alone, and the
    // interview moves on to data migration.
    bean.setServerModel("830");
    bean.setUsingAIX(true);
    assertEquals("CPIriscmigration.jsp", lpar.getNextPage().getPageFilename());
    assertEquals("OS400", bean.getOS());
    assertTrue(bean.isUsingOS400() && !bean.isUsingAIX());
  }
}
