package com.ibm.hwmca.base.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hwmca.base.pa.problem.ManualPaWorkRequest;
import com.ibm.hwmca.base.pa.problem.ManualPaWorkThread;
import com.ibm.hwmca.base.pa.util.ErrorListData;
import com.ibm.hwmca.base.pa.util.ListReport;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.interfaces.ManualPaServiceDataProvider;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.pa.config.ProblemManagerData;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListenerAdapter;
import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.util.WorkEvent;

import org.junit.Test;

/**
 * Manual problem analysis as ManualProblemAnalysisServerTasklet drives it: its work thread finds
 * the console's provider through the target's interface map and the provider answers the error
 * list request with one report per target, listing no channel errors, which fills the tasklet's
 * report listener.
 */
public class ManualPaServiceDataProviderImplTest
{
  /** A managed object mapped to the console's provider, as the towers map their objects. */
  static class Target extends ManagedObject
  {
    static
    {
      addClassInterfaceImpl(Target.class, ManualPaServiceDataProvider.class,
          "com.ibm.hwmca.base.pa.ManualPaServiceDataProviderImpl");
    }

    Target()
    {
      setObjectId(new ObjectId(this));
    }
  }

  @Test
  public void errorListOfEachTargetIsReportedEmpty() throws Throwable
  {
    ManagedObject[] targets = { new Target(), new Target() };
    ObjectId[] ids = { targets[0].getObjectId(), targets[1].getObjectId() };
    CompletionReport[] reports = new CompletionReport[2];
    ReportListenerAdapter adapter = new ReportListenerAdapter(this, reports, ids);

    ManualPaWorkRequest request = new ManualPaWorkRequest();
    request.setRequestType(ManualPaWorkRequest.GET_ERROR_LIST);
    request.setParameter(targets);
    request.setTargetArray(targets);
    request.setReportListener(adapter);
    new ManualPaWorkThread().performWork(request);

    assertTrue(adapter.isFinished());
    for (int i = 0; i < reports.length; i++)
    {
      ListReport report = (ListReport) reports[i];
      assertEquals(CompletionReportCode.SUCCESS, report.getCompletionCode());
      assertEquals(ids[i], report.getObjectId());
      assertTrue(report.getList().isEmpty());
      assertTrue(report.getSdp() instanceof ManualPaServiceDataProviderImpl);
      ErrorListData data = (ErrorListData) report.getData();
      assertTrue(data.getStartTime() <= data.getEndTime());
    }
  }

  /**
   * ServiceHistoryServerTasklet waits on its listener until it is finished: when the work item
   * for a target without a ServiceDataProvider fails, that failure must reach the listener.
   */
  @Test
  public void serviceHistoryFailureReachesTheWaitingListener() throws Throwable
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    ObjectId[] ids = { new Target().getObjectId() };
    ReportListenerAdapter adapter = new ReportListenerAdapter(this, new CompletionReport[1], ids);
    GetServiceHistorySummaryData work = new GetServiceHistorySummaryData(adapter);
    Throwable failure = null;
    try
    {
      work.performWork(ids);
    }
    catch (Throwable thrown)
    {
      failure = thrown;
    }
    work.workCompleted(new WorkEvent(work, "summary", failure, null));

    try
    {
      adapter.isFinished();
      fail("the failed request left the listener waiting");
    }
    catch (HException expected)
    {
      // the work item's failure, as the tasklet gets it from isFinished
    }
  }

  /**
   * ServiceHistoryServerTasklet asks the console's provider for the service history of a set of
   * targets and waits until its listener has a report for each of them. The console's problem
   * store is set up as paconfig/config_console.xml sets it up.
   */
  @Test
  public void serviceHistoryOfEachTargetReachesTheWaitingListener() throws Throwable
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    ProblemManagerData store = new ProblemManagerData();
    store.setSubclassName("com.ibm.hwmca.fw.pa.problem.Problem");
    store.setClassData(new ClassData());
    store.getClassData().setClassName("com.ibm.hwmca.fw.pa.persist.DefaultProblemPersistence");
    ProblemManager.setConfigData(store);
    ObjectId[] ids = { new Target().getObjectId(), new Target().getObjectId() };
    CompletionReport[] reports = new CompletionReport[2];
    ReportListenerAdapter adapter = new ReportListenerAdapter(this, reports, ids);
    new ServiceDataProviderImpl().getServiceHistorySummaryData(ids, adapter);

    assertTrue(adapter.isFinished());
    for (int i = 0; i < reports.length; i++)
    {
      assertEquals(CompletionReportCode.SUCCESS, reports[i].getCompletionCode());
      assertEquals(ids[i], reports[i].getObjectId());
      assertTrue(((ServiceHistorySummaryData) reports[i]).getSdp() instanceof ServiceDataProviderImpl);
    }
  }
}
