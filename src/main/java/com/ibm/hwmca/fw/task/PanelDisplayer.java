package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.TaskEndedException;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.servlet.util.TaskWindowPositionManager;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.Trace;

/** 
 * This class, when used along with the PanelInvoker interface, allows an object to be displayed
 * within a panel and controlled as a task.  
 * <p>To use this class, one would call PanelDisplayer.display with a PanelInvoker:
 * <pre>PanelDisplayer.display(<i>panelInvoker</i>);</pre>
 * <p>When run as a task, the window position is centered relative to the parent panel and
 * the PanelInvoker is invoked and waited on until it completes.
 */
public class PanelDisplayer
   extends PresentationTask
   implements TaskErrorIds
{    
   // trace ids
   private final static String TRACE_MASKT="XFRMPDRT";
   private final static String TRACE_MASKF="XFRMPDRF";
   private final static String TRACE_MASKD="XFRMPDRD";
   
   
   
   /**
    * Constructs a PanelDisplayer with the given parameters
    */
   public PanelDisplayer(PanelDisplayerParms parms)
      throws IllegalArgumentException
   {
      super(parms);
      Trace.trace(TRACE_MASKT, "<> PanelDisplayer.ctor()");
   }
   
   /**
    * Displays the panel of the given PanelInvoker.
    * @param pi the PanelInvoker of the panel to display
    */
   public static void display(PanelInvoker pi) 
       throws HException
   {
      Trace.trace(TRACE_MASKT, "-> PanelDisplayer.display()");
      String caller = pi.getCallerId();
      
      // Launch the pi in a new task if we are running in
      // html mode and the panel stack for the current frame
      // is not empty.  This path is currently disabled.
      
      boolean skipfornow = false;
      
      // skipfornow is always false, so this condition never holds. Every call takes the else
      // branch and invokes pi directly.
      if( CommonSystem.getCommonSystem().isUsingHTML() &&
          skipfornow )
      {
         Trace.trace(TRACE_MASKF, caller + " running in HTML mode");
         PanelModelTaskPortal pmtp = 
              PanelModel.getThreadLocalPanelModelTaskPortal();
         HMCSession hmcsession = pmtp.getHMCSession();
         try
         {
            boolean refresh = pmtp.isRefreshEnabled();
            // true means the panel stack is empty.
            boolean stack = pmtp.isPanelStackEmpty();
            Trace.trace(TRACE_MASKF, caller + " isPanelStackEmpty = " + 
               stack + " , isRefreshEnabled = " + refresh);
            // start a new task only if panel stack is not empty and
            // if panel refresh is suppported
            if( !stack && refresh )
            {
               
               PanelDisplayerParms pdparms = 
                  new PanelDisplayerParms( pi, pmtp );
               try
               {
                  // The started task is not used after launch.
                  PanelDisplayer pd = 
                  (PanelDisplayer) TaskLauncher.startTask
                     ( pdparms, 
                       "com.ibm.hwmca.fw.task.PanelDisplayer",
                       hmcsession,
                       false);               
               }
               catch( Exception e )
               {
                  Trace.trace(TRACE_MASKF,
                     "Caught exception from TaskLauncher.startTask: " + e);
                  // Any launch failure reaches the caller wrapped in HException.
                  throw new HException(e);
               }
            }
            // invoke the pi directly if 
            // panel stack is empty or refresh is disabled.
            else
            {
               pi.invoke();
            }
         }
         catch( TaskEndedException e )
         {
         }
      }
      // invoke the pi directly if we are in java mode.
      else
      {
         // Here invoke runs on the caller's thread with no waitForComplete, so display may return
         // while the panel is still shown.
         pi.invoke();
      }
      
      Trace.trace(TRACE_MASKT, "<- PanelDisplayer.display()");
   }

   /**
    * Invokes the PanelInvoker and waits for it to complete.
    * @throws Exception
    */
    protected Object runTask()
        throws Exception
    {
       Trace.trace(TRACE_MASKT, "-> PanelDisplayer.runTask()");
       
       PanelModelTaskPortal pmtp = getPanelModelTaskPortal();
       HMCSession hmcsession = pmtp.getHMCSession();
       PanelDisplayerParms dParms = (PanelDisplayerParms) parms;
       PanelInvoker pi = dParms.getPanelInvoker();
       
       // center the window relative to the parent panel
       TaskWindowPositionManager tmo =
          TaskWindowPositionManager.getTaskWindowPositionManager
              ( hmcsession );

       tmo.getCenteredWindowPosition(pmtp, dParms.getParentTask());
       // Invoke the PanelInvoker and wait for it to be done.
       try
       {     
          // Register panel as session listener if necessary.
          if ( pi.registerAsHMCSessionListener() )
          {

            // When registerAsHMCSessionListener returns true, pi must implement
            // HMCSessionListener, or this cast throws ClassCastException.
            hmcsession.addHMCSessionListener((HMCSessionListener)pi);
          }
          
          // Invoke the PanelInvoker and wait for it to be done
          pi.invoke();
          
          // Blocks until the panel is no longer visible, so the task lasts as long as the panel is
          // shown.
          pi.waitForComplete();
       }
       catch ( HException hexc )
       {
          Trace.trace(TRACE_MASKF, "PanelDisplayer.runTask() "
             +"Rethrowing exception " + hexc);
          throw hexc;
       }
       finally
       {
          // Unregister panel as session listener if necessary.
          if ( pi.registerAsHMCSessionListener() )
          {
              // The finally block removes the listener on every exit. registerAsHMCSessionListener
              // must give the same answer both times so that add and remove stay paired.
              hmcsession.removeHMCSessionListener((HMCSessionListener)pi);
          }       
       }
       
       // The task result is always null.
       Trace.trace(TRACE_MASKT, "<- PanelDisplayer.runTask()");
       // there is always a null return object 
       return null;
    }
    
    public void logException(Throwable throwable)
    {
       // an exception was thrown while running the task
       // log it
       FrameworkClassLogInfo classLogInfo = 
          new FrameworkClassLogInfo((byte) 85, "logException");
          
       FrameworkLog log = 
          new FrameworkLog(
             classLogInfo, 
             PANEL_DISPLAYER_ERROR, 
             throwable);
       log.log();
    } 
    
    // This task cannot be forced to terminate
    protected void forceTermination(String reason)
    {
    }
    
}
