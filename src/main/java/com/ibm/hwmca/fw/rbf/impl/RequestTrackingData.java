package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Data used by the {@code RequestManager} in tracking and coordinating a request.
 * 
 * <p>Holds the state of the request, the machines involved in preparing, aborting or running
 * a handler for it, and a history of what happened to it.  Part of this data is persistent.</p>
 * 
 * <p>Access to this data must be driven by a thread holding the lock on this object.</p>
 * 
 * @see RequestManager
 * @see RecoveryThread
 */

public class RequestTrackingData implements Persistable {

	/**
	 * The machines from which handlers may be selected.
	 */

	Set handlerSubset;
	
	/**
	 * The state of this request.
	 */

	int state;
	
	/**
	 * When the request was submitted; {@code null} if not yet set.
	 */

	Date submitDate;
	
	/**
	 * The machine from which the request originated.
	 */

	MachineId origin;
	
	/**
	 * History entries of the request for problem analysis.
	 */

	List history;
	
	/**
	 * Machines asked to prepare a handler.
	 */

	Set askingToPrepare;
	
	/**
	 * Machines preparing a handler.
	 */

	Set preparing;
	
	/**
	 * Machines that returned a busy reply.
	 */

	Set busy;
	
	/**
	 * Machines asked to abort.
	 */

	Set aborting;
	
	/**
	 * Whether an offer was received from a machine not capable of handling the request.
	 */

	boolean notCapableOffer;
	
	/**
	 * The error detail of a failed request.
	 */

	RbfErrorDetail errorDetail;
	
	/**
	 * The result code of a failed request.
	 */

	int errorResultCode;
	
	/**
	 * Machines not to be used for preparation.
	 */

	Set unusable;

	//
  // Handler coordination
  //

	/**
	 * The machine chosen for running the handler, if any.
	 */

	MachineId handler;
	
	/**
	 * Whether the handler is to be redriven.
	 */

	boolean redrive;
	
	/**
	 * Whether the request was canceled.
	 */

	boolean canceled;
	
	/**
	 * Whether the machine running the handler became unavailable.
	 */

	boolean handlerOutage;
	
	/**
	 * Whether this tracking data belongs to a handler copy of the request.
	 */

	boolean handlerCopy;
	
	//
	// Memory-only state
	//

	/**
	 * Lock used when processing offers.
	 */

	Object offerLock;
	
	/**
	 * The query task of the request, if any.
	 */

	QueryTask queryTask;
	
	/**
	 * The result of the request.
	 */

	RbfResult result;

	/**
	 * Default constructor.
	 */

	public RequestTrackingData() {
		// A fresh tracking data has state 0, and every machine set and the history are null until
		// their first add. offerLock is the only field created here.
		handlerSubset = null;
		state = RbfRequest.STATE_NEW;
		submitDate = null;
		origin = null;
		history = null;
		askingToPrepare = null;
		preparing = null;
		busy = null;
		aborting = null;
		notCapableOffer = false;
		errorDetail = null;
		errorResultCode = 0;
		unusable = null;
		handler = null;
		redrive = false;
		canceled = false;
		handlerOutage = false;
		handlerCopy = false;
		offerLock = new Object();
		queryTask = null;
		result = null;
	}

	/**
	 * Restore constructor.
	 * 
	 * @param data Persistent data previously obtained from {@link #getPersistentData()}.
	 * 
	 * @throws PersistenceException Thrown if the persistent data cannot be reconstructed.
	 */

	public RequestTrackingData(PersistentData data) throws PersistenceException {
		// Runs first so memory-only fields such as offerLock exist. askingToPrepare, preparing,
		// busy, aborting and errorDetail are not persisted and stay null after a restore.
		this();
		// Throws ClassCastException unless the data came from getPersistentData() of this class.
		Persistent persistent = (Persistent)data;
		int rbfVersion = persistent.rbfVersion;
		// Copy the persisted values
		handlerSubset = persistent.handlerSubset;
		state = persistent.state;
		submitDate = persistent.submitDate;
		origin = persistent.origin;
		history = persistent.history;
		handler = persistent.handler;
		unusable = persistent.unusable;
		redrive = persistent.redrive;
		canceled = persistent.canceled;
		handlerOutage = persistent.handlerOutage;
		handlerCopy = persistent.handlerCopy;		
		if (persistent.result == null) {
			result = null;
		} else {
			result = new RbfResult(persistent.result);
		}
	}

	/**
	 * Gets persistent data reflecting the current state in this object.
	 * 
	 * @return The persistent data representation given to the caller.
	 */

	public PersistentData getPersistentData() {
		Persistent persistent = new Persistent();
		// Fields are read under this object's lock, so the snapshot is consistent. The sets and
		// the history list are shared rather than copied.
		synchronized (this) {
			// Every save writes version 2.
			persistent.rbfVersion = 2;
			persistent.handlerSubset = handlerSubset;
			persistent.state = state;
			persistent.submitDate = submitDate;
			persistent.origin = origin;
			persistent.history = history;
			persistent.handler = handler;
			persistent.unusable = unusable;
			persistent.redrive = redrive;
			persistent.canceled = canceled;
			persistent.handlerOutage = handlerOutage;
			persistent.handlerCopy = handlerCopy;
			if (result == null) {
				persistent.result = null;
			} else {
				persistent.result = result.getPersistentData();
			}
		}
		return persistent;
	}

	/**
	 * Structure in which to persist the persistable parts of this class.
	 */

	private static class Persistent implements PersistentData {
		private static final long serialVersionUID = -1396057389792246094L;
		int rbfVersion;
		Set handlerSubset;
		int state;
		Date submitDate;
		MachineId origin;
		List history;
		MachineId handler;
		Set unusable;
		boolean redrive;
		boolean canceled;
		boolean handlerOutage;
		boolean handlerCopy;
		PersistentData result;
	}

	/**
	 * Is this old data being restored and requiring backward compatibility?
	 *
	 * @return Always {@code false}.
	 */

	public boolean isUpgradeData() {
		return false;
	}
	
	//
	// Accessors
	//

	/**
	 * Sets the machines from which handlers may be selected.
	 * 
	 * @param handlerSubset The subset of machines.
	 */

	public void setHandlerSubset(Set handlerSubset) {
		synchronized (this) {
			this.handlerSubset = handlerSubset;
		}
	}
	
	/**
	 * Gets the machines from which handlers may be selected.
	 * 
	 * @return A copy of the handler subset.
	 */

	public Set getHandlerSubset() {
		HashSet set = null;
		synchronized (this) {
			// Requires a subset to have been set; copying a null set throws NullPointerException.
			set = new HashSet(handlerSubset);
		}
		return set;
	}

	/**
	 * Gets the state of the request.
	 * 
	 * @return The state of this request.
	 */

	public int getState() {
		// Read without the lock. Per the class rule, callers that need a consistent view hold this
		// object's lock.
		return state;
	}

	/**
	 * Is this a valid state?
	 */

	boolean isStateValid(int state) {
		// Exactly seven states are valid: 0, 4, 6, 8, 12, 16 and 20.
		switch (state) {
		case RbfRequest.STATE_NEW:
			return true;
		case RbfRequest.STATE_SUBMITTED:
			return true;
		case RbfRequest.STATE_ABORTING:
			return true;
		case RbfRequest.STATE_HANDLING:
			return true;
		case RbfRequest.STATE_CANCELING:
			return true;
		case RbfRequest.STATE_REPORT_PENDING:
			return true;
		case RbfRequest.STATE_COMPLETE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Is the change from one state to the other valid?
	 */

	boolean isStateChangeValid(int from, int to) {
		// The allowed changes are 0→4; 4→6, 8, 12, 16; 6→12, 20; 8→6, 12, 16; 12→16; and 16→20.
		// State 20 allows no change, and a change to the same state is never valid. Example: 12 is
		// reachable only from 4, 6 or 8.
		if (isStateValid(from) && isStateValid(to) && from != to) {
			switch (from) {
			case RbfRequest.STATE_NEW:
				if (to == RbfRequest.STATE_SUBMITTED) return true; else return false;
			case RbfRequest.STATE_SUBMITTED:
				if (to == RbfRequest.STATE_ABORTING) return true;
				if (to == RbfRequest.STATE_HANDLING) return true;
				if (to == RbfRequest.STATE_CANCELING) return true;
				if (to == RbfRequest.STATE_REPORT_PENDING) return true;
				else return false;
			case RbfRequest.STATE_ABORTING:
				if (to == RbfRequest.STATE_CANCELING) return true;
				if (to == RbfRequest.STATE_COMPLETE) return true;
				else return false;
			case RbfRequest.STATE_HANDLING:
				if (to == RbfRequest.STATE_ABORTING) return true;
				if (to == RbfRequest.STATE_CANCELING) return true;
				if	(to == RbfRequest.STATE_REPORT_PENDING) return true;
				else return false;
			case RbfRequest.STATE_CANCELING:
				if (to == RbfRequest.STATE_REPORT_PENDING) return true;
				else return false;
			case RbfRequest.STATE_REPORT_PENDING:
				if (to == RbfRequest.STATE_COMPLETE) return true;
				else return false;
			case RbfRequest.STATE_COMPLETE:
				return false;
			default:
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Sets when the request was submitted.
	 * 
	 * @param date The submit date.
	 */

	void setSubmitDate(Date date) {
		// Unsynchronized; the caller holds this object's lock.
		submitDate = date;
	}

	/**
	 * Gets the date that this request was submitted.
	 * 
	 * @return The submit date.
	 */

	public Date getSubmitDate() {
		return submitDate;
	}
	
	/**
	 * Gets the machine ID from which this request originated.
	 * 
	 * @return The originating machine ID.
	 */

	public MachineId getOrigin() {
		return origin;
	}

	/**
	 * Sets the machine running the handler and records it in the history.
	 * 
	 * @param machine The ID of the handler machine.
	 */

	void setHandler(MachineId machine) {
		// Writes a history entry on every call, even for the same machine. The add methods, by
		// contrast, log only when the set actually changes.
		handler = machine;
		addHistory(new StringBuffer().append("Handler ").append(
			RbfUtils.getMachineInfo(machine)).toString());
	}

	/**
	 * Gets the machine running the handler.
	 * 
	 * @return The ID of the handler machine or {@code null} if none was chosen.
	 */

	public MachineId getHandler() {
		return handler;
	}

	/**
	 * Is a (new) handler needed for this request?
	 * 
	 * @return {@code true} if launched without a usable handler, or running a handler that
	 *         had an outage or is to be redriven; else {@code false}.
	 */
	
	boolean isHandlerNeeded() {
		// Examples: state 4 with no handler gives true; state 4 with a handler and no outage gives
		// false; state 8 with redrive set gives true. Any other state gives false whatever the
		// flags.
		if (state == RbfRequest.STATE_SUBMITTED) {
			if (handler == null) {
				return true;
			} else if (handler != null && handlerOutage) {
				return true;
			}
		} else if (state == RbfRequest.STATE_HANDLING) {
			if (handlerOutage || redrive) {
				return true;
			}
		}
		return false;
	}
	
	// Package methods that maintain and report on the tracking context of the request

	/**
	 * Adds a time-stamped entry to the history of the request.
	 * 
	 * @param entry The text of the entry.
	 */

	void addHistory(String entry) {
		// The lock is reentrant, so callers already holding it, as RequestManager does, do not
		// block.
		synchronized (this) {
			if (history == null) {
				history = new ArrayList();
			}
			// Each entry is Date.toString() of the current time, two spaces, then the text.
			history.add(new StringBuffer().append(new Date())
				.append("  ").append(entry).toString());
		}
	}

	/**
	 * Adds a machine asked to prepare a handler.
	 * 
	 * @param machine The ID of the machine.
	 */

	void addAskingToPrepare(MachineId machine) {
		// The set is created on first use. History is written only when the machine is new, so
		// repeated adds leave one entry.
		if (askingToPrepare == null) {
			askingToPrepare = new HashSet();
		}
		if (askingToPrepare.add(machine)) {
			addHistory(new StringBuffer().append("Asking to prepare ").append(
				RbfUtils.getMachineInfo(machine)).toString());
		}
	}

	/**
	 * Removes a machine asked to prepare a handler.
	 * 
	 * @param machine The ID of the machine.
	 * 
	 * @return {@code true} if the specified machine ID was removed.
	 */

	boolean removeAskingToPrepare(MachineId machine) {
		// A set never created counts as empty. The other remove and check methods follow the same
		// rule.
		if (askingToPrepare == null) {
			return false;
		} else {
			return askingToPrepare.remove(machine);
		}
	}

	/**
	 * Adds a machine preparing a handler.
	 * 
	 * @param machine The ID of the machine.
	 */

	void addPreparing(MachineId machine) {
		if (preparing == null) {
			preparing = new HashSet();
		}
		if (preparing.add(machine)) {	
			addHistory(new StringBuffer().append("Preparing ").append(
				RbfUtils.getMachineInfo(machine)).toString());
		}
	}

	/**
	 * Removes a machine preparing a handler.
	 * 
	 * @param machine The ID of the machine.
	 * 
	 * @return {@code true} if the specified machine ID was removed.
	 */

	boolean removePreparing(MachineId machine) {
		if (preparing == null) {
			return false;
		} else {
			return preparing.remove(machine);
		}
	}

	/**
	 * Checks whether the specified machine is preparing a handler.
	 * 
	 * @param machine The ID of the machine.
	 * 
	 * @return {@code true} if the specified machine is preparing.
	 */
	
	boolean isPreparing(MachineId machine) {
		if (preparing == null) {
			return false;
		} else {
			return preparing.contains(machine);
		}
	}

	/**
	 * Adds a machine that returned a busy reply.
	 * 
	 * @param machine The ID of the machine.
	 */

	void addBusy(MachineId machine) {
		if (busy == null) {
			busy = new HashSet();
		}
		if (busy.add(machine)) {
			addHistory(new StringBuffer().append("Busy ").append(
				RbfUtils.getMachineInfo(machine)).toString());
		}
	}

	/**
	 * Clears the machines that returned a busy reply.
	 */
	
	void removeAllBusy() {
		if (busy != null) {
			busy.clear();
		}
	}

	/**
	 * Did any machine return a busy reply?
	 * 
	 * @return {@code true} if there is at least one busy machine.
	 */

	boolean isAnyBusy() {
		// A null set and an empty set both mean no machine is busy.
		if (busy == null || busy.isEmpty()) return false; else return true;
	}

	/**
	 * Adds a machine asked to abort.
	 * 
	 * @param machine The ID of the machine.
	 */

	void addAborting(MachineId machine) {
		if (aborting == null) {
			aborting = new HashSet();
		}
		if (aborting.add(machine)) {
			addHistory(new StringBuffer().append("Aborting ").append(
				RbfUtils.getMachineInfo(machine)).toString());
		}
	}

	/**
	 * Adds machines asked to abort.
	 * 
	 * @param machines The machine IDs.
	 */

	void addAborting(Collection machines) {
		if (aborting == null) {
			aborting = new HashSet();
		}
		// Writes one entry for the whole collection, and only if at least one machine was new. The
		// entry lists every given machine, including ones already aborting.
		if (aborting.addAll(machines)) {
			addHistory(new StringBuffer().append("Aborting ").append(
				RbfUtils.getMachineInfo(machines)).toString());
		}
	}

	/**
	 * Removes a machine asked to abort.
	 * 
	 * @param machine The ID of the machine.
	 * 
	 * @return {@code true} if the specified machine ID was removed.
	 */

	boolean removeAborting(MachineId machine) {
		if (aborting == null) {
			return false;
		} else {
			return aborting.remove(machine);
		}
	}

	/**
	 * Checks whether the given machine is being aborted.
	 * 
	 * @param machine The ID of the machine.
	 * 
	 * @return {@code true} if the given machine is being aborted.
	 */
	
	boolean isAborting(MachineId machine) {
		if (aborting == null) {
			return false;
		} else {
			return aborting.contains(machine);
		}
	}

	/**
	 * Is any machine being aborted?
	 * 
	 * @return {@code true} if at least one machine is being aborted.
	 */

	boolean isAnyAborting() {
		if (aborting == null || aborting.isEmpty()) return false; else return true;
	}

	/**
	 * Adds a machine not to be used for preparation.
	 * 
	 * @param machine The ID of the machine.
	 */

	void addUnusable(MachineId machine) {
		if (unusable == null) {
			unusable = new HashSet();
		}
		if (unusable.add(machine)) {
			addHistory(new StringBuffer().append("Unusable ").append(
				RbfUtils.getMachineInfo(machine)).toString());
		}
	}

	/**
	 * Removes a machine not to be used for preparation.
	 * 
	 * @param machine The ID of the machine.
	 * 
	 * @return {@code true} if the specified machine ID was removed.
	 */

	boolean removeUnusable(MachineId machine) {
		if (unusable == null) {
			return false;
		} else {
			return unusable.remove(machine);
		}
	}
	
	/**
	 * Checks whether the specified machine is not to be used for preparation.
	 * 
	 * @param machine The ID of the machine.
	 * 
	 * @return {@code true} if the specified machine is unusable.
	 */
	
	boolean isUnusable(MachineId machine) {
		if (unusable == null) {
			return false;
		} else {
			return unusable.contains(machine);
		}
	}

	/**
	 * Checks whether any machine is asked to prepare or preparing a handler.
	 * 
	 * @return {@code true} if there is at least one preparation.
	 */

	boolean isAnyPreparation() {
		// True if either set is non-empty. Example: askingToPrepare empty and preparing holding
		// one machine gives true.
		if (askingToPrepare == null || askingToPrepare.isEmpty()) {
			if (preparing == null || preparing.isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Is this tracking data flagged as a handler copy?
	 * 
	 * @return {@code true} if this is a handler copy.
	 */

	public boolean isHandlerCopy() {
		return handlerCopy;
	}

	/**
	 * Builds a dump of the history.
	 * 
	 * @return The history entries, one per line.
	 */

	public String getHistoryDump() {
		StringBuffer sb = new StringBuffer();
		synchronized (this) {
			if (history != null) {
				Iterator entries = history.iterator();
				while (entries.hasNext()) {
					String entry = (String)entries.next();
					sb.append(entry);
					// Entries are separated by newlines, with none after the last.
					if (entries.hasNext()) {
						sb.append("\n");
					}
				}
			} else {
				// A null history gives this text; an empty, non-null history gives an empty
				// string.
				sb.append("No history available");
			}
		}
		return sb.toString();
	}

	/**
	 * Gets a printable summary of this tracking data.
	 * 
	 * @return String summarizing the state and some details of this tracking data.
	 */

	public String toString() {
		StringBuffer sb = new StringBuffer();
		synchronized (this) {
			sb.append("[RequestTrackingData:").append("\n");
			sb.append(new StringBuffer().append("handlerSubset=")
					.append(RbfUtils.getMachineInfo(handlerSubset)).append("\n").toString());
			sb.append(new StringBuffer().append("state=").append(state).append("\n").toString());
			sb.append(new StringBuffer().append("submitted=").append(submitDate).append("\n").toString());
			if (origin != null) {
				sb.append(new StringBuffer().append("origin=").append(
					RbfUtils.getMachineInfo(origin)).append("\n").toString());
			} else {
				sb.append("origin=null").append("\n");
			}
			sb.append(new StringBuffer().append("askingToPrepare=")
					.append(RbfUtils.getMachineInfo(askingToPrepare)).append("\n").toString());
			sb.append(new StringBuffer().append("preparing=")
					.append(RbfUtils.getMachineInfo(preparing)).append("\n").toString());
			sb.append(new StringBuffer().append("busy=")
					.append(RbfUtils.getMachineInfo(busy)).append("\n").toString());
			sb.append(new StringBuffer().append("aborting=")
					.append(RbfUtils.getMachineInfo(aborting)).append("\n").toString());
			sb.append(new StringBuffer().append("unusable=")
					.append(RbfUtils.getMachineInfo(unusable)).append("\n").toString());
			if (handler != null) {
				sb.append(new StringBuffer().append("handler=").append(
					RbfUtils.getMachineInfo(handler)).append("\n").toString());
			} else {
				sb.append("handler=null").append("\n");
			}
			sb.append(new StringBuffer().append("redrive=").append(redrive).append("\n").toString());
			sb.append(new StringBuffer().append("canceled=").append(canceled).append("\n").toString());
			sb.append(new StringBuffer().append("handlerOutage=").append(handlerOutage).append("\n").toString());
			sb.append(new StringBuffer().append("handlerCopy=").append(handlerCopy).append("\n").toString());
			// Memory-only fields are shown only as present or null.
			if (queryTask != null) {
				sb.append("queryTask=yes ").append("\n");
			} else {
				sb.append("queryTask=null ").append("\n");
			}
			if (errorDetail != null) {
				sb.append("errorDetail=yes ").append("\n");
			} else {
				sb.append("errorDetail=null ").append("\n");
			}
			if (result != null) {
				sb.append("result=yes]");
			} else {
				sb.append("result=null]");
			}
		}
		return sb.toString();
	}
}
