package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * A <code>UserTask Bean</code> to handle AT&T phone number testing.
 * <p>
 * All interactions between this bean and the corresponding
 * <code>PanelTasklet</code> are via well-defined request objects.
 * Details of this interface are specified in the <code>update()</code>
 * method. All tasklet responses to the requests from this bean are
 * handled by <code>PanelTasklet</code>.
 * <p>
 * In addition to this status information, various standard methods such as
 * <code>load()</code> and <code>save()</code> are invoked by the
 * <code>PanelBeans</code> framework. 
 *
 * @see         com.ibm.hwmca.fw.tasklet.PanelBean
 * @see         com.ibm.hwmca.fw.tasklet.PanelTasklet
 * @see         com.ibm.hwmca.fw.rcs.outconn.TestPhoneNumberThread
 */
public class TestPhoneNumberBean extends PanelBean
   implements OutboundConnectivityConstants {

   // maskt<Name> for method trace, maskf<Name> for error condition, 
   // and maskd<Name> for debug logging
   
   /** Trace mask for method entry and exit. */
   private static final String TRACE_MASKT = "XRCSTPBT";

   /** Trace mask for abnormal control flow. */
   private static final String TRACE_MASKF = "XRCSTPBF";

   /** Trace mask for debug message logging. */
   private static final String TRACE_MASKD = "XRCSTPBD";

   /** Framework logging object. */
   private static final FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo((byte) 85, "RCS-TPhoBean");

   /** Object containing the phone connection data to test. */
   private PhoneInfo phoneInfo;

   /** 
    * Flag to indicate testing is in progress. 
    * Default value is set to false here. It is set to true when the
    * start button is pressed and set back to false when the
    * "TestComplete" command is received.
    */
   private boolean testInProgress = false;

   /**
    * Flag to indicate testing is being stopped. User may press stop button,
    * indicating they want to stop the testing activity, however, the panel 
    * must stay open until things settle down.
    */
   private boolean testStopping = false;

   /**
    * Synchronization lock for updating status text to the UI. Separate threads
    * must not be allowed to concatenate to status text at the same time.
    */
   private Object statusLock;

   /**
    * @link aggregation
    * Dial prefix.
    * @associates <{TestPhoneNumberPanel}>
    * @clientCardinality 1
    * @supplierCardinality 1
    */
   private String m_sDialPrefix;

   /**
    * @link aggregation
    * Dialable phone number.
    * @associates <{TestPhoneNumberPanel}> 
    * @clientCardinality 1
    * @supplierCardinality 1
    */
   private String m_sPhoneNumber;
      
   /**
    * @link aggregation
    * Descriptive text for phone number.
    * @associates <{TestPhoneNumberPanel}> 
    * @clientCardinality 1
    * @supplierCardinality 1
    */
   private String m_sComment;

   /**
    * @link aggregation
    * Status text for the initiated test. Includes interim status strings.
    * @associates <{TestPhoneNumberPanel}> 
    * @clientCardinality 1
    * @supplierCardinality 1
    */
   private String m_sStatus;

   /** 
    * Default no-parm constructor.
    */
   public TestPhoneNumberBean() {
      // Does nothing but trace; the field values come from load() and prepare().
      Trace.trace(TRACE_MASKT, "<> TestPhoneNumberBean()");
   }

   /** 
    * Setter method. 
    * Stores string "as is".
    * @param s Dial prefix
    * @exception IllegalUserDataException Never thrown by this implementation.
    */ 
   public void setDialPrefix(String s) 
      throws IllegalUserDataException {
      m_sDialPrefix = s;
   }

   /** 
    * Getter method.
    * @return Dial prefix
    */
   public String getDialPrefix() {
      return m_sDialPrefix;
   }

   /** 
    * Setter method. 
    * Stores string "as is".
    * @param s Phone number.
    * @exception IllegalUserDataException Never thrown by this implementation.
    */ 
   public void setPhoneNumber(String s) 
      throws IllegalUserDataException {
      m_sPhoneNumber = s;
   }
 
   /** 
    * Getter method.
    * @return Phone number.
    */
   public String getPhoneNumber() {
      return m_sPhoneNumber;
   }

   /** 
    * Setter method. 
    * Stores string "as is".
    * @param s Descriptive text for phone number.
    * @exception IllegalUserDataException Never thrown by this implementation.
    */
   public void setComment(String s) 
      throws IllegalUserDataException {
      m_sComment = s;
   }

   /** 
    * Getter method.
    * @return Descriptive text for phone number.
    */
   public String getComment() {
      return m_sComment;
   }

   /** 
    * Setter method. 
    * Stores string "as is".
    * @param s Status text for requested connectivity test
    * @exception IllegalUserDataException Never thrown by this implementation.
    */ 
   public void setStatus(String s) 
      throws IllegalUserDataException {
      m_sStatus = s;

   }

   /** 
    * Getter method.
    * @return Status text for requested connectivity test
    */
   public String getStatus() {
      return m_sStatus;
   }

   /** 
    * No capabilities are provided.
    * @return <code>null</code>
    */
   public Capabilities getCapabilities() {
      // A null return means this panel offers no capabilities.
      return null;
   }

   /**
    * No validation is performed.
    * <p>
    * {@inheritDoc}
    */
   public void verifyChanges() throws IllegalUserDataException {
      Trace.trace(TRACE_MASKT, "-> verifyChanges()");
      Trace.trace(TRACE_MASKT, "<- verifyChanges()");
   }

   /**
    * Loads the initial data required for the panel.
    * <p>
    * {@inheritDoc} 
    */
   public void load() {
      Trace.trace(TRACE_MASKT, "-> load()");

      // Set default dial prefix to empty string if not already set.
      if(m_sDialPrefix == null) {
         // A dial prefix already set is kept across loads; the other three fields are always reset
         // below.
         m_sDialPrefix =  ""; 
      }

      // Empty strings rather than null let update() and panelAction() call equals() and concat()
      // on the status. Number and comment are replaced again in prepare().
      m_sPhoneNumber =  ""; 
      m_sComment =  ""; 
      m_sStatus =  ""; 

      Trace.trace(TRACE_MASKT, "<- load()");
   }

   /**
    * Save method invoked by <code>UserTaskManager</code>. Nothing is saved.
    * <p>
    * {@inheritDoc} 
    */
   public void save() {
      Trace.trace(TRACE_MASKT, "-> save()");

      Trace.trace(TRACE_MASKT, "<- save()");
   }

   /**
    * Set the phone information object. Used by the <code>PanelTasklet</code>
    * to pass the phone information to be tested to this panel.
    * @param obj The <code>PhoneInfo</code> class containing the phone info
    */
   public void setPhoneInfo(PhoneInfo obj) {
      Trace.trace(TRACE_MASKT, "<> setPhoneInfo(" + obj + ")");
      // Stored as is. prepare() reads this object, so it must be set before prepare(), or reading
      // it throws NullPointerException.
      phoneInfo = obj;
   }

   /**
    * Prepares the panel: creates the status lock, takes the phone number
    * and comment from the phone info set by <code>setPhoneInfo()</code>
    * and updates the button states.
    * @see #setPhoneInfo
    * <p>
    * {@inheritDoc}
    */
   public void prepare() {
      Trace.trace(TRACE_MASKT, "-> prepare()");
      // A new lock is made on each prepare(); both status appends synchronize on it, so prepare()
      // must run before any action or update arrives.
      statusLock = new Object();
      // Passing true copies the number and comment from phoneInfo into the bean.
      updateDataBeanInfo(true);
      // No test is running yet, so this leaves Start enabled and Stop disabled.
      updateUTMElements();
      Trace.trace(TRACE_MASKT, "<- prepare()");
   }

   /**
    * Handles actions performed by the user or by
    * <code>UserTaskManager</code>.
    *
    * This method sends a request to the <code>PanelTasklet</code> notifying
    * the <code>PanelTasklet</code> of the user action. The
    * <code>PanelTasklet</code> must then do the work that is appropriate. 
    *
    * This currently supports three actions - 
    *  1) Start connectivity test.
    *  2) Stop connectivity test.
    *  3) Cancel
    * <p>
    * {@inheritDoc}
    * @see PanelBean#postTaskletRequest
    */ 
   public void panelAction(TaskActionEvent evt) {
      Trace.trace(TRACE_MASKT, "-> panelAction(" + evt + ")");
   
      // Catch any runtime exceptions, log them and close the panel.
      try {

         // Dispatch processing based on the element which caused
         // the task action.
         String elementName = evt.getElementName();
   
         // Suffix matching ignores the mount prefix that updateUTMElements() puts before the same
         // element names.
         if (elementName.endsWith("StartButton")) {

            // Just ignore "early" and "extra" button clicks.
            if (!testInProgress) {
               // Set before the request is posted, so a second click before "TestComplete" arrives
               // is ignored. Only update() clears it.
               testInProgress = true;
               // Reset so that the first Stop of this new run shows the stopping message again.
               testStopping = false;

               // Clear out any previous status info.
               m_sStatus = "";
               // Refreshing before posting disables Start and enables Stop at once, without
               // waiting for the worker.
               updateUTMElements();
               PanelTaskletRequest request = new PanelTaskletRequest();
               request.setSource("TestPhoneNumberBean");
               request.setData("Source", "TestPhoneNumberPanel");
               request.setData("Command", "Start");
               // This is the object given to setPhoneInfo(); the tasklet gets it unchanged.
               request.setData("PhoneInfo", phoneInfo);
         
               postTaskletRequest(request);
            }
         } else if (elementName.endsWith("StopButton")) {

            // On the first stop request, tell the user the test is stopping.
            if (!testStopping) {
               // The stopping message is added once per run, but a Stop request is still posted on
               // every click.
               testStopping = true;
         
               LocalizableText txtBuf = new LocalizableText(
                  "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", "TEST_STOP");

               // update() may append worker status at the same time, so both appends share this
               // lock.
               synchronized(statusLock) {
                  m_sStatus = m_sStatus.concat("\n" + txtBuf.toString()); 
                  updateUTMElements();
               }
            }

            // Ask worker thread to stop - may take a little time.
            PanelTaskletRequest request = new PanelTaskletRequest();
            // Stop does not change testInProgress; only "TestComplete" re-enables Start.
            request.setSource("TestPhoneNumberBean");
            request.setData("Source", "TestPhoneNumberPanel");
            request.setData("Command", "Stop");
         
            postTaskletRequest(request);
         } else if (elementName.endsWith("CancelButton")) {
            // Cancel is posted whatever the test state, and no flags are changed here.
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setSource("TestPhoneNumberBean");
            request.setData("Source", "TestPhoneNumberPanel");
            request.setData("Command", "Cancel");
      
            postTaskletRequest(request);
         } else {
            // Any other element is only traced, with no request posted.
            Trace.trace(TRACE_MASKF, "Unknown element");
         }
      } catch (RuntimeException rte) {
         // The log id is shared with update(). Any runtime failure closes the panel, and the exit
         // trace still runs.
         new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
         dispose();
      }

      Trace.trace(TRACE_MASKT, "<- panelAction()");
   }

   /**
    *  Sets the new values for the beans based on the data in the
    *  <code>Object</code> passed to the method. No check is made
    *  for the source of the request.
    *  <p>
    *  Supported request contents are:
    *  <pre>
    *  Key                Value
    *  ---                -----
    *  "Command"          "UpdateStatus" or "TestComplete".
    *  "StatusInfo"       <code>LocalizableText</code> containing 
    *                       status information.
    *  </pre>
    *
    *  {@inheritDoc}
    */
   public void update(Object obj) {
      Trace.trace(TRACE_MASKT, "-> update");

      // Catch any runtime exceptions, log them and close the panel.
      try {

         // If obj is not a HashMap, the ClassCastException is caught below; it is logged and the
         // panel is disposed.
         HashMap map = (HashMap) obj;
         String command = (String) map.get("Command");
         
         // A missing command is treated as empty, so the equals() calls below cannot throw on
         // null.
         if (command == null) {
            command = "";
         }

         Trace.trace(TRACE_MASKF, "command=" + command);

         if (command.equals("")) {
            Trace.trace(TRACE_MASKF, "Unspecified command");
         } else if (command.equals("UpdateStatus")) {
            LocalizableText statusBuf = 
               (LocalizableText) map.get("StatusInfo");

            // An "UpdateStatus" without "StatusInfo" is ignored without any trace.
            if (statusBuf != null) {
               synchronized(statusLock) {
                  // The first message has no leading newline, and each later one goes on its own
                  // line. For example, "A" then "B" gives "A\nB".
                  if (m_sStatus.equals("")) {
                     m_sStatus = statusBuf.toString(); 
                  } else {
                     m_sStatus = m_sStatus.concat("\n" + statusBuf.toString()); 
                  }
                  updateUTMElements();
               }
            }
         } else if (command.equals("TestComplete")) {
            // This is the only place the flag is cleared, which re-enables Start. testStopping
            // stays set until the next Start.
            testInProgress = false;
            updateUTMElements();
         } else {
            Trace.trace(TRACE_MASKF, "Unknown command");
         }
      } catch (RuntimeException rte) {
         new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
         dispose();
      }

      Trace.trace(TRACE_MASKT, "<- update");
   }

   /**
    * Updates bean data.
    * Phone number and comment are loaded from the phone info only
    * when this is the first time for the panel.
    * @param firstTime Flag indicating if bean info is being loaded for first
    *        time.
    */
   private void updateDataBeanInfo(boolean firstTime) {
      Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + firstTime + ")");

      if (firstTime) {
         // Requires phoneInfo to be set. With firstTime false, the current number and comment are
         // left alone.
         m_sPhoneNumber = phoneInfo.getPhoneNumber();
         m_sComment = phoneInfo.getDescription();
      }

      Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
   }

   /**
    * Updates UTM information (the enabled status of the start and
    * stop buttons) based on whether a test is in progress.
    */
   private void updateUTMElements() {
      Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

      // Verify that we have a UserTaskManager.
      if (userTaskManager != null) {
         // The prefix makes the element names fully qualified; panelAction() matches the same
         // names by suffix.
         String mount = getMountPrefix();

         // Start and Stop are always in opposite states.
         if(testInProgress) {
            userTaskManager.setEnabled(mount + "StartButton", false);
            userTaskManager.setEnabled(mount + "StopButton", true);
         } else {
            userTaskManager.setEnabled(mount + "StartButton", true);
            userTaskManager.setEnabled(mount + "StopButton", false);
         }

         // Callers invoke this after every status change, so this refresh also brings new status
         // text to the panel.
         userTaskManager.refreshAllElements();
      }
      Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
   }
}
