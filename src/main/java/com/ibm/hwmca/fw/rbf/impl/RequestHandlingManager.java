package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.BusyException;
import com.ibm.hwmca.fw.rbf.HandlerNotRegisteredException;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfRequestType;
import com.ibm.hwmca.fw.rbf.impl.persist.HandleResponsePersistencePMImpl;
import com.ibm.hwmca.fw.rbf.impl.persist.RbfHandleResponsePersistence;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Singleton that tracks handled and queued requests and starts
 * the threads that handle them.
 */ 

public class RequestHandlingManager 
{
    
    //++
    // Fields
    //--

    private final static String         TRACE_MASKT         = 
        "XRBFRHMT"; 
    private final static String         TRACE_MASKF         = 
        "XRBFRHMF"; 
    private final static String        TRACE_MASKD          = 
        "XRBFRHMD";  

    // Class information for logging purposes
    private final static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "RBF-RqHdlMgr");

    // Maximum number of concurrent requests in handling.
    private final static int HANDLING_MAX  = 30;
    
    // Maximum number of queued requests.
    private final static int QUEUE_MAX     = 150;
    
    // The only instance of this class.
    private static RequestHandlingManager   instance = null;

    // The place where handle response information is kept.
    private static RbfHandleResponsePersistence responsePersistence = null;

    // The request queue.
    private static LinkedList queue = new LinkedList();

    // The handled requests.
    private static Map handling = new HashMap();

    // Queue and handling map synchronization object (must be reentrant).
    private static Object requestsLock = new Object();

    //++
    // Static initialization.
    //--

    static 
    {        
        try 
        {
            // Runs when the class loads, so the no-argument getter normally finds an instance
            // already. The catch can only fire if the persistence passed here were null.
            instance = RequestHandlingManager.getRequestHandlingManager
                (new HandleResponsePersistencePMImpl());
        } 
        catch (PersistenceNotInitializedException pnie) 
        {
            // This should be impossible.
            String desc = "Internal error: " + pnie.getClass().getName() + 
                " during static initialization:\n" + 
                RbfUtils.getStackTrace(pnie);

            Trace.trace(TRACE_MASKF, desc);

            FrameworkLog fl = new FrameworkLog(classLogInfo, 
                                               RbfErrorIds.PERSISTENCE_ERROR);
            fl.add(desc);
            fl.add(RbfUtils.getLoggingInfo());
            fl.log();
        }
    }

    //++
    // Constructor.
    //--

    private RequestHandlingManager()
    {
        // Get rid of pre-existing persistent data.
        try 
        {
            // Clears responses persisted by an earlier run. A failure is ignored so construction
            // still completes.
            responsePersistence.removeResponses
                (responsePersistence.loadResponses());
        }
        catch (RbfException rbfe) {}

        String method = "RequestHandlingManager()";
        Trace.trace(TRACE_MASKT, "<> " + method);
    }

    //++
    // Access methods.
    //--

    /**
     * Gets the singleton request handling manager. This method
     * will throw a <code>PersistenceNotInitializedException</code>
     * unless a previous call to
     * <code>getRequestHandlingManager(persistence)</code> was
     * made to initialize the persistence with which to save
     * handle response information.
     *
     * @return the singleton request handling manager 
     * @exception PersistenceNotInitializedException if persistence
     * of handle response information was not previously initialized
     */

    public synchronized static RequestHandlingManager 
        getRequestHandlingManager() 
        throws PersistenceNotInitializedException 
    {
        // A null argument succeeds only if the singleton already exists.
        return getRequestHandlingManager(null);
    }

    /**
     * Gets the singleton request handling manager, initializing
     * the <code>responsePersistence</code> to store handle response
     * information.
     *
     * @return the singleton request handling manager
     * @param responsePersistence the place where handle response 
     *        information will be saved
     * @exception PersistenceNotInitializedException if the persistence
     * of handle response information was not previously initialized
     * but no <code>responsePersistence</code> was specified
     */

    synchronized static RequestHandlingManager
        getRequestHandlingManager(RbfHandleResponsePersistence 
                                  responsePersistence) 
        throws PersistenceNotInitializedException
    {
        // Initialize it if it is not yet.
        if (instance == null)
        {
            // Persistence is required only for the first creation. Once an instance exists, the
            // argument is ignored.
            if (responsePersistence == null)
            {
                String msg = 
                    "Handle response persistence not specified";

                throw new PersistenceNotInitializedException(msg);
            }

            // This must be assigned before the constructor runs, because the constructor reads it.
            RequestHandlingManager.responsePersistence =
                responsePersistence;
            instance = new RequestHandlingManager();
        }

        return instance;
    }

    //++
    // Handling.
    //--

    /**
     * Provides this member with the handling of a request.
     * 
     * @param request the request that will be handled
     * @exception HandlerNotRegisteredException if this member does not 
     *      have a local handler registered for this type of request
     * @exception BusyException if no more requests can be queued
     */

    void provideHandling(RbfRequest request)
        throws RbfException
    {
        String method = "provideHandling()";

        RbfRequestId requestId = request.getIdentifier();

        Trace.trace(TRACE_MASKT, "-> " + method + " " + requestId);

        // Lock the lists.
        synchronized (instance.requestsLock)
        {
            // First, see if the local member is even able to handle the
            // request.
            RbfRequestType reqType = request.getType();
            HandlerManager hm = HandlerManager.getHandlerManager();
            // Checked before any queueing, so unsupported types never enter the queue or the
            // handling map and nothing changes on this exception.
            if (hm.getLocalHandlerClass(reqType) == null)
            {
                String msg = 
                    "No locally registered handler class for " + reqType;

                Trace.trace(TRACE_MASKF, msg);

                throw new HandlerNotRegisteredException(msg);
            }

            // Membership is decided by the request's equals/hashCode. getHandlingRequest, by
            // contrast, matches on the identifier.
            if (handling.containsKey(request))
            {
                // Already being handled: queue it again if its
                // handling is paused (state 20).
                RbfRequest handlingRequest = getHandlingRequest(requestId);

                // A paused request stays in the handling map while it waits in the queue.
                // finishedHandling skips queued requests that still have a handling entry, so it
                // restarts only after its current thread has finished.
                if (handlingRequest.getState() == RbfRequest.STATE_COMPLETE)
                {
                    // Onto the queue if it's not already there.
                    if ( ! queue.contains(request))
                    {
                        // On overflow nothing is changed; the caller gets BusyException.
                        if (queue.size() < QUEUE_MAX)
                        {
                            queue.add(request);
                            Trace.trace(TRACE_MASKF, 
                                        "Request queued");
                        }
                        else
                        {
                            throw new BusyException
                                ("Maximum queue size (" + QUEUE_MAX + 
                                 ") exceeded");
                        }
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, 
                                    "Request already queued");
                    }
                }
                else
                {
                    Trace.trace(TRACE_MASKF, 
                                "Request already being handled");
                }
            }
            else
            {
                // Is the request queued already?
                if ( ! queue.contains(request))
                {
                    // No handling, not queued. If not queueing, new handling.
                    if (handling.size() < HANDLING_MAX)
                    {
                        Trace.trace(TRACE_MASKF, 
                                    "Handling the request immediately");
                        // The entry is added before start. Because requestsLock is held, a thread
                        // that finishes at once blocks until this call returns and then finds its
                        // own entry.
                        HandlerThread handlerThread =
                            new HandlerThread(request);
                        handling.put(request, handlerThread);
                            
                        handlerThread.start();
                    }
                    else
                    {
                        // With 30 running and 150 waiting, up to 180 requests can be held before
                        // BusyException.
                        if (queue.size() < QUEUE_MAX)
                        {
                            queue.add(request);
                            Trace.trace(TRACE_MASKF, 
                                        "Request queued");
                        }
                        else
                        {
                            throw new BusyException
                                ("Maximum queue size (" + QUEUE_MAX + 
                                 ") exceeded");
                        }
                    }
                }
                else
                {
                    Trace.trace(TRACE_MASKF, 
                                "Request already queued");
                }
            }

            // The dump methods lock requestsLock again. Java monitors are reentrant, so this does
            // not deadlock.
            Trace.trace(TRACE_MASKD, getHandlingDump());
            Trace.trace(TRACE_MASKD, getQueueDump());
            Trace.trace(TRACE_MASKF, 
                        handling.size() + " handled requests");
            Trace.trace(TRACE_MASKF, 
                        queue.size() + " queued requests");
        }
        
        Trace.trace(TRACE_MASKT, "<- " + method + " " + requestId);
    }

    /**
     * Tries to terminate handling a request, queued or being handled.
     * A queued request is removed from the queue. If the request is
     * being handled, its handler thread is terminated asynchronously.
     * 
     * @param requestId the request that will be terminated
     * @return <code>true</code> if no handler thread had to be
     * terminated, <code>false</code> otherwise
     */

    boolean terminateHandling(RbfRequestId requestId)
    {
        String method = "terminateHandling()";

        Trace.trace(TRACE_MASKT, "-> " + method + " " + requestId);

        // The thread is captured under the lock but terminated after the lock is released, so
        // termination never runs while the lists are locked.
        HandlerThread handlerThread = null;

        // Lock the lists.
        synchronized (instance.requestsLock)
        {
            // Get it from the queue.
            RbfRequest request = getQueuedRequest(requestId);
            // Only the queued copy is removed here. A paused request can be queued and handled at
            // once, so the handling map is checked as well.
            if (request != null)
                queue.remove(request);

            // Get it (again) from the handling map.
            request = getHandlingRequest(requestId);
            if (request != null)
                handlerThread = (HandlerThread) 
                    handling.get(request);
        }

        // Terminate asynchronously.
        if (handlerThread != null)
            handlerThread.terminateAsync();

        Trace.trace(TRACE_MASKT, "<- " + method + " " + requestId);

        // True also when the identifier is unknown to this member.
        return (handlerThread == null);
    }

    /**
     * Indicates that handling for the specified request has finished. 
     * On invocation, it removes the request from the handling queue and 
     * queues (handles) more handling if the handling queue is > 0. 
     * 
     * @param request the request whose handling has finished
     */

    void finishedHandling(RbfRequest request)
    {
        String method = "finishedHandling()";

        RbfRequestId requestId = request.getIdentifier();

        Trace.trace(TRACE_MASKT, "-> " + method + " " + requestId);

        // Lock the lists.
        synchronized (instance.requestsLock)
        {
            // Remove first so the freed slot and this request's own queued re-handling both become
            // available to the loop below.
            handling.remove(request);

            // Allow more request handling from this point on .... 
            if (queue.size() > 0)
            {
                RbfRequest nextRequest = null;

                // At most one queued request is started per finished one, taking the first in
                // queue order that has no running handler thread.
                for (Iterator queued = queue.iterator(); queued.hasNext();)
                {
                    nextRequest = (RbfRequest) queued.next();

                    // If nothing's being handling for it
                    if ( ! handling.containsKey(nextRequest))
                    {
                        // remove it from the queue
                        queue.remove(nextRequest);

                        // allow it to be handled
                        HandlerThread handlerThread =
                            new HandlerThread(nextRequest);
                        handling.put(nextRequest, handlerThread);
                        
                        handlerThread.start();

                        // Leave the loop right after queue.remove. Advancing this LinkedList
                        // iterator after the list changed would throw
                        // ConcurrentModificationException.
                        break;
                    }

                    nextRequest = null;
                }
                
                if (nextRequest == null)
                {
                    Trace.trace(TRACE_MASKF, 
                                "All queued requests have handling pending");
                }
            }

            Trace.trace(TRACE_MASKD, getHandlingDump());
            Trace.trace(TRACE_MASKD, getQueueDump());
            Trace.trace(TRACE_MASKF, 
                        handling.size() + " handled requests");
            Trace.trace(TRACE_MASKF, 
                        queue.size() + " queued requests");
        }

        Trace.trace(TRACE_MASKT, "<- " + method + " " + requestId);
    }

    // Tracing method.

    private static String getHandlingDump()
    {
        // Example output for two running requests is "1. <id>\n2. <id>". An empty map shows "1.
        // Empty".
        StringBuffer sb = new StringBuffer();
        sb.append("Request handling manager handling:\n");
        
        synchronized (instance.requestsLock)
        {
            if ( ! handling.isEmpty())
            {
                int index = 1;
                for (Iterator iterator = handling.keySet().iterator();
                     iterator.hasNext(); index++)
                {
                    RbfRequest request = (RbfRequest) iterator.next();
                    
                    if (index == 1)
                        sb.append( index + ". " + 
                                   request.getIdentifier());
                    else
                        sb.append("\n" + index + ". " + 
                                  request.getIdentifier());
                }
            }
            else
            {
                sb.append("1. Empty");
            }
        }

        return sb.toString();
    }

    // Tracing method.

    private static String getQueueDump()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Request handling manager queue:\n");
        
        synchronized (instance.requestsLock)
        {
            if ( ! queue.isEmpty())
            {
                int index = 1;
                for (Iterator iterator = queue.iterator();
                     iterator.hasNext(); index++)
                {
                    RbfRequest request = (RbfRequest) iterator.next();
                    
                    if (index == 1)
                        sb.append( index + ". " + 
                                   request.getIdentifier());
                    else
                        sb.append("\n" + index + ". " + 
                                  request.getIdentifier());
                }
            }
            else
            {
                sb.append("1. Empty");
            }
        }

        return sb.toString();
    }

    //++
    // Request queries.
    //--

    /**
     * Gets a request in the manager, whether being handled or queued.
     *
     * @return the request with the specified identifier, or null
     * if this member knows nothing about such a request
     * @param requestId the identifier of the request that will
     * be returned
     */ 
    
    RbfRequest getRequest(RbfRequestId requestId)
    {
        // A null identifier yields null without taking the lock.
        if (requestId == null)
            return null; // ------------------------------------------->

        RbfRequest request = null;

        synchronized (instance.requestsLock)
        {
            // Get the queued request, if present, or the handled
            // request.

            request = getQueuedRequest(requestId);
            // For a request both queued and handled, the queued object is returned.
            if (request == null)
            {
                request = getHandlingRequest(requestId);
            }
        }

        return request;
    }

    /**
     * Gets a queued request by its identifier. 
     *
     * @return the queued request 
     * @param requestId <code>RbfRequestId</code> identifier of 
     * the queued request.
     */

    private RbfRequest getQueuedRequest(RbfRequestId requestId)
    {
        if (requestId == null)
            return null; // ------------------------------------------->

        RbfRequest request = null;

        synchronized (instance.requestsLock)
        {
            // This is a linear search that stops at the first identifier match.
            for (Iterator iterator = queue.iterator();
                 iterator.hasNext() && (request == null);)
            {
                RbfRequest candidate = (RbfRequest) iterator.next();

                if (candidate.getIdentifier().equals(requestId))
                    request = candidate;
            }
        }

        return request;
    }

    /**
     * Gets a request that is being handled, by its identifier.
     *
     * @return the request that is being handled.
     * @param requestId <code>RbfRequestId</code> identifier of 
     * the request that is being handled.
     */

    private RbfRequest getHandlingRequest(RbfRequestId requestId)
    {
        if (requestId == null)
            return null; // ------------------------------------------->

        RbfRequest request = null;

        synchronized (instance.requestsLock)
        {
            for (Iterator iterator = handling.keySet().iterator();
                 iterator.hasNext() && (request == null);)
            {
                RbfRequest candidate = (RbfRequest) iterator.next();

                if (candidate.getIdentifier().equals(requestId))
                    request = candidate;
            }
        }

        return request;
    }

    /**
     * Gets a copy of the <code>List</code> of all the requests known
     * by this member, whether being handled or queued.
     *
     * @return a new <code>List</code> of all the requests known
     * by this member
     */ 
    
    List getAllRequests()
    {
        // Copy the list.
        List requests;
        
        synchronized (instance.requestsLock)
        {
            // This is a snapshot taken under the lock. Running requests come first, then queued
            // ones, and a paused request appears twice.
            requests = new ArrayList(handling.keySet());
            requests.addAll(queue);
        }
        
        return requests;
    }    

    //++
    // Cancelation.
    //--

    /**
     * Cancels a request: if its state may change to invalid, it is
     * marked invalid and canceled, and a new thread terminates its
     * local handling (queued or being handled) and sends a cancel
     * message to the request's origin.
     * 
     * @param request the request to be canceled
     */

    public void cancel(RbfRequest request)
    {
        final RbfRequestId    theRequestId    = request.getIdentifier();
        final RequestTrackingData theTrackingData = request.getTrackingData();

        String method = "cancel()";

        Trace.trace(TRACE_MASKT, "-> " + method + " " + theRequestId);

        boolean doit = false;
        // The state check and the update form one step for all callers that lock the same tracking
        // data.
        synchronized (theTrackingData)
        {
            // State 12 is the invalid state.
            if (theTrackingData.isStateChangeValid(theTrackingData.state, 
                                                   RbfRequest.STATE_CANCELING))
            { 
                // Set it to invalid and mark it canceled.

                theTrackingData.state    = RbfRequest.STATE_CANCELING;
                theTrackingData.canceled = true;

                doit = true;
            }
        }
        
        // Terminate and notify asynchronously.
        if (doit)
        {
            // Termination and the cancel message run on their own thread, so cancel returns
            // without waiting on requestsLock or the network.
            Thread cancelThread = new Thread(new Runnable() 
            {
                public void run() 
                {
                    String method = "Async cancelation";

                    Trace.trace(TRACE_MASKT, "-> " + method + " " + theRequestId);

                    // Try to terminate handling locally, in the queue or being
                    // handled.

                    try 
                    {
                        RequestHandlingManager rhMgr =
                            RequestHandlingManager.getRequestHandlingManager();
                        // The result is ignored; a running handler is only told to stop
                        // asynchronously.
                        rhMgr.terminateHandling(theRequestId); 
                    } 
                    catch (PersistenceNotInitializedException pnie) 
                    {
                        // This method cannot have been called unless 
                        // the singleton was already initialized.
                    }

                    // Send a cancel message to the request's origin.
                    
                    try 
                    {
                        CommManager commMgr = CommManager.getCommManager();
                        CancelMsg msg = new CancelMsg(theRequestId);
                        // A send failure is swallowed, so the origin may never learn of the
                        // cancelation.
                        commMgr.send(msg, theTrackingData.getOrigin());
                    }
                    catch (RbfException rbfe) {}

                    Trace.trace(TRACE_MASKT, "<- " + method + " " + 
                        theRequestId);                    
                }
            }, "RBF Cancel Thread " + theRequestId);

            cancelThread.start();
        }

        Trace.trace(TRACE_MASKT, "<- " + method + " " + theRequestId);
    }

    //++
    // Handle response persistence.
    //--

    /**
     * Gets handle response data for the specified request. An <code>
     * RbfException</code> is swallowed and null is returned.
     * 
     * @return the handle response
     * @param requestId the request for which handle response will 
     * be retrieved
     */

    RbfHandleResponse getHandleResponse(RbfRequestId requestId) 
    {
        RbfHandleResponse response = null;

        // Catch any RBF exception not to break this.
        try 
        {
            // Null comes back both when no response is stored and when loading fails; callers
            // cannot tell these apart.
            response = instance.responsePersistence.
                loadResponse(requestId);
        } 
        catch (RbfException rbfe) {}

        return response;
    }

    /**
     * Stores handle response data for the indicated request.
     * 
     * @param response the handle response that will be stored
     */

    void storeHandleResponse(RbfHandleResponse response) 
    {
        // Catch any RBF exception not to break this.
        try 
        {
            // Store failures are swallowed, so a later getHandleResponse may return null.
            instance.responsePersistence.storeResponse(response);
        } 
        catch (RbfException rbfe) {}
    }

    /**
     * Removes handle response data for the indicated request.
     * 
     * @param response the handle response that will be removed
     */

    void removeHandleResponse(RbfHandleResponse response) 
    {
        // Catch any RBF exception not to break this.
        try 
        {
            instance.responsePersistence.removeResponse(response);
        } 
        catch (RbfException rbfe) {}
    }        

    //++
    // FCS changes.
    //--

    void fcsStateChanged(FcsEvent event) 
    {
        int type = event.getEventType();    
        int details = event.getEventDetails();
        MachineId machine = event.getMachineId();
        RbfUtils.getMachineInfo(machine);

        // Event type 1 with details 54: the machine identification changed.
        if (type == FcsEvent.TYPE_MACHINE_EVENT &&
            details == FcsEvent.MACHINE_CHANGED)
        {
            machineChanged(machine, event.getOldMachineId());
        }
    } 

    /**
     * Takes action because of a machine change, replacing the requests
     * that refer to the old machine with the new one.
     */

    private void machineChanged(MachineId machine, MachineId oldMachine)
    {
        // This iterates a snapshot so requestsLock is not held while each tracking data is locked.
        // Requests added afterwards are not updated.
        for (Iterator all = getAllRequests().iterator(); 
             all.hasNext();)
        {
            RbfRequest request = (RbfRequest) all.next();
            RequestTrackingData trackingData = request.getTrackingData();

            synchronized (trackingData)
            {
                // oldMachine must be non-null here, since equals is called on it.
                if (oldMachine.equals(trackingData.origin))
                    trackingData.origin = machine;

                if (oldMachine.equals(trackingData.handler))
                    trackingData.handler = machine;

                // The new machine is added only if the old one was present, so the subset never
                // gains a machine it did not already stand in for.
                if (trackingData.handlerSubset != null)
                    if (trackingData.handlerSubset.remove(oldMachine))
                        trackingData.handlerSubset.add(machine);   
            }
        }
    }
}
