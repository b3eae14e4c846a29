package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.log.LogAttributes;

/**
 * DistributedDataEventLogger
 * 
 * Interface defining behavior for objects that are capable of logging saved
 * events.
 * 
 *
 */
public interface DistributedDataEventLogger {

	/**
	 * Logs a distributed instrumentation data event.
	 * 
	 * @param data
	 *            the object from which the event was derived.
	 * @param noLogIds
	 *            additional data for the log operation
	 * @param attributes
	 *            the log attributes to use in the underlying log operation
	 */
	public void log(Object data, Object noLogIds, LogAttributes attributes);

	/**
	 * Logs a distributed instrumentation data event in a consistent manner
	 * across DistributedEvents of different types.
	 * 
	 * @param distributedDataEvent
	 *            a DistributedDataEvent to log
	 */
	public void log(DistributedDataEvent distributedDataEvent);

}
