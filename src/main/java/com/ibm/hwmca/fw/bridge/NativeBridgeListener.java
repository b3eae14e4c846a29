package com.ibm.hwmca.fw.bridge;

import java.io.IOException;
import java.util.EventListener;

/**
 * A listener for a native bridge can be notified whenever the connection is
 * established or closed
 */
public interface NativeBridgeListener extends EventListener {

	/**
	 * Notifies the listener that the connection was established (is
	 * up and working)
	 */
	public void connectionEstablished(NativeBridge bridge);
	
	/**
	 * Notifies the listener that the connection was closed.  The optional reason
	 * parameter may provide additional information about why the connection was closed.
	 */
	public void connectionClosed(NativeBridge bridge, IOException reason);
}
