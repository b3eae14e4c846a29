/*
 * Runs the advanced-targeting dialog for a firmware update task as a small state machine of panel
 * handlers. The first request resolves the user's presentation targets, shows the main features
 * panel and makes the main handler current. Every later request is forwarded to whichever handler
 * `currentPanel` holds. Each handler either ends the task, opens a modal child panel and makes
 * that child's handler current, or disposes its own panel and hands control back to its parent
 * handler. The initial request must come first, because until then `currentPanel` is null.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.updates.AdvFrameBean;
import com.ibm.hsc.auiml.databeans.updates.AdvSystemBean;
import com.ibm.hsc.auiml.databeans.updates.AdvTypeBean;
import com.ibm.hsc.auiml.databeans.updates.SelectAdvFrameBean;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet that handles advanced targeting processing
 */

public class AdvTargetingTasklet extends HwmcaPanelTasklet
     implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  //  Trace ID's
  private final static String TRACE_MASKT = "XUPDATTT";     /* method entry/ret */
  private final static String TRACE_MASKF = "XUPDATTF";     /* func */
  private final static String TRACE_MASKD = "XUPDATTD";     /* static data */

     //  the panel handler currently in control and the user-selected MO targets

       private PanelHandler currentPanel;
       /**
        * Filled from the presentation task's target ids on the initial request; not read by the
        * panel flow shown here.
        */
       private ManagedObject [] initialTargets;

     //  FW Log category id

       private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2,"AdvTargetingTasklet");

 // ----------------------------------------------------------------------

 // DEFINES THE PanelHandler INTERFACE

   /**
    ** This interface defines the abstraction for a handler of panel request/response pairs.
    **/

   interface PanelHandler
   {
     /**
      * Each handler answers one request from the panel it owns. It must leave `currentPanel`
      * naming the handler for whatever panel is showing after its response.
      */
     public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException;
   }


   /**
    ** INNER CLASS representing Advanced Targeting Panel Handler
    **/
   private PanelHandler AdvTargetingPanelHandler = new PanelHandler()
   {
     // Main panel handler: on OK it branches on the chosen radio button; on cancel or dispose it
     // ends the whole task.
     public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
     {
        Trace.trace(TRACE_MASKT,"-> AdvTargetingTasklet.AdvTargetingPanelHandler.service()");

       // Any exception, including a NullPointerException when the request carries no "button"
       // value, is caught below and terminates the task.
       try
       {
          //  determine if the user has pressed the OK button
          if ((!request.isDisposed()) && (!request.isCanceled()))
          {
             Trace.trace(TRACE_MASKF,"OK Button was selected");
             String itemSelected = (String)request.getData("button");
             Trace.trace(TRACE_MASKF," [AdvTargetingPanelHandler.service()] The selected radio button is '"+itemSelected+"'");
             // Buttons are matched by suffix, so only the end of the control id decides the
             // branch.
             if (itemSelected.endsWith("StandardItem"))
             {
                Trace.trace(TRACE_MASKF,"The Standard Targeting option was selected");
                //  issue the terminate to return to update panel flow
                response.terminate();
             }
             else if (itemSelected.endsWith("SystemItem"))
             {
                Trace.trace(TRACE_MASKF,"The System targets option was selected");
                // The handler is switched before the child opens so that the child panel's next
                // request reaches `AdvSystemPanelHandler` rather than this handler.
                currentPanel = AdvSystemPanelHandler;
                response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes","AdvSystemPanel",
                                        new AdvSystemBean());
             }
             else if (itemSelected.endsWith("FrameItem"))
             {
                Trace.trace(TRACE_MASKF,"The Frame Targets option was selected");
                currentPanel = SelectAdvFramePanelHandler;
                response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes","SelectAdvFramePanel",
                                        new SelectAdvFrameBean());
             }
             else
             {  // unknown selection
                Trace.trace(TRACE_MASKF," [AdvTargetingPanelHandler.service()] Ignore unknown radio button '"+itemSelected+"'");
                // Leaves the main panel open and `currentPanel` unchanged, so the user can choose
                // again.
                response.noAction();
             }
         }
         else
         {
           // A cancel or close on the top-level panel has no parent to return to, so the task
           // itself ends.
           Trace.trace(TRACE_MASKF," [AdvTargetingPanelHandler.service()] Terminate task because the main panel is being disposed.");
           response.terminate();
         }

       }
       catch (Exception exception)
       {
         Trace.trace(TRACE_MASKT," [AdvTargetingPanelHandler.service()] caught exception: "+exception);
         exception.printStackTrace();
         Trace.trace(TRACE_MASKT," [AdvTargetingPanelHandler.service()] Terminate task due to nonrecoverable error.");
         response.terminate();
        }

        Trace.trace(TRACE_MASKT,"-> AdvTargetingTasklet.AdvTargetingPanelHandler.service()");
      }
    };

    /**
     * System-targets child: OK ends the task; cancel or close goes back exactly one level, to the
     * main panel.
     */
    private PanelHandler AdvSystemPanelHandler = new PanelHandler()
    {
      public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
      {
         Trace.trace(TRACE_MASKT,"-> AdvTargetingTasklet.AdvSystemPanelHandler.service()");

         try
         {
            if ((!request.isDisposed()) && (!request.isCanceled()))
            {
               Trace.trace(TRACE_MASKF,"OK Button was selected");
               response.terminate();
            }
            else
            {
               Trace.trace(TRACE_MASKF," [AdvSystemPanelHandler.service()] Dispose the panel and return to the main Advanced Targeting Panel");
               // Restoring the main handler before disposing means the main panel, which becomes
               // active again, gets its requests routed correctly.
               currentPanel = AdvTargetingPanelHandler;
               response.dispose();
            }
         }
         catch (Exception exception)
         {
            Trace.trace(TRACE_MASKT," [AdvSystmePanelHandler.service()] caught exception: "+exception);
            exception.printStackTrace();
            Trace.trace(TRACE_MASKT," [AdvSystemPanelHandler.service()] Terminate task due to nonrecoverable error.");
            response.terminate();
         }
         Trace.trace(TRACE_MASKT,"<- AdvTargetingTasklet.AdvSystemPanelHandler.service()");
      }
    };

    /**
     * Frame-choice child: both accepted choices open the same frame panel, each with a new
     * `AdvFrameBean`, and make `AdvFramePanelHandler` current. Cancel or close returns to the main
     * panel.
     */
    private PanelHandler SelectAdvFramePanelHandler = new PanelHandler()
    {
      public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
      {
         Trace.trace(TRACE_MASKT,"-> AdvTargetingTasklet.SelectAdvFramePanelHandler.service()");

         // determine if the user has pressed the OK button
         try
         {
            if ((!request.isDisposed()) && (!request.isCanceled()))
            {
               Trace.trace(TRACE_MASKF,"OK Button was selected");
               String itemSelected = (String)request.getData("button");
               Trace.trace(TRACE_MASKF," [AdvTargetingPanelHandler.service()] The selected radio button is '"+itemSelected+"'");
               // A value ending in neither suffix matches no branch, so no response method is
               // called for it here.
               if (itemSelected.endsWith("TargetItem"))
               {
                  Trace.trace(TRACE_MASKF,"The Frames based on initial system choice was selected");
                  currentPanel = AdvFramePanelHandler;
                  response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes","AdvFramePanel",
                                          new AdvFrameBean());
               }
               else if (itemSelected.endsWith("AllItem"))
               {
                  Trace.trace(TRACE_MASKF,"The All frames choice was selected");
                  currentPanel = AdvFramePanelHandler;
                  response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes","AdvFramePanel",
                                          new AdvFrameBean());
               }
            }
            else
            {
               Trace.trace(TRACE_MASKF," [SelectAdvFramePanelHandler.service()] Dispose the panel and return to Advanced Targeting main Panel");
               currentPanel = AdvTargetingPanelHandler;
               response.dispose();
            }
         }
         catch (Exception exception)
         {
            Trace.trace(TRACE_MASKT," [SelectAdvFramePanelHandler.service()] caught exception: "+exception);
            exception.printStackTrace();
            Trace.trace(TRACE_MASKT," [SelectAdvFramePanelHandler.service()] Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT,"<- AdvTargetingTasklet.SelectAdvFramePanelHandler.service()");
      }
    };

    /**
     * Frame-targets panel, two levels below the main panel: OK ends the task, while cancel or
     * close goes back to the frame-choice panel, not to the main panel.
     */
    private PanelHandler AdvFramePanelHandler = new PanelHandler()
    {
      public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
      {
      
         Trace.trace(TRACE_MASKT,"-> AdvTargetingTasklet.AdvFramePanelHandler.service()");

         try
         {
            if ((!request.isDisposed()) && (!request.isCanceled()))
            {
            Trace.trace(TRACE_MASKF,"OK Button was selected");
            response.terminate();
         }
         else
         {
            Trace.trace(TRACE_MASKF," [AdvFramePanelHandler.service()] Dispose the panel and return to the select advanced targeting frame panel");
            // Going back one level means the frame-choice handler again owns the requests, so the
            // user can pick a different frame option.
            currentPanel = SelectAdvFramePanelHandler;
            response.dispose();
         }
         }
         catch (Exception exception)
         {
            Trace.trace(TRACE_MASKT," [AdvFramePanelHandler.service()] caught exception: "+exception);
            exception.printStackTrace();
            Trace.trace(TRACE_MASKT," [AdvFramePanelHandler.service()] Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT,"<- AdvTargetingTasklet.AdvFramePanelHandler.service()");
      }
    };

/**
 * Provides the standard tasklet implementation that responds to "external" requests.
 */

   public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
   {
      Trace.trace(TRACE_MASKT,"-> AdvTargetingTasklet.service()");

    try
    {
     // The framework marks the first request of the task; only that one sets up state. All later
     // requests depend on the `currentPanel` set here.
     if (request.isInitialRequest())
     {
      Trace.trace(TRACE_MASKF,"Initial Request being handled");
      // presentation targets selected by the tasklet user
            initialTargets = (ManagedObject [])getObjectsForIds(getPresentationTaskParms().getTargetIds());
            currentPanel = AdvTargetingPanelHandler;
            // `replace` puts the main panel in the tasklet's own panel slot, unlike the handlers,
            // which stack modal children on top of it.
            response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes","AdvFeaturesPanel",
                      new AdvTypeBean());

     }
     else
     {
            // Delegation point: the handler chosen by the previous response decides what this
            // request means.
            currentPanel.service(request,response);
     }
    }
         catch (Exception exception)
         {
            Trace.trace(TRACE_MASKT," [AdvTargetingTasklet.service()] caught exception: "+exception);
            exception.printStackTrace();
            Trace.trace(TRACE_MASKT," [AdvTargetingTasklet.service()] Terminate task due to nonrecoverable error.");
            // Any failure during setup or delegation ends the task instead of leaving a panel
            // waiting for a response.
            response.terminate();
         }
   Trace.trace(TRACE_MASKT,"<- AdvTargetingTasklet.service()");
   }

//---------------------------------------------------------------------------

/**
 * Logs a Throwable for our task.
 */

   public void logException( Throwable ex )
   {
      // Wraps the throwable in a framework log entry using this class's log category and a fixed
      // message code, then writes it.
      Trace.trace(TRACE_MASKT,"-> AdvTargetingTasklet.logException()");
      Trace.trace(TRACE_MASKT,"   processing exception: "+ex);
      
      FrameworkLog log = new FrameworkLog(classLogInfo,(short)0xF9E0,ex);
      log.log();

      Trace.trace(TRACE_MASKT,"<- AdvTargetingTasklet.logException()");
   }
}
