package com.ibm.hsc.websm.launch.guidedsetup;

import com.ibm.hsc.auiml.databeans.sfp.SFPUtil;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.hsc.HMCUtil;
import com.ibm.websm.mobject.MOClass;

/**
* LaunchInfoCenterTask class is implements the functional logic for the
* "Information Center" welcome item.
*
*/

public class LaunchInfoCenterTask {

   // Various declarations and initializations

   private final static String TRACE_MASKD = "JLINFOCD";              // "D" Trace mask (Debugging support)
   private final static String TRACE_MASKF = "JLINFOCF";              // "F" Trace mask (FFDC support, as resources allow)
   private final static String TRACE_MASKT = "JLINFOCT";              // "T" Trace mask (Routine entry/exit support)

   /**
    * Invoke the eServer InfoCenter
    *
    * @param moGuidedSetup - the GuidedSetup mo, as a generic MOClass object, not a typed object
    * @param launchLocally - indicates whether or not the infocenter is to be launched locally
    */
   public static void launchInfoCenter( MOClass moGuidedSetup,
                                        boolean launchLocally ) {

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "-> LaunchInfoCenterTask.launchInfoCenter()");

      // Determine the hostname of the HMC by invoking a staticmethod on the GuidedSetup mo

      String hostname = null;
      String locale = null;
      try {
         hostname = (String) moGuidedSetup.invokeStaticMethod("getHostname");

         // Determine the locale we should use to launch the InfoCenter.

         locale = (String) moGuidedSetup.invokeStaticMethod("getLocale");

         if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "-- hostname/locale is " + hostname + "/" + locale);

         // Ok. Now initiate the task, either locally or remotely, as appropriate

         String task =   "http://" + hostname + ":4411/eserver/StartInfoCenter?"
                         + "lang=" + locale
                         + "&filename=";

         if (launchLocally) {

            if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "-- launchInfoCenter() task is running locally on the HMC.");

            // The task is being launched locally

            EExecResult res = EExec.Exec("/opt/hsc/bin/hmcBrowserLaunch " + task);

            if (res.rc != 0) {

               if (Trace.LEVEL >= 2) {
                  Trace.trace(TRACE_MASKF, "-- Error, EExec returned: " + res.rc);
                  Trace.trace(TRACE_MASKF, "-- stderr is < " + res.stderr + ">");
               }

               SFPUtil.showSFPErrorWindowMessage(
                  "0240",
                  HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",
                                                   "0240",
                                                   "An error occurred while attempting to launch the eServer Information Center task. View the system event log file for detailed error information and try the operation again."),
                  HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                   "TASK_TITLEBAR_MSG",
                                                   "Task Information Msg"));
            }
         }
         else {

            if (Trace.LEVEL >= 2)
               Trace.trace(TRACE_MASKF, "-- launchInfoCenter() task is running remotely on the HMC.");

            // The task is being launched remotely

            HMCUtil.launchBrowser(task);
         }
      }
      catch (Exception e) {
         if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "-- unexpected exception determining hostname/system locale. e is " + e);

         SFPUtil.showSFPErrorWindowMessage(
            "0240",
            HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",
                                             "0240",
                                             "An error occurred while attempting to launch the eServer Information Center task. View the system event log file for detailed error information and try the operation again."),
            HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                             "TASK_TITLEBAR_MSG",
                                             "Task Information Msg"));
      }

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<- LaunchInfoCenterTask.launchInfoCenter()");
   }
}
