package com.ibm.hwmca.xfw.pa.tasks.spi;

import com.ibm.hwmca.base.pa.problem.ManualPaWorkRequest;
import com.ibm.hwmca.base.pa.problem.ManualPaWorkThread;
import com.ibm.hwmca.base.pa.util.ErrorListData;
import com.ibm.hwmca.base.pa.util.ErrorListElement;
import com.ibm.hwmca.base.pa.util.ListReport;
import com.ibm.hwmca.base.pa.util.ManualPaSummaryElement;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.interfaces.ManualPaServiceDataProvider;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListenerAdapter;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkThread;
import com.ibm.hwmca.xfw.pa.tasks.XFrameManualProblemAnalysisServerTasklet;
import com.ibm.hwmca.xfw.panel.pa.manual.ErrorBean;
import com.ibm.hwmca.xfw.panel.pa.manual.ErrorListBean;
import com.ibm.hwmca.xfw.panel.pa.manual.TracetBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is the server tasklet for Manual Problem Analysis
 */
public class ManualProblemAnalysisServerTasklet extends XFrameManualProblemAnalysisServerTasklet {

   // Trace masks

   private final static String TRACE_MASKT = "XPAMPSTT";
   private final static String TRACE_MASKF = "XPAMPSTF";
   private final static String TRACE_MASKD = "XPAMPSTD";

   /**
    * Unit test flag
    */
   private static final boolean UNIT_TEST = true;

   /** Version and Release information */
   private static final String VERSION = "Ver 1.0, Rel 0.2";

   private final static String SERVICE_INTERFACE = "com.ibm.hwmca.fw.interfaces.ManualPaServiceDataProvider";

   public final static int RECORD_TYPE_CHANNEL = 1;
   public final static int RECORD_TYPE_CPC = 2;

   /**
    * Dismisses the busy dialog when an exception is reported.
    *
    */
   public void logException(Throwable t) {
      Trace.trace(TRACE_MASKT, "--> logException()");
      // Errors while removing the dialog are ignored, so reporting an exception never throws a
      // second one.
      try {
         destroyBusyDialog();
      } catch (Exception e) {
         // do nothing
      }
      Trace.trace(TRACE_MASKT, "<-- logException()");
   }

   // This is a map of all of the different system. The key is the
   // system name and the element in the map of an instance of a SDP.

   private HashMap _systemMap = new HashMap(32);


   // This is a map of a specific area (System;area). The key is in the form
   // of System;area. The element in this map is
   // the actual row data for that key.

   private HashMap _areaMap = new HashMap(50);


   // This is a map of the problem rows shown in the summary panel.
   // The key is the row offset, the element
   // is the actual row data for this problem.

   private HashMap _problemMap = new HashMap(50);

   private int _workingIdentifier = 0;
   private String _system = null;
   /**
    * This defaults to 1 to match the single console target used when the panel passes no target
    * ids.
    */
   private int _totalRequest = 1;
   private List _outerList = null;
   private ManagedObject[] _innerObjectArray = null;
   private ObjectId[] _objectIdArray = null;

   /**
    * Collects the error list of all selected targets and builds the
    * error list panel bean.
    * @return ErrorListBean
    * @throws TaskletException
    */
   public ErrorListBean getErrorListBean() throws TaskletException {

      Trace.trace(TRACE_MASKT, "--> getErrorListBean() " + VERSION);

      // Popup a busy message dialog
      showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),
            "pa.manual.title"), //
            new LocalizableText(BaseTextBundle.getBundleName(),
                  "pa.busy.text"));

      // get the selected targets from the panel
      if (getPresentationTaskParms().getTargetIds() != null) {
         // get the count of objectIds passed in
         _totalRequest = getPresentationTaskParms().getTargetIds().length;
         List parmOuterList = getPresentationTaskParms().getGroupedTargetIds();
         _objectIdArray = getPresentationTaskParms().getTargetIds();

         Trace.trace(TRACE_MASKD, "got objectIdArray of " +
               _objectIdArray.length + "elements");

         // transform the list of arrays of ObjecdtIds into a list
         // of arrays of ManagedObjects
         int outerSize = parmOuterList.size();
         Trace.trace(TRACE_MASKD, "outer list size = " + outerSize);
         _outerList = new ArrayList(outerSize);
         for (int i = 0; i < outerSize; i++) {
            // Each group of ids becomes one ManagedObject array, and the work loop turns each
            // array into one request.
            _outerList.add(getObjectsForIds((ObjectId[]) parmOuterList.get(i)));
         }
      } else {// no targets, so use the console
         Trace.trace(TRACE_MASKD, "No targets. Running against the console.");
         // When no targets were selected, the console is the only target. This matches the default
         // _totalRequest of 1 and gives one report slot.
         _outerList = new ArrayList(1);
         _innerObjectArray = new ManagedObject[1];
         _objectIdArray = new ObjectId[1];
         _innerObjectArray[0] = HMC.getHMC();
         _objectIdArray[0] = HMC.getHMC().getObjectId();
         _outerList.add(_innerObjectArray);
      }

      // launch the worker threads to get the data
      CompletionReport[] listReport = new CompletionReport[_totalRequest];
      Trace.trace(TRACE_MASKD, "got " + _totalRequest +
            " targets to handle.");

      Trace.trace(TRACE_MASKD, "got an outerList of " + _outerList.size() +
            " elements");

      ReportListenerAdapter reportAdapter = new ReportListenerAdapter(
            ManualProblemAnalysisServerTasklet.this, listReport, _objectIdArray);
      // One work thread is started per group in _outerList. Every thread shares the same adapter,
      // so completion is judged across all groups together.
      for (int i = 0; i < _outerList.size(); i++) {
         ManualPaWorkThread worker = new ManualPaWorkThread();
         Trace.trace(TRACE_MASKD, "start work thread [" + i + "]");
         ManualPaWorkRequest workRequest = new ManualPaWorkRequest();
         // Request type 1 is used for collecting the error list. The other methods use 2 for view
         // all, 3 for a selected area, 4 for analysis and 5 for service.
         workRequest.setRequestType(1);
         // The same ManagedObject array is passed both as the parameter and as the target array.
         workRequest.setParameter(_outerList.get(i));
         workRequest.setTargetArray((ManagedObject[]) _outerList.get(i));

         workRequest.setReportListener(reportAdapter);
         Trace.trace(TRACE_MASKD, "listener is [" + reportAdapter + "]");

         try {
            WorkThread.invokeAsync(worker, worker, workRequest,
                  "Manual PA getErrorListBean() work thread");
         } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Got an exception from the work thread.");
            // The busy dialog is removed before rethrowing, so a failed start does not leave it on
            // screen.
            destroyBusyDialog();
            throw new TaskletException(e);
         }
      } // end for
      // wait for all work threads to complete
      try {
         // Waiting is guarded by this object's monitor, and isFinished() is checked again after
         // every wake-up, so a spurious or unrelated notify just loops back to wait. An interrupt
         // is swallowed and waiting continues, so this method returns only once the adapter
         // reports all slots finished.
         synchronized (this) {
            while (reportAdapter.isFinished() == false) {

               try {
                  Trace.trace(TRACE_MASKD, "wait!");
                  this.wait();
                  Trace.trace(TRACE_MASKD, "wake up!!!");
               } catch (InterruptedException ie) {
                  ;// continue
               }

            } // end while
         } // end sync
         Trace.trace(TRACE_MASKD, "Finshed.");
      } catch (Throwable thrown) {
         throw new TaskletException(thrown);
      }

      // get the data into the bean and display the bean
      Trace.trace(TRACE_MASKD, "done. get the data");

      // put the data of all reports into the panel bean
      ErrorListBean elb = new ErrorListBean();
      boolean displayFailure = false;
      int failureCount = 0;

      // These are sentinels for a running min and max over the successful reports. For example,
      // reports spanning 1000..5000 and 2000..8000 give a start of 1000 and an end of 8000. They
      // are formatted only when the bean has rows. Rows come only from successful reports, so at
      // least one real value has replaced each sentinel by then.
      long startTime = Long.MAX_VALUE;
      long endTime = Long.MIN_VALUE;

      Trace.trace(TRACE_MASKF, "got " + listReport.length + " reports to process");

      // iterate over all of the reports from all the threads
      for (int i = 0; i < listReport.length; i++) {

         // Failed reports only raise the failure flag. Every other report is cast to ListReport,
         // and its data is cast to ErrorListData, so the workers must deliver those types on
         // success.
         if (listReport[i].getCompletionCode().equals(
               CompletionReportCode.FAIL)) {
            Trace.trace(TRACE_MASKD, "got a failure");
            displayFailure = true;
            failureCount++;
         } else {
          // this report was successful
            // but the report might still be empty

            ErrorListData listData = (ErrorListData) ((ListReport) listReport[i]).getData();
            if (endTime < listData.getEndTime()) //CHECK for latest value
               endTime = listData.getEndTime();
            if (startTime > listData.getStartTime()) // CHECK for earliest value
               startTime = listData.getStartTime();


            Iterator listIt = ((ListReport) listReport[i]).getList().iterator();
            Object sdp = ((ListReport) listReport[i]).getSdp();

            while (listIt.hasNext()) {
               ErrorListElement errorElement = (ErrorListElement) listIt.next();

               // build a unique key for the component lookup hash map.
               // The key is in the form of System;component

               String systemKey = errorElement.getSystem();
               String areaString = errorElement.getAreaString();
               // The key has the form system;area, so system "S1" and area "A" give "S1;A".
               // getViewSelectedBean builds its lookup key the same way, so the separator must
               // stay the same in both places. A later element with the same key replaces the
               // earlier one. _systemMap keeps the provider of the last report that named the
               // system.
               String areaKey = systemKey + ";" + areaString;
               _systemMap.put(systemKey, sdp);
               _areaMap.put(areaKey, errorElement);

               Trace.trace(TRACE_MASKD, "errorElement.getObjectId is ["
                     + errorElement.getObjectId() + "]");
               Trace.trace(TRACE_MASKD, "errorElement.getID is "
                     + errorElement.getId());
               Trace.trace(TRACE_MASKD, "Listreport is "
                     +  listReport[i]);
            	// Add the row to the panel bean
               elb.addDataRow(systemKey, areaString, errorElement.getErrorCount());

            } // end while
         }
      } // end for

      // Get rid of the busy dialog.
      destroyBusyDialog();

      // A single message covers any number of failed reports. Rows from the successful reports are
      // still returned.
      if (displayFailure) {
         Trace.trace(TRACE_MASKD, "got a failure report");
         this.showMessageBox(true, new LocalizableText("Manual PA"),
               new BaseMessageText("XPA9999"),
               MsgType.INFORMATION_MESSAGE, null);
      }

      // Now check to see if the panel bean has data
      if (elb.getErrorTableRowCount() == 0) {
         this.showMessageBox(true, new BaseMessageText("XPA1001"),
               new BaseMessageText("XPA1009"),
               MsgType.INFORMATION_MESSAGE, null);
      }



       else // elb has data
         {
            // Get the earliest date and latest date
            SimpleDateFormat formatter = new SimpleDateFormat(
                  "HH:mm:ss:SS  MM-dd-yyyy");


            // The pattern "HH" is a 24-hour clock, so 02:00 and 14:00 print differently. "SS"
            // prints milliseconds with at least two digits, so 7 ms appears as 07.
            elb.setBeginningTimeOutput(formatter.format(new Date(startTime)));
            elb.setEndTimeOutput(formatter.format(new Date(endTime)));

           }

         

      return elb;
   }

   /**
    * This method handles the view all request. It fetches the summary
    * rows of the targets, stores them for the analysis and service
    * calls and returns them in an ErrorBean.
    *
    */
   public ErrorBean getViewAllBean(String system) throws TaskletException {

      Trace.trace(TRACE_MASKT, "[Z-series] ManualProblemAnalysisTasklet."
            + "getViewAllBean(" + system + ")");

      // Popup a busy message dialog
      showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),
            "pa.manual.title"), //
            new LocalizableText(BaseTextBundle.getBundleName(),
                  "pa.busy.text"));

      // This reuses _outerList, _objectIdArray and _totalRequest from the last getErrorListBean
      // call. That call must have run first, otherwise _outerList is still null.
      CompletionReport[] listReport = new CompletionReport[_totalRequest];
      Trace.trace(TRACE_MASKD, "got " + _totalRequest +
            " targets to handle.");

      Trace.trace(TRACE_MASKD, "got an outerList of " + _outerList.size() +
            " elements");

      ReportListenerAdapter reportAdapter = new ReportListenerAdapter(
            ManualProblemAnalysisServerTasklet.this, listReport, _objectIdArray);

      for (int i = 0; i < _outerList.size(); i++) {

         ManualPaWorkThread worker = new ManualPaWorkThread();
         Trace.trace(TRACE_MASKD, "start work thread [" + i + "]");
         ManualPaWorkRequest workRequest = new ManualPaWorkRequest();
         workRequest.setRequestType(2);
         workRequest.setParameter(_outerList.get(i));
         workRequest.setTargetArray((ManagedObject[]) _outerList.get(i));
         workRequest.setReportListener(reportAdapter);
         Trace.trace(TRACE_MASKD, "listener is [" + reportAdapter + "]");

         try {
            WorkThread.invokeAsync(worker, worker, workRequest,
                  "Manual PA getViewAllBean() work thread");
         } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Got an exception from the work thread.");
            destroyBusyDialog();
            throw new TaskletException(e);
         }
      }

      // wait for all worker threads to complete
      try {
         synchronized (this) {
            while (reportAdapter.isFinished() == false) {

               try {
                  Trace.trace(TRACE_MASKD, "wait!");
                  this.wait();
                  Trace.trace(TRACE_MASKD, "wake up!!!");
               } catch (InterruptedException ie) {
                  ;// continue
               }

            } // end while
         } // end sync
         Trace.trace(TRACE_MASKD, "Finshed.");
      } catch (Throwable thrown) {
         throw new TaskletException(thrown);
      }

      // get the data into the bean and display the bean
      Trace.trace(TRACE_MASKD, "done. get the data");

      // now let's see what we got
      ErrorBean eb = null;

      // Only the first report slot is read, even when several targets were requested.
      if (!listReport[0].getCompletionCode().equals(CompletionReportCode.FAIL)) {
         Iterator anIt = ((ListReport) listReport[0]).getList().iterator();

         ManagedObject aManagedObject = (ManagedObject) this
               .getObjectForId(((ListReport) listReport[0]).getObjectId());
         String name = aManagedObject.getUIInfo().getTitle();
         eb = new ErrorBean(name);
         // The offset is the row's position in the bean. It becomes the _problemMap key, so
         // getAnalysisBean(selection) must receive the same zero-based row index.
         int offset = 0;

         while (anIt.hasNext()) {
            ManualPaSummaryElement anElement =
                  (ManualPaSummaryElement) anIt.next();

            // error type 1 is a channel record
            if (anElement.getErrorType() == 1) {
               eb.setChannelPath(anElement.getChpid());
               eb.setInterfaceOutput(anElement.getLocation());
            }

            // Put the row that we are sorting into the hash map.
            // We will need this info for the analyze and service call
            _problemMap.put(new Integer(offset), anElement);

            // Add the row to the bean
            eb.addDataRow(new Date(anElement.getTime()),
                  anElement.getSummaryMessage());
            offset++;

         } // end while

         // Get rid of the busy dialog.
         destroyBusyDialog();
      } else // failure
      {
         // Get rid of the busy dialog.
         destroyBusyDialog();

         this.showMessageBox(true, new LocalizableText("Manual PA"),
               new BaseMessageText("XPA9999"),
               MsgType.INFORMATION_MESSAGE, null);

      }



      return eb;

   }

   /**
    * This method will be called when the user selects a specific line
    * to do further analysis.
    *
    */
   public ErrorBean getViewSelectedBean(String system, String area) throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "[Z-series] ManualProblemAnalysisTasklet."
            + "getViewSelectedBean(" + system
            + ";" + area + ")");

      // Popup a busy message dialog
      showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),
            "pa.manual.title"), //
            new LocalizableText(BaseTextBundle.getBundleName(),
                  "pa.busy.text"));

      // Build the key for the hash map.
      String key = system + ";" + area;

      // Put the system into a global string. This is used for
      // errorAnalysis and call service.
      _system = system;
      Trace.trace(TRACE_MASKD, "key = [" + key + "]");

      // The provider comes from _systemMap, which only getErrorListBean fills. The system must
      // therefore be one that appeared in the error list.
      ManualPaServiceDataProvider sdp =(ManualPaServiceDataProvider)_systemMap.get(system);

      if ( sdp != null) {
         Trace.trace(TRACE_MASKD, "found the sdp to use");
      } else {
         Trace.trace(TRACE_MASKD, "didn't find the sdp");
         Trace.trace(TRACE_MASKD, "dsp info size =" + _areaMap.size());
      }

      ErrorListElement element = (ErrorListElement)_areaMap.get(key);
      if ( element != null) {
         Trace.trace(TRACE_MASKD, "found the element to use");
      }
      ObjectId[] objectIdArray = new ObjectId[1];
      objectIdArray[0] = element.getObjectId();
      Trace.trace(TRACE_MASKD, "element.getObjectID() is "+element.getObjectId());
      Trace.trace(TRACE_MASKD, "objectId to wait for is "+objectIdArray[0]);

      // There is a single slot and a single object id, so the adapter finishes once the report for
      // this element's object arrives.
      CompletionReport[] listReport = new CompletionReport[1];
      Trace.trace(TRACE_MASKD, "listReport.length = " +listReport.length);
      Trace.trace(TRACE_MASKD, "objectIdArray.length = " +objectIdArray.length);

      ReportListenerAdapter reportAdapter = new ReportListenerAdapter(
            ManualProblemAnalysisServerTasklet.this, listReport, objectIdArray);

      
      Trace.trace(TRACE_MASKD, "report Adapter is"+reportAdapter);


       ManualPaWorkThread worker = new ManualPaWorkThread();
       Trace.trace(TRACE_MASKD, "start work thread ");
       ManualPaWorkRequest workRequest = new ManualPaWorkRequest();
       workRequest.setRequestType(3);
       workRequest.setParameter(element);
       workRequest.setSDP(sdp);
       workRequest.setReportListener(reportAdapter);
       Trace.trace(TRACE_MASKD, "listener is [" + reportAdapter + "]");

       try {
          WorkThread.invokeAsync(worker, worker, workRequest,
                "Manual PA getViewSelectedBean() work thread");
       } catch (Exception e) {
          Trace.trace(TRACE_MASKF, "Got an exception from the work thread.");
          destroyBusyDialog();
          throw new TaskletException(e);
       }

       // wait for all worker threads to complete
       try {
          synchronized (this) {
             while (reportAdapter.isFinished() == false) {

                try {
                   Trace.trace(TRACE_MASKD, "wait!");
                   this.wait();
                   Trace.trace(TRACE_MASKD, "wake up!!!");
                } catch (InterruptedException ie) {
                   ;// continue
                }

             } // end while
          } // end sync
          Trace.trace(TRACE_MASKD, "Finshed.");
       } catch (Throwable thrown) {
          throw new TaskletException(thrown);
       }

       // get the data into the bean and display the bean
       Trace.trace(TRACE_MASKD, "done. get the data");


    // now let's see what we got
    ErrorBean eb = null;

    // This repeats the view-all handling. _problemMap is refilled with offsets from this element's
    // rows, so later analysis selections refer to this list.
    if (!listReport[0].getCompletionCode().equals(CompletionReportCode.FAIL)) {
       Iterator anIt = ((ListReport) listReport[0]).getList().iterator();

       ManagedObject aManagedObject = (ManagedObject) this
             .getObjectForId(((ListReport) listReport[0]).getObjectId());
       String name = aManagedObject.getUIInfo().getTitle();
       eb = new ErrorBean(name);
       int offset = 0;

       while (anIt.hasNext()) {
          ManualPaSummaryElement anElement =
                (ManualPaSummaryElement) anIt.next();

          // error type 1 is a channel record
          if (anElement.getErrorType() == 1) {
             eb.setChannelPath(anElement.getChpid());
             eb.setInterfaceOutput(anElement.getLocation());
          }

          // Put the row that we are sorting into the hash map.
          // We will need this info for the analyze and service call
          _problemMap.put(new Integer(offset), anElement);

          // Add the row to the bean
          eb.addDataRow(new Date(anElement.getTime()),
                anElement.getSummaryMessage());
          offset++;

       } // end while

       // Get rid of the busy dialog.
       destroyBusyDialog();
    } else // failure
    {
       // Get rid of the busy dialog.
       destroyBusyDialog();

       this.showMessageBox(true, new LocalizableText("Manual PA"),
             new BaseMessageText("XPA9999"),
             MsgType.INFORMATION_MESSAGE, null);

    }



    return eb;
   }


   /**
    * This method handles the Analysis button displayed on the Summary panel
    *
    * These are the steps needed to perform the action method.
    * 1. Call the service data provider associatied with this particular
    *      object id.
    * 2. Pass the returned bean to the framework
    */
   public PanelBean getAnalysisBean(int selection) throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "--> ManualProblemAnalysisTasklet."
            + "getAnalysisBean(" + selection
            + ")");


      // Set this data in a globlal location. This is needed
      // for requestService

      _workingIdentifier = selection;

      // get the hash map element associated with this key
      ManualPaSummaryElement element = (ManualPaSummaryElement)_problemMap.get(new Integer(selection));
      if ( element != null) {
         Trace.trace(TRACE_MASKD, "found the element to use");
      }


      PanelBean theBean = null;

      // Popup a busy message dialog
      showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),
            "pa.manual.title"), //
            new LocalizableText(BaseTextBundle.getBundleName(),
                  "pa.busy.text"));

      Trace.trace(TRACE_MASKD, "system = [" + _system+"]");

      // Get the sdp to use from the element
      ManualPaServiceDataProvider sdp = element.getSdp();
      if ( sdp != null) {
         Trace.trace(TRACE_MASKD, "found the sdp to use");
      }

      ObjectId[] objectIdArray = new ObjectId[1];
      objectIdArray[0] = element.getObjectId();
      Trace.trace(TRACE_MASKD, "element.getObjectID() is "+element.getObjectId());
      Trace.trace(TRACE_MASKD, "objectId to wait for is "+objectIdArray[0]);

      CompletionReport[] listReport = new CompletionReport[1];
      Trace.trace(TRACE_MASKD, "listReport.length = " +listReport.length);
      Trace.trace(TRACE_MASKD, "objectIdArray.length = " +objectIdArray.length);

      ReportListenerAdapter reportAdapter = new ReportListenerAdapter(
            ManualProblemAnalysisServerTasklet.this, listReport, objectIdArray);

      
      Trace.trace(TRACE_MASKD, "report Adapter is"+reportAdapter);


       ManualPaWorkThread worker = new ManualPaWorkThread();
       Trace.trace(TRACE_MASKD, "start work thread ");
       ManualPaWorkRequest workRequest = new ManualPaWorkRequest();
       workRequest.setRequestType(4);
       workRequest.setParameter(element);
       workRequest.setSDP(sdp);
       workRequest.setReportListener(reportAdapter);
       Trace.trace(TRACE_MASKD, "listener is [" + reportAdapter + "]");

       try {
          WorkThread.invokeAsync(worker, worker, workRequest,
                "Manual PA getAnalysisBean() work thread");
       } catch (Exception e) {
          Trace.trace(TRACE_MASKF, "Got an exception from the work thread.");
          destroyBusyDialog();
          throw new TaskletException(e);
       }
       // wait for the worker thread to complete
       try {
          synchronized (this) {
             while (reportAdapter.isFinished() == false) {

                try {
                   Trace.trace(TRACE_MASKD, "wait!");
                   this.wait();
                   Trace.trace(TRACE_MASKD, "wake up!!!");
                } catch (InterruptedException ie) {
                   ;// continue
                }

             } // end while
          } // end sync
          Trace.trace(TRACE_MASKD, "Finshed.");
       } catch (Throwable thrown) {
          throw new TaskletException(thrown);
       }

       // get the data into the bean and display the bean
       Trace.trace(TRACE_MASKD, "done. get the data");

       // Get rid of the busy dialog.
       destroyBusyDialog();

       // On failure the message box is shown and null is returned as the panel bean.
       if (!listReport[0].getCompletionCode().equals(CompletionReportCode.FAIL)) {
          theBean = (PanelBean) listReport[0].getData();
       }else{
          this.showMessageBox(true, new LocalizableText("Manual PA"),
                new BaseMessageText("XPA9999"),
                MsgType.INFORMATION_MESSAGE, null);

       }

       // else we will return a null bean
       Trace.trace(TRACE_MASKT, "<-- ManualProblemAnalysisTasklet."
             + "getAnalysisBean(" + selection
             + ")");

       return theBean;
   }

   /**
    * This method is called to do whatever service is needed for the
    * selected problem.
    *
    * These are the steps needed to perform the action method.
    * 1. Call the service data provider associatied with this particular
    *      object id.
    * 2. Display a popup window for what ever work is done.
    *
    */
   public void requestService() throws TaskletException
   {
      Trace.trace(TRACE_MASKD, "--> ManualProblemAnalysisTasklet."
            + "requestService()");

      Trace.trace(TRACE_MASKD, "get service for " + _workingIdentifier);
      // get the hash map element associated with this key
      ManualPaSummaryElement element = (ManualPaSummaryElement)_problemMap.get(new Integer(_workingIdentifier));
      if ( element != null) {
         Trace.trace(TRACE_MASKD, "found the element to use");
      }
      else {
         Trace.trace(TRACE_MASKD, "couldn't find the element to use");
      }

      // Popup a busy message dialog
      showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),
            "pa.manual.title"), //
            new LocalizableText(BaseTextBundle.getBundleName(),
                  "pa.busy.text"));

      Trace.trace(TRACE_MASKD, "system = [" + _system+"]");

      // Get the sdp to use from the element
      ManualPaServiceDataProvider sdp = element.getSdp();
      if ( sdp != null) {
         Trace.trace(TRACE_MASKD, "found the sdp to use");
      }

      ObjectId[] objectIdArray = new ObjectId[1];
      objectIdArray[0] = element.getObjectId();
   Trace.trace(TRACE_MASKD, "element.getObjectID() is "+element.getObjectId());
   Trace.trace(TRACE_MASKD, "objectId to wait for is "+objectIdArray[0]);

   CompletionReport[] listReport = new CompletionReport[1];
   Trace.trace(TRACE_MASKD, "listReport.length = " +listReport.length);
   Trace.trace(TRACE_MASKD, "objectIdArray.length = " +objectIdArray.length);

   ReportListenerAdapter reportAdapter = new ReportListenerAdapter(
         ManualProblemAnalysisServerTasklet.this, listReport, objectIdArray);


   Trace.trace(TRACE_MASKD, "report Adapter is"+reportAdapter);


    ManualPaWorkThread worker = new ManualPaWorkThread();
    Trace.trace(TRACE_MASKD, "start work thread ");
    ManualPaWorkRequest workRequest = new ManualPaWorkRequest();
    workRequest.setRequestType(5);
    workRequest.setParameter(element);
    workRequest.setSDP(sdp);
    workRequest.setReportListener(reportAdapter);
    Trace.trace(TRACE_MASKD, "listener is [" + reportAdapter + "]");

    try {
       WorkThread.invokeAsync(worker, worker, workRequest,
             "Manaul PA requestService() work thread");
    } catch (Exception e) {
       Trace.trace(TRACE_MASKF, "Got an exception from the work thread.");
       destroyBusyDialog();
       throw new TaskletException(e);
    }

    // wait for the worker thread to complete
          try {
             synchronized (this) {
                while (reportAdapter.isFinished() == false) {

                   try {
                      Trace.trace(TRACE_MASKD, "wait!");
                      this.wait();
                      Trace.trace(TRACE_MASKD, "wake up!!!");
                   } catch (InterruptedException ie) {
                      ;// continue
                   }

                } // end while
             } // end sync
             Trace.trace(TRACE_MASKD, "Finshed.");
          } catch (Throwable thrown) {
             throw new TaskletException(thrown);
          }

          // get the data into the bean and display the bean
          Trace.trace(TRACE_MASKD, "done. get the data");

          // Get rid of the busy dialog.
          destroyBusyDialog();

          // After a failure, the failure message is shown and the service message still follows
          // it.
          if (listReport[0].getCompletionCode().equals(CompletionReportCode.FAIL)) {
            this.showMessageBox(true, new LocalizableText("Manual PA"),
                  new BaseMessageText("XPA9999"),
                  MsgType.INFORMATION_MESSAGE, null);

          }

         // pop up a service message
         this.showMessageBox(true, new LocalizableText("Manual PA"),
               new BaseMessageText("XPA7020"),
               MsgType.INFORMATION_MESSAGE, null);

         Trace.trace(TRACE_MASKD, "<-- ManualProblemAnalysisTasklet."
               + "requestService()");

   }

   /**
    * Returns a trace bean filled with sample trace content.
    * @return TracetBean
    * @throws TaskletException
    */
   public PanelBean getAnalysisTrace() throws TaskletException {
      // This returns fixed sample text and does not use the selected problem.
      System.out.println("[Z-series] ManualProblemAnalysisTasklet." +
            "getAnalysisTrace()");
      TracetBean ttb = new TracetBean();
      ttb.addContent("this is a long string of trace data that should be " +
            "mono spaced");
      ttb.addContent("when it's displayed.");
      return ttb;
   }

}
