package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.PathManager;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledListener;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.rcs.path.PathState;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.path.TestAttPath;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Performs the actual connectivity testing of a phone number.
 * <p>
 * This thread opens and closes a <code>TestAttPath</code> for the
 * phone number and reports status messages to the
 * <code>TestPhoneNumberBean</code>.
 *
 * @see com.ibm.hwmca.fw.rcs.path.RcsPath
 */
public class TestPhoneNumberThread 
   extends Thread implements OutboundConnectivityConstants, 
      PathCancelledListener {

   /** Trace mask for method entry and exit. */
   private static final String TRACE_MASKT = "XRCSTPTT";

   /** Trace mask for abnormal control flow. */
   private static final String TRACE_MASKF = "XRCSTPTF";

   /** Trace mask for debug message logging. */
   private static final String TRACE_MASKD = "XRCSTPTD";

   /** Framework logging object. */
   private static final FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo((byte) 85, "RCS-TsPhThrd");

   /** 
    * Linearly iterating number used as unique source codes for tasklet
    * requests sent back to the invoking panel.
    */
   private static int uniqueTaskletSource = 0;

   /**
    * @link aggregation
    * Tasklet object associated with the parent panel. It's <code>PanelBean</code>
    * is passed status information using the <code>PanelTasklet</code>
    * methods.
    * @associates <{PanelTasklet}> 
    * @clientCardinality 1
    * @supplierCardinality 1
    */
   private PanelTasklet originTasklet;

   /** Phone connection data to test. */
   private PhoneInfo phoneInfo;

   /** Platform object used to create the test path. */
   private PathPlatform platform;

   /** Path to be used to actually open the test connection. */
   RcsPath testPath = null;

   /** 
    * Flag to indicate success failure. Default to failure setting.
    * Only if path open successfully, indicted by ACTIVE status will it
    * be set to true.
    */
   private boolean success = false;

   /** Only constructor defined. */
   public TestPhoneNumberThread(PanelTasklet parent, PhoneInfo phoneInfo,
      PathPlatform platform) {
      // The creation time in the name tells test threads apart in traces.
      super("RCS Test Phone Number Thread " + (new Date()));
      originTasklet = parent;
      this.phoneInfo = phoneInfo;
      this.platform = platform;

      // Create the test path for the phone number.
      Object [] msgSubstitutions = new Object[1];  
      // phoneInfo is dereferenced here, so it must not be null.
      msgSubstitutions[0] = phoneInfo.getPhoneNumber();
      LocalizableText description = 
         new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
            "TEST_PHONE", msgSubstitutions);
      // The path is made at construction, so cancel() has a path even before run() starts.
      testPath = new TestAttPath(platform, description, phoneInfo);

      Trace.trace(TRACE_MASKT, "<> TestPhoneNumberThread()");
   }

   /**
    * Opens a connection suitable for doing connectivity testing,
    * then closes it and reports the result.
    * <p>
    * {@inheritDoc}
    */
   public void run() {
      Trace.trace(TRACE_MASKT, "-> Test beginning");

      // Each status message is a separate tasklet request, and the bean shows each on its own
      // line.
      updateStatus("TEST_BEGIN", null);

      try {

         // Indicate waiting and wait for the path to be available.
         updateStatus("CONNECTION_WAITING", null);
         // Blocks here. The cancel listener is registered only after this returns.
         testPath.waitForAvailability();

         // Set this object as the recipient of notifications in respect of 
         // this path being cancelled.
         testPath.setCancelListener(this);

         // Indicate connecting and open the path (synchronous). 
         // This may take a little bit of time.
         updateStatus("CONNECTION_OPENING", null);
         // Synchronous call. Its failures are reported by the catch branches below.
         testPath.open();

         // The test succeeded only if the path became active.
         if (testPath.getPathIdentifier().getState() == PathState.ACTIVE) {
            // Only ever set here, so every exception branch ends with TEST_FAILED.
            success = true;
         } 

         updateStatus("CONNECTION_CLOSING", null);
         // Reached only when open() returned without throwing.
         testPath.close();
      } catch(InvalidStateException ise) {
         Trace.trace(TRACE_MASKF, "Invalid path state");
         Object [] msgSubstitutions = new Object[1];  
         // The empty substitution gives a failure message with no detail. The generic branch below
         // adds the exception text instead.
         msgSubstitutions[0] = "";
         updateStatus("CONNECTION_FAILED", msgSubstitutions);
      } catch(PathCancelledException pce) {

         // This means that the path was cancelled prior to our being
         // told to cancel it.
         Trace.trace(TRACE_MASKF, "Path already canceled");
         updateStatus("CONNECTION_CANCELED", null);
      } catch(PathFailedException pfe) {

         // Means that the path failed to activate.
         Trace.trace(TRACE_MASKF, "Path failed");
         Object [] msgSubstitutions = new Object[1];  
         msgSubstitutions[0] = "";
         updateStatus("CONNECTION_FAILED", msgSubstitutions);
      } catch(Exception e) {
         Trace.trace(TRACE_MASKF, getStackTrace(e));

         new FrameworkLog(classLogInfo, RcsErrorIds.UNCAUGHT_ERROR, e).log();

         Object [] msgSubstitutions = new Object[1];  
         // A message "timeout" becomes "(timeout)"; a null message becomes "(null)".
         msgSubstitutions[0] = new String("(" + e.getMessage() + ")");
         updateStatus("CONNECTION_FAILED", msgSubstitutions);
         updateStatus("CONNECTION_CLOSING", null);
         testPath.close();
      }

      // Finally add "Success" or "Failed" message to posted status info.
      if (success) {
         updateStatus("TEST_SUCCESS", null);
      } else {
         updateStatus("TEST_FAILED", null);
      }

      // Notify tasklet so that it can inform PanelBean that the test is
      // complete.
      try{
         PanelTaskletRequest request = new PanelTaskletRequest();
         request.setSource(getUniqueTaskletSource());
         request.setData("Source", "TestPhoneNumberPanel");
         // "TestComplete" is what clears testInProgress in the bean and re-enables Start. If
         // posting fails, it is only logged.
         request.setData("Command", "TestComplete");
         // The key names the bean that receives the request.
         originTasklet.postRequest("TestPhoneNumberBean", request);
      } catch (TaskletException te) {
         Trace.trace(TRACE_MASKF, getStackTrace(te));
         new FrameworkLog(classLogInfo, RcsErrorIds.TASKLET_ERROR, te).log();
      }

      Trace.trace(TRACE_MASKT, "<- Test ending");
   }

   /** 
    * Issues a user cancel for the test path through the
    * <code>PathManager</code>.
    */
   public void cancel() {
      Trace.trace(TRACE_MASKT, "-> cancel()");

      try {
         // A cancel by identifier through the manager, with the user as the reason.
         PathManager pathMgr = PathManager.getPathManager();
         pathMgr.cancelPath(testPath.getPathIdentifier(), 
            PathCancelReason.USER);
      } catch (IllegalArgumentException iae) {
         // When the manager does not manage this path, the cancel is dropped and only traced.
         Trace.trace(TRACE_MASKF, "Path not canceled because it is not managed");
      }

      Trace.trace(TRACE_MASKT, "<- cancel()");
   }

   /**
    * Notification that the test path was cancelled. Tells the user
    * the connection was canceled.
    */
   public void pathCancelled(PathCancelReason reason) {
      Trace.trace(TRACE_MASKT, "-> pathCancelled()");

      // The reason is not used; every cancel reason gives the same message.
      updateStatus("CONNECTION_CANCELED", null);

      Trace.trace(TRACE_MASKT, "<- pathCancelled()");
   }

   /**
    * Posts a status message to the <code>TestPhoneNumberBean</code>
    * through the originating tasklet.
    * @param key The key used to retrieve the status message.
    * @param args Array of <code>Object</code> substitution values.
    */
   private void updateStatus(String key, Object [] args) {
      // args is null for messages that have no substitutions.
      LocalizableText txtBuf = new LocalizableText(
         "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", key, args);

      try {
         PanelTaskletRequest request = new PanelTaskletRequest();
         // Each request gets its own new source value.
         request.setSource(getUniqueTaskletSource());
         request.setData("Source", "TestPhoneNumberPanel");
         request.setData("Command", "UpdateStatus");
         request.setData("StatusInfo", txtBuf);
         originTasklet.postRequest("TestPhoneNumberBean", request);
      } catch (TaskletException te) {
         Trace.trace(TRACE_MASKF, getStackTrace(te));
         // A failed post loses this one message, and the test carries on.
         new FrameworkLog(classLogInfo, RcsErrorIds.TASKLET_ERROR, te).log();
      }
   }
      
   /**
    * Generate a unique identifier, suitable for passing as the "source"
    * tag when constructing <code>PanelTasklet</code> requests.
    * @return <code>Object</code> containing the next unique number
    */
   private Object getUniqueTaskletSource() {
      synchronized(TestPhoneNumberThread.class) {
         // Pre-increment, so the first value is 1. The counter is static, so values run on across
         // all threads and wrap negative after Integer.MAX_VALUE.
         uniqueTaskletSource++;
         return(new Integer(uniqueTaskletSource));
      }
   }

   /**
    * Converts stack trace into String so that it can be logged with Trace.
    * @param throwable The throwable exception.
    * @return The string representation of the stack trace.
    */
   public String getStackTrace(Throwable throwable) {
      ByteArrayOutputStream byteStream = 
         new ByteArrayOutputStream(1024);
      throwable.printStackTrace(new PrintStream(byteStream));
      // Bytes are decoded with the platform default charset.
      return byteStream.toString();
   }
}
