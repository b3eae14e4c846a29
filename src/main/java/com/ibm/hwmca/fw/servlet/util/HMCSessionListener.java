package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;

import java.util.EventListener;

/**
 * Listener interface for receiving state change events regarding an
 * {@link HMCSession HMCSession} object.
 */
public interface HMCSessionListener
	extends EventListener
{
	/**
	 * Fired whenever someone disconnects the <tt>HMCSession</tt> from the
	 * HTTP session to which it previously was connected.
	 *
	 * @param  session
	 *           The session which was disconnected
	 *
	 * @see #sessionConnected(HMCSession)
	 */
	public void sessionDisconnected (HMCSession session);


	/**
	 * Fired whenever someone connects the <tt>HMCSession</tt> to an HTTP
	 * session so that it can be used by the web application client.
	 *
	 * @param  session
	 *           The HMC session that was connected
	 *
	 * @see #sessionDisconnected(HMCSession)
	 */
	public void sessionConnected (HMCSession session);


	/** 
	 * Fired when a {@link HMCSession HMCSession} is destroyed.
	 */
	public void sessionDestroyed (HMCSession session);


	/**
	 * Fired when the session's connectivity with the client is lost.
	 *
	 * @param  session
	 *           The HMC session for which connectivity was lost
	 *
	 * @see  #clientConnectivityGained(HMCSession)
	 */
	public void clientConnectivityLost (HMCSession session);


	/**
	 * Fired when the session regains connectivity with the client.
	 *
	 * @param  session
	 *           The HMC session that regained connectivity
	 *
	 * @see  #clientConnectivityLost(HMCSession)
	 */
	public void clientConnectivityGained (HMCSession session);


	/** 
	 * Fired when a task is started within an {@link HMCSession HMCSession}.
	 */
	public void taskStarted (HMCSession session, PanelModelTaskPortal panelPortal);


	/** 
	 * Fired when a task is realized within an {@link HMCSession HMCSession}.
	 */
	public void taskRealized (HMCSession session, PanelModelTaskPortal panelPortal);


	/** 
	 * Fired when a task ends within an {@link HMCSession HMCSession}, before
	 * the zombie task is removed from the session.
	 * @see   HMCSession#taskEnded(PanelModelTaskPortal)
	 */
	public void taskEnded (HMCSession session, PanelModelTaskPortal panelPortal);
}
