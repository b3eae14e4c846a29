package com.ibm.hwmca.xfw.updates;

import java.util.EventListener;

/**
 * Callbacks arrive on the operation's worker thread while Updater holds its listener lock.
 */
public interface UpdaterListener extends EventListener {

	/**
	 * This method notifies any listeners that an operation has made some
	 * progress, by updating an UpdateCollection.
	 */
	public void operationProgressing(UpdaterEvent event);
	
	/**
	 * This method notifies any listeners that an operation has completed.
	 * This can be due to an apply, reject, commit or delete.
	 */
	public void operationCompleted(UpdaterEvent event);
}
