/*
 * Starts presentation tasks on their own threads and tracks the running ones in a shared static
 * registry keyed by a sequential id. startTask builds the task by reflection through the private
 * constructor, starts a thread that runs the launcher, and can block until response() or the end
 * of run() sets gotResponse. run attaches a user context to the thread, registers the task under
 * the next id, hooks up any panel model portal and calls initTask; its finally block releases any
 * waiting caller and then unregisters the task through taskEnded. It also shows internal error
 * message boxes with optional stack details, and can trace the registry.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.base.logon.Logon;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponseListener;
import com.ibm.hwmca.fw.tasklet.xport.AbnormalTaskletTerminationWithDetailsException;
import com.ibm.hwmca.fw.tasklet.xport.TaskletControlException;
import com.ibm.hwmca.fw.util.HThreadGroup;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.UserTaskManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Timer;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

public class TaskLauncher
implements Runnable, TaskErrorIds, PanelTaskletResponseListener
  {
  private static final String TRACE_MASKT  = "XFRMTLHT";
  private static final String TRACE_MASKF  = "XFRMTLHF";
  private static final String TRACE_MASKD  = "XFRMTLHD";

  /**
   * Task built by reflection in the constructor; startTask returns it to the caller and run
   * registers and initializes it.
   */
  private PresentationTask  task;
  /**
   * Set to true by response() or by run's finally block, and read in startTask's wait loop; each
   * access holds this launcher's monitor.
   */
  private boolean           gotResponse;

  /**
   * Context attached to the task thread when not in HTML mode; when null, run falls back to the
   * Logon client user context.
   */
  private ClientUserContext context     = null;

  private static final FrameworkClassLogInfo classLogInfo = 
	new FrameworkClassLogInfo((byte)85, "TaskLauncher");

  /**
   * Registry of running tasks keyed by Long task id; every access holds tasksMapLock. run adds
   * entries and taskEnded removes them.
   */
  private static HashMap tasks    = new HashMap();
  private static Object  tasksMapLock = new Object();
  /**
   * Next id to hand out; it is read and incremented only under tasksMapLock, so the first task
   * gets 0, the next 1, and so on.
   */
  private static long taskId     = 0;

  /**
   * Created as a daemon timer, so its thread does not keep the JVM alive.
   */
  private static Timer timer = new Timer(true);

  /**
   * Set by the static block below; displayInternalErrorMessage checks these flags before testing
   * against the servlet and JSP exception types.
   */
  private static boolean areServletClassesAvailable = false;
  private static boolean areJSPClassesAvailable = false;
  static
    {
    // the servlet and JSP classes are optional at runtime
    try { Class.forName("javax.servlet.ServletException"); areServletClassesAvailable=true; }
    catch (ClassNotFoundException ex) {}
    try { Class.forName("javax.servlet.jsp.JspException"); areJSPClassesAvailable=true; }
    catch (ClassNotFoundException ex) {}
    }

  /**
   * Fails with NoSuchMethodException unless className declares a public constructor whose single
   * parameter type is exactly the runtime class of parms.
   */
  private TaskLauncher (
  PresentationTaskParms parms, 
  String className, 
  HMCSession hmcSession,
  ClientUserContext context
  ) throws
  ClassNotFoundException,
  NoSuchMethodException,
  InstantiationException,
  IllegalAccessException,
  InvocationTargetException
    {
    Trace.trace(TRACE_MASKT, "-> TaskLauncher.ctor");

    // For parms of class P, this finds and calls the constructor taking (P), passing parms.
    Class[] aClass = { parms.getClass() };
    Class ptClass = Class.forName(className);
    Constructor ctor = ptClass.getConstructor(aClass);
    Object[] args = { parms };
    task = (PresentationTask) ctor.newInstance(args);
    // A null session leaves the task's session unset, which startTask permits only outside the
    // HTML interface.
    if (hmcSession != null) task.setHMCSession(hmcSession);
    this.context = context;
    Trace.trace(TRACE_MASKT, "ClientUserContext is: ["+context+"]");
    if (context != null) {
    		Trace.trace(TRACE_MASKT, "   user name is: ["+context.getUserName()+"]");
    }
    Trace.trace(TRACE_MASKT, "<- TaskLauncher.ctor");
    }

  /**  
   * Same as startTask(parms, className, null, false)
   */
  public static PresentationTask startTask (
  PresentationTaskParms parms,
  String className
  ) throws HException, IllegalArgumentException
    {
    Trace.trace(TRACE_MASKT, "<> TaskLauncher.startTask() #1");

    return startTask(parms, className, null, false);
    }

  /**  
   * Same as startTask(parms, className, hmcSession, delay, null)
   */
  public static PresentationTask startTask (
  PresentationTaskParms parms,
  String className,
  HMCSession hmcSession,
  boolean delay
  ) throws HException, IllegalArgumentException
    {
    Trace.trace(TRACE_MASKT, "<> TaskLauncher.startTask() #2");

    return startTask(parms, className, hmcSession, delay, null);
    }

  /**  
   * Start a task and optionally wait for its response.
   *
   * @param parms          Configuration parameters for the task.
   * @param className      Name of the task class to load and instantiate.
   * @param hmcSession     The HMCSession to associate with the task.  The HMCSession is
   *                       required for the HTML user interface.  It is optional if using the Java UI.
   * @param delay          A boolean flag indicating whether or not the caller should wait for a
   *                       response from the task before returning.  'true' if the caller should
   *                       wait; 'false' if the caller should return immediately.
   * @param context        The ClientUserContext to associate with the task.  This may be null.
   * @return A PresentationTask object that represents the running task.
   */
  public static PresentationTask startTask (
  PresentationTaskParms parms,
  String className,
  HMCSession hmcSession,
  boolean delay,
  ClientUserContext context
  ) throws HException, IllegalArgumentException
    {
    Trace.trace(TRACE_MASKT, "-> TaskLauncher.startTask() #3");

    if (parms == null) throw new IllegalArgumentException("null parms specified");
    if (hmcSession == null && CommonSystem.getCommonSystem().isUsingHTML())
    	throw new IllegalArgumentException("An HMCSession must be specified when using the HTML user interface.");

    // Set before construction so the task constructor already sees the technology type.
    parms.setTechnologyType(UserTaskManager.getTechnologyType());

    try
      {
      Trace.trace(TRACE_MASKT, "ClientUserContext is: ["+context+"]");
      if (context != null) {
      		Trace.trace(TRACE_MASKT, "   user name is: ["+context.getUserName()+"]");
      }
      // Reflection failures and exceptions thrown by the task constructor end up in the catch
      // below.
      TaskLauncher launcher = new TaskLauncher(parms, className, hmcSession, context);

      Thread thd = HThreadGroup.defaultThreadGroup().createThread(launcher, "Task_"+className);
      // The monitor is taken before the thread starts, and run's finally block and response() both
      // need it, so no notify can happen before this thread is waiting; wait releases the lock,
      // and the loop re-checks the flag.
      synchronized (launcher)
        {
        thd.start();
        // When delay is false the task is returned at once, possibly before run() has given it an
        // id or put it in the registry. When delay is true, interrupts are ignored and the caller
        // stays here until response() is called or run() ends.
        while (delay && !launcher.gotResponse)
          {
          Trace.trace(TRACE_MASKF, "waiting for a response from the task");
          try { launcher.wait(); } catch (InterruptedException exc) {}
          }
        }
      Trace.trace(TRACE_MASKT, "<- TaskLauncher.startTask() #3");

      return launcher.task;
      }
    catch (Throwable e)
      {
      // Catches even Errors, wraps them in an HException, logs it and rethrows it; the
      // IllegalArgumentException checks above are outside the try and reach the caller unwrapped.
      Trace.trace(TRACE_MASKF, "Exception ["+e+"] caught trying to contruct TaskLauncher thread");
      HException ex = new HException(e);
      new FrameworkLog(classLogInfo, TASK_LAUNCHER_INIT_ERROR, ex).log();

      throw ex;
      }
    }

  /**
   * Copies the registry under the lock, so later starts and ends do not change the returned array;
   * with no tasks it has length 0.
   */
  public static PresentationTask[] getActiveTasks ()
    {
    PresentationTask[] activeTasks;
    synchronized (tasksMapLock)
      {
      Collection theTasks = tasks.values();
      activeTasks = new PresentationTask[theTasks.size()];
      activeTasks = (PresentationTask[])theTasks.toArray(activeTasks);
      }
    return activeTasks;
    }

  /**
   * Returns null when the id is not registered, for example before run has stored the task or
   * after taskEnded has removed it.
   */
  public static PresentationTask getActiveTask (long id)
    {
    Trace.trace(TRACE_MASKT, "-> TaskLauncher.getActiveTask()");
    PresentationTask activeTask = null;
    Trace.trace(TRACE_MASKF, "looking for task: "+id+".");
    synchronized (tasksMapLock)
      {
      Long lid = new Long(id);
      activeTask = (PresentationTask)tasks.get(lid);
      }
    Trace.trace(TRACE_MASKT, "<- TaskLauncher.getActiveTask()");
    return activeTask;
    }

  /**
   * Terminates the task's portal and removes it from its HMC session before dropping the registry
   * entry.
   */
  private static void taskEnded (PresentationTask task)
    {
    Trace.trace(TRACE_MASKT, "-> TaskLauncher.taskEnded()");
    PanelModelTaskPortal portal = task.getPanelModelTaskPortal();
    if (portal != null)
      {
      portal.terminateTask();
      portal.getHMCSession().taskEnded(portal);
      }
    synchronized (tasksMapLock)
      {
      tasks.remove(new Long(task.getTaskId()));
      }
    Trace.trace(TRACE_MASKT, "<- TaskLauncher.taskEnded()");
    }

  public void run ()
    {
    Trace.trace(TRACE_MASKT, "-> TaskLauncher.run()");
    // In HTML mode the context comes from the task's HMCSession, which startTask requires;
    // otherwise the launcher's context or the logon default is used.
    if (CommonSystem.getCommonSystem().isUsingHTML())
      task.getHMCSession().getUserContext().attachToThread(true);
    else {
    		Trace.trace(TRACE_MASKT, "ClientUserContext is: ["+context+"]");
        if (context != null) {
        		Trace.trace(TRACE_MASKT, "   user name is: ["+context.getUserName()+"]");
        }
        if (context != null) context.attachToThread(true);
        else Logon.getLogon().getClientUserContext().attachToThread(true);
    }
    try
      {
      synchronized (tasksMapLock)
        {
        // Id assignment example: with taskId at 5, the task is stored under 5, given id 5, and the
        // counter becomes 6.
        tasks.put(new Long(taskId), task);
        task.setTaskId(taskId);
        Trace.trace(TRACE_MASKF, "starting task: "+(taskId)+".");
        taskId++;
        }
      // The portal gets the same id as a string and is added to its HMC session, which taskEnded
      // undoes later.
      PanelModelTaskPortal portal = task.getPanelModelTaskPortal();
      if (portal != null)
        {
        portal.setTaskId(Long.toString(task.getTaskId()));
        portal.taskStarted();
        portal.getHMCSession().addTask(portal);
        }
      // Passes this launcher as the response listener; the task stays registered until initTask
      // returns or throws.
      task.initTask(this);
      }
    catch (Exception e)
      {
      // Exceptions are logged and not rethrown; the finally block still unblocks the caller and
      // unregisters the task.
      HException ex = new HException(e);
      new FrameworkLog(classLogInfo, TASK_LAUNCHER_RUN_ERROR, ex).log();
      }
    finally
      {
      // Releases a startTask caller that is waiting even when the task never called response().
      synchronized (this)
        {
        gotResponse = true;
        notifyAll();
        }
      taskEnded(task);
      }

    Trace.trace(TRACE_MASKT, "<- TaskLauncher.run()");
    }

  /**
   * Chooses TSK0003 for a TaskletControlException and TSK0004 otherwise, then offers OK and a
   * details button that shows the stack trace or the exception's own details.
   */
  static void displayInternalErrorMessage (Throwable exception)
    {
    BaseMessageText msg;
    if (exception instanceof TaskletControlException)
      msg = new BaseMessageText("TSK0003");
    else
      msg = new BaseMessageText("TSK0004");
    BaseMessageTitle title = new BaseMessageTitle("task.error.title");
    BaseMessageTitle details = null;
    details = new BaseMessageTitle("task.details.text");

    try
      {
      LocalizableText answer;
      if (details != null)
        answer = 
          CommonMsgApp.showMessageBox(
            null,                        // Common Image
            title,                       // Message Title
            msg,                         // Message Text
            msg.getMsgType(),            // Inode for message type icon
            new LocalizableText[] {      // button list
              CommonMsgInterface.OK_BUTTON,
              details});
      else
        answer = 
          CommonMsgApp.showMessageBox(
            null,                        // Common Image
            title,                       // Message Title
            msg,                         // Message Text
            msg.getMsgType(),            // Inode for message type icon
            new LocalizableText[] {      // button list
              CommonMsgInterface.OK_BUTTON});
      // The chosen button is compared by identity with the details title object passed in the
      // button list.
      if (details != null && answer == details)
        {
        String detailsMessage;

        if (!(exception instanceof AbnormalTaskletTerminationWithDetailsException))
          {
           // get the stack trace
           Throwable exc = exception;
           StringWriter buffer = new StringWriter();
           PrintWriter stack = new PrintWriter(buffer);

           exc.printStackTrace(stack);

           // Follows the root causes of servlet and JSP exceptions and appends each one under
           // "Caused by:"; it stops at the first other type or at a null cause.
           while (exc != null) {
             if (areServletClassesAvailable && exc instanceof ServletException) exc = ((ServletException)exc).getRootCause();
             else if (areJSPClassesAvailable && exc instanceof JspException) exc = ((JspException)exc).getRootCause();
             else break;

             if (exc != null) { stack.println(); stack.println("Caused by:"); exc.printStackTrace(stack); }
           }
           stack.flush();
           detailsMessage = buffer.toString();
          }
        else
          {
          // The exception's message, when present, is put first, followed by a newline and then
          // the details.
          detailsMessage = ((AbnormalTaskletTerminationWithDetailsException)exception).getDetails();
          if (exception.getMessage() != null) detailsMessage = exception.getMessage()+'\n'+detailsMessage;
          }
        // break the stack trace into lines and build an HTML message
        StringTokenizer tokens = new StringTokenizer(detailsMessage, "\n");
        StringBuffer buf = new StringBuffer();
        while (tokens.hasMoreTokens())
          {
          buf.append("<br>");
          buf.append(tokens.nextToken());
          }
        BaseMessageText detailsmsg =
          new BaseMessageText("TSK0005", new String[] {buf.toString()});
        // show it
        CommonMsgApp.showMessageBox(null, title, detailsmsg);
        }
      }
    catch (Exception exc)
      {
      }
    }

  public static void dumpActiveTasks ()
    {
    Trace.trace(TRACE_MASKF, "dumping the active tasks...");
    // Works on a snapshot, so tracing does not hold tasksMapLock.
    PresentationTask[] activeTasks = getActiveTasks();
    for (int i = 0 ; i < activeTasks.length ; ++i)
    	Trace.trace(TRACE_MASKF, "  taskId is: "+activeTasks[i].getTaskId()+", task objectId is ["+activeTasks[i].getParms().getTaskId()+"]");
    Trace.trace(TRACE_MASKF, "end dumping the active tasks.");
    }

  /**
   * Only the first call sets the flag and wakes a startTask caller that is waiting; later calls
   * change nothing.
   */
  public void response (PanelTask task, PanelTaskletResponse response)
    {
    Trace.trace(TRACE_MASKF, "-> TaskLauncher.response()");

    synchronized (this)
      {
      if (!gotResponse)
        {
        // wake up a caller of startTask waiting for this response
        gotResponse = true;
        notifyAll();
        }
      }
    Trace.trace(TRACE_MASKF, "<- TaskLauncher.response()");
    }
 
  ClientUserContext getUserContext() { return context; }
  }
