package com.ibm.hwmca.fw.servlet.pmod.event;

import java.util.EventListener;

/**
 * This interface defines methods to receive notification of an
 * action by the user. 
 */
 
public interface ModelActionListener extends EventListener
{
	public static final String TRACE_MASK = "XPMEMAL";
   /**
    * Also receives ModelActionCancelEvent, a subclass, so an implementation must check the type to
    * tell a cancel from an action.
    */
   public void actionPerformed(ModelActionEvent evt);
}
