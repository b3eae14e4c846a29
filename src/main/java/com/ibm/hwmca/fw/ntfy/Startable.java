/*
 * Contract for objects that can be started, stopped and queried for running state.
 */
package com.ibm.hwmca.fw.ntfy;

public interface Startable {
	public void start() throws Exception;
	public void stop() throws Exception;
	public boolean isStarted();
}
