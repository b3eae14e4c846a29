package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.tree.SelectionTreeNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Background utilities for launching tasks as well as bringing tasks to the
 * foreground.  The launch data lookup is performed with the help of
 * UIQueryTasklet.
 * <P>
 * One instance of LauncherUtils is kept per HMCSession, and it listens
 * to that session.  When the session is destroyed, the instance is
 * removed, and its Client instance (a connection
 * to UIQueryTasklet) is terminated.
 * <P>
 */
public class LauncherUtils implements HMCSessionListener, UILog {
  /**
   * Launch type unknown.
   */
  public static final int ID_LAUNCH_TYPE_UNKNOWN = 0;
  /**
   * Launch the console task given by the task short id.  If that task is
   * already active, it is brought to the foreground instead.
   */
  public static final int ID_LAUNCH_TYPE_CONSOLE_TASK = 1;
  /**
   * Launch the task as a targeted task, using the task short id and
   * target short ids given.
   */
  public static final int ID_LAUNCH_TYPE_TARGETED_TASK = 2;
  /**
   * Launch the default task.  No task short id is required.
   */
  public static final int ID_LAUNCH_TYPE_DEFAULT_TASK = 3;
  /**
   * Bring the active task with the given task short id to the foreground.
   */
  public static final int ID_LAUNCH_TYPE_BRING_TO_FOREGROUND = 4;

  /**
   * Maps each HMCSession to its LauncherUtils. It is read and changed only while holding lock,
   * together with numSessions.
   */
  private static HashMap sessionInstances = new HashMap();
  private static Object lock = new Object();
  /**
   * Incremented for each instance created and decremented in sessionDestroyed.
   */
  private static int numSessions = 0;

  private MyClient client;
  private HMCSession session;

  private static final String TRACE_MASKT = "HUILU  T";
  private static final String TRACE_MASKF = "HUILU  F";
  private static final String TRACE_MASKD = "HUILU  D";

  /**
   * Maintain a client connection over the session lifetime.
   */
  private LauncherUtils() {
    Trace.trace(TRACE_MASKT, "-> LauncherUtils.LauncherUtils()");
    try {
      // A new instance always has a null client, so each instance opens its own connection. If
      // construction or init() throws, the exception is logged and no instance is built.
      if (client==null) {
        Trace.trace(TRACE_MASKT, "   construct a new Client");
        client = new MyClient();
        client.init();
      }
    } catch (TaskletException exc) {
      Trace.trace(TRACE_MASKF, exc);
      (new FrameworkLog(logInfo, ERRID_0702, exc)).log();
      if (client!=null) {
        client.terminate();
      }
      throw new IllegalStateException("UIQueryTasklet client unavailable: " + exc);
    }
    Trace.trace(TRACE_MASKT, "<- LauncherUtils.LauncherUtils()");
  }

  /**
   * Maintain a map of instance to session -- one instance per session.
   * @param session session given
   * @return LauncherUtils instance corresponding to given session instance
   */
  public static LauncherUtils getLauncherUtils(HMCSession session) {
    LauncherUtils instance = null;
    boolean instanceAdded = false;
    synchronized (lock) {
      instance = (LauncherUtils) sessionInstances.get(session);
      // Lookup, creation and insertion happen under one lock, so concurrent callers for the same
      // session get the same instance.
      if (instance==null) {
        instance = new LauncherUtils();
        ++numSessions;
        instance.session = session;
        sessionInstances.put(session, instance);
        instanceAdded = true;
      }
    }
    // The listener is added outside the synchronized block so that no
    // other object is locked while holding the lock, and only for a
    // newly created instance.
    if (instanceAdded) {
      session.addHMCSessionListener(instance);
    }
    return instance;
  }

  /**
   * The entry point for launching all task types.
   *
   * @param taskShortId task short id given.  It may be null only for the
   * default task launch type.
   * @param targetShortIds whitespace separated short ids of the target
   * objects for which the task short id applies
   * @param parentShortId parent group short id
   * @param launchType one of the ID_LAUNCH_TYPE_ constants
   * @return true if launch data was obtained and the task launched,
   * otherwise false
   * @throws HException launch failed in taskman
   */
  public boolean launchTask(String taskShortId, String targetShortIds,
    String parentShortId, int launchType) throws HException {
    // Checked before any other work. Launch types other than bring-to-foreground go to the tasklet
    // unchanged.
    if ((launchType!=ID_LAUNCH_TYPE_DEFAULT_TASK) && (taskShortId==null)) {
      // A taskShortId is required for all launch types except the
      // default task.
      throw new IllegalArgumentException("taskShortId is null");
    }
    boolean result = false;
    // A console task that is already running is focused instead of started again. Both foreground
    // paths return false, even when a task was focused.
    if ((launchType==ID_LAUNCH_TYPE_CONSOLE_TASK) &&
      (Utils.checkForActiveTask(taskShortId, session))) {
      launchType = ID_LAUNCH_TYPE_BRING_TO_FOREGROUND;
    }
    if (launchType==ID_LAUNCH_TYPE_BRING_TO_FOREGROUND) {
      bringTaskToForeground(taskShortId);
    } else {
      HashSet targets = null;
      // Ids are split on whitespace and duplicates collapse, so "a b a" gives {a, b}. An
      // all-whitespace string sends an empty set, while null sends no targets.
      if (targetShortIds!=null) {
        targets = new HashSet();
        StringTokenizer tokens = new StringTokenizer(targetShortIds);
        while (tokens.hasMoreTokens()) {
          targets.add(tokens.nextToken());
        }
      }
      Map map = client.getLaunchData(taskShortId, targets, parentShortId,
        launchType);
      // A null map means no launch data. Nothing is started, and false is returned.
      if (map!=null) {
        UIInfo taskUIInfo = (UIInfo)map.get("TaskUIInfo");
        String mergedKey = (String)map.get("MergedKey");
        // With a MergedKey, each entry in LaunchSet is started as its own task. All of them share
        // the same UI info and short id.
        if (mergedKey!=null) {
          Set launchSet = (Set)map.get("LaunchSet");
          for (Iterator iterator=launchSet.iterator();iterator.hasNext();) {
            launchTask((Map)(iterator.next()), taskUIInfo, taskShortId);
          }
        } else {
          launchTask(map, taskUIInfo, taskShortId);
        }
        result = true;
      }
    }
    return result;
  }

  /**
   * Scan for active tasks, compare short ids, and bring the active task to
   * the foreground.
   * @param taskShortId short id for task given
   * @return true if a matching active task was found
   */
  public boolean bringTaskToForeground(String taskShortId) {
    // Use the presentation task parms because that's the only information
    // we have on the active task at this time.
    Trace.trace(TRACE_MASKT, "-> LauncherUtils.bringTaskToForeground(), task shortId is " + taskShortId);
    boolean result = false;
    Collection taskPortals = session.getRunningTasks();
    Trace.trace(TRACE_MASKT, "   number of running tasks is " + taskPortals.size());
    // Stops at the first matching task.
    for (Iterator iterator = taskPortals.iterator();(!result && iterator.hasNext());) {
      PanelModelTaskPortal nextTaskPortal = (PanelModelTaskPortal)(iterator.next());
      PresentationTask presTask = nextTaskPortal.getPresentationTask();
      if (presTask!=null) {
        PresentationTaskParms parms = presTask.getParms();
        if (parms!=null) {
          String shortId = parms.getUIShortId();
          // Tasks without parms or without a short id never match.
          if ((shortId!=null) && (shortId.equals(taskShortId))) {
            nextTaskPortal.requestFocus();
            result = true;
          }
        } else {
          Trace.trace(TRACE_MASKT, "   there is no PresentationTaskParms for PanelModelTaskPortal " + nextTaskPortal);
        }
      } else {
        Trace.trace(TRACE_MASKT, "   there is no PresentationTask for PanelModelTaskPortal " + nextTaskPortal);
      }
    }
    Trace.trace(TRACE_MASKF, "   result is " + result);
    Trace.trace(TRACE_MASKT, "<- LauncherUtils.bringTaskToForegroud()");
    return result;
  }

  /**
   * Launch a single task from the launch data received from UIQueryTasklet.
   * @param map output data received from UIQueryTasklet
   * @param taskUIInfo task's UI information
   * @param taskShortId short id recorded in the task parms
   * @throws HException launch failed in taskman
   */
  private void launchTask(Map map, UIInfo taskUIInfo, String taskShortId) throws HException {
    String taskClassName = (String)map.get("TaskClassName");
    SelectionTreeNode root = (SelectionTreeNode)map.get(
      "TargetTree");
    ObjectId taskObjectId = (ObjectId)map.get(
      "TaskObjectId");
    PresentationTaskParms parms = new PresentationTaskParms(root, taskObjectId);
    parms.setUIInfo(taskUIInfo);
    // bringTaskToForeground() later matches running tasks on this short id.
    parms.setUIShortId(taskShortId);
    TaskLauncher.startTask(parms, taskClassName, session, false);
  }

  public void sessionDisconnected(HMCSession session) {}
  public void sessionConnected(HMCSession session) {}

  /**
   * Remove the instance from the session map, and terminate this
   * instance's client.
   * @param session session whose listener callback is invoked
   */
  public void sessionDestroyed(HMCSession session) {
    Trace.trace(TRACE_MASKF, "-> UILauncherUtils.sessionDestroyed()");
    // Uses the same lock as getLauncherUtils, so the map and the count change together.
    synchronized (lock) {
      sessionInstances.remove(session);
      --numSessions;
      client.terminate();
    }
    Trace.trace(TRACE_MASKF, "<- UILauncherUtils.sessionDestroyed()");
  }

  public void clientConnectivityLost(HMCSession session) {}
  public void clientConnectivityGained(HMCSession session) {}
  public void taskStarted(HMCSession session, PanelModelTaskPortal portal) {}
  public void taskEnded(HMCSession session, PanelModelTaskPortal portal) {}
  public void taskRealized(HMCSession session, PanelModelTaskPortal portal) {}

  /**
   * Client connection to UIQueryTasklet.
   */
  class MyClient extends Client {
    MyClient() throws TaskletException {
      super("com.ibm.hwmca.fw.ui.UIQueryTasklet", null);
    }

    /**
     * Serializes requests sent through this client.
     */
    public synchronized TaskletResponse request(TaskletRequest request)
      throws TaskletException {
      // The synchronized override makes requests through one client go one at a time.
      return super.request(request);
    }

    /**
     * Request an object id from the UIQueryTasklet.
     */
    ObjectId getObjectId(String shortId) throws TaskletException {
      Trace.trace(TRACE_MASKF, "-> UILauncherUtils.MyClient.getObjectId()");
      TaskletRequest request = new TaskletRequest();
      request.setData("request",
        "GetObjectId");
      TaskletResponse response = request(request);
      ObjectId result = (ObjectId)
        response.getData("ObjectId");
      Trace.trace(TRACE_MASKF, "<- UILauncherUtils.MyClient.getObjectId()");
      return result;
    }

    /**
     * Issue a request for task launch data to the UIQueryTasklet.
     * @param taskShortId short id of (potentially targetted) task given
     * @param targets optional set of target object short ids
     * @param parentShortId parent short id given
     * @param launchType launch type for query
     * @return task launch info
     */
    Map getLaunchData(String taskShortId, Set targets, String parentShortId,
      int launchType) throws TaskletException {
      Trace.trace(TRACE_MASKF, "-> UILauncherUtils.MyClient.getLaunchInformation()");
      TaskletRequest request = new TaskletRequest();
      request.setData("request",
        "GetLaunchData");
      // The launch type is sent as given, including the value after any switch made by launchTask.
      request.setData("LaunchType", new Integer(launchType));
      // The taskShortId may be null for ID_LAUNCH_TYPE_DEFAULT_TASK.
      if (taskShortId!=null) {
        request.setData("TaskShortId", taskShortId);
      }
      // Don't give a parent short id if we already know we're launching
      // a console task.
      if ((launchType!=ID_LAUNCH_TYPE_CONSOLE_TASK) && (parentShortId!=null)) {
        request.setData("ParentShortId", parentShortId);
      }
      if (targets!=null) {
        request.setData("TargetShortIds", targets);
      }
      TaskletResponse response = request(request);
      // The whole data map is returned. launchTask reads TaskUIInfo, MergedKey, LaunchSet,
      // TaskClassName, TargetTree and TaskObjectId from it.
      Map info = response.getDataMap();
      Trace.trace(TRACE_MASKF, "<- UILauncherUtils.MyClient.getLaunchInformation()");
      return info;
    }
  }
}
