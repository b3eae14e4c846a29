package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.util.HMCUserTaskManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

public class ProcessResultsApp
  {
    private boolean            panelDone      = false;
    private static final String PANEL_NAME     = "ResultsPanel"; //$NON-NLS-1$

    private static final String          TRACE_MASKT = "XFRMPRAT";
  	private static final String          TRACE_MASKF = "XFRMPRAF";
  	private static final String          TRACE_MASKD = "XFRMPRAD";
    
    private String buttonPressed = null;

    private UserTaskManager utm     = null;
    private ProcessResultsBean bean = null;
    
    /**
     * Builds the bean and its panel without showing it. The order matters: load() must run before
     * the UTM is built, and prepare() must run after setUTM() because it calls utm.setShown().
     */
    private ProcessResultsApp(CompletionReport[] badReports,
  	                          LocalizableText [] names,
  	                          boolean            allowCancel)
      throws HException
    {
      Trace.trace (TRACE_MASKT, "<> ProcessResultsApp()");
      
      try
      {
      	bean = new ProcessResultsBean(badReports,names,this,allowCancel);
        bean.load(); // Need to preload the bean to set up initial
        	           // selections before the panel appears.
        // Create the panel the user will see.
        utm = new HMCUserTaskManager(
      	   		    "com.ibm.hwmca.fw.task.res.ProcessResultsRes",
                  PANEL_NAME, 
                  new DataBean[] { bean },
                  null);
        // Associate the UTM with the bean now the UTM exists.
        bean.setUTM(utm);
      
        // Creating the panel set up the values. Now we need to 
        // Finish off some bookkeeping.
        bean.prepare();
        
      	// Register to listen for events from the buttons on the panel.
        utm.addCancelListener(bean);
        utm.addTaskActionListener(bean);
      }
      catch(TaskManagerException tme)
      {
        Trace.trace (TRACE_MASKF, tme);
        // TaskManagerException is wrapped so that the only checked exception callers see is
        // HException.
        throw new HException(tme);
      }

    }
    
    /**
     * This method will create the application and display the run 
     * in background task results.
     */    
    public static String showPanel(CompletionReport[] badReports,
  	                               LocalizableText[] names,
  	                               boolean allowCancel) throws HException
    {
      Trace.trace(TRACE_MASKT, "<> showPanel()");
      ProcessResultsApp app = new ProcessResultsApp(badReports,
  	                                                names,
  	                                                allowCancel);
      // Returns the action command of the button that ended the panel, for example OK_BUTTON.
      return app.show(); // Invoke the panel. Wait for user input.
    }

    public String show() throws HException
    {
      Trace.trace(TRACE_MASKT, "<> show()");
      
      // Once values are loaded display the panel for the user.
      try
      {
        utm.invoke();
        synchronized(this)
        {
          // Loops on the flag rather than waiting once. This handles spurious wakeups, and also
          // the case where doButton() ran before wait() was reached, which would otherwise block
          // forever.
          while (!panelDone)
          {
            try
            {
              // Interruption is ignored and the wait resumes, so only doButton() ends it.
              wait();
            }
            catch (InterruptedException exc)
          {
        	  
          }
          }
        }
      }
      catch (Exception exc)
      {
  		// Any exception from invoke() or the wait is wrapped, so callers only see HException.
  		Trace.trace(TRACE_MASKF, "Exception received:"+exc);
  		HException hexc = new HException (exc);
  		throw hexc;
  	  }
      
      return buttonPressed;
    }
    
    public void doButton(String button)
    {
      Trace.trace(TRACE_MASKT, "-> doButton"); //$NON-NLS-1$
  	  buttonPressed = button;
  	  synchronized(this)
  	  {
  	    // The flag is set under the same monitor that show() waits on, so the notify cannot be
  	    // lost between its check and its wait().
  	    panelDone = true;
  	    notify();
  	  }
  	  Trace.trace(TRACE_MASKT, "<- doButton"); //$NON-NLS-1$
    }
  
  }
