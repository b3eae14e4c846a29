package com.ibm.hwmca.fw.rcs.outconn;

import java.util.EventListener;

/**
 * The 'OutboundConfigListener' interface is implemented by classes wishing
 * to be notified about events associated with the outbound connectivity
 * information.
 * 
 */
public interface OutboundConfigListener extends EventListener
{
	/**
	 * Invoked when the outbound configuration data changes.
	 * 
	 * @param event information about the updated outbound configuration data.
	 */
	public void outboundConfigChanged(OutboundConfigEvent event);
}
