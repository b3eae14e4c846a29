package com.ibm.hwmca.fw.servlet.taskcontroller;

import com.ibm.hwmca.fw.servlet.util.HMCSession;

import java.util.EventListener;

/**
 * The listener interface for receiving task controller events.
 * <p>
 * Here are some simple rules to follow:
 * <ul>
 * <li>Every HMCSession with a task controller will have a
 * TaskControllerConnection associated with it.
 * <li>The user of a TaskControllerConnection can choose to close a
 * TaskControllerConnection; if this is done, the TaskControllerConnection
 * will disconnect...and call the
 * TaskControllerListener.taskControllerDisconnected() method. Future requests
 * to the TaskControllerConnection will result in an error...so, be sure to
 * listen for Task Controller disconnected events (as well as be prepared to
 * handle errors).
 * </ul>
 */
public interface TaskControllerListener extends EventListener {

	/**
	 * Invoked when the the Task Controller associated with an HMCSession has
	 * connected.
	 * 
	 * @param parentSession
	 *            The HMCSession that sent this message
	 */
	public void taskControllerConnected(HMCSession parentSession);

	/**
	 * Invoked when the the Task Controller associated with the HMCSession has
	 * disconnected.
	 * 
	 * @param parentSession
	 *            The HMCSession that sent this message
	 * @param cause
	 *            The exception that caused the Task Controller to disconnect.
	 */
	public void taskControllerDisconnected(HMCSession parentSession, Exception cause);

}
