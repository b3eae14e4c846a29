package com.ibm.hwmca.base.updates;

import java.util.EventListener;

/**
 * Receives step events; isCanceled lets the sender ask whether the user has cancelled.
 */
public interface SingleStepListener extends EventListener {

	// Define the milestones that we send out
	public boolean isCanceled();

	public void operationProgressing(SingleStepEvent ssEvent);

	public void operationCompleted(SingleStepEvent ssEvent);

}
