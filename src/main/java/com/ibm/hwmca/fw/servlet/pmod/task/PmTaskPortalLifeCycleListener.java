package com.ibm.hwmca.fw.servlet.pmod.task;

import java.util.EventListener;

/**
 * Interface implemented by an object that needs to be informed
 * about life-cycle events from a task portal.
 */
public interface PmTaskPortalLifeCycleListener
   extends EventListener {

   /**
    * Process the task termination event.
    */
   public void taskTermination(PmTaskPortalLifeCycleEvent evt);


   /**
    * New model placed on panel stack.
    * @param evt Includes the model that was placed on the stack.
    */
   public void modelEnQueued(PmTaskPortalPanelStackEvent evt);


   /**
    * Model removed from the panel stack.
    * @param evt Includes the model that was removed from the stack.
    */
   public void modelDeQueued(PmTaskPortalPanelStackEvent evt);

}
