package com.ibm.hwmca.fw.settings.network;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Processes network settings changed events. Objects register with
 * this manager for notification of settings changes and are
 * informed through notify when changes occur.
 */
public class NetworkSettingsChangedManager
{
	/**
	 * Guarded by listenersLock; every read and write of the list happens inside a block
	 * synchronized on it.
	 */
	private List    listeners;
	private Object listenersLock;

	private static NetworkSettingsChangedManager instance;

	private static final String TRACE_MASKT = "XSETNSCT";// trace
	private static final String TRACE_MASKF = "XSETNSCF";// flow
	private static final String TRACE_MASKD = "XSETNSCD";// data

	/**
	 * Constructor. Private access ensures only one instance of the class is created.
	 */
	private NetworkSettingsChangedManager ()
	{
	Trace.trace(TRACE_MASKD, "<> NetworkSettingsChangedManager constructor()");

	listenersLock = new Object();
	listeners = new ArrayList();
	}

	/**
	 * Adds an interested listener for network settings change events.
	 *
	 * @param listener Listener to be notified when network settings change.
	 */
	public void addNetworkSettingsChangedEventListener (NetworkSettingsChangedEventListener listener)
	{
	Trace.trace(TRACE_MASKD, "NetworkSettingsChangedManager.addNetworkSettingsChangedEventListener()");
	if (listener == null)
		throw new IllegalArgumentException ("NetworkSettingsChangedEventListener may not be null");

	synchronized (listenersLock)
	{
		// Duplicates are kept: a listener added twice is notified twice, and each remove takes out
		// only one occurrence.
		listeners.add (listener);
		Trace.trace(TRACE_MASKD, "Adding a listener. Now have " + listeners.size() + " listeners");
	}
	}

	/**
	 * Removes an interested listener.
	 *
	 * @param listener	Listener to be removed.
	 */
	public void removeNetworkSettingsChangedEventListener (NetworkSettingsChangedEventListener listener)
	{
	if (listener == null)
		throw new IllegalArgumentException ("NetworkSettingsChangedEventListener may not be null");

	synchronized (listenersLock)
	{
		listeners.remove (listener);
	}
	}

	public void notify (NetworkSettingsChangedEvent event)
	{
	Trace.trace(TRACE_MASKD, "-> NetworkSettingsChangedManager.notify");
	notifyNetworkSettingsChangedEventListeners (event);
	}

	private void notifyNetworkSettingsChangedEventListeners (NetworkSettingsChangedEvent event)
	{
	Trace.trace(TRACE_MASKD, "-> NetworkSettingsChangedManager.notifyNetworkSettingsChangedEventListeners");

	// Listeners run on the caller's thread while the lock is held. The lock is reentrant, so a
	// listener may add or remove a listener inside its callback; delivery iterates over a copy
	// of the list, so such changes take effect from the next notify. Other threads registering block
	// until delivery ends. An exception from one listener stops delivery to those after it.
	synchronized (listenersLock)
	{
		Iterator i = new ArrayList(listeners).iterator();
		while (i.hasNext())
		{
			NetworkSettingsChangedEventListener listener = (NetworkSettingsChangedEventListener)i.next();
			listener.networkSettingsChanged (event);
		}
	}
	Trace.trace(TRACE_MASKD, "<- NetworkSettingsChangedManager.notifyNetworkSettingsChangedEventListeners");
	}

	/**
	 * Synchronized on the class so concurrent first calls still create a single instance.
	 */
	public static synchronized NetworkSettingsChangedManager getNetworkSettingsChangedManager()
	{
		if (instance == null)
	{
		Trace.trace(TRACE_MASKD,"NetworkSettingsChangedManager: Creating new NetworkSettingsChangedManager");
		instance = new NetworkSettingsChangedManager();
	}
	else
		Trace.trace(TRACE_MASKD,"NetworkSettingsChangedManager: Using old NetworkSettingsChangedManager");

	return instance;
	}
}
