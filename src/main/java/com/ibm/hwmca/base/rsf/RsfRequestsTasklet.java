package com.ibm.hwmca.base.rsf;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RequestQueueListener;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Tasklet for the Remote Support Requests Panels, using listeners for incoming
 * requests and events from the RemoteSupportFacility class.
 */
public class RsfRequestsTasklet
  extends PanelTasklet
  implements RequestQueueListener, RsfRequestsConstants, RsfRequestsErrorIds
{
  // Trace masks for this class
  /** Trace entry to/exit from methods */
  private static final String TRACEMASK_T = "XRSFTLTT";

  /** Trace function */
  private static final String TRACEMASK_F = "XRSFTLTF";

  /** Trace data */
  private static final String TRACEMASK_D = "XRSFTLTD";

  /** AUIML resource path */
  private static final String AUIML_PATH = "com.ibm.hwmca.base.rsf.res.RsfRequestsRes";

  /** Name of Requests panel in AUIML file */
  private static final String AUIML_RPANELNAME = "RsfRequestsPanel";

  /** Name of Servers panel in AUIML file */
  private static final String AUIML_SPANELNAME = "CallHomeServersPanel";

  /** Instance of class information used when posting information to log */
  private FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo (
                                            (byte) -44,
                                            "RSFTasklet");

  /** Copy of queue of events of interests expected to be forwarded */
  private List pendingUpdatesQueue = new ArrayList();


  /**
   * Called when this remote task client is finished.
   */
  public void destroy ()
  {
    Trace.trace(TRACEMASK_T, "<--> destroy()");

    //Stop listening to the console RSF queues
    RemoteSupportFacility rsf = (RsfManager.getRsfManager().getConsoleRsf());
    // The console RSF can be absent; then there is no listener to remove.
    if (rsf != null)
      rsf.removeQueueListener(this);
  }


  /**
   * When an exception occurs in the tasklet, this method is called to
   * allow the task to log the error information.
   *
   * @param exception The <code>Throwable</code> that occurred.
   */
  public void logException (Throwable exception)
  {
    Trace.trace(TRACEMASK_T, "--> logException(" + exception + ")");
    new FrameworkLog(logInfo, TASKLET_GENERAL_ERROR, exception).log();
    Trace.trace(TRACEMASK_T, "<-- logException()");
  }


  /**
   * Used for incoming remote requests, called from the task client.
   * The tasklet is used to service user input, events and exceptions and
   * registers itself as listener on the RSF request queues.
   *
   * @param request Tasklet request object passed at initialization
   * @param response Object where the "reply" is placed to the initial request
   */
  public void service (PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
  {
    Trace.trace(TRACEMASK_T, "--> service(" + request + ", " + response + ")");

    //Instance of RemoteSupportFacility (RSF) to handle job queues
    RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
    RsfRequest req = null;
    String[] selRequests = null;

    try
    {
      // Initial request to this tasklet. Create a Bean and replace it in
      // the AUIML file
      if (request.isInitialRequest())
      {
        //Create a new Remote Requests Bean for the table list
        RsfRequestsBean rb = new RsfRequestsBean();
        rb.setBeanName(REQUESTS_PNAME);

        //Get both job queues and add their information to the Bean
        synchronized(this)
        {
          if (rsf != null)
            rb.setQueues(extractRsfRequestInfo(rsf.getQueuedRequests(this)));
          else
          {
            // Without a console RSF both slots hold one shared empty list, because
            // extractRsfRequestInfo reads index 0 as active and 1 as waiting; both tables then
            // start empty.
            List queue = new ArrayList();
            List[] queues = {queue, queue};
            rb.setQueues(extractRsfRequestInfo(queues));
          }
        }

        //Replace bean into AUIML resource
        response.replace(AUIML_PATH, AUIML_RPANELNAME, rb);
      }

      // Remote request on the Console Presentation side
      else if (!request.isDisposed() && !request.isCanceled())
      {
        // A null source, or later a null command, throws NullPointerException here, which the
        // outer catch logs as TASKLET_SERVICE_ERROR and rethrows.
        String source = (String)request.getSource();
        Trace.trace(TRACEMASK_F, "source of request = \"" + source + "\"");

        // if source of request was from Rsf Requests Panel...
        if (source.equals(REQUESTS_PNAME))
        {
          // find out which command was selected
          String command = (String)request.getData(COMMAND_KEY);
          Trace.trace(TRACEMASK_F, "requested command = \"" + command + "\"");

          //Send user request of call home item to server; open child modal panel
          if (command.equals(VIEW_SERVERS))
          {
            //Create a new Call Home Server Bean for the table list
            CallHomeServersBean chsb = new CallHomeServersBean();
            chsb.setBeanName(SERVERS_PNAME);

            //Get the local MachineId and use it to pass machine names to Bean
            MachineId localMachineId = (FcsServer.getFcsServer()).getLocalMachineId();
            chsb.setConsoleOutput(localMachineId.getName());
            chsb.setGroupOutput(localMachineId.getGroup());

            // With no console RSF the servers table is shown empty instead of failing.
            if (rsf != null)
              chsb.setCallHomeServersTable(rsf.getAvailableCallHomeServers());
            else
              chsb.setCallHomeServersTable(new ArrayList());

            response.openModalChild(AUIML_PATH, AUIML_SPANELNAME, chsb);
          }

          //Cancel the requests selected in the request tables
          else if (command.equals(CANCEL_REQUESTS))
          {
            // Expected to be a String[] of request ids; an empty array cancels nothing, and a null
            // one fails in the loop and reaches the outer catch.
            selRequests = (String[])request.getData(SELREQS_KEY);

            for (int i = 0; i < selRequests.length; i++)
            {
              // Without a console RSF the selected ids are ignored; ids the RSF no longer knows
              // give null and are skipped.
              if (rsf != null)
              {
                req = rsf.getRequest(selRequests[i]);

                if (req != null)
                  try
                  {
                    // A request that cannot be cancelled in its current state throws
                    // IllegalStateException; it is only traced, so the remaining selections are
                    // still cancelled.
                    req.cancel();
                  }
                  catch (IllegalStateException isEx)
                  {
                    Trace.trace(TRACEMASK_T, "RsfRequest.cancel() threw exception: " + isEx);
                  }
              }
            }
            response.noAction();
          }

          else
          {
            response.noAction();
          }
        }

        // If we are just forwarding information to the Requests Panel...
        else if (source.equals(TASKLET_NAME))
        {
          //Take all the information/updates that we've queued internally and
          //send the request on to the Panel
          synchronized(pendingUpdatesQueue)
          {
            // Sends a copy of every update batched since the last post, then clears the list under
            // the same lock, so later listener calls do not alter the list handed to update.
            // Because the list is now empty, the next listener event posts a new request.
            response.update(REQUESTS_PNAME, new ArrayList(pendingUpdatesQueue));
            pendingUpdatesQueue.clear();
          }
        }

        else
        {
          response.noAction();
        }
      }

      // If the request was disposed or canceled
      else
      {
        String source = (String)request.getSource();
        Trace.trace(TRACEMASK_F, "source of dispose or cancel = \"" + source + "\"");

        // Closing the main Requests panel ends the whole task; closing the Servers child only
        // disposes that modal child.
        if (source.equals(REQUESTS_PNAME))
          response.terminate();
        else if (source.equals(SERVERS_PNAME))
          response.dispose();
        else
          response.noAction();
      }
    }
    catch (Exception ex)
    {
      // Any failure, including ClassCastException or NullPointerException from bad request data,
      // is logged with TASKLET_SERVICE_ERROR and rethrown wrapped in a TaskletException.
      Trace.trace(TRACEMASK_T, "Exception in service()!  Error logged!");

      // Create a tasklet exception to hold it and log information
      TaskletException te = new TaskletException(ex);
      new FrameworkLog(logInfo, TASKLET_SERVICE_ERROR, te).log();
      throw te;
    }
    Trace.trace(TRACEMASK_T, "<-- service()");
  }


 /**
  * Called when active request status changed.
  *
  * @param request The <code>RsfRequest</code> that changed.
  */
  public void activeRequestChanged (RsfRequest request)
  {
    Trace.trace(TRACEMASK_T, "--> activeRequestChanged(" + request + ")");

    Map             update         = null;
    PanelTaskletRequest taskletRequest = null;

    try
    {
      update = new HashMap(2);
      update.put(UPDATETYPE_KEY, INFO_CHANGED);
      // The panel receives an RsfRequestInfo built from the request, not the RsfRequest itself.
      update.put(REQUEST_KEY, new RsfRequestInfo(request));

      synchronized (pendingUpdatesQueue)
      {
        pendingUpdatesQueue.add(update);

        // Posts only for the first update of a batch; later events join the list until service()
        // drains it. Example: three events before service() runs give one postRequest and one
        // update carrying three maps.
        if (pendingUpdatesQueue.size() == 1)
        {
          taskletRequest = new PanelTaskletRequest();
          taskletRequest.setSource(TASKLET_NAME);
          postRequest(REQUESTS_PNAME, taskletRequest);
        }
      }
    }
    catch (TaskletException exc)
    {
      // Only TaskletException from postRequest is caught; the update already added stays in
      // pendingUpdatesQueue.
      Trace.trace(TRACEMASK_T, "Exception in activeRequestChanged()!  Error logged!");
      new FrameworkLog(logInfo, TASKLET_LISTENER_ERROR, exc).log();
    }

    Trace.trace(TRACEMASK_T, "<-- activeRequestChanged()");
  }


 /**
  * Called when a job was added to the waiting (queued) queue.
  *
  * @param request The <code>RsfRequest</code> that changed.
  */
  public void addedToWaiting (RsfRequest request)
  {
    Trace.trace(TRACEMASK_T, "--> addedToWaiting(" + request + ")");

    Map             update         = null;
    PanelTaskletRequest taskletRequest = null;

    try
    {
      update = new HashMap(2);
      update.put(UPDATETYPE_KEY, ADD_TO_WAITING);
      update.put(REQUEST_KEY, new RsfRequestInfo(request));

      synchronized (pendingUpdatesQueue)
      {
        pendingUpdatesQueue.add(update);

        // Same batching as activeRequestChanged: only the first queued update posts a request.
        if (pendingUpdatesQueue.size() == 1)
        {
          taskletRequest = new PanelTaskletRequest();
          taskletRequest.setSource(TASKLET_NAME);
          postRequest(REQUESTS_PNAME, taskletRequest);
        }
      }
    }
    catch (TaskletException exc)
    {
      Trace.trace(TRACEMASK_T, "Exception in addedToWaiting()!  Error logged!");
      new FrameworkLog(logInfo, TASKLET_LISTENER_ERROR, exc).log();
    }

    Trace.trace(TRACEMASK_T, "<-- addedToWaiting()");
  }


 /**
  * Called when a request successfully moved from the waiting (queued) queue
  * to the active queue.
  *
  * @param request The <code>RsfRequest</code> that changed.
  */
  public void moveFromWaitingToActive (RsfRequest request)
  {
    Trace.trace(TRACEMASK_T, "--> moveFromWaitingToActive(" + request + ")");

    Map             update         = null;
    PanelTaskletRequest taskletRequest = null;

    try
    {
      update = new HashMap(2);
      update.put(UPDATETYPE_KEY, MOVE_TO_ACTIVE);
      update.put(REQUEST_KEY, new RsfRequestInfo(request));

      synchronized (pendingUpdatesQueue)
      {
        pendingUpdatesQueue.add(update);

        // Same batching as activeRequestChanged: only the first queued update posts a request.
        if (pendingUpdatesQueue.size() == 1)
        {
          taskletRequest = new PanelTaskletRequest();
          taskletRequest.setSource(TASKLET_NAME);
          postRequest(REQUESTS_PNAME, taskletRequest);
        }
      }
    }
    catch (TaskletException exc)
    {
      Trace.trace(TRACEMASK_T, "Exception in movedFromWaitingToActive()!  Error logged!");
      new FrameworkLog(logInfo, TASKLET_LISTENER_ERROR, exc).log();
    }

    Trace.trace(TRACEMASK_T, "<-- moveFromWaitingToActive()");
  }


 /**
  * Called when a request was removed from the active queue.
  *
  * @param request The <code>RsfRequest</code> that changed.
  */
  public void removedFromActive (RsfRequest request)
  {
    Trace.trace(TRACEMASK_T, "--> removedFromActive(" + request + ")");

    Map              update         = null;
    PanelTaskletRequest taskletRequest = null;

    try
    {
      update = new HashMap(2);
      update.put(UPDATETYPE_KEY, REMOVE_FROM_ACTIVE);
      update.put(REQUEST_KEY, new RsfRequestInfo(request));

      synchronized (pendingUpdatesQueue)
      {
        pendingUpdatesQueue.add(update);

        // Same batching as activeRequestChanged: only the first queued update posts a request.
        if (pendingUpdatesQueue.size() == 1)
        {
          taskletRequest = new PanelTaskletRequest();
          taskletRequest.setSource(TASKLET_NAME);
          postRequest(REQUESTS_PNAME, taskletRequest);
        }
      }
    }
    catch (TaskletException exc)
    {
      Trace.trace(TRACEMASK_T, "Exception in removedFromActive()!  Error logged!");
      new FrameworkLog(logInfo, TASKLET_LISTENER_ERROR, exc).log();
    }

    Trace.trace(TRACEMASK_T, "<-- removedFromActive()");
  }


 /**
  * Called when a request was removed from the waiting queue.
  *
  * @param request The <code>RsfRequest</code> that changed.
  */
  public void removedFromWaiting (RsfRequest request)
  {
    Trace.trace(TRACEMASK_T, "--> removedFromWaiting(" + request + ")");

    Map              update         = null;
    PanelTaskletRequest taskletRequest = null;

    try
    {
      update = new HashMap(2);
      update.put(UPDATETYPE_KEY, REMOVE_FROM_WAITING);
      update.put(REQUEST_KEY, new RsfRequestInfo(request));

      synchronized (pendingUpdatesQueue)
      {
        pendingUpdatesQueue.add(update);

        // Same batching as activeRequestChanged: only the first queued update posts a request.
        if (pendingUpdatesQueue.size() == 1)
        {
          taskletRequest = new PanelTaskletRequest();
          taskletRequest.setSource(TASKLET_NAME);
          postRequest(REQUESTS_PNAME, taskletRequest);
        }
      }
    }
    catch (TaskletException exc)
    {
      Trace.trace(TRACEMASK_T, "Exception in removedFromWaiting()!  Error logged!");
      new FrameworkLog(logInfo, TASKLET_LISTENER_ERROR, exc).log();
    }

    Trace.trace(TRACEMASK_T, "<-- removedFromWaiting()");
  }


  /**
   * Extract request objects from a queue list and populate a new list with
   * RsfRequestInfo objects.
   *
   * @param requests A list of active and waiting queues.
   * @return queue List of lists for active and waiting queues.
   */
  private List[] extractRsfRequestInfo (List[] requests)
  {
    Trace.trace(TRACEMASK_T, "-> extractRsfRequestInfo(" + requests + ")");

    // Index 0 is the active queue and 1 the waiting queue; these reads are outside the try, so a
    // shorter array or a null entry throws to the caller.
    List activeQueue = new ArrayList(requests[0].size());
    List waitingQueue = new ArrayList(requests[1].size());
    List[] queues = {activeQueue, waitingQueue};

    ListIterator li = null;

    // An element that is not an RsfRequest is logged as TASKLET_GENERAL_ERROR, and the lists are
    // returned as filled so far without rethrowing.
    try
    {
      // Pull out the active queue information from the list
      li = requests[0].listIterator();

      while (li.hasNext())
      {
        activeQueue.add(new RsfRequestInfo((RsfRequest)li.next()));
      }

      // Pull out the waiting queue information from the list
      li = requests[1].listIterator();

      while (li.hasNext())
      {
        waitingQueue.add(new RsfRequestInfo((RsfRequest)li.next()));
      }
    }
    catch (Exception ex)
    {
      Trace.trace(TRACEMASK_T, "Exception in extractRsfRequestInfo()!  Error logged!");
      new FrameworkLog(logInfo, TASKLET_GENERAL_ERROR, ex).log();
    }

    Trace.trace(TRACEMASK_T, "<- extractRsfRequestInfo() (return: " + queues + ")");
    return queues;
  }
}
