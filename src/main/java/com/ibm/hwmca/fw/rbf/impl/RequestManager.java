package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.BusyException;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfResult;
import com.ibm.hwmca.fw.rbf.impl.persist.RbfRequestPersistence;
import com.ibm.hwmca.fw.rbf.impl.persist.RequestPersistencePMImpl;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Manages outstanding requests at the originating machine.
 * 
 *  <p>This class has the following responsibilities:
 *  <ul>
 *  <li>Start handler preparation for submitted requests through the
 *      {@link HandlerPreparer} class.</li>
 *  <li>Persist managed requests that need to be persistent.</li>
 *  <li>Pass cancellation results back to the request submitter through the
 *      {@link ResultReporter} class.</li>
 *  <li>Initiate cancellations of requests as requested by the request submitter.</li>
 *  <li>Take actions on changes in the supply of machines as sensed by FCS.</li>
 *  </ul></p>
 *  
 * <p>This class implements the <i>singleton</i> pattern.</p>
 * 
 * @see RequestTrackingData
 * @see ResultReporter
 * @see RecoveryThread
 */

public final class RequestManager {

	/**
	 * Trace masks.
	 */

	private static final String TRACE_MASKT = "XRBFRQMT";
	private static final String TRACE_MASKF = "XRBFRQMF";
	private static final String TRACE_MASKD = "XRBFRQMD";

	/**
	 * Class controlling logging.
	 */

	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)0x55, "RBF-ReqMgr");

	/**
	 * The singleton instance.
	 */

	private static RequestManager requestManager = null;

	/**
	 * The request persistence used by this manager.
 	 */
	
	private static RbfRequestPersistence requestPersistence = null;	

	/**
	 * The list of managed requests.
	 */

	private List requests = new ArrayList();

	/**
	 * Serialize on the list of requests.
	 */

	private Object requestsLock = new Object();

	/**
	 * Maximum number of concurrently managed requests; further submissions are rejected as busy.
	 */

	private static final int REQUESTS_MAX = 150;
	
	/**
	 * Creates the singleton instance with the default persistence, tracing and logging any
	 * failure to do so.
	 */
	
	static {
		// Runs when the class is loaded, so that later calls to getRequestManager() without an
		// argument find an instance. A recovery failure is only traced and logged. The instance
		// then stays null, every no-argument call throws PersistenceNotInitializedException, and
		// only a call that passes a persistence tries creation again.
		try {
			getRequestManager(new RequestPersistencePMImpl());
		} catch (PersistenceNotInitializedException pnie) {
			String desc = new StringBuffer().append("Internal error: ").append(pnie.getClass().getName())
					.append(" during static initialization:\n").append(
							RbfUtils.getStackTrace(pnie)).toString();
			Trace.trace(TRACE_MASKF, desc);
			FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.PERSISTENCE_ERROR);
			fl.add(desc);
			fl.add(RbfUtils.getLoggingInfo());
			fl.log();
		}
	}
	
	/**
	 * Constructs the singleton instance.
	 * 
	 * <p>Loads the requests managed before restart from the request persistence.</p>
	 *
	 * @throws PersistenceNotInitializedException Raised if the requests could not be recovered.
	 */

	private RequestManager() throws PersistenceNotInitializedException {
		
		// Recover requests managed prior to restart and hand them to a recovery thread
		
		try {
			// The loaded list replaces the initial empty list. It must be in place before
			// getAllRequests() below, which hands the recovery thread a copy, so later submissions
			// do not change the list being recovered.
			requests = requestPersistence.loadRequests();
			if (requests.isEmpty() == false) {
				RecoveryThread recovery = new RecoveryThread(new Date().toString(), getAllRequests());
				recovery.start();
			}
		} catch (Exception e) {		
			// Any exception, runtime ones included, is turned into
			// PersistenceNotInitializedException carrying only the class name and message of the
			// cause.
			throw new PersistenceNotInitializedException(new StringBuffer().append(e.getClass().getName())
					.append(" while recovering requests from persistence: ").append(e.getMessage()).toString());
		}
		Trace.trace(TRACE_MASKT, "<> RequestManager()");
	}

	/**
	 * Gets the singleton instance.
	 * 
	 * @return The singleton instance of this class.
	 * 
	 * @throws PersistenceNotInitializedException Raised if the instance does not exist yet.
	 */
	
	public static synchronized RequestManager getRequestManager() throws PersistenceNotInitializedException {
		// With a null persistence this call never creates the instance; it only returns one
		// created earlier.
		return getRequestManager(null);	
	}
	
	/**
	 * Creates, or gets the previously created, singleton instance.
	 * 
	 * @param requestPersistence The request persistence to use when the instance is created.
	 *        A default PM-based persistence is used by the static initializer of this class.
	 * 
	 * @return The singleton instance of this class.
	 * 
	 * @throws PersistenceNotInitializedException Raised if the instance must be created and the
	 *         specified request persistence is {@code null}, or any error occurred while
	 *         recovering requests from the persistence.
	 */
	
	public static synchronized RequestManager getRequestManager(RbfRequestPersistence requestPersistence) 
			throws PersistenceNotInitializedException
	{
		if (RequestManager.requestManager == null) {
			if (requestPersistence == null) {
				String msg = "RBF request persistence not specified";
				throw new PersistenceNotInitializedException(msg);							
			}
			// The static persistence must be set before the constructor runs, because the
			// constructor loads requests from it. If construction throws, this field keeps the
			// given persistence while the instance stays null.
			RequestManager.requestPersistence = requestPersistence;
			RequestManager.requestManager = new RequestManager();			
		}
		return RequestManager.requestManager;
	}

	//
	// Requests from clients to the request manager
	//

	/**
	 * Submits the specified request for coordination from the local machine.
	 * 
	 * <p>The request is marked as launched, persisted if it is persistent, added to the managed
	 * requests and handler preparation is started.</p>
	 * 
	 * @param request The request to coordinate.
	 *                  
	 * @throws RbfException Raised if the request is a duplicate, the maximum number of requests
	 *         is exceeded or the request could not be persisted.
	 */

	public void submit(RbfRequest request) throws RbfException
	{
		RbfRequestId requestId = request.getIdentifier();
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> submit() ").append(requestId).toString());
		synchronized (requestsLock) {
			// Reject requests already managed
			if (requests.contains(request)) {
				String errorMsg = new StringBuffer().append("Internal error: Duplicate request identifier ")
						.append(requestId).toString();
				Trace.trace(TRACE_MASKF, errorMsg);
				throw new RbfException(errorMsg);
			}			
			// Reject the request if too many requests are managed
			if (requests.size() >= REQUESTS_MAX) {
				throw new BusyException(new StringBuffer().append("Exceeded maximum number of requests ")
						.append(REQUESTS_MAX).toString());
			}	
			RequestTrackingData trackingData = request.getTrackingData();
			// Lock order is requestsLock, then the request's tracking data. machineChanged() calls
			// changed() only after releasing the tracking-data lock, which keeps this order.
			synchronized (trackingData) {	
				try {	
					// Mark the request as launched from the local machine
					trackingData.state = RbfRequest.STATE_SUBMITTED;
					trackingData.submitDate = new Date();
					trackingData.origin = FcsServer.getFcsServer().getLocalMachineId();
					// Persist the request, unless not needed
					if (request.isPersistent()) {
						requestPersistence.storeRequest(request, true);
					}
				} catch (RbfException rbfe) {
					// Undo the tracking data changes
					trackingData.state = RbfRequest.STATE_NEW;
					trackingData.submitDate = null;
					trackingData.origin = null;
					throw rbfe;
				}					
			}// release the request's lock
			// Record the request as being managed
			requests.add(request);
			Trace.trace(TRACE_MASKF, new StringBuffer().append("Submitted: ").append(request.toDebugString()).toString());
			Trace.trace(TRACE_MASKF, new StringBuffer().append(requests.size()).append(" managed requests").toString());
		}// release the requests lock
		// Start handler preparation
		HandlerPreparer.prepareHandlers(request);				
		Trace.trace(TRACE_MASKT, new StringBuffer().append("<- submit() ").append(requestId).toString());
	}
	
	/**
	 * Persists the specified request after it has been changed.
	 * 
	 * <p>This method takes no action if the specified request is not managed or is not
	 * persistent.</p>
	 * 
	 * @param request The changed request.
	 * 
	 * @throws RbfException Raised if the request could not be stored.
	 */	

	void changed(RbfRequest request) throws RbfException 
	{
		RbfRequestId requestId = request.getIdentifier();
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> changed() ").append(requestId).toString());
		synchronized (requestsLock) {
			// Requests no longer in the list are not stored, so a late change cannot write back a
			// request that close() already removed.
			if (requests.contains(request) && request.isPersistent()) {
				requestPersistence.storeRequest(request, false);
			}
		}// release the requests lock
		Trace.trace(TRACE_MASKT, new StringBuffer().append("<- changed() ").append(requestId).toString());
	}
	
	/**
	 * Closes the specified request, which is no longer managed afterwards.
	 * 
	 * <p>If the request is managed and persistent, it is also removed from the persistence.</p>
	 * 
	 * @param request The finished request to be closed.
	 */

	void close(RbfRequest request)
	{
		RbfRequestId requestId = request.getIdentifier();
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> close() ").append(requestId).toString());
		synchronized (requestsLock) {	
			// Remove the request from the manager in memory, and from persistence if used
			if (requests.contains(request)) {
				requests.remove(request);
				if (request.isPersistent()) {
					try {
						// A removal failure is traced. The request is already gone from memory
						// and close() reports nothing to its caller.
						requestPersistence.removeRequest(request);
					} catch (RbfException rbfe) {						
						Trace.trace(TRACE_MASKF, new StringBuffer().append("Could not remove request ")
								.append(requestId).append(" from persistence: ").append(rbfe.getMessage()).toString());
					}
				}
				Trace.trace(TRACE_MASKF, new StringBuffer().append(requests.size()).append(" managed requests").toString());
			}	
		}// release the requests lock
		Trace.trace(TRACE_MASKT, new StringBuffer().append("<- close() ").append(requestId).toString());
	}

	//
	// Getters from the request manager
	//

	/**
	 * Gets the specified request being managed.
	 * 
	 * @param id The ID of the request being managed.
	 * 
	 * @return The request if found; {@code null} if not found or the ID is {@code null}.
	 */

	public RbfRequest getRequest(RbfRequestId id)
	{
		if (id == null) return null;
		RbfRequest request = null;
		synchronized (requestsLock) {
			Iterator iterator = requests.iterator();
			while (iterator.hasNext() && request == null) {
				RbfRequest candidate = (RbfRequest)iterator.next();
				if (candidate.getIdentifier().equals(id)) {
					request = candidate;
				}
			}
		}// release the requests lock
		return request;
	}

	/**
	 * Gets all of the requests I am managing.
	 * 
	 * @return A list of requests that were managed and not closed as of the return instant.
	 */

	List getAllRequests()
	{
		ArrayList list = null;
		synchronized (requestsLock) {
			// Callers get a copy and iterate without holding requestsLock. machineUnavailable()
			// and machineChanged() rely on this to lock each request on its own.
			list = new ArrayList(requests);
		}// release the requests lock
		return list;
	}

	//
	// Cancellation and machine changes
	//

	/**
	 * Cancels the specified managed request on behalf of the submitter.
	 * 
	 * <p>If the state change is valid, the request is marked as canceled, machines still
	 * preparing or running a handler are aborted, and the cancellation is reported and the
	 * request closed.</p>
	 * 
	 * @param request The request to cancel.
	 */

	public void cancel(RbfRequest request)
	{
		RbfRequestId requestId = request.getIdentifier();
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> cancel() ").append(requestId).toString());
		boolean doit = false;
		Set toBeAborted = null;
		RequestTrackingData trackingData = request.getTrackingData();
		synchronized (trackingData) {
			// Determine if state change is valid
			if (trackingData.isStateChangeValid(trackingData.state, RbfRequest.STATE_CANCELING)) {
				trackingData.state = RbfRequest.STATE_CANCELING;
				trackingData.canceled = true;
				trackingData.addHistory(new StringBuffer().append("Canceled at submitter ")
						.append(RbfUtils.getMachineInfo(trackingData.origin)).toString());
				toBeAborted = new HashSet();
				// Try to abort machines that may still be preparing a handler
				if (trackingData.preparing != null) {
					toBeAborted.addAll(trackingData.preparing);
					// The preparing machines are moved to aborting before the set is cleared, so
					// they stay tracked until they answer.
					trackingData.addAborting(trackingData.preparing);
					trackingData.preparing.clear();
				}
				// Try to abort a handler that is running
				if (trackingData.isHandlerNeeded() == false &&
						trackingData.handler != null) {
					toBeAborted.add(trackingData.handler);
					trackingData.addAborting(trackingData.handler);
				}
				doit = true;
			}
		}// release the request's lock
		// The abort thread and the report run after the request's lock is released.
		if (doit) {
			if (toBeAborted != null && toBeAborted.isEmpty() == false) {
				AbortThread at = new AbortThread(request, toBeAborted, AbortMsg.STATUS_CANCELED);
				at.start();
			}
			ResultReporter.reportAndClose(request, RbfResult.RESULT_CANCELED_AT_SUBMITTER, null);
		}
		Trace.trace(TRACE_MASKT, new StringBuffer().append("<- cancel() ").append(requestId).toString());
	}

	/**
	 * Reacts to a state change reported by FCS.
	 * 
	 * @param event Contains the nature of the FCS state change.
	 */

	void fcsStateChanged(FcsEvent event)
	{
		int type = event.getEventType();
		int details = event.getEventDetails();
		MachineId machine = event.getMachineId();
		RbfUtils.getMachineInfo(machine);
		// Taking action on some of the state changes
		if (type == FcsEvent.TYPE_MACHINE_EVENT) {
			// Only machine events are acted on. MACHINE_REMOVED and MACHINE_RECYCLED are handled
			// alike, MACHINE_ADDED and any other value are ignored, and only MACHINE_CHANGED uses
			// the old machine ID.
			if (details == FcsEvent.MACHINE_ADDED) {
				// No action
			} else if (details == FcsEvent.MACHINE_RECYCLED) {
				machineUnavailable(machine);
			} else if (details  == FcsEvent.MACHINE_REMOVED) {
        machineUnavailable(machine);
			} else if (details == FcsEvent.MACHINE_CHANGED) {
        machineChanged(machine, event.getOldMachineId());
			}
		}
	}
  
  //
  // Policies for the state changes made by FCS for managed requests
  //
  
  /**
   * Updates all managed requests for the specified machine.
   * 
   * <p>Removes the machine from the preparing and aborting machines of each request, and
   * restarts handler preparation where a handler is still needed and no preparation is in
   * progress, or where the machine was running the handler.</p>
   * 
   * @param machine The machine whose availability changed.
   */
                                                  
  private void machineUnavailable(MachineId machine)
  {
    // Process each managed request that might be impacted
    Iterator brokered = getAllRequests().iterator();
    while (brokered.hasNext()) {
      RbfRequest request = (RbfRequest)brokered.next();
      RequestTrackingData trackingData = request.getTrackingData();
      synchronized (trackingData) {
        // Forget the machine as preparing or aborting
        trackingData.removePreparing(machine);
        trackingData.removeAborting(machine);
        // Preparation is restarted only when no machine is asked to prepare or preparing, so a
        // second preparation does not overlap a pending one. Here prepareHandlers() runs while the
        // request's lock is held.
        if (trackingData.state == RbfRequest.STATE_SUBMITTED) {
          // Restart preparation if a handler is needed and none is being prepared
          if (trackingData.isHandlerNeeded() &&
							trackingData.isAnyPreparation() == false) {
            HandlerPreparer.prepareHandlers(request);
          }
        } else if (trackingData.state == RbfRequest.STATE_HANDLING) {
          if (trackingData.isHandlerNeeded()) {
						// Restart preparation if none is in progress
						if (trackingData.isAnyPreparation() == false) {
							HandlerPreparer.prepareHandlers(request);
						}
					} else {
            // The machine running the handler is gone; prepare another handler
            if (machine.equals(trackingData.handler)) {
							trackingData.handlerOutage = true;
							HandlerPreparer.prepareHandlers(request);
						}
					}
				}
      }// release the request's lock  
    }
  }
  
  /**
   * Replaces a changed machine ID in all managed requests.
   * 
   * @param machine New machine ID.
   * @param oldMachine Old machine ID.
   */
  
  private void machineChanged(MachineId machine, MachineId oldMachine)
  {
    // Processing each managed request, looking for the old ID in any request
    Iterator brokered = getAllRequests().iterator();
    while (brokered.hasNext()) {
      RbfRequest request = (RbfRequest)brokered.next();
      RequestTrackingData trackingData = request.getTrackingData();
      synchronized (trackingData) {
        // Replace the old machine with the reported machine ID
        if (oldMachine.equals(trackingData.origin)) {
          trackingData.addHistory(new StringBuffer().append("Local machine now ")
            .append(RbfUtils.getMachineInfo(machine)).toString());
          trackingData.origin = machine;
        }
        if (oldMachine.equals(trackingData.handler)) {
          trackingData.setHandler(machine);
        }
        if (trackingData.handlerSubset != null &&
          trackingData.handlerSubset.remove(oldMachine)) {
          trackingData.handlerSubset.add(machine);
        }
        // Move the tracked machine sets to the new ID
        if (trackingData.removePreparing(oldMachine)) {
          trackingData.addPreparing(machine);
        }
        if (trackingData.removeAborting(oldMachine)) {
          trackingData.addAborting(machine);
        }
        if (trackingData.removeUnusable(oldMachine)) {
          trackingData.addUnusable(machine);
        }       
      }// release the request's lock  
      // Stored after the request's lock is released. changed() skips requests closed since the
      // snapshot was taken, and requests that are not persistent. Store failures are traced.
      try {
        // Persist this updated request immediately to keep the machine IDs valid
        changed(request);
      } catch (RbfException rbfe) {
        Trace.trace(TRACE_MASKF, new StringBuffer().append("Could not store request ")
          .append(request.getIdentifier()).append(" after machine change: ").append(rbfe.getMessage()).toString());
      }
    }
  }
}
