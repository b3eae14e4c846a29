package com.ibm.hwmca.fw.ntfy.eventchain;

import java.util.EventObject;

/**
 * Characterization of an object that can be linked into an event chain:
 * it receives events, has its own event listeners, and can be deleted.
 */
public interface Linkable {

	/**
	 * Adds a linkable to this object's set of linkables.  A single
	 * <code>Linkable</code> may be added more than once, so clients
	 * should not assume uniqueness is maintained.
	 *
	 * @param link The new linkable.
	 */
	public void addEventListener(Linkable link);

	/**
	 * Removes a linkable from the set of linkables known by this object.
	 *
	 * @param link The object to remove.
	 */
	public void removeEventListener(Linkable link);

	/**
	 * Invoked when a new event is received.
	 *
	 * @param event The received event.
	 */
	public void eventReceived(EventObject event);

	/**
	 * Determines whether or not this object
         * has been marked for deletion.
	 *
	 * @return <code>true</code> if this object has
	 * been marked for deletion, <code>false</code> otherwise.
	 */
	public boolean isDeleted();

	/**
	 * Deletes this object.
	 */
	public void delete();
}
