package com.ibm.hwmca.fw.servlet.pmod.event;

import java.util.EventListener;

/**
 * This interface defines methods to receive notification of a
 * selection change. 
 */
 
public interface ModelSelectionListener extends EventListener
{
	/**
	 * The event carries only the newly selected element's name, not any previous selection.
	 */
	public void selected(ModelSelectionEvent evt);
}
