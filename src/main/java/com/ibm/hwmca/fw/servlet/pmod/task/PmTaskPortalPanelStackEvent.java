package com.ibm.hwmca.fw.servlet.pmod.task;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

/**
 * Event coupled with a change in the state of a task portal's
 * panel stack.
 */
public class PmTaskPortalPanelStackEvent
   extends PmTaskPortalLifeCycleEvent {

   public static final String TRACE_MASK = "XPMTLCE";

   /* <code>PanelModel</code> that triggered this event */
   private PanelModel model;


   /**
    * Create new <code>PmTaskPortalPanelStackEvent</code>
    * @param source <code>PanelModelTaskPortal</code> with event.
    */
   public PmTaskPortalPanelStackEvent(PanelModelTaskPortal source, PanelModel model) {
      // The portal is the source, and the model that entered or left the stack is kept apart from
      // it.
      super(source);
      this.model = model;
   }


   /**
    * Access the <code>PanelModel</code> that triggered this event.
    * @return The <code>PanelModel</code> which forced this change in
    * stack state.
    */
   public PanelModel getModel() {
      // Null when the event was built with a null model, since the constructor makes no check.
      return model;
   }

}
