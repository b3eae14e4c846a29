package com.ibm.hwmca.fw.attn.np;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/** 
* This class encapsulates the local tasklet management for the Attention display user
* tasks.
**/

public final class AttentionTaskletManager {

	/** These are the trace masks for this class. **/

	private static final String TRACE_MASKT		 = "XEMP004T";
	private static final String TRACE_MASKF		 = "XEMP004F";
	private static final String TRACE_MASKD		 = "XEMP004D";

	/** These provide the singleton actions for this class. **/

	private static final AttentionTaskletManager instance = new AttentionTaskletManager();

	/** These are the tasklets to be managed. **/

	private Object lock = new Object();
	/**
	 * This maps each UserContext to its one primary tasklet. HashMap is not synchronized, so every
	 * access holds lock.
	 */
	private HashMap map = null;

	/**
	 * Constructs a new object of the Attention Display tasklet manager.
	**/

	private AttentionTaskletManager() {
		map = new HashMap();
	}

	/**
	 * Returns the singleton instance of this class.
	 *
	 * @return	The singleton instance of this class.
	**/

	public static AttentionTaskletManager getAttentionTaskletManager() {

		return (instance);
	}

	/**
	 * Used to add a tasklet as the primary tasklet.  If a primary tasklet
	 * already exists, <i>tasklet</i> is merged into the primary.
	 *
	 * @param	tasklet		The tasklet to add as primary.
	 * @return	The state of this operation.	True if this tasklet was set as
	 *					primary, false if not incorporated.
	**/

	public boolean addAsPrimary(AttentionPanelTasklet tasklet) {
		Trace.trace(TRACE_MASKT, ">> addAsPrimary()");

		// The entry is keyed by the caller's current user context, so add and remove must run
		// under the same context.
		UserContext context = UserContext.getCurrentUserContext();
		boolean result = false;

		Trace.trace(TRACE_MASKF, "   Context = " + context);
		Trace.trace(TRACE_MASKF, "   Tasklet = " + tasklet);

		// If we do not have a tasklet, then return false.

		if (tasklet != null) {
			// The check and the put happen under one lock, so two tasklets for the same context
			// cannot both become primary.
			synchronized (lock) {

				// Register the tasklet if none is registered for the user context,
				// otherwise merge it into the registered tasklet.

				if (!map.containsKey(context)) {
					Trace.trace(TRACE_MASKF, "   Adding tasklet as primary...");

					result = true;
					map.put(context, tasklet);

				} else {
					// A later tasklet is never registered. Its parms are merged into the primary
					// and false is returned, which tells the caller it was absorbed.
					Trace.trace(TRACE_MASKF, "   Merging with prmiary tasklet...");

					((AttentionPanelTasklet)map.get(context)).merge(tasklet.getPresentationTaskParms());
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<< addAsPrimary() : RESULT=" + result);
		return (result);
	}

	/**
	 * Used to remove the tasklet as the primary tasklet for this context.  The
	 * caller must have posted the tasklet as primary in order to be removed.
	 *
	 * @param	tasklet		The tasklet to remove as primary.
	 * @exception	IllegalArgumentException
	 *					Thrown if tasklet is not primary.
	**/

	public void removeAsPrimary(AttentionPanelTasklet tasklet) {
		Trace.trace(TRACE_MASKT, ">> removeAsPrimary()");

		UserContext context = UserContext.getCurrentUserContext();

		Trace.trace(TRACE_MASKF, "   Context = " + context);
		Trace.trace(TRACE_MASKF, "   Tasklet = " + tasklet);

		synchronized (lock) {

			// If the tasklet is null or we have nothing registered, then just return.

			if (tasklet != null && map.containsKey(context)) {
				Trace.trace(TRACE_MASKF, "   Context found...");

				// Verify that the tasklet is the one to de-register.

				AttentionPanelTasklet prim = (AttentionPanelTasklet)
						map.get(context);
				// A null tasklet or an unregistered context returns quietly. A different tasklet
				// for a registered context throws, and the primary stays in place.
				if (!tasklet.equals(prim)) {
					throw new IllegalArgumentException("Tasklet is not primary");
				}
	
				Trace.trace(TRACE_MASKF, "   Tasklet removed...");
				map.remove(context);
			}
		}

		Trace.trace(TRACE_MASKT, "<< removeAsPrimary()");
	}

}
