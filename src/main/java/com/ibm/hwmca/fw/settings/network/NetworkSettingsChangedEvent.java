package com.ibm.hwmca.fw.settings.network;

import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Indicates network settings have changed.
 * NetworkSettingsChangedEvent objects are delivered through
 * NetworkSettingsChangedManager.notify to registered
 * NetworkSettingsChangedEventListeners.
 */
public class NetworkSettingsChangedEvent extends EventObject
{
	/**
	 * These defaults never survive: the constructor always overwrites both fields with the
	 * caller's arguments, null included.
	 */
	private NetworkInfo networkInfo      = new NetworkInfo();
	private List        networkIfs       = new ArrayList();

	private static final String TRACE_MASKT = "XSETNSCT";// trace
	private static final String TRACE_MASKF = "XSETNSCF";// flow
	private static final String TRACE_MASKD = "XSETNSCD";// data
	
	/**
	 * Constructor. Creates an event with the given source and data.
	 *
	 * @param source event source.
	 * @param networkInfo NetworkInfo object associated with the event.
	 * @param networkIfs list of network interfaces associated with the event.
	 */
	public NetworkSettingsChangedEvent (Object source, NetworkInfo networkInfo, List networkIfs)
	{
		super (source);

		this.networkInfo = networkInfo;
		// The list is kept by reference, so changes the caller makes after construction are seen
		// by every listener.
		this.networkIfs  = networkIfs;
		
		Trace.trace(TRACE_MASKT, "<> NetworkSettingsChangedEvent constructor");
	}

	/**
	 * Returns the NetworkInfo object associated with the event.
	 *
	 * @return the NetworkInfo object.
	 */
	public NetworkInfo getNetworkInfo ()
	{
		Trace.trace(TRACE_MASKT, "<> NetworkSettingsChangedEvent.getNetworkInfo");
		return (networkInfo);
	}

	/**
	 * Returns the list of network interfaces associated with the event.
	 *
	 * @return the list of network interfaces.
	 */
	public List getNetworkInterfaceInformation ()
	{
		Trace.trace(TRACE_MASKT, "<> NetworkSettingsChangedEvent.getNetworkInterfaceInformation");
		// The same list instance goes to each listener notified with this event, so a listener
		// that modifies it affects the others.
		return (networkIfs);
	}

}
