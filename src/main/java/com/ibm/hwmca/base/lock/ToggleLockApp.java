package com.ibm.hwmca.base.lock;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.ui.UIClient;
import com.ibm.hwmca.fw.ui.UIObjects;
import com.ibm.hwmca.fw.ui.UIObjectsWriter;
import com.ibm.hwmca.fw.util.ShortObjectIdManager;
import com.ibm.hwmca.fw.util.Trace;

/*
 Description: Allows the user to toggle the lock state of an object.

 */
public class ToggleLockApp extends PresentationTask {

   /**
    * Trace masks passed to Trace.trace to tag this task's output; only TRACE_MASKF is used here.
    */
   private static final String TRACE_MASKT = "XLOCK CT";
   private static final String TRACE_MASKF = "XLOCK CF";
   private static final String TRACE_MASKD = "XLOCK CD";

   /**
    *
    * Constructor called by the task framework
    *
    * @param taskParms Parameters to initialize this task
    *                  with.
    */
   public ToggleLockApp(PresentationTaskParms taskParms) {
      super(taskParms);
   }

   /**
    * Toggles the object lock.
    */
   protected Object runTask() throws Exception {

      Trace.trace(TRACE_MASKF,"in ToggleLockApp.runTask()");

      // the UI client of the session's UI objects (made for it if its UI made none) asks the
      // console to toggle each target's lock, by the target's short id
      UIObjects uiObjects = (UIObjects) getHMCSession().getSessionAttribute("com.ibm.hwmca.fw.ui.UIObjects");
      UIClient uiClient = (uiObjects != null ? uiObjects : new UIObjects(getHMCSession())).getUIClient();
      ShortObjectIdManager shortIds = UIObjectsWriter.getUIObjectsWriter().getShortObjectIdManager();
      ObjectId[] objectIds = parms.getTargetIds();

      // Each target is toggled on its own, so a mixed selection ends with every lock state
      // flipped. An id listed twice is toggled twice and ends where it started.
      for ( int i=0; i < objectIds.length; i++ ) {
         uiClient.toggleLock(shortIds.getShortId(objectIds[i]));
      }

      // The task produces no result value.
      return null;
   } // end of runTask

   public void logException(Throwable ex)
   {
   } // end of logException

   protected void forceTermination(String message)
   {

   } // end of forceTermination

}
