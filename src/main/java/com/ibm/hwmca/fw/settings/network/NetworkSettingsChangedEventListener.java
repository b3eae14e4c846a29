package com.ibm.hwmca.fw.settings.network;

import java.util.EventListener;

/**
 * Defines the interface an object must implement to be notified
 * of network settings changes.
 */
public interface NetworkSettingsChangedEventListener extends EventListener
{
	/**
	 * Processes a network settings changed event.
	 *
	 * @param event  the NetworkSettingsChangedEvent object that describes
	 * the event.
	 */
	public void networkSettingsChanged (NetworkSettingsChangedEvent event);
}
