package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * This class manages the various (hardware) locks associated
 * with a MediaDevice instance.  These locks may actively or
 * passively (depending on type of device) lock a media door
 * to prevent the removal of media.
 *
 * @see MediaDevice
 */
class DeviceLock
{

	private static final String TRACE_MASKT = "XMDALOCT";
	private static final String TRACE_MASKF = "XMDALOCF";
	private static final String TRACE_MASKD = "XMDALOCD";

	/** Locked state of this MediaDevice object.  Initially
	 *  unlocked.
	 */
	private boolean locked;

	/** ArrayList container to hold device lock listeners.
	 */
	private ArrayList listeners;

	/**
	 * These hold the listener and change from the most recent notifyListeners call. Each started
	 * thread uses its own captured copies instead.
	 */
	MediaDeviceLockListener listener;
	int stateChange;

	/** Most recently started notification thread; each new one waits for it.
	 */
	private Thread lastNotifier;

	/** Constructor for a <code>DeviceLock</code> object.
	 *  Constructs the class.  This is the only constructor
	 *  for this class.
	 */
	DeviceLock ()
	{
		Trace.trace(TRACE_MASKT, "-> DeviceLock.DeviceLock()");
		locked = false;
		listeners = new ArrayList();
		Trace.trace(TRACE_MASKT, "<- DeviceLock.DeviceLock()");
	}

	/** Called by MediaDevice or its derivative classes
	 *  that directly controls (and thus has knowledge of)
	 *  device lock status, this method updates the lock status
	 *  of the DeviceLock object and notifies the listeners.
	 *
	 *  @param lock [IN] boolean representing the current lock
	 *         state of the device.
	 */
	void setLock ( boolean lock )
	{
		Trace.trace(TRACE_MASKT, "-> DeviceLock.setLock(" + lock + ")");

		// The state is stored before listeners are told. A notification fires on every call, even
		// when the value did not change.
		locked = lock;

		// 1 = locked, 2 = unlocked
		notifyListeners((lock) ? 1 : 2);
		Trace.trace(TRACE_MASKT, "<- DeviceLock.setLock()");
	}

	/** Called by MediaDevice or its derivative classes
	 *  to retrieve the lock status of the DeviceLock object.
	 *
	 *  @return boolean representing the current lock state of the device
	 */
	boolean getLock ()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceLock.getLock(): returns " + locked);
		return locked;
	}

	/** Add a device lock state listener to the device.
	 *  Device lock changes will be notified to the listener.
	 *
	 *  @param listener [IN] <code>MediaDeviceLockListener</code> listener
	 */
	synchronized void addDeviceLockListener ( MediaDeviceLockListener listener )
	{
		Trace.trace(TRACE_MASKT, "-> DeviceLock.addDeviceLockListener(" +
		                         "MediaDeviceLockListener = " + listener +
		                         ")");

		listeners.add(listener);

		Trace.trace(TRACE_MASKT, "<- DeviceLock.addDeviceLockListener()");
	}

	/** Remove a device lock state listener from the device.
	 *  The listener should not get device lock state changes
	 *  after this is called.
	 *
	 *  @param listener [IN] <code>MediaDeviceLockListener</code> listener
	 */
	synchronized void removeDeviceLockListener ( MediaDeviceLockListener listener )
	{
		Trace.trace(TRACE_MASKT, "-> DeviceLock.removeDeviceLockListener(" +
		                         "MediaDeviceLockListener = " + listener +
		                         ")");

		try
		{
			// Removes only the first matching entry. A listener added twice stays registered once,
			// and while registered twice it received each change twice.
			listeners.remove(listener);
		}
		catch (IndexOutOfBoundsException exc)
		{
			Trace.trace(TRACE_MASKF, exc);
		}

		Trace.trace(TRACE_MASKT, "<- DeviceLock.removeDeviceLockListener()");
	}


	/** Notify all listeners interested in receiving lock state change notifications.
	 *  Each listener is notified on its own thread.
	 *
	 *  @param aChange [IN] <code>int</code> lock state change
	 *         (1 = locked, 2 = unlocked).
	 */
	synchronized void notifyListeners ( final int aChange)
	{
		Trace.trace(TRACE_MASKT, "-> DeviceLock.notifyListeners(" + aChange + ")");

		// Iterating a copy means listeners added or removed during notification do not affect this
		// pass. A listener added now receives only later changes.
		ArrayList listenersClone = (ArrayList) listeners.clone();

		stateChange = aChange;

		for ( int i=0; i<listenersClone.size(); i++ )
		{
			try
			{
				listener = (MediaDeviceLockListener) listenersClone.get(i);
				final MediaDeviceLockListener target = listener;
				// One new thread is started per listener per change. Each thread waits for the
				// previously started one, so lockChange calls arrive in the order of the changes.
				// The reference is dropped after the join, so finished threads do not stay chained.
				final Thread[] previous = { lastNotifier };
				Thread notifier = new Thread()
				{
					public void run ()
					{
						if (previous[0] != null)
						{
							try
							{
								previous[0].join();
							}
							catch (InterruptedException exc)
							{
								Thread.currentThread().interrupt();
							}
							previous[0] = null;
						}
						target.lockChange(aChange);
					}
				};
				lastNotifier = notifier;
				notifier.start();
			}
			catch (IndexOutOfBoundsException exc)
			{
				Trace.trace(TRACE_MASKF, exc);
			}
		}

		Trace.trace(TRACE_MASKT, "<- DeviceLock.notifyListeners()");
	}
}
