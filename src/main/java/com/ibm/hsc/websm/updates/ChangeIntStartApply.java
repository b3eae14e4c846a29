/*
 * Applies staged firmware updates on a background daemon thread, so the caller's constructor call
 * returns at once. The activation type picks the disruption flags: 1 means concurrent, 2 means
 * deferred, and any other value means disruptive. A non-null level list narrows the apply to those
 * levels; null applies everything staged. On an `HException` or `AlreadyBusyException`, a FAIL
 * completion report is built for the object id held in the updater's attachment and passed to the
 * progress listener. The attachment must therefore be an `OperationCompletedInfo`, and the
 * listener must be non-null on those paths.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.AlreadyBusyException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

public class ChangeIntStartApply implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  //  Trace ID's
  private final static String TRACE_MASKT = "XUPDLAPT";     /* method entry/ret */
  private final static String TRACE_MASKF = "XUPDLAPF";     /* func */
  private final static String TRACE_MASKD = "XUPDLAPD";     /* static data */

// ----------------------------------------------------------------------

   private PIUpdater piUpdater;
   private int activateType;
   private boolean autoCommit;
   private List updateLevels;
   private boolean isSpecificLevels = false;
   /**
    * Receives the failure report; nothing in this class reports success to it.
    */
   private ProgressReportListenerImpl reportListener = null;
  
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2,"ChangeIntStartApply");

// ----------------------------------------------------------------------
//
// Constructor.  
//

   public ChangeIntStartApply(PIUpdater p_update, int level, boolean autoCommt, List lvls, ProgressReportListenerImpl lstnr)
   {
      Trace.trace(TRACE_MASKD," [ChangeIntStartApply constructor]  prepare to start apply thread.");
      piUpdater = p_update;
      activateType = level;
      autoCommit = autoCommt;
      updateLevels = lvls;
      reportListener = lstnr;

      // Only null selects the apply-all path. An empty but non-null list still counts as the
      // specific-levels case.
      isSpecificLevels = (null != lvls);
      Trace.trace(TRACE_MASKD," [ChangeIntStartApply constructor]  is this specific-levels case: "+isSpecificLevels);
      
      //  start the thread for performing the apply and progress reporting
      Runnable runner = new Runnable()
      {
         public void run()
         {
            Trace.trace(TRACE_MASKT,"-> ChangeIntStartApply.runApply.run()");

          doApply();

            Trace.trace(TRACE_MASKT,"<- ChangeIntStartApply.runApply().run()");
         }
      };

      // The thread starts inside the constructor, after every field is assigned, so `doApply` sees
      // the complete state.
      Thread thread = new Thread(runner,"ChangeIntStartApply");
        // As a daemon, this thread does not keep the JVM running if everything else exits
        // mid-apply.
        thread.setDaemon(true);
      thread.start();
   }

// ----------------------------------------------------------------------------------
 
  private void doApply()
  {
    Trace.trace(TRACE_MASKT,"-> ChangeIntStartApply.doApply()");

    Trace.trace(TRACE_MASKF,"   ChangeIntStartApply.doApply() - perform the apply");
    try
    {
             // Picks the (disruptCurrent, deferDisrupt) pair: case 1 gives (false, false), case 2
             // gives (false, true), and any other value, such as 0 or 3, gives (true, false).
             switch (activateType)
             {
        case 1:   // concurrent activation
                Trace.trace(TRACE_MASKD,"   ChangeIntStartApply.doApply() apply concurrent - don't disrupt now, no deferred disruption.");
                if (isSpecificLevels)
                   piUpdater.applyStagedThroughLevel(false/*disruptCurrent*/,false/*deferDisrupt*/,autoCommit,false,updateLevels);
                else
          piUpdater.applyAllStaged(false/*disruptCurrent*/,false/*deferDisrupt*/,autoCommit);
          break;
        case 2:   // deferred activation
                Trace.trace(TRACE_MASKD,"   ChangeIntStartApply.doApply() apply deferred - don't disrupt now, deferred disruption okay.");
                if (isSpecificLevels)
                   piUpdater.applyStagedThroughLevel(false/*disruptCurrent*/,true/*deferDisrupt*/,autoCommit,false,updateLevels);
                else
          piUpdater.applyAllStaged(false/*disruptCurrent*/,true/*deferDisrupt*/,autoCommit);
          break;
        default:
                Trace.trace(TRACE_MASKD,"   ChangeIntStartApply.doApply() apply disruptive - disruption now okay, no deferred disruption.");
                if (isSpecificLevels)
                   piUpdater.applyStagedThroughLevel(true/*disruptCurrent*/,false/*deferDisrupt*/,autoCommit,false,updateLevels);
                else
           piUpdater.applyAllStaged(true/*disruptCurrent*/,false/*deferDisrupt*/,autoCommit);
          break;
             }
    }
    catch (HException excep)
    {
      Trace.trace(TRACE_MASKT,"   ChangeIntStartApply.doApply() - caught exception: "+excep);
      // The failed object is identified through the updater's attachment. A cast failure here is
      // not one of the caught exception types, so it would end the thread without a report.
      ObjectId mgdObjId_ = ((OperationCompletedInfo)piUpdater.getAttachment()).getObjectId();
      CompletionReport report = new CompletionReport(mgdObjId_);
      report.setCompletionCode(CompletionReportCode.FAIL);
      // Prefers the updater's most recent message as the report text. A generic bundle message is
      // used only when there is none.
      LocalizableText data_ = (LocalizableText)piUpdater.getLastMessage();
      // if getLastMessage is null then just display a generic error from the resource bundle.
      if (null == data_)
        data_ = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_ERROR_PROCESSING");
      report.setData(data_);
      // Hands the failure to the progress listener; the two catch blocks build identical reports.
      reportListener.completeReport(report);
    }
    catch (AlreadyBusyException excep)
    {
      Trace.trace(TRACE_MASKT,"   ChangeIntStartApply.doApply() - caught exception: "+excep);
      ObjectId mgdObjId_ = ((OperationCompletedInfo)piUpdater.getAttachment()).getObjectId();
      CompletionReport report = new CompletionReport(mgdObjId_);
      report.setCompletionCode(CompletionReportCode.FAIL);
      LocalizableText data_ = (LocalizableText)piUpdater.getLastMessage();
      // if getLastMessage is null then just display a generic error from the resource bundle.
      if (null == data_)
        data_ = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_ERROR_PROCESSING");
      report.setData(data_);
      reportListener.completeReport(report);
    }

      Trace.trace(TRACE_MASKT,"<- ChangeIntStartApply.doApply()");
    return;
  }
}
