package com.ibm.hwmca.fw.fcs;

import java.util.EventListener;

/**
 * The FcsEventListener is the interface to implement to get callbacks from the 
 * Framework Communication Service when state changes occur on the FCS.
 */
public interface FcsEventListener 
	extends EventListener
{

	/**
	 * Called once for each machine, service or server state change described by the event.
	 */
	public void fcsStateChanged(FcsEvent fcse);

}
