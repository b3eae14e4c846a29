package com.ibm.hwmca.fw.fcs;

import java.util.EventListener;

/**
 * This interface is used to be notified of events occurring on the Framework Communications Service Client. 
 */
public interface IncomingStreamEventListener 
extends EventListener 
{

	/**
	 * Called when a stream arrives; the event gives its title and the input stream.
	 */
	public void streamConnected(IncomingStreamEvent ise);

}
