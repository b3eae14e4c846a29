package com.ibm.hwmca.fw.rcs.manageconns;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.PathManager;
import com.ibm.hwmca.fw.rcs.PathQueueListener;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathIdentifier;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is the Framework Tasklet that is used with the Manage RCS
 * Connections panel. It reacts to user requests from the panel and responds
 * appropriately, for example canceling or prioritizing active and waiting
 * managed requests, and keeps the panel informed about the path queue.
 */
public class RcsConnectionsTasklet
  extends PanelTasklet
  implements RcsConnectionsConstants, PathQueueListener
{
  /** The component trace mask for trasklet methods. */
  private static final String TRACE_MASKT = "XRCSCNTT";

  /** The component trace mask for flow information. */
  private static final String TRACE_MASKF = "XRCSCNTF";

  /** The component trace mask for data. */
  private static final String TRACE_MASKD = "XRCSCNTD";

  /** The class-level logging information. */
  private static final FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte)85, "RCS-ConnTskl");

  /** The PanelTaskletRequest ID for internal use. */
  private String taskletRequestId = toString();

  /** The PanelTaskletRequest number for internal use. */
  private int taskletRequestNum = 0;

  /** The RcsConnectionsBean associated with this Tasklet. */
  private RcsConnectionsBean connectionsBean;

  /** The paths which are actively using a connection. */
  private List activeReqInfo = new ArrayList();

  /** The paths which are waiting for a connection. */
  private List waitingReqInfo = new ArrayList();

  /** The lock for accessing waitingReqInfo and activeReqInfo. */
  private Object requestInfoLock = new Object();


  /**
   * Creates a new Framework Tasklet.
   */
  public RcsConnectionsTasklet()
  {
    Trace.trace(TRACE_MASKT, "<> RcsConnectionsTasklet()");
  }


  /**
   * Initialization.
   * 
   * @throws TaskletException
   *           when an exception occurs during initialization.
   */
  public void init() throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> init()");

    Trace.trace(TRACE_MASKT, "<- init()");
  }


  /**
   * Wrapper for destroy method cleanup.
   */
  public void destroy()
  {
    // Do not allow any more callbacks
    deregisterAsPathQueueListener();

    // The listener is removed before the framework teardown, so that no path queue callback can
    // post a request to a tasklet that is already destroyed.
    super.destroy();
  }


  /**
   * Services a request that is issued from the panel.
   * 
   * @param request
   *          The request that needs to be serviced.
   * @param response
   *          The response that is populated by this method.
   * @throws TaskletException
   *           when an exception occurs while processing the request.
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");

    try
    {
      // Only the initial request creates the bean and registers the listener. The active and
      // waiting lists are filled during registration, before the panel is handed the bean.
      if (request.isInitialRequest())
      {
        // Initialize the bean that backs the panel
        connectionsBean = new RcsConnectionsBean();
        connectionsBean.setBeanName("RcsConnectionsBean");

        // Register this panel as a listener to the path queue
        registerAsPathQueueListener();

        response.replace("com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsRes",
                         "RcsConnectionsPanel", connectionsBean);
      }
      else if (request.isDisposed() || request.isCanceled())
      {
        // The panel has been closed; Trigger termination of this Tasklet
        response.terminate();
      }
      else
      {
        // A missing Source is treated like an empty one and answered with no action.
        String source = (String)request.getData("Source");

        if (source == null)
          source = "";

        Trace.trace(TRACE_MASKF, "source=" + source);
        
        if (source.equals(""))
        {
          Trace.trace(TRACE_MASKF, "Unspecified source");
          
          response.noAction();
        }
        else if (source.equals("RcsConnectionsPanel"))
        {
          serviceRcsConnectionsPanel(request, response);
        }
        else
        {
          Trace.trace(TRACE_MASKF, "Unknown source");

          // ignore unknown requests
          response.noAction();
        }
      }
    }
    catch (TaskletException te)
    {
      // TaskletException is rethrown unchanged so it is not wrapped a second time. Any other
      // exception is wrapped in a TaskletException.
      throw te;
    }
    catch (Exception e)
    {
      throw new TaskletException(e);
    }

    Trace.trace(TRACE_MASKT, "<- service()");
  }


  /**
   * Logs an exception using the Tasklet's logging preferences.
   * 
   * @param throwable
   *          The exception to log.
   */
  public void logException(Throwable throwable)
  {
    Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");

    new FrameworkLog(classLogInfo, RcsErrorIds.TASKLET_ERROR, throwable).log();

    Trace.trace(TRACE_MASKT, "<- logException()");
  }


  /**
   * Services a request from the RcsConnectionsPanel.
   * 
   * @param request
   *          The request that needs to be serviced.
   * @param response
   *          The response that is populated by this method.
   * @throws TaskletException
   *           when an exception occurs while processing the panel's request.
   */
  private void serviceRcsConnectionsPanel(PanelTaskletRequest request,
                                          PanelTaskletResponse response)
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> serviceRcsConnectionsPanel()");

    String command = (String)request.getData("Command");

    if (command == null)
      command = "";

    Trace.trace(TRACE_MASKF, "command=" + command);

    if (command.equals(""))
    {
      Trace.trace(TRACE_MASKF, "Unspecified command");
      
      response.noAction();
    }
    else if (command.equals("UpdateRequestInfo"))
    {
      // Copy the request info so it can be passed as response data
      List activeReqs, waitingReqs;
      
      // The lists are copied under the lock, so the panel gets a consistent snapshot that later
      // callbacks cannot change. The copy is shallow: the RcsPathInfo elements are shared.
      synchronized (requestInfoLock)
      {
        activeReqs = new ArrayList(activeReqInfo);
        waitingReqs = new ArrayList(waitingReqInfo);
      }
      
      Map data = new HashMap();
      
      data.put("Command", command);
      // The array order is fixed: index 0 holds the active requests and index 1 the waiting
      // requests.
      data.put("RequestInfo", new List[] {activeReqs, waitingReqs});
      
      response.update("RcsConnectionsBean", data);
    }
    else if (command.equals("UpdateQueueStatus"))
    {
      LocalizableText statusDesc = null;
      boolean isOnHold = PathManager.getPathManager().isQueueOnHold();
      
      if (isOnHold)
      {
        statusDesc = new LocalizableText("com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsMsgs",
                                         "QUEUE_DISABLED");
      }
      else
      {
        statusDesc = new LocalizableText("com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsMsgs",
                                         "QUEUE_ENABLED");
      }
      
      Map data = new HashMap();
      
      data.put("Command", command);
      // Enablement is the inverse of the hold state. For example, a queue on hold is reported as
      // enablement false with the QUEUE_DISABLED text.
      data.put("QueueEnablement", new Boolean(!isOnHold));
      data.put("QueueStatus", statusDesc);
      
      response.update("RcsConnectionsBean", data);
    }
    else if (command.equals("PrioritizeRequests"))
    {
      List rcsPathInfo = (List)request.getData("RequestInfo");
      
      prioritizeRcsPaths(rcsPathInfo);
      
      // Path listener will trigger reload of info
      response.noAction();
    }
    else if (command.equals("CancelRequests"))
    {
      List rcsPathInfo = (List)request.getData("RequestInfo");
      
      cancelRcsPaths(rcsPathInfo, PathCancelReason.USER);
        
      // Path listener will trigger reload of info
      response.noAction();
    }
    else if (command.equals("HoldQueue"))
    {
      PathManager.getPathManager().setQueueOnHold(true);
      
      response.noAction();
    }
    else if (command.equals("ReleaseQueue"))
    {
      PathManager.getPathManager().setQueueOnHold(false);
      
      response.noAction();
    }
    else
    {
      Trace.trace(TRACE_MASKF, "Unknown command");

      // ignore unknown requests
      response.noAction();
    }

    Trace.trace(TRACE_MASKT, "<- serviceRcsConnectionsPanel()");
  }


  /**
   * Registers this tasklet as a listener to the path queue and retrieves
   * the initial active and waiting path information.
   */
  private void registerAsPathQueueListener()
  {
    // Registration and the initial load happen under the same lock that every callback takes.
    // Events that arrive meanwhile wait and are applied on top of the loaded lists. paths[0] holds
    // the active paths and paths[1] the waiting ones.
    synchronized (requestInfoLock)
    {
      List[] paths = PathManager.getPathManager().addPathQueueListener(this);
      
      for (Iterator active = paths[0].iterator(); active.hasNext(); )
      {
        PathIdentifier pathId = (PathIdentifier)active.next();
        
        activeReqInfo.add(new RcsPathInfo(pathId));
      }
      
      for (Iterator waiting = paths[1].iterator(); waiting.hasNext(); )
      {
        PathIdentifier pathId = (PathIdentifier)waiting.next();
        
        waitingReqInfo.add(new RcsPathInfo(pathId));
      }
    }
  }


  /**
   * Deregisters this tasklet as a listener to the path queue.
   */
  private void deregisterAsPathQueueListener()
  {
    PathManager.getPathManager().removePathQueueListener(this);
  }


  /**
   * Performs operations on the path manager to prioritize the specified
   * requests.
   *
   * @param prioritized
   *          The list of RcsPathInfo objects representing the managed requests
   *          to be prioritized.
   */
  private void prioritizeRcsPaths(List prioritized)
  {
    PathManager pathMgr = PathManager.getPathManager();
    // Only queued (waiting) paths are searched. A selected active request is never matched and is
    // only traced as no longer managed.
    List paths = pathMgr.getQueuedPaths();

    for (Iterator pathInfos = prioritized.iterator(); pathInfos.hasNext(); )
    {
      RcsPathInfo pathInfo = (RcsPathInfo)pathInfos.next();
      String pathInfoId = pathInfo.getId();
      boolean found = false;
      
      Trace.trace(TRACE_MASKF, "Prioritizing path " + pathInfoId);
      
      for (Iterator pathIds = paths.iterator(); pathIds.hasNext(); )
      {
        PathIdentifier pathId = (PathIdentifier)pathIds.next();
        
        // Matching uses the string form of the path ID, the same value RcsPathInfo keeps as its
        // id.
        if (pathId.getPathId().toString().equals(pathInfo.getId()))
        {
          try
          {
            found = true;
            
            pathMgr.setPriority(pathId, PathPriority.HIGH);
          }
          catch (IllegalArgumentException iae)
          {
            Trace.trace(TRACE_MASKF, "Path not prioritized since it is no longer managed");
          }
          
          // The search stops at the first path whose ID matches.
          break;
        }
      }
      
      // A request that is no longer managed is only traced; the panel gets no error, and the
      // listener refresh shows the current state.
      if (!found)
      {
        Trace.trace(TRACE_MASKF, "Path not prioritized since it is no longer managed");
      }
    }
  }
  
  
  /**
   * Performs operations on the path manager to cancel the specified
   * requests.
   *
   * @param canceled
   *          The list of RcsPathInfo objects representing the active and
   *          waiting requests to be canceled.
   * @param reason
   *          The reason for cancelling the paths.
   */
  private void cancelRcsPaths(List canceled, PathCancelReason reason)
  {
    PathManager pathMgr = PathManager.getPathManager();
    List paths = pathMgr.getQueuedPaths();
    
    // Cancel searches the waiting paths first and then the active ones, so either kind of request
    // can be canceled.
    paths.addAll(pathMgr.getActivePaths());

    for (Iterator pathInfos = canceled.iterator(); pathInfos.hasNext(); )
    {
      RcsPathInfo pathInfo = (RcsPathInfo)pathInfos.next();
      String pathInfoId = pathInfo.getId();
      boolean found = false;
      
      Trace.trace(TRACE_MASKF, "Canceling path " + pathInfoId);
      
      for (Iterator pathIds = paths.iterator(); pathIds.hasNext(); )
      {
        PathIdentifier pathId = (PathIdentifier)pathIds.next();
        
        // An IllegalArgumentException from cancelPath is treated as the path having left the
        // manager between lookup and cancel.
        if (pathId.getPathId().toString().equals(pathInfoId))
        {
          try
          {
            found = true;
            
            pathMgr.cancelPath(pathId, reason);
          }
          catch (IllegalArgumentException iae)
          {
            Trace.trace(TRACE_MASKF, "Path not canceled since it is no longer managed");
          }
          
          break;
        }
      }
      
      if (!found)
      {
        Trace.trace(TRACE_MASKF, "Path not canceled since it is no longer managed");
      }
    }
  }


  /**
   * Creates and posts the Tasklet request for updating the RCS request info on
   * the panel.
   */
  private void updateRcsRequestInfo()
  {
    try
    {
      PanelTaskletRequest request = new PanelTaskletRequest();

      // Each posted request gets its own source ID, built from this tasklet's identity and a
      // counter.
      request.setSource(getUniqueTaskletRequestId());
      request.setData("Source", "RcsConnectionsPanel");
      request.setData("Command", "UpdateRequestInfo");

      // The posted request comes back through service as an UpdateRequestInfo command from
      // RcsConnectionsPanel. That is where the snapshot is taken and sent to the bean.
      postRequest("RcsConnectionsBean", request);
    }
    catch (TaskletException te)
    {
      // Do nothing...
    }
  }


  /**
   * Returns a unique PanelTaskletRequest ID.
   *
   * @return A unique PanelTaskletRequest ID.
   */
  private Object getUniqueTaskletRequestId()
  {
    // The counter is pre-incremented under the tasklet's monitor, so concurrent callbacks never
    // get the same number. For example, the first two IDs end in "-1" and "-2".
    synchronized (this)
    {
      StringBuffer sb = new StringBuffer();

      sb.append(taskletRequestId);
      sb.append("-");
      sb.append(++taskletRequestNum);

      return sb.toString();
    }
  }


  // Code that handles PathQueueEvents


  /**
   * Updates the request info.
   * <p>
   * A path associated to the specified path ID has been added to the waiting
   * queue at the requested position.
   *
   * @param pathId
   *          The path ID of the path associated to the request.
   * @param pos
   *          The number of requests waiting ahead of this request in the
   *          queue.
   */
  public void addedToWaiting(PathIdentifier pathId, int pos)
  {
    Trace.trace(TRACE_MASKT, "-> addedToWaiting(" + pathId.getPathId() + ", " + pos + ")");

    synchronized (requestInfoLock)
    {
      RcsPathInfo pathInfo = new RcsPathInfo(pathId);
      // indexOf matches by id only. A path already listed has its entry replaced with fresh
      // information, for example a new priority, at the same position rather than being added
      // twice. New entries are inserted at pos, or appended when pos is past the end.
      int index = waitingReqInfo.indexOf(pathInfo);

      if (index == -1 && pos <= waitingReqInfo.size())
        waitingReqInfo.add(pos, pathInfo);
      else if (index == -1)
        waitingReqInfo.add(pathInfo);
      else
        waitingReqInfo.set(index, pathInfo);

      updateRcsRequestInfo();
    }

    Trace.trace(TRACE_MASKT, "<- addedToWaiting()");
  }


  /**
   * Updates the request info.
   * <p>
   * A path associated to the specified path ID has been moved to the specified
   * position in the waiting queue.
   *
   * @param pathId
   *          The path ID of the path associated to the request.
   * @param pos
   *          The number of requests waiting ahead of this request in the
   *          queue.
   */
  public void reorderInWaiting(PathIdentifier pathId, int pos)
  {
    Trace.trace(TRACE_MASKT, "-> reorderInWaiting(" + pathId.getPathId() + "," + pos + ")");

    synchronized (requestInfoLock)
    {
      RcsPathInfo pathInfo = new RcsPathInfo(pathId);
      
      // The entry is removed first so that pos counts only the other waiting requests, with pos 0
      // meaning the front. If pos is past the end, the entry is appended. For example, with 2
      // entries left, pos 2 or pos 5 both put it at index 2.
      waitingReqInfo.remove(pathInfo);
      
      if (pos <= waitingReqInfo.size())
        waitingReqInfo.add(pos, pathInfo);
      else
        waitingReqInfo.add(pathInfo);
      
      updateRcsRequestInfo();
    }

    Trace.trace(TRACE_MASKT, "<- reorderInWaiting()");
  }


  /**
   * Updates the request info.
   * <p>
   * A path associated to the specified path ID has been removed from the
   * waiting queue.
   *
   * @param pathId
   *          The path ID of the path associated to the request.
   */
  public void removedFromWaiting(PathIdentifier pathId)
  {
    Trace.trace(TRACE_MASKT, "-> removedFromWaiting(" + pathId.getPathId() + ")");

    synchronized (requestInfoLock)
    {
      // The panel is refreshed only when the path was actually listed as waiting.
      if (waitingReqInfo.remove(new RcsPathInfo(pathId)))
        updateRcsRequestInfo();
    }

    Trace.trace(TRACE_MASKT, "<- removedFromWaiting()");
  }


  /**
   * Updates the request info.
   * <p>
   * A path associated to the specified path ID has been moved from the
   * waiting queue to the active queue.
   *
   * @param pathId
   *          The path ID of the path associated to the request.
   */
  public void moveFromWaitingToActive(PathIdentifier pathId)
  {
    Trace.trace(TRACE_MASKT, "-> moveFromWaitingToActive(" + pathId.getPathId() + ")");

    synchronized (requestInfoLock)
    {
      RcsPathInfo pathInfo = new RcsPathInfo(pathId);
      
      // The path is dropped from waiting whether or not it was there. In the active list it
      // replaces any entry with the same id or is appended.
      waitingReqInfo.remove(pathInfo);
      
      int index = activeReqInfo.indexOf(pathInfo);

      if (index == -1)
        activeReqInfo.add(pathInfo);
      else
        activeReqInfo.set(index, pathInfo);

      updateRcsRequestInfo();
    }

    Trace.trace(TRACE_MASKT, "<- moveFromWaitingToActive()");
  }


  /**
   * Updates the request info.
   * <p>
   * A path associated to the specified path ID has been removed from the
   * active queue.
   *
   * @param pathId
   *          The path ID of the path associated to the request.
   */
  public void removedFromActive(PathIdentifier pathId)
  {
    Trace.trace(TRACE_MASKT, "-> removedFromActive(" + pathId.getPathId() + ")");

    synchronized (requestInfoLock)
    {
      // The panel is refreshed only when the path was actually listed as active.
      if (activeReqInfo.remove(new RcsPathInfo(pathId)))
        updateRcsRequestInfo();
    }

    Trace.trace(TRACE_MASKT, "<- removedFromActive()");
  }


  /**
   * Notifies the panel that the queue enablement state has changed.
   *
   * @param onHold
   *          <code>true</code> if the queue state changed from enabled to
   *          disabled; <code>false</code> on disabled to enabled.
   */
  public void queueStateChanged(boolean onHold)
  {
    // The onHold argument is not passed on. The panel's UpdateQueueStatus request reads the
    // current hold state from the path manager instead.
    try
    {
      PanelTaskletRequest request = new PanelTaskletRequest();

      request.setData("Source", "RcsConnectionsPanel");
      request.setData("Command", "UpdateQueueStatus");

      postRequest("RcsConnectionsBean", request);
    }
    catch (TaskletException te)
    {
      // Do nothing...
    }
  }

}
