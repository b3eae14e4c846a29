package com.ibm.hwmca.fw.servlet.pmod.task;

import java.util.EventObject;

/**
 * An event that occurs during task portal's existence.
 */
public class PmTaskPortalLifeCycleEvent
   extends EventObject {

   public static final String TRACE_MASK = "XPMTLCE";


   /**
    * Create new <code>PmTaskPortalLifeCycleEvent</code>
    * @param source <code>PanelModelTaskPortal</code> with event.
    */
   public PmTaskPortalLifeCycleEvent(PanelModelTaskPortal source) {
      // The portal becomes the EventObject source, and getSource returns it as a plain Object.
      super(source);
   }
}
