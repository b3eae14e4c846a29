/*
 * Starts a Tasklet as a Task through TaskLauncher, either directly in a given session or through
 * an AsyncTaskExit passed to a tasklet's invokeExitOnClient. The exit picks its target sessions by
 * a type code: the first connected session with a local user context, the session of the
 * thread-local panel model portal, or every non-null session. Failures in the exit come back as
 * its return value, not as a throw. The static launchers then rethrow an IllegalStateException
 * unchanged and wrap any other Throwable in HException. Each launch names this class to
 * TaskLauncher, and the constructor takes the tasklet class name and initial object from
 * AsyncTaskParms.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.KeepAliveTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;

/**
 * The <code>AsyncTask</code> class starts a Tasklet as a Task in one or more sessions.
 * It holds the Tasklet name of the Task and supports
 * the 'exit' interface on the client.
 */
public class AsyncTask extends PanelTask implements TaskErrorIds {
    private static final String TRACE_MASKT = "XFRMASTT";
	private static final String TRACE_MASKF = "XFRMASTF";
    private static final String TRACE_MASKD = "XFRMASTD";

	/**
	 * Class Log Information
	 */
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "AsyncTask");

	/**
	 * Type codes stored in AsyncTaskExit that choose how exit() finds target sessions; any other
	 * value makes exit() return an IllegalArgumentException.
	 */
	private static final int TYPE_LOCAL = 1;
	private static final int TYPE_TASKLET = 2;
	private static final int TYPE_ALLSESSIONS = 3;

    /**
     * Key under which the constructor stores the caller's initial object as the Task's initial
     * data.
     */
    public static final String ASYNC_TASK_OBJECT_KEY = "Async_Task_Object_Key";

	/**
	 * Launch this <code>Task</code> if a local session exists.
	 * @param taskletClassName the class name of the tasklet launched
	 * @param initialObject The initial Object set as initial data to the Task.
	 */
    public static void startLocalTask(String taskletClassName, LocalizableText title, Object initialObject) throws IllegalStateException, HException {
    	Trace.trace(TRACE_MASKT, "-> AsyncTask.startLocalTask()");

    	// The static field is read once into a local so that the null check and the exit call use
    	// the same reference.
    	Tasklet theKeepAliveTasklet = KeepAliveTasklet.tasklet;
    	if (theKeepAliveTasklet != null) {
    		// start the async task from the server
            AsyncTaskExit startAsyncTaskExit = new AsyncTaskExit(TYPE_LOCAL, taskletClassName, title, initialObject);
            // The exit's return value is null when all went well, or the Throwable it produced.
            Object ret = theKeepAliveTasklet.invokeExitOnClient(startAsyncTaskExit);

            // Investigate the return value
            if (ret != null) {
				Trace.trace(TRACE_MASKF, "return value from exit: " + ret);
				// An IllegalStateException, such as the one for no local session, reaches the
				// caller as it is; any other Throwable is wrapped in HException.
				if (ret instanceof IllegalStateException) {
					throw (IllegalStateException) ret;
				} else if (ret instanceof Throwable) {
					throw new HException((Throwable) ret);
				}
    		}
    	} else {
    		// Thrown when KeepAliveTasklet.tasklet has not been set yet, before any exit runs.
    		throw new IllegalStateException("Keep alive tasklet not initialized yet; to early for this call");
    	}

    	Trace.trace(TRACE_MASKT, "<- AsyncTask.startLocalTask()");
    }

	/**
	 * Launch this <code>Task</code>.
	 * This method should be used if you are running on the server already
	 */
	public static void startAsyncTask(Tasklet tasklet, String taskletClassName, LocalizableText title, Object initialObject) throws HException {
		Trace.trace(TRACE_MASKT, "-> AsyncTask.startAsyncTask(tasklet)");

		// Uses the caller's tasklet rather than the keep-alive one, and TYPE_TASKLET, so the exit
		// targets the session of the thread-local panel model portal.
		AsyncTaskExit startAsyncTaskExit = new AsyncTaskExit(TYPE_TASKLET, taskletClassName, title, initialObject);
		Object ret = tasklet.invokeExitOnClient(startAsyncTaskExit);

		// Investigate the return value
		if (ret != null) {
			Trace.trace(TRACE_MASKF, "return value from exit: " + ret);
			if (ret instanceof IllegalStateException) {
				// IllegalStateException is unchecked, so it can pass through although only
				// HException is declared.
				throw (IllegalStateException) ret;
			} else if (ret instanceof Throwable) {
				throw new HException((Throwable) ret);
			}
		}

		Trace.trace(TRACE_MASKT, "<- AsyncTask.startAsyncTask(tasklet)");
	}

	/**
	 * Launch this <code>Task</code> on all sessions.
	 */
	public static void startAsyncTasks(String taskletClassName, LocalizableText title, Object initialObject) throws HException {
		Trace.trace(TRACE_MASKT, "-> AsyncTask.startAsyncTasks()");

    	Tasklet theKeepAliveTasklet = KeepAliveTasklet.tasklet;
    	if (theKeepAliveTasklet != null) {
    		// start the async task from the server
            AsyncTaskExit startAsyncTaskExit = new AsyncTaskExit(TYPE_ALLSESSIONS, taskletClassName, title, initialObject);
            Object ret = theKeepAliveTasklet.invokeExitOnClient(startAsyncTaskExit);

            // Investigate the return value
            if (ret != null) {
				Trace.trace(TRACE_MASKF, "return value from exit: " + ret);
				if (ret instanceof IllegalStateException) {
					throw (IllegalStateException) ret;
				} else if (ret instanceof Throwable) {
					throw new HException((Throwable) ret);
				}
    		}
    	} else {
    		throw new IllegalStateException("Keep alive tasklet not initialized yet; to early for this call");
    	}

    	Trace.trace(TRACE_MASKT, "<- AsyncTask.startAsyncTasks()");
	}

	/**
	 * This method should be used if you are running on the server already and an
	 * HMCSession is available.
	 */
    public static void startAsyncTask(HMCSession session, String taskletClassName, LocalizableText title, Object initialObject) throws HException {
		Trace.trace(TRACE_MASKT, "-> AsyncTask.startAsyncTask(session)");

		// Unlike the other launchers, this one needs no exit; it starts the Task in the given
		// session with that session's user context, and a null session raises
		// NullPointerException.
		if (session != null) {
			TaskLauncher.startTask(new AsyncTaskParms(taskletClassName, title, initialObject), asyncTaskName(), session, false, session.getUserContext());
			Trace.trace(TRACE_MASKF, "task successfully started");
		} else {
			Trace.trace(TRACE_MASKF, "session is null");
			throw new NullPointerException("Session is null");
		}

    	Trace.trace(TRACE_MASKT, "<- AsyncTask.startAsyncTask(session)");
    }


    /**
     * Constructor.
     */
    public AsyncTask(AsyncTaskParms parms) throws TaskletException {
        super(parms, "");
        Trace.trace(TRACE_MASKF, "-> AsyncTask constructor");


        // Store the initiating Tasklet name.
        Trace.trace(TRACE_MASKF, "using tasklet: "+parms.taskletClassName);
        // The tasklet to run comes from the parms built by one of the launchers, not from the task
        // id.
        setInitiatingTaskletName(parms.taskletClassName);

		// Subclass code can fetch this object with ASYNC_TASK_OBJECT_KEY.
		setInitialData(ASYNC_TASK_OBJECT_KEY, parms.initialObject);

        Trace.trace(TRACE_MASKF, "<- AsyncTask constructor");
    }


    /**
     * Generic exception processing.
     * Override of the Task implementation.
     */
    public void logException(Throwable throwable) {
        // Only writes the exception to trace; no framework log record is created here.
        Trace.trace(TRACE_MASKF, "-> AsyncTask.logException()");

        Trace.trace(TRACE_MASKF, "processing exception: "+throwable);

        Trace.trace(TRACE_MASKF, "<- AsyncTask.logException()");
    }

    static Class asyncTaskClass;

    /**
     * Resolves the Class on the first call and caches it in asyncTaskClass; the name returned is
     * the one TaskLauncher receives.
     */
    private static String asyncTaskName() {
        if (asyncTaskClass == null) {
            asyncTaskClass = classForName("com.ibm.hwmca.fw.task.AsyncTask");
        }

        return asyncTaskClass.getName();
    }

    static Class classForName(String name) {
        Class outValue = null;

        try {
            outValue = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException becomes NoClassDefFoundError, an Error, so callers need not
            // declare it and exit()'s catch of Exception does not catch it.
            throw new NoClassDefFoundError(e.getMessage());
        }

        return outValue;
    }

    /**
     * Carries the tasklet class name and initial object to the AsyncTask constructor; its UIInfo
     * pairs the given title with empty second text.
     */
    private static class AsyncTaskParms extends PresentationTaskParms {
        private String taskletClassName = null;

        private Object initialObject = null;

        private AsyncTaskParms(String _taskletClassName, LocalizableText title, Object _initialObject) {
            super();
            taskletClassName = _taskletClassName;
			initialObject = _initialObject;
            setUIInfo(new UIInfo(title, new LocalizableText("")));
        }
    }

    /**
     * Holds the launch arguments until exit() runs; exit() reports the outcome as a returned
     * object.
     */
    private static class AsyncTaskExit implements TaskletClientExitInterface {
        private int type;

        private String taskletClassName;

        private Object exitReturn = null;

        private LocalizableText title;

        private Object initialObject = null;


        private AsyncTaskExit(int _type, String _taskletClassName, LocalizableText _title, Object _initialObject) {
            type = _type;
            taskletClassName = _taskletClassName;
            title = _title;
            initialObject = _initialObject;
        	Trace.trace(TRACE_MASKF, "<> AsyncTaskExit.ctor()");
        }

        public Object exit() {
        	Trace.trace(TRACE_MASKF, "-> AsyncTaskExit.exit()");

        	// Cleared on each call so that a reused instance never returns the result of an
        	// earlier run.
        	exitReturn = null;

			try {
                HMCSession session = null;
                PanelModelTaskPortal portal = null;

                Collection sessions = null;

                // Find the target session(s) for the requested type and start the async Task
                switch (type) {
				    case (TYPE_LOCAL):
    					Trace.trace(TRACE_MASKF, "handling local type");
    					sessions = HMCSession.getAllSessions();
    					if (sessions != null) {
                            // The session == null test ends the loop at the first match; for
                            // sessions A (remote), B (local), C (local), B is chosen.
                            for(Iterator sessionIt = sessions.iterator(); sessionIt.hasNext() && session == null;) {
                                HMCSession tmpSession = (HMCSession) sessionIt.next();
                                // Null and disconnected sessions are skipped.
                                if (tmpSession != null && !tmpSession.isDisconnected()) {
                                    ClientUserContext userContext = tmpSession.getUserContext();
                                    try {
                                        if (userContext != null && userContext.isLocalContext()) {
                                            session = tmpSession;
                                        }
                                    } catch (UnknownHostException e) {
                                        // Ignore this unlikely error
                					    Trace.trace(TRACE_MASKF, "ignoring the following exception");
                						Trace.trace(TRACE_MASKF, e);
                                    }
                                }
                            }
    					} else {
    						Trace.trace(TRACE_MASKF, "session collection is null");
    					}

                        if (session != null) {
    						Trace.trace(TRACE_MASKF, "found local session; starting task");
    						TaskLauncher.startTask(new AsyncTaskParms(taskletClassName, title, initialObject), asyncTaskName(), session, false, session.getUserContext());
    						Trace.trace(TRACE_MASKF, "task successfully started");
                            } else {
    						Trace.trace(TRACE_MASKF, "local session not found");
    						// With no match, the exception is returned, and startLocalTask
    						// rethrows it unchanged.
    						exitReturn = new IllegalStateException("Invalid state; no local session or local session disconnected");
                        }
                        break;
				    case (TYPE_TASKLET):
                        // Depends on the calling thread having a panel model portal; without one,
                        // an IllegalStateException is returned.
                        portal = PanelModel.getThreadLocalPanelModelTaskPortal();
                        if (portal != null) {
                            session = portal.getHMCSession();
                            if (session != null) {
					        	Trace.trace(TRACE_MASKF, "found tasklet session; starting task");
                                TaskLauncher.startTask(new AsyncTaskParms(taskletClassName, title, initialObject), asyncTaskName(), session, false, session.getUserContext());
                                Trace.trace(TRACE_MASKF, "task successfully started");
                            } else {
				        	    Trace.trace(TRACE_MASKF, "tasklet session not found");
                                exitReturn = new IllegalStateException("Invalid state; tasklet session not found");
                            }
                        } else {
				        	Trace.trace(TRACE_MASKF, "tasklet portal not found");
                            exitReturn = new IllegalStateException("Invalid state; tasklet portal not found");
                        }
                        break;
				    case (TYPE_ALLSESSIONS):
						Trace.trace(TRACE_MASKF, "handling all type");
						sessions = HMCSession.getAllSessions();
						if (sessions != null) {
                            // Unlike TYPE_LOCAL, disconnected sessions are not skipped here.
                            for(Iterator sessionIt = sessions.iterator(); sessionIt.hasNext();) {
                                HMCSession tmpSession = (HMCSession) sessionIt.next();
                                if (tmpSession != null) {
    								Trace.trace(TRACE_MASKF, "found a session; starting task: " + tmpSession);
    								// An exception from startTask leaves the loop and goes to the
    								// outer catch, so later sessions get no Task, and that
    								// exception is returned.
    								TaskLauncher.startTask(new AsyncTaskParms(taskletClassName, title, initialObject), asyncTaskName(), tmpSession, false, tmpSession.getUserContext());
    								Trace.trace(TRACE_MASKF, "task successfully started");
								}
                            }
    					} else {
    						// A null collection starts nothing and returns null, which the
    						// launchers treat as success.
    						Trace.trace(TRACE_MASKF, "session collection is null");
                        }
                        break;
                    default:
                        Trace.trace(TRACE_MASKF, "invalid task type " + type + " specified");
                        exitReturn = new IllegalArgumentException("Invalid task type '" + type + "' specified");
                        break;
    			}
    		} catch (Exception e) {
    			Trace.trace(TRACE_MASKF, "Sending the following exception back to the caller");
    			Trace.trace(TRACE_MASKF, e);
    			exitReturn = e;
    		}

        	Trace.trace(TRACE_MASKF, "<- AsyncTaskExit.exit()");
        	// Null means every selected start completed.
        	return exitReturn;
        }

    }
}
