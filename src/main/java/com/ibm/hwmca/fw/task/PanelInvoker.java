package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;

/**
 * A PanelInvoker is an object that allows a panel to be displayed and controlled as a task.  
 * <p>It is used with PanelDisplayer.display.
 */
public interface PanelInvoker { 

   /**
    * Invoke the panel.
    * @throws HException
    */
   public void invoke() throws HException;
   
   /**
    * Block until a panel has been completed, that is, until it is no longer
    * visible to the end user.
    */
   public void waitForComplete();
   
   /**
    * Used for identifying the task
    * @return the caller id
    */
   public String getCallerId();
   
   /**
    * Determines whether or not this task should be registered as a session listener.
    * @return true if it should be registered as a session listener
    */
   public boolean registerAsHMCSessionListener();
}
