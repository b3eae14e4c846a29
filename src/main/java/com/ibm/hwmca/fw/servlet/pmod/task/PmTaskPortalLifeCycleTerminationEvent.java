package com.ibm.hwmca.fw.servlet.pmod.task;

/**
 * This notification indicates the imminent termination of the
 * task portal. The oportunity to deregister from the task
 * portal and other shutdown actions are warranted when this
 * notification is recieved.
 */
public class PmTaskPortalLifeCycleTerminationEvent
   extends PmTaskPortalLifeCycleEvent {

   public static final String TRACE_MASK = "XPMTLCT";


   /**
    * Create new <code>PmTaskPortalLifeCycleTerminationEvent</code>
    * @param source <code>PanelModelTaskPortal</code> with event.
    */
   public PmTaskPortalLifeCycleTerminationEvent(PanelModelTaskPortal source) {
      // Carries nothing but the source portal. Listeners tell termination apart from other
      // life-cycle events by this subtype alone.
      super(source);
   }

}
