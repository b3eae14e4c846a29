package com.ibm.hwmca.fw.servlet.util;

import java.util.EventListener;

/**
 * Interface that provides events regarding the life cycle of all
 * {@link HMCSession}s.  Listeners are registered statically, for all
 * sessions.
 */
public interface HMCSessionLifeListener
	extends EventListener
{
	//-----------------------------------------------------------------------
	// Event methods
	//-----------------------------------------------------------------------

	/**
	 * Fired while a {@link HMCSession HMCSession} is being created.
	 * Note that the <tt>HMCSession</tt> does not have an HTTP session
	 * attached at the time this event fires.
	 */
	public void sessionCreated (HMCSession session);


	/**
	 * Fired after a {@link HMCSession HMCSession} is removed.
	 * Note that the <tt>HMCSession</tt> does not have an HTTP session
	 * attached at the time this event fires.
	 */
	public void sessionRemoved (HMCSession session);
}
