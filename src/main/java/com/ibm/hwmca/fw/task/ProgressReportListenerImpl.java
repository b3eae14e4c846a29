/*
 * Turns report callbacks for a set of target objects into progress events for one progress id. The
 * arrays ids and targets are kept in parallel: targets holds the tracked objects, and ids[i] stays
 * null until a completion report arrives for targets[i]. completeReport and intermediateReport
 * send a ProgressUpdateEvent for each report that matches a target. Once every slot is filled,
 * completeReport marks the listener ended and sends the shared end event. finished fills the
 * remaining slots from one template report, errorReport ends at once, and addTarget and
 * removeTarget resize both arrays under reportLock, refusing changes after the end.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.DurationReport;
import com.ibm.hwmca.fw.report.IntermediateReport;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
   The implementation of the ReportListener for progress update.
*/
public class ProgressReportListenerImpl
implements ReportListener
{
   private static final String TRACE_MASKT = "XFRMPRLT";
   private static final String TRACE_MASKF = "XFRMPRLF";
   private static final String TRACE_MASKD = "XFRMPRLD";

   /**
    * Completion slots kept index-aligned with targets; a non-null entry means a completion report
    * was already taken for that target, and the count of non-null entries decides when the
    * progress ends.
    */
   private ObjectId[] ids = null;
   private ObjectId[] targets = null;
   private String progressId;
   private ProgressListener progressListener;
   /**
    * Guards ids, targets and ended; listener callbacks in completeReport, intermediateReport and
    * removeTarget are made while holding it.
    */
   private Object reportLock = new Object();;
   /**
    * Set once the end event has been sent; after that addTarget and removeTarget throw
    * IllegalStateException. Nothing here clears it again.
    */
   private boolean ended = false;
   /**
    * One end event instance, created with progressId, is reused for every endProgress call.
    */
   private ProgressEndEvent endEvent;

   /**
      Constructs an instance of this class.
      
      @param progressId The progress identifier.
      @param targets An array of ObjectIds.
      @param progressListener The progress listener.
    */
   public ProgressReportListenerImpl(final String progressId, 
				     final ObjectId[] targets, 
				     final ProgressListener progressListener)
   {
      if (progressId == null)
         throw new IllegalArgumentException("null progress id specified");
      if (progressListener == null)
         throw new IllegalArgumentException("null progress listener specified");
      
      this.progressId = progressId;
      this.progressListener = progressListener;

      // make a copy of the targets, with an empty completion slot for each
      if (targets != null)
      {
         ids = new ObjectId[targets.length];
         this.targets = new ObjectId[targets.length];
         for (int i = 0; i < this.targets.length; i++)
         {
            this.targets[i] = targets[i];
         }
      }
      else
      {
         // With no targets both arrays are empty, and completeReport then treats any report as the
         // single, final completion.
         ids = new ObjectId[0];
         this.targets = new ObjectId[0];
      }
      endEvent = new ProgressEndEvent(progressId);
      Trace.trace(TRACE_MASKT, "<> ProgressReportListenerImpl()");
   }

   /**
      Completes the report listener and creates related progress data associated
      with the targets.

      @param report The report listener.
    */
   public void completeReport(CompletionReport report)
   {
      Trace.trace(TRACE_MASKT, "-> ProgressReportListenerImpl.completeReport()");
      int full = 0;
      ProgressData updateData = null;
      synchronized(reportLock)
      {
         if (ids.length > 0)
         {
            for (int i = 0; i < ids.length; i++)
            {
               // The report must carry an object id on this path, since equals is called on it; a
               // report matching no target leaves updateData null, so nothing is sent.
               if (report.getObjectId().equals(targets[i]))
               {
                  if (ids[i] == null)
                  {
                     ids[i] = report.getObjectId();
                     updateData = new ProgressData();
                     updateData.setObjectId(targets[i]);
                  }
		  else
		  {
		     Trace.trace(TRACE_MASKF,
				 "we already have a completion report for " +
				 "target:" + report.getObjectId());
		  }
               }
               // full counts filled slots after this report's slot may have been filled; with
               // targets A, B and C where A and B were done, a report for C gives full 3, equal to
               // ids.length, and ends the progress.
               if (ids[i] != null)
                  full++;
            }
         }
         else
         {
            // Every completion report yields one update without an object id, and since full and
            // ids.length are both 0 the progress ends on the first one.
            updateData = new ProgressData();
         }
         // A repeated report for an already completed target leaves updateData null, so it sends
         // neither an update nor a second end event.
         if (updateData != null)
         {
            // The report's own text wins; the default resource texts below are used only when it
            // is null.
            updateData.setText(report.getText());
            if (report.getCompletionCode().equals(CompletionReportCode.SUCCESS))
            {
               updateData.setCompletionStatus(ProgressData.COMPLETED_STATUS_SUCCESS);
               if (updateData.getText() == null)
                  updateData.setText(new LocalizableText(
                     "com/ibm/hwmca/fw/res/common", "progress.success"));
            }
            else if (report.getCompletionCode().equals(CompletionReportCode.FAIL))
            {
               updateData.setCompletionStatus(ProgressData.COMPLETED_STATUS_FAILED);
               // Only LocalizableText or ProgressDetails data is attached as details, and only
               // then is the with-details default text chosen.
               if ((report.getData() instanceof LocalizableText) ||
                   (report.getData() instanceof ProgressDetails))
               {
                  updateData.setDetails(report.getData());
                  if (updateData.getText() == null)
                     updateData.setText(new LocalizableText(
                        "com/ibm/hwmca/fw/res/common", "progress.failed_with_details"));
               }
               else
               {
                  if (updateData.getText() == null)
                     updateData.setText(new LocalizableText(
                        "com/ibm/hwmca/fw/res/common", "progress.failed"));
               }
            }
            else if (report.getCompletionCode().equals(CompletionReportCode.PARTIAL_SUCCESS))
            {
               // Partial success is reported with the failed status; only the default texts differ
               // from the FAIL branch.
               updateData.setCompletionStatus(ProgressData.COMPLETED_STATUS_FAILED);
               if ((report.getData() instanceof LocalizableText) ||
                   (report.getData() instanceof ProgressDetails))
               {
                  updateData.setDetails(report.getData());
                  if (updateData.getText() == null)
                     updateData.setText(new LocalizableText(
                        "com/ibm/hwmca/fw/res/common", "progress.partial_success_with_details"));
               }
               else
               {
                  if (updateData.getText() == null)
                     updateData.setText(new LocalizableText(
                        "com/ibm/hwmca/fw/res/common", "progress.partial_success"));
               }
            }
            progressListener.updateProgress(new ProgressUpdateEvent(updateData,
                progressId));
            if (full == ids.length)
	    {
               ended = true;
               progressListener.endProgress(endEvent);
	    }
         }
      }
      Trace.trace(TRACE_MASKT, "<- ProgressReportListenerImpl.completeReport()");
   }

   /**
      Intermediate actions to progress data.

      @param report The intermediate report.
    */
   public void intermediateReport(IntermediateReport report)
   {
      Trace.trace(TRACE_MASKT, "-> ProgressReportListenerImpl.intermediateReport()");
      ProgressData updateData = null;
      synchronized(reportLock)
      {
         if (ids.length > 0)
         {
            // Intermediate reports only build an update for a matching target and never fill a
            // completion slot, so they cannot end the progress.
            for (int i = 0; i < targets.length; i++)
            {
               if (report.getObjectId().equals(targets[i]))
               {
                  updateData = new ProgressData();
                  updateData.setObjectId(targets[i]);
               }
            }
         }
         else
         {
            updateData = new ProgressData();
         }
         if (updateData != null)
         {
            // A StepReport supplies text and a DurationReport a duration; any other kind of
            // intermediate report still sends an update carrying only the object id.
            if (report instanceof StepReport)
            {
               updateData.setText(((StepReport)report).getText());
            }
            else if (report instanceof DurationReport)
            {
               updateData.setDurationTime(((DurationReport)report).getDuration());
            }
            progressListener.updateProgress(new ProgressUpdateEvent(updateData,
                progressId));
         }
      }
      Trace.trace(TRACE_MASKT, "<- ProgressReportListenerImpl.intermediateReport()");
   }

   /**
      Raises an error report listener.

      @param thrown The Throwable to use for the error report.
    */
   public void errorReport(Throwable thrown)
   {
      Trace.trace(TRACE_MASKT, "-> ProgressReportListenerImpl.errorReport()");
      // Ends the progress at once, without per-target updates. Only the ended flag is set under
      // reportLock.
      synchronized (reportLock)
      {
         ended = true;
      }
      progressListener.endProgress(endEvent);
      Trace.trace(TRACE_MASKT, "<- ProgressReportListenerImpl.errorReport()");
   }

   /** 
      Completes the report listener and creates related progress data associated
      with the targets.

      @param report The completion report.
      @exception IllegalArgumentException
    */
   public void finished(CompletionReport report)
      throws IllegalArgumentException
   {
      Trace.trace(TRACE_MASKT, "-> ProgressReportListenerImpl.finished()");
      if (report == null)
         throw new IllegalArgumentException("report specified as null");

      // Each still-empty slot gets a clone of the template report retargeted at that target; with
      // targets A, B and C and only A done, clones for B and C are made, and the second one,
      // passed through completeReport, ends the progress. If every slot is already filled, the
      // list stays empty and nothing is sent.
      ArrayList noreport = new ArrayList();
      synchronized (reportLock)
      {
         if (ids.length > 0)
         {
            for (int i = 0; i < ids.length; i++)
            {
               if (ids[i] == null)
	       {
		  CompletionReport rpt = (CompletionReport)report.clone();
		  rpt.setObjectId(targets[i]);
		  noreport.add(rpt);
	       }
            }
         }
	 else
	 {
	    // A single clone with a null object id is sent, which completeReport treats as the final
	    // completion when there are no targets.
	    CompletionReport rpt = (CompletionReport)report.clone();
	    rpt.setObjectId(null);
	    noreport.add(rpt);
	 }
      }
      // The reports are replayed after leaving the lock; completeReport takes reportLock itself
      // for each one.
      for (int i = 0; i < noreport.size(); i++)
	 completeReport((CompletionReport)noreport.get(i));
      
      
   
      Trace.trace(TRACE_MASKT, "<- ProgressReportListenerImpl.finished()");
   }

   public ProgressListener getProgressListener()
   {
      Trace.trace(TRACE_MASKT, "<> ProgressReportListenerImpl.getProgressListener() - " +
                  progressListener);
      return progressListener;
   }

   public String getProgressId()
   {
      Trace.trace(TRACE_MASKT, "<> ProgressReportListenerImpl.getProgressId() - " +
                  progressId);
      return progressId;
   }

   /**
      Adds a target to the array of targets for the report listener.
   
      @param objectId The object identifier to add.
    */
   public void addTarget(final ObjectId objectId)
      throws IllegalStateException
   {
      // The check is repeated inside the lock because the progress can end between this read and
      // acquiring reportLock.
      if (ended)
         throw new IllegalStateException(
            "Cannot add targets after progress window is ended");

      // A null id is ignored without error.
      if (objectId != null)
         synchronized (reportLock)
         {
            if (ended)
               throw new IllegalStateException(
                  "Cannot add targets after progress window is ended");
            boolean found = false;
            // An id already present leaves both arrays unchanged.
            for (int i = 0; i < targets.length && !found; i++)
            {
               if (targets[i] != null)
               {
                  if (targets[i].equals(objectId))
                     found = true;
               }
            }
            if (!found)
            {
               // With two targets the arrays grow to length three and the new slot in ids stays
               // null, so the added target needs its own completion report before the progress can
               // end.
               ObjectId[] newIds = new ObjectId[ids.length + 1];
               ObjectId[] newTargets = new ObjectId[targets.length + 1];
               System.arraycopy(ids, 0, newIds, 0, ids.length);
               newIds[ids.length] = null;
              
               System.arraycopy(targets, 0, newTargets, 0, targets.length);
               newTargets[targets.length] = objectId;
               targets = newTargets;
               ids = newIds;
            }
         }
   }

   /**
      Removes a target from the array of targets for the report listener.

      @param objectId The object identifier to remove.
    */
   public void removeTarget(final ObjectId objectId)
      throws IllegalStateException
   {
      if (ended)
         throw new IllegalStateException(
            "Cannot remove targets after progress window is ended");

      if (objectId != null)
         synchronized (reportLock)
         {
            if (ended)
               throw new IllegalStateException(
                  "Cannot remove targets after progress window is ended");
            // With no targets there is nothing to remove and no end check is made.
            if (ids.length == 0)
               return;
            boolean found = false;
            ObjectId[] newIds = new ObjectId[ids.length - 1];
            ObjectId[] newTargets = new ObjectId[targets.length - 1];
            int j = 0;
            int full = 0;
            for (int i = 0; i < targets.length; i++)
            {
               // Only the first entry equal to objectId is dropped; entries after it, and null
               // targets, are copied unchanged.
               if (!found && targets[i] != null)
               {
                  if (targets[i].equals(objectId))
                  {
                     found = true;
                  }
                  else
                  {
                     if (ids[i] != null)
                        full++;
                     // the copies are only kept when the target is found
                     if (j < newIds.length)
                     {
                        newIds[j] = ids[i];
                        newTargets[j] = targets[i];
                     }
                     j++;
                  }
               }
               else
               {
                  if (ids[i] != null)
                     full++;
                  // The bound keeps the copy inside the shorter arrays when no entry matches;
                  // those arrays are then discarded and ids keeps its length.
                  if (j < newIds.length)
                  {
                     newIds[j] = ids[i];
                     newTargets[j] = targets[i];
                  }
                  j++;
               }
            }
            if (found)
            {
	       targets = newTargets;
               ids = newIds;
            }
            // full counts filled slots among the entries kept, so removing the only pending target
            // ends the progress: targets A, B and C with A and B complete, removing C leaves full
            // 2 equal to ids.length 2. Removing the last target leaves 0 equal to 0 and ends too.
            // The check also runs when objectId was not found.
            if (full == ids.length)
	    {
               ended = true;
               progressListener.endProgress(endEvent);
	    }
         }
   }

   public ProgressEndEvent getProgressEndEvent()
   {
      return endEvent;
   }

   public void setProgressEndEvent(ProgressEndEvent endEvent)
   {
      this.endEvent = endEvent;
      // The replacement event is restamped with this listener's progressId so endProgress keeps
      // reporting the same id.
      endEvent.setId(progressId);
   }
}
