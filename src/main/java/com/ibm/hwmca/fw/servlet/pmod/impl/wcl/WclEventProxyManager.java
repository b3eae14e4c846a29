package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WButtonNode;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * WclEventProxyManager intercepts the WCL based event management.  Requests are queued while the trigger
 * manager runs and driven afterwards: first all non-action events, then the action events.
 * </p>
 * 
 * <p>
 * When a 'CANCEL' component fires, the non-action events are skipped.
 * </p>
 */
public class WclEventProxyManager {
	/**
	 * TRACE_MASKT carries exceptional outcomes (cancel noted, illegal user data, failing actions),
	 * TRACE_MASKF the method flow, TRACE_MASKD only requests dropped during postTriggerManager().
	 */
	private static final String TRACE_MASKT = "XPMWEPMT";
	private static final String TRACE_MASKF = "XPMWEPMF";
	private static final String TRACE_MASKD = "XPMWEPMD";

	/**
	 * common place through which a proxy manager and its subordinates share event control data.
	 */
	private static class EventControl {
		/**
		 * do we drive actions?  we may suppress them when we encounter a situation which warrants it.
		 */
		boolean driveActions = true;
		/**
		 * set by the validator called when the CANCEL component fires; non-action events are then skipped.
		 */
		boolean cancelEvent = false;
		/**
		 * Cancel event data from setCancelCommandEventData(); while cceNode is null, firing the
		 * synthetic cancel event only writes a trace.
		 */
		Wcl_WButtonNode cceNode = null;
		Object cceAttribute = null;
		String cceCommand = null;
		/**
		 * fires the synthetic cancel event(s).
		 */
		public void fireSyntheticTimeChooserCancelEvent(TriggerContext tc) {
			Trace.trace(TRACE_MASKF, "WclEventProxyManager (eventControl): fireSyntheticTimeChooserCancelEvent()");
			if (cceNode != null) {
				cceNode.commandPerformed(new FallBackCommandEvent(cceAttribute,tc, cceCommand));
			} else {
				Trace.trace(TRACE_MASKF, "WclEventProxyManager (eventControl): fireSyntheticTimeChooserCancelEvent() unable to locate a cancel event data");
			}
		}
	}
	/**
	 * the underlying dataBean we're associated with.
	 */
	private PmDataBean dataBean = null;
	/**
	 * the scope we're currently associated with.
	 */
	private HMCCustomScope hmcCustomScope = null;
	/**
	 * Requests in arrival order; emptied only by preTriggerManager(), and appended to only while
	 * postTriggerActive is false.
	 */
	private List requests = new ArrayList();
	/**
	 * if doing trace, this is how we know which PanelModel we're associated with.  Used only for
	 * debugging.
	 */
	private String pmodTraceId = null;
	/**
	 * Replaced by the superior's instance in addSubordinateProxy(), so every manager in one tree
	 * reads and writes the same flags and cancel data.
	 */
	private WclEventProxyManager.EventControl eventControl = new WclEventProxyManager.EventControl();
	/**
	 * Created on the first addSubordinateProxy(); null means no subordinates.
	 */
	private ArrayList subordinates = null;
	/**
	 * Set only by this instance's own postTriggerManager(); a subordinate driven from its superior
	 * keeps its own flag false.
	 */
	private boolean postTriggerActive = false;
	/**
	 * Used only by dispose(); addSubordinateProxy() does not set it, so setSuperiorProxy() must be
	 * called separately.
	 */
	private WclEventProxyManager superiorProxyManager = null;
	/**
	 * do we have at least one (non fall back) action event request queued?
	 */
	private boolean actionEventExists = false;
	/**
	 * A new manager has no subordinates and its own event control until it is added to a superior.
	 */
	public WclEventProxyManager(PmDataBean dataBean, HMCCustomScope hmcCustomScope, String pmodTraceId) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: <ctor>").toString());
		this.dataBean = dataBean;
		this.hmcCustomScope = hmcCustomScope;
		this.pmodTraceId = pmodTraceId;
	}
	/**
	 * set the cancel event data.
	 */
	public void setCancelCommandEventData(Wcl_WButtonNode cceNode, Object cceAttribute, String cceCommand) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: setCancelCommandEventData()").toString());
		// Written to the current event control; data set before this manager is added as a
		// subordinate is discarded when the superior's control replaces it.
		eventControl.cceNode = cceNode;
		eventControl.cceAttribute = cceAttribute;
		eventControl.cceCommand = cceCommand;
	}
	public void fireSyntheticTimeChooserCancelEvent(TriggerContext tc) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: fireSyntheticTimeChooserCancelEvent()").toString());
		eventControl.fireSyntheticTimeChooserCancelEvent(tc);
	}
	/**
	 * called (typically) by the cancel component's validator().  Although we do not enforce it, this should only be called
	 * with a true value when we're completely done dealing with the 'CANCEL' command.
	 */
	public void setCancelEvent(boolean cancelEvent) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: setCancelEvent(").append(cancelEvent).append(")").toString());
		// Shared flag: true makes postTriggerManager() skip the non-action events of the whole
		// tree until the next preTriggerManager().
		eventControl.cancelEvent = cancelEvent;
	}
	/**
	 * WclEventProxyManager objects can contain each other; the containee shares its container's
	 * event control attributes such as cancelEvent.
	 */
	public void addSubordinateProxy(WclEventProxyManager wclEventProxy) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager.addSubordinateProxy()").toString());
		if (subordinates == null) {
			subordinates = new ArrayList();
		}
		// No duplicate check; a proxy added twice is driven twice per pass.
		subordinates.add(wclEventProxy);
		// The subordinate's previous event control, with any cancel data it held, is dropped.
		wclEventProxy.setEventControl(eventControl);
	}
	/**
	 * removes a subordinate from the list of subordinates.
	 */
	public void removeSubordinateProxy(WclEventProxyManager wclEventProxy) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager.removeSubordinateProxy()").toString());
		if (subordinates != null) {
			// List.remove(Object) removes only the first equal entry.
			if (subordinates.contains(wclEventProxy)) {
				subordinates.remove(wclEventProxy);
			} else {
				Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: Warning, subordinate unknown, ignoring invocation.").toString());
			}
		} else {
			Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: Warning, no subordinates existed, ignoring invocation.").toString());
		}
	}
	public void setSuperiorProxy(WclEventProxyManager superiorProxyManager) {
		this.superiorProxyManager = superiorProxyManager;
	}
	/**
	 * removes itself from its superior proxy so it will not get driven by it anymore.
	 */
	public void dispose() {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: dispose()").toString());
		if (superiorProxyManager != null) {
			// Detaches only this manager; its own subordinates stay attached to it.
			superiorProxyManager.removeSubordinateProxy(this);
		}
	}
	/**
	 * the subordinates are linked to a common event control instance.
	 */
	void setEventControl(WclEventProxyManager.EventControl eventControl) {
		this.eventControl = eventControl;
	}
	public PmDataBean getBean() {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: getBean()").toString());
		return dataBean;
	}
	public HMCCustomScope getScope() {
		return hmcCustomScope;
	}
	/**
	 * <p>
	 * Indicates that a new form submit has occurred.  It clears all the requests, here and in the subordinates.
	 * </p>
	 * <p>
	 * The driveActions and cancelEvent event control flags are reset.
	 * </p>
	 */
	public void preTriggerManager() {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: preTriggerManager()").toString());
		requests.clear();
		if (subordinates != null) {
			// Iterates over a copy so a subordinate that disposes itself during the call does not
			// cause a ConcurrentModificationException.
			Iterator iterator = ((List)subordinates.clone()).iterator();
			WclEventProxyManager subordinate = null;
			{
				while (iterator.hasNext()) {
					subordinate = (WclEventProxyManager) iterator.next();
					subordinate.preTriggerManager();
				}
			}
		}
		// Reset after the subordinates; because the control is shared, the reset applies to the
		// whole tree.
		actionEventExists = false;
		eventControl.driveActions = true;
		eventControl.cancelEvent = false;
	}
	/**
	 * called when the trigger processing fails; passed on to the subordinates.
	 */
	public void failedTriggerManager() {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: failedTriggerManager()").toString());
		if (subordinates != null) {
			Iterator iterator = ((List)subordinates.clone()).iterator();
			WclEventProxyManager subordinate = null;
			{
				while (iterator.hasNext()) {
					subordinate = (WclEventProxyManager) iterator.next();
					subordinate.failedTriggerManager();
				}
			}
		}
	}
	/**
	 * <p>
	 * Executes all queued requests which are not action event requests, then passes on to the subordinates.
	 * </p>
	 * <p>
	 * If a request throws an IllegalUserDataException, the remaining non-action requests still run but
	 * action processing is suppressed.
	 * </p>
	 */
	public void driveNonActionEvents() {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager:driveNonActionEvents()").toString());
		// Iterates over a copy; a request queued while another executes does not break the
		// iteration and does not run in this pass.
		Iterator iterator = ((List)((ArrayList)requests).clone()).iterator();
		WclProxyRequest request = null;
		// run all non-action events...
		while (iterator.hasNext()) {
			request = (WclProxyRequest) iterator.next();
			try {
				// Only IllegalUserDataException is caught; any other exception from execute() ends
				// the pass and propagates.
				if (!(request instanceof WclProxyActionEventRequest)) {
					Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: processing request: ").append(request).toString());
					request.execute();
				}
			} catch (IllegalUserDataException e) {
				Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: Non-action resulted in IllegalUserDataException, continuing with remaining non-actions (Action events will be suppressed). ").append(e).toString());
				// we do not suppress non-action events.
				eventControl.driveActions = false;
			}
		}
		// pass on to subordinates
		if (subordinates != null) {
			iterator = ((List)subordinates.clone()).iterator();
			while (iterator.hasNext()) {
				((WclEventProxyManager) iterator.next()).driveNonActionEvents();
			}
		}
	}
	/**
	 * <p>
	 * protected method because this gets invoked by the postTriggerManager() method.
	 * </p>
	 * <p>
	 * Executes the queued action event requests as long as the driveActions flag is set.  A 'fall back'
	 * action is skipped when a pure action event is queued.  Afterwards passes on to the subordinates.
	 * </p>
	 */
	protected void driveActionEvents() {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager:driveActionEvents()").toString());
		Iterator iterator = ((List)((ArrayList)requests).clone()).iterator();
		WclProxyRequest request = null;
		// run all action events...
		while (eventControl.driveActions && iterator.hasNext()) {
			request = (WclProxyRequest)iterator.next();
			try {
				if (request instanceof WclProxyActionEventRequest) {
					// actionEventExists is per manager, so a pure action queued in another manager
					// of the tree does not suppress a fall back action here.
					if (actionEventExists && (request instanceof WclProxyFallBackActionEventRequest)) {
						Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: Supressing 'fall back' action, pure action exists.").toString());
					} else {
						Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: processing request: ").append(request).toString());
						request.execute();
					}
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: Action event resulted in exception.").toString());
				Trace.trace(TRACE_MASKT, e);
				Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: throwing back to task interface.").toString());
				// the remaining events are not fired once one of them fails
				throw new RuntimeException("WclEventProxyManager catches exception while driving action events", e);
			}
		}
		// pass onto subordinates
		if (eventControl.driveActions && subordinates != null) {
			iterator = ((List)subordinates.clone()).iterator();
			WclEventProxyManager subordinate = null;
			{
				while (iterator.hasNext()) {
					subordinate = (WclEventProxyManager) iterator.next();
					subordinate.driveActionEvents();
				}
			}
		}
	}
	/**
	 * drives the queued requests: first all non-action events (unless a cancel event was noted), then the
	 * action events.  New requests are not queued while this runs.
	 */
	public void postTriggerManager() {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: postTriggerManager() (").append(this).append(")").toString());
		try {
			// Set before any request executes, so requests queued by running events are dropped.
			postTriggerActive = true;
			if (!eventControl.cancelEvent) {
				driveNonActionEvents();
			} else {
				Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: CANCEL event noted, skipping non-Action Events.").toString());
			}
			// Read after the non-action pass, which may have cleared it.
			if (eventControl.driveActions) {
				driveActionEvents();
			}
		} finally {
			// In a finally block so that an exception from an action does not leave this manager
			// rejecting all later requests.
			postTriggerActive = false;
		}
	}
	/**
	 * queueRequest allows requests to be enqueued at a specific proxy.
	 * 
	 * this method does nothing if we're in postTriggerManager().
	 */
	public void queueRequest(WclProxyRequest request) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: queueRequest(").append(request).append(") (").append(this).append(")").toString());
		if (!postTriggerActive) {
			requests.add(request);
			if (request instanceof WclProxyActionEventRequest) {
				// A fall back action never sets the flag; once set it stays true until
				// preTriggerManager().
				if (!(request instanceof WclProxyFallBackActionEventRequest)) {
					actionEventExists = true;
				}
			}
		} else {
			Trace.trace(TRACE_MASKD, new StringBuffer().append("Pmod(").append(pmodTraceId).append(") - WclEventProxyManager: queueRequest() supresses request due to active postTriggerManager() call.").toString());
		}
	}
}
