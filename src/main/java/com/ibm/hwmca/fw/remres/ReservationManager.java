package com.ibm.hwmca.fw.remres;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manager for reservations of named objects. The reservations are atomic in
 * that they follow the same set of semantics as a mutex lock: only 1 holder may
 * obtain a named reservation, and no other holder may reserve that name until
 * the first one releases the reservation. Listeners are told when a
 * reservation is obtained, released, or forced out.
 */
public class ReservationManager {

	/** Logging/trace mask */
	private static final String TRACE_MASK = "XRREECCF";

	/** singleton instance */
	private static ReservationManager theManager = null;

	/** single instance constructor */
	public synchronized static ReservationManager getReservationManager() {
		// Created lazily on first call. The static synchronized method keeps two threads from each
		// building an instance.
		if (theManager == null) {
			theManager = new ReservationManager();
		}
		return theManager;
	}

	/** contains the reservations held by clients */
	private Map reservations = new HashMap();

	/** contains the listeners of changes to reservations */
	private List listeners = new ArrayList();

	private ReservationManager() {
		super();
	}

	/**
	 * Obtains the lock for the named reservation. If this method returns null,
	 * then the reservation was successful. If method returns a value, then the
	 * reservation is already held, and the value is its current holder.
	 *
	 * @param target the target to lock on.
	 * @param client the holder to record for the reservation.
	 * @return the current holder of the lock, or null if it was obtained.
	 */
	synchronized String reserve(String target, String client) {
		String returnValue = null;
		// An existing holder is returned even when it is the same client, and it is never
		// overwritten. Since null means success, client should be non-null.
		if (reservations.containsKey(target)) {
			returnValue = (String) reservations.get(target);
		}
		else {
			reservations.put(target, client);
			// Listeners run while this manager's lock is held, so a listener that blocks on
			// another thread stalls every reservation call.
			fireReserved(target);
		}
		return returnValue;
	}

	/**
	 * Releases the reservation for the named target
	 *
	 * @param target the target to lock on.
	 */
	synchronized void release(String target) {
		// Releasing an unreserved target is a no-op with no event. The holder is not checked, so
		// any caller can release.
		Object obj = reservations.remove(target);
		if (obj != null) {
			fireReleased(target);
		}
		return;
	}

	/**
	 * Fires out an event to listeners that the reservation has been obtained.
	 *
	 * @param name the name of the reservation.
	 */
	private void fireReserved(String name) {
		ReservationManagerEvent event = new ReservationManagerEvent(this, name);
		Iterator itr = null;
		synchronized (this) {
			// Listeners iterate over a snapshot, so they may add or remove listeners during
			// dispatch without a ConcurrentModificationException.
			itr = ((List) ((ArrayList) listeners).clone()).iterator();
		}
		while (itr.hasNext()) {
			ReservationManagerListener listener = (ReservationManagerListener) itr.next();
			listener.obtained(event);
		}
	}

	/**
	 * Fires out an event to listeners that the reservation has been released.
	 *
	 * @param name the name of the reservation.
	 */
	private void fireReleased(String name) {
		ReservationManagerEvent event = new ReservationManagerEvent(this, name);
		Iterator itr = null;
		synchronized (this) {
			itr = ((List) ((ArrayList) listeners).clone()).iterator();
		}
		while (itr.hasNext()) {
			ReservationManagerListener listener = (ReservationManagerListener) itr.next();
			listener.released(event);
		}
	}

	/**
	 * Fires out an event to listeners that the reservation has been forced out
	 *
	 * @param name the name of the reservation.
	 */
	private void fireForced(String name) {
		ReservationManagerEvent event = new ReservationManagerEvent(this, name);
		Iterator itr = null;
		synchronized (this) {
			itr = ((List) ((ArrayList) listeners).clone()).iterator();
		}
		while (itr.hasNext()) {
			ReservationManagerListener listener = (ReservationManagerListener) itr.next();
			listener.forced(event);
		}
	}

	/**
	 * Adds a listener for obtained, released, and forced events.
	 *
	 * @param l the listener of said events.
	 */
	public synchronized void addListener(ReservationManagerListener l) {
		// Duplicates, judged by equals, are ignored, so each listener hears each event once.
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	/**
	 * Removes a listener from obtained, released, and forced events.
	 *
	 * @param l the listener of said events.
	 */
	public synchronized void removeListener(ReservationManagerListener l) {
		listeners.remove(l);
	}

	/**
	 * Forces the named object out of the reservation pool. If it was reserved,
	 * forced events are issued to the listeners.
	 *
	 * @param name the name of the reservation to release.
	 */
	public synchronized void force(String name) {
		// Removes the same way release does, but fires forced instead of released so listeners can
		// tell the two apart.
		Object obj = reservations.remove(name);
		if (obj != null) {
			fireForced(name);
		}
	}

	/**
	 * Returns the names (keys) for the reservations that are currently held.
	 *
	 * @return an iterator containing the names of all of the reservations that
	 * are currently held.
	 */
	public synchronized Iterator reservationKeyIterator() {
		// Keys are copied under the lock, so the caller iterates a snapshot taken at call time.
		ArrayList list = new ArrayList(reservations.keySet());
		return list.iterator();
	}

}
