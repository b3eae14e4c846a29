package com.ibm.hwmca.base.remconsq;

import com.ibm.hwmca.fw.connserv.CommPath;
import com.ibm.hwmca.fw.connserv.CommPathManager;
import com.ibm.hwmca.fw.connserv.PathQueueListener;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * This class provides the service-side of a Tasklet.  The service() method and
 * the communications path queue listener methods have been implemented.  This class
 * is bound to the RemoteConnectionServicesTask class, which is a subclass of the
 * PanelTask class.
 */

public class RemoteConnectionServicesTasklet  extends PanelTasklet implements PathQueueListener, RemoteConnectionServicesConstants, RemoteConnectionServicesErrorIds {

	private static final String TRACEMASK_T = "XRQDTLTT";
	private static final String TRACEMASK_F = "XRQDTLTF";
	private static final String TRACEMASK_D = "XRQDTLTD";
	
	private static final String AUIML_PATH = "com.ibm.hwmca.base.remconsq.res.RemoteConnectionServicesRes";
	private static final String AUIML_PANELNAME = "RemoteConnectionServicesPanel";
	
	private FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -44, "RCSTasklet"); 
	
	/**
	 * Holds pending panel updates. Each is a HashMap with the keys updateType and commPathObject,
	 * plus commPathPosition for additions and reorders. Listener methods add to it under its own
	 * lock. service() sends a copy of it and then clears it, so the list passed to
	 * response.update() is not changed afterwards.
	 */
	private List pendingUpdatesQueue;
	
	public RemoteConnectionServicesTasklet() {
		/*
		 * List to hold update sets to be sent to the UI from addition, removal,
		 * reordering notifications.
		 */
		pendingUpdatesQueue = new ArrayList();
	}

	/**
	 * Remove ourselves as listeners of Communications paths.
	 */
	public void destroy() {
		Trace.trace(TRACEMASK_T, "<--> destroy()");
		
		// Stops queue notifications to this tasklet; without it the manager would keep calling the
		// listener methods.
		CommPathManager commPathManager = CommPathManager.getCommPathManager();
		commPathManager.removeQueueListener(this);
	}

	/**
	 * Log an exception using the Framework logging mechanism.
	 *
	 * @param ex the exception to be logged.
	 */
	public void logException(Throwable ex)
	{
	    Trace.trace(TRACEMASK_T, "--> logException(" + ex + ")");
	    new FrameworkLog(this.logInfo, TASKLET_GENERAL_ERROR, ex).log();
	    Trace.trace(TRACEMASK_T, "<-- logException()");
	}

	
	/**
	 * Process work requests originating from the panel or posted by the
	 * queue listener methods of this Tasklet.
	 *
	 * @param request describes the service this method is to process.
	 * @param response the object to receive the outcome of the service method.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
			throws TaskletException
	{
	    Trace.trace(TRACEMASK_T, "--> service(" + request + ", " + response + ")");
	    
	    String command = null;			//-- command sent from the panel
	    String source = null;			//-- source of the request

	    // Bean output variable passed to the panel
	    RemoteConnectionServicesBean outBean = null;
	    
	    CommPathManager commPathManager = CommPathManager.getCommPathManager();
	    //-- Do the following for every request initiated by the panel
	    try {
	    	// Three kinds of request: the initial one builds the whole panel state, disposal or
	    	// cancel terminates the response, and all others are dispatched on their source
	    	// string.
	    	if (request.isInitialRequest())
	    	{
	    		//-- INITIAL REQUEST received from the panel...
	    		// Create a singular outbound bean that contains all needed info for the panel's bindings

	    		//-- Create an initial output bean
	    		outBean = new RemoteConnectionServicesBean();
	    		
	    		// This name must match the source tested below and the target passed to
	    		// postRequest() and update(); all of them use the literal "ServicesPanelBean".
	    		outBean.setBeanName("ServicesPanelBean");
	    		
	    		// The HoldTheQueueItem and ReleaseTheQueueItem commands switch the same flag, so
	    		// the next initial request reports their latest effect.
	    		if (!commPathManager.isProcessingEnabled()) 
	    			outBean.setQueueStatusOutput(Q_HOLDING);
	    		else 
	    			outBean.setQueueStatusOutput(Q_ACTIVE);
	    	
	    		if (!commPathManager.isRCSOutboundEnabled()) 
	    			outBean.setRemoteConSrvOutput(RCS_DISABLED);
	    		else 
	    			outBean.setRemoteConSrvOutput(RCS_ENABLED);
	    		
	    		//-- Get Communications Path info from the communications path manager
	    		// and put it into a form that is usable by AUI.
	    		synchronized (this) {
	    			// The manager's queues arrive with active at index 0 and waiting at index 1,
	    			// the order extractCommPathInfo() relies on.
	    			List[] pathsList = commPathManager.getQueuedPaths(this);
	    			List[] infoQueues = extractCommPathInfo(pathsList);

	    			outBean.setQueues(infoQueues);

	    		}
	    		
	    		
	    		/*
	    		 * This method sends the bean to the panel that returned this request.
	    		 */
	    		response.replace(AUIML_PATH, AUIML_PANELNAME, outBean);
	    		
	    	} else if (request.isDisposed() || request.isCanceled()) {
	    		response.terminate();	
	    	} else {
                // Other request from view source()
                source = (String) request.getSource();
                Trace.trace(TRACEMASK_F, "source of request = " + '"' + source + '"');
                // The source string separates panel actions from the tasklet's own posted
                // requests, which the listener methods mark with "RCSTasklet".
                if (source.equals("ServicesPanelBean"))
                {
                    //-- Any other request from the panel's bean output variable goes through here	
	    			int[] commPathIDs = null;				//-- array of Comm Path ID's passed from panel

	    			// Get and search on the command
	    			command = (String) request.getData("command");
	    			Trace.trace(TRACEMASK_F, "command from panel = " + '"' + command + '"');
	    			
	    			// Every branch, unknown commands included, answers with noAction(); no bean is
	    			// sent back for a command.
	    			if (command.equals("PrioritizeItem"))
	    			{
	    				// Get the commpaths from the request
	    				commPathIDs = (int [])request.getData("commpathids");
	    				// IDs are handled from last to first, so the ID at index 0 is prioritized
	    				// last.
	    				for(int i=commPathIDs.length-1; i >= 0; i--)
	    				{
	    					CommPath commPath = commPathManager.getPathById(commPathIDs[i]);
                            
	    					// An ID the manager no longer knows is skipped without error.
	    					if (commPath != null) {
                                
                                try {
                                
                                    commPathManager.prioritizeCommPath(commPath);
                                
                                } catch (IllegalStateException isEx) {
                                    Trace.trace(TRACEMASK_T, "CommPathManager.prioritizeCommPath() threw exception: "
                                            + isEx);
                                }
	    					}
	    				}
	    				response.noAction();
	    			}
	    			else if (command.equals("CancelSelectedItem"))
	    			{
	    				// get the commpaths from the request.
	    				commPathIDs = (int [])request.getData("commpathids");
	    				for(int i=0; i < commPathIDs.length; i++)
	    				{
	    					CommPath commPath = commPathManager.getPathById(commPathIDs[i]);

	    					if (commPath != null) {
                                
                                try {

                                    // cancel reason code 1
                                    commPath.cancel(1);
                                } catch (IllegalStateException isEx) {
                                    Trace.trace(TRACEMASK_T, "CommPath.cancel() threw exception: "
                                            + isEx);
                                }
	    					}
	    				}
	    				response.noAction();
	    			}
	    			else if (command.equals("HoldTheQueueItem"))
	    			{
	    				commPathManager.setProcessingEnabled(false);
	    				response.noAction();
	    			}
	    			else if (command.equals("ReleaseTheQueueItem"))
	    			{
	    				commPathManager.setProcessingEnabled(true);
	    				response.noAction();
	    			}
	    			else
	    			{
	    				// Unknown action from the panel - just ignore
	    				response.noAction();
	    			}
	    		}
                else if (source.equals("RCSTasklet")) // From a queue listener notification
                {
                    // Send all pending updates to the panel and empty the queue
                    synchronized (pendingUpdatesQueue) {
                        // Sends a copy of every update collected since the last flush in one batch.
                        // The list is cleared while the lock is still held, so the next listener add
                        // sees size 1 and posts a fresh request.
                        response.update("ServicesPanelBean", new ArrayList(pendingUpdatesQueue));
                        pendingUpdatesQueue.clear();
                    }
                } else {
	    				// All other stuff gets ignored
	    				response.noAction();
	    		}
	    	}
	    }
	    catch (Exception ex) {
	    	Trace.trace(TRACEMASK_T, "Exception in service()!  Error logged!");
	        TaskletException tex = new TaskletException(ex);
	        new FrameworkLog(this.logInfo, TASKLET_SERVICE_ERROR, tex).log();
			throw tex;
	    }
	    Trace.trace(TRACEMASK_T, "<-- service()");
	}

	/**
	 * Queues an update for the panel describing a communications path added to
	 * the waiting queue.  A request is posted to this Tasklet only when the
	 * pending update queue goes from empty to one entry; further updates are
	 * accumulated until that request is serviced.
	 *
	 * @param commPath the communications path that was added.
	 * @param position its position in the waiting queue.
	 */
	public void addedToWaiting (CommPath commPath, int position) {
        PanelTaskletRequest taskletRequest = null;
        HashMap map = null;

		Trace.trace(TRACEMASK_T, "--> addedToWaiting(" + commPath + ", " + position + ")");
		
		try {
            
            // Capacity 3 becomes a table of 4 with a threshold of 3 at the default load factor of
            // 0.75, so the three entries fit without a resize.
            map = new HashMap(3);

            map.put("updateType", "addedToWaiting");
            // The update carries a CommPathInfo, the same type the initial bean's queue lists
            // hold.
            map.put("commPathObject", new CommPathInfo(commPath));
            map.put("commPathPosition", new Integer(position));
            
            synchronized (pendingUpdatesQueue) {
                pendingUpdatesQueue.add(map);
                
                // Only the first entry added to an empty list posts a request. Later entries join
                // the same batch until service() flushes it. The test must stay inside the lock so
                // that the add and the size check cannot interleave with the flush.
                if (pendingUpdatesQueue.size() == 1) {
                    taskletRequest = new PanelTaskletRequest();
                    taskletRequest.setSource("RCSTasklet");
                    
                    // Post a request to the surrogate for servicing by
                    // this Tasklet.
                    super.postRequest("ServicesPanelBean", taskletRequest);
                }
            } 

		}
		catch(TaskletException tex){
			Trace.trace(TRACEMASK_T, "Exception in addedToWaiting()!  Error logged!");
            new FrameworkLog(this.logInfo, TASKLET_LISTENER_ERROR, tex).log();
		}
		Trace.trace(TRACEMASK_T, "<-- addedToWaiting()");
	}

	/**
	 * Queues an update for the panel describing a communications path moved
	 * from the waiting queue to the active queue.  A request is posted to this
	 * Tasklet only when the pending update queue goes from empty to one entry.
	 *
	 * @param commPath the communications path being moved.
	 */
	public void moveFromWaitingToActive (CommPath commPath) {
        PanelTaskletRequest taskletRequest = null;
        HashMap map = null;

        Trace.trace(TRACEMASK_T, "--> moveFromWaitingToActive(" + commPath + ")");

		try {
            
            map = new HashMap(2);

            // The update type is "movedFromWaitingToActive", which differs from the method name;
            // it is the value that reaches the panel.
            map.put("updateType", "movedFromWaitingToActive");
            map.put("commPathObject", new CommPathInfo(commPath));

            synchronized (pendingUpdatesQueue) {
                pendingUpdatesQueue.add(map);
                
                if (pendingUpdatesQueue.size() == 1) {
                    taskletRequest = new PanelTaskletRequest();
                    taskletRequest.setSource("RCSTasklet");
                    
                    // Post a request to the surrogate for servicing by
                    // this Tasklet.
                    super.postRequest("ServicesPanelBean", taskletRequest);
                }
            }
		}
		catch(TaskletException tex){
			Trace.trace(TRACEMASK_T, "Exception in movedFromWaitingToActive()!  Error logged!");
            new FrameworkLog(this.logInfo, TASKLET_LISTENER_ERROR, tex).log();
		}
		Trace.trace(TRACEMASK_T, "<-- moveFromWaitingToActive()");
	}

	/**
	 * Queues an update for the panel describing a communications path removed
	 * from the active queue.  A request is posted to this Tasklet only when the
	 * pending update queue goes from empty to one entry.
	 *
	 * @param commPath the communications path being removed.
	 */
	public void removedFromActive(CommPath commPath) {
        PanelTaskletRequest taskletRequest = null;
        HashMap map = null;

        Trace.trace(TRACEMASK_T, "--> removedFromActive(" + commPath + ")");
		
		try {
            
            map = new HashMap(2);

            map.put("updateType", "removedFromActive");
            map.put("commPathObject", new CommPathInfo(commPath));

            synchronized (pendingUpdatesQueue) {
                pendingUpdatesQueue.add(map);
                
                if (pendingUpdatesQueue.size() == 1) {
                    taskletRequest = new PanelTaskletRequest();
                    taskletRequest.setSource("RCSTasklet");
                    
                    // Post a request to the surrogate for servicing by
                    // this Tasklet.
                    super.postRequest("ServicesPanelBean", taskletRequest);
                }
            }
		}
		catch(TaskletException tex){
			Trace.trace(TRACEMASK_T, "Exception in removedFromActive()!  Error logged!");
            new FrameworkLog(this.logInfo, TASKLET_LISTENER_ERROR, tex).log();
		}
		Trace.trace(TRACEMASK_T, "<-- removedFromActive()");
	}
	
	/**
	 * Queues an update for the panel describing a communications path removed
	 * from the waiting queue.  A request is posted to this Tasklet only when the
	 * pending update queue goes from empty to one entry.
	 *
	 * @param commPath the communications path being removed.
	 */
	public void removedFromWaiting(CommPath commPath) {
        PanelTaskletRequest taskletRequest = null;
        HashMap map = null;

		Trace.trace(TRACEMASK_T, "--> removedFromWaiting(" + commPath + ")");
		
		try {
            
            map = new HashMap(2);

            map.put("updateType", "removedFromWaiting");
            map.put("commPathObject", new CommPathInfo(commPath));

            synchronized (pendingUpdatesQueue) {
                pendingUpdatesQueue.add(map);
                
                if (pendingUpdatesQueue.size() == 1) {
                    taskletRequest = new PanelTaskletRequest();
                    taskletRequest.setSource("RCSTasklet");
                    
                    // Post a request to the surrogate for servicing by
                    // this Tasklet.
                    super.postRequest("ServicesPanelBean", taskletRequest);
                }
            }
		}
		catch(TaskletException tex){
			Trace.trace(TRACEMASK_T, "Exception in removedFromWaiting()!  Error logged!");
            new FrameworkLog(this.logInfo, TASKLET_LISTENER_ERROR, tex).log();
		}
		Trace.trace(TRACEMASK_T, "<-- removedFromWaiting()");
	}
	
	/**
	 * Queues an update for the panel describing a communications path reordered
	 * within the waiting queue.  A request is posted to this Tasklet only when the
	 * pending update queue goes from empty to one entry.
	 *
	 * @param commPath the communications path being reordered.
	 * @param newPosition where in the list to place it.
	 */
	public void reorderInWaiting(CommPath commPath, int newPosition) {
        PanelTaskletRequest taskletRequest = null;
        HashMap map = null;

		Trace.trace(TRACEMASK_T, "--> reorderInWaiting(" + commPath + ", " + newPosition + ")");
		
		try {

            map = new HashMap(3);

            map.put("updateType", "reorderInWaiting");
            map.put("commPathObject", new CommPathInfo(commPath));
            map.put("commPathPosition", new Integer(newPosition));
            
            synchronized (pendingUpdatesQueue) {
                pendingUpdatesQueue.add(map);
                
                if (pendingUpdatesQueue.size() == 1) {
                    taskletRequest = new PanelTaskletRequest();
                    taskletRequest.setSource("RCSTasklet");
                    
                    // Post a request to the surrogate for servicing by
                    // this Tasklet.
                    super.postRequest("ServicesPanelBean", taskletRequest);
                }
            }
		}
		catch(TaskletException tex){
			Trace.trace(TRACEMASK_T, "Exception in reorderInWaiting()!  Error logged!");
            new FrameworkLog(this.logInfo, TASKLET_LISTENER_ERROR, tex).log();
		}
		Trace.trace(TRACEMASK_T, "<-- reorderInWaiting()");
	}

	/**
	 * Converts the manager's two path queues into CommPathInfo lists, keeping their order. Index 0
	 * must be the active queue and index 1 the waiting queue; any further entries are ignored. A
	 * failure while copying is logged, and the partly filled lists are returned instead of an
	 * exception.
	 */
	private List[] extractCommPathInfo(List[] pathQueues) {
		Trace.trace(TRACEMASK_T, "-> extractCommPathInfo(" + pathQueues + ")");

		// The lists are sized from the source lists, so a null array or null list fails here,
		// outside the try below.
		List activeQ = new ArrayList(pathQueues[0].size());
		List waitingQ = new ArrayList(pathQueues[1].size());
		List[] infoQueues = { activeQ, waitingQ };
		
		CommPath currCommPath = null;
		ListIterator iterator = null;
		
		try {
			iterator = pathQueues[0].listIterator();
			while (iterator.hasNext()) {
				currCommPath = (CommPath) iterator.next();
                activeQ.add(new CommPathInfo(currCommPath));
			}
			
			iterator = pathQueues[1].listIterator();
			while (iterator.hasNext()) {
				currCommPath = (CommPath) iterator.next();
				waitingQ.add(new CommPathInfo(currCommPath));
			}
		}
		catch (Exception ex) {
		    Trace.trace(TRACEMASK_T, "Exception in extractCommPathInfo()!  Error logged!");
		    new FrameworkLog(this.logInfo, TASKLET_GENERAL_ERROR, ex).log();
		}
		Trace.trace(TRACEMASK_T, "<- extractCommPathInfo() (return: " + infoQueues + ")");

		return infoQueues;
	}

}
