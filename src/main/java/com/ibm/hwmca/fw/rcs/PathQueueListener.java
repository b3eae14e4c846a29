package com.ibm.hwmca.fw.rcs;

import com.ibm.hwmca.fw.rcs.path.PathIdentifier;

import java.util.EventListener;

/**
 * Listener to changes to events in the {@link PathManager}.
 */
public interface PathQueueListener extends EventListener {
	/**
	 * Notification that we added to the queue.
	 * @param pathId The pathId added
	 * @param index the position index of the item.
	 */
	public void addedToWaiting(PathIdentifier pathId, int index);
	
	/**
	 * Notification that we removed from the queue.
	 * @param pathId
	 */
	public void removedFromWaiting(PathIdentifier pathId);
	
	/**
	 * Notifies that we moved in the queue
	 * @param pathId the pathId that changed
	 * @param newIndex the pathIds new position in the queue
	 */
	public void reorderInWaiting(PathIdentifier pathId, int newIndex);
	
	/**
	 * Moved from waiting position to active.
	 * @param pathId
	 */
	public void moveFromWaitingToActive(PathIdentifier pathId);
	
	/**
	 * Notifies that we removed from active
	 * @param pathId
	 */
	public void removedFromActive(PathIdentifier pathId);
	
	/**
	 * Queue state change.
	 * @param onHold
	 */
	public void queueStateChanged(boolean onHold);
}
