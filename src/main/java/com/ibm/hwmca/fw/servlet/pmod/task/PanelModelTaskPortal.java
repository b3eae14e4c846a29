package com.ibm.hwmca.fw.servlet.pmod.task;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.util.BlockingValve;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.servlet.tasks.ContentManager;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.TaskWindowPositionManager;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ties a stack of panel models to one task. The top model drives the trigger manager cycle and
 * refreshes. stackLock guards the stack and taskEnded. The portal's own monitor guards the refresh
 * timer state, the attributes and the listener list.
 */
public class PanelModelTaskPortal {
    private final static String TRACE_MASKT = "XPMTPORT";
    private final static String TRACE_MASKF = "XPMTPORF";
    private final static String TRACE_MASKD = "XPMTPORD";
    
    /**
     * Adapts one listener callback so fireEvent can send any event type over the same listener
     * loop.
     */
    private static interface EventHandler {
        void handle(PmTaskPortalLifeCycleListener listener, PmTaskPortalLifeCycleEvent evt);
    }
    
    private final static EventHandler terminateEventHandler = new EventHandler() {
        public void handle(PmTaskPortalLifeCycleListener listener, PmTaskPortalLifeCycleEvent evt) {
            listener.taskTermination(evt);
        }
        
        public String toString() {
            return "'terminate' handler";
        }
        
    };
    
    /**
     * The cast requires the event to be a PmTaskPortalPanelStackEvent; any other event type throws
     * ClassCastException here.
     */
    private final static EventHandler modelEnqueueEventHandler = new EventHandler() {
        public void handle(PmTaskPortalLifeCycleListener listener, PmTaskPortalLifeCycleEvent evt) {
            listener.modelEnQueued((PmTaskPortalPanelStackEvent)evt);
        }
        
        public String toString() {
            return "'enqueue model' handler";
        }
    };
    
    /**
     * Same cast rule as the enqueue handler.
     */
    private final static EventHandler modelDequeueEventHandler = new EventHandler() {
        public void handle(PmTaskPortalLifeCycleListener listener, PmTaskPortalLifeCycleEvent evt) {
            listener.modelDeQueued((PmTaskPortalPanelStackEvent)evt);       
        }
        
        public String toString() {
            return "'dequeue model' handler";
        }
        
    };
    
    public final static ThreadGroup portalThreadGroup = new ThreadGroup("PanelModelTaskPortal Thread Group");
    
    static {
        // A daemon ThreadGroup is destroyed once its last thread ends. Keeping this false keeps
        // the group usable for event threads created later.
        portalThreadGroup.setDaemon(false);
    }
    
    private final static int EMPTY_STACK_DELAY = 2000;
    private final static int REFRESH_WINDOW = 6000;
    private final static int NEVER = -1;
    private final static Dimension DEFAULT_WINDOW_DIMENSION = new Dimension(500,500);
    private static int instanceCount = 0;
    private static Timer timer = new NamedTimer(true, "PM-TaskPortal Timer");

    
    /**
     * Delayed refresh for one portal. A TimerTask can be scheduled only once, so every reschedule
     * makes a new instance.
     */
    static class RefreshTask extends TimerTask {
        private PanelModel initiator = null;
        private final PanelModelTaskPortal portal;
        
        RefreshTask(PanelModelTaskPortal portal) {
            this.portal = portal;
            this.initiator = null;
        }
        
        public void run() {
            Trace.trace(TRACE_MASKF, portal.traceId + " RefreshTask pops, calling refresh().");
            
            // Clears the portal's handle first, so a refresh(initiator, delay) arriving during or
            // after this run schedules a new task. Otherwise it would compare against a task that
            // has already fired.
            synchronized (portal) {
                portal.refreshTask = null;
            }
            
            // With a non-null initiator, the refresh is dropped if that model is no longer on top
            // when the timer fires.
            portal.refresh(initiator);
        }
        
        public boolean cancel() {
            Trace.trace(TRACE_MASKF, portal.traceId + " RefreshTask canceled.");
            return super.cancel();
        }
        
        /**
         * Must be called at most once per instance; java.util.Timer rejects a task that was
         * already scheduled or cancelled.
         */
        public void schedule(PanelModel initiator, int delay) {
            Trace.trace(TRACE_MASKF, portal.traceId + " RefreshTask scheduling timer pop " + delay + "ms in future.");
            this.initiator = initiator;
            timer.schedule(this, delay);
        }
    }
    
    /**
     * Runs the proxy's post trigger manager work off the caller's thread, then releases the caller
     * blocked in postTriggerManager. It is attached to the model as portal meta, so stabilizeStack
     * can wait for it.
     */
    private static class PortalEventThread extends Thread {
        private PanelModel activeModel = null;
        /**
         * Starts true before start() is called, so the model counts as busy from the moment it is
         * attached.
         */
        private boolean threadRunning = true;
        private int count = 0;
        private Exception pendingException = null;
        private final PanelModelTaskPortal portal;
        
        public PortalEventThread(PanelModelTaskPortal portal, PanelModel activeModel, int count) {
            super(portalThreadGroup, "PortalEventThread");
            this.portal = portal;
            this.activeModel = activeModel;
            this.count = count;
        }
        
        /**
         * Called by the released trigger thread to surface, wrapped in a RuntimeException, an
         * exception this thread caught.
         */
        public void throwAnyExceptions() throws RuntimeException {
            if (pendingException != null)
                throw new RuntimeException("Exception caught by event thread.", pendingException);
        }
        
        public boolean isThreadRunning() {
            Trace.trace(TRACE_MASKF, portal.traceId + " EventThread ('" + this + 
                    "') isThreadRunning() (will return '" + threadRunning + "') ");
            return threadRunning;
        }
        
        public void run() {
            try {
                Trace.trace(TRACE_MASKF, portal.traceId + " EventThread begins running (activeModel='" + 
                        activeModel + "').");
                try {
                    Trace.trace(TRACE_MASKF, portal.traceId + 
                            " EventThread calling to wcl proxy object to handle events.");
                    
                    activeModel.getImplAccess().getWclEventProxyManager().postTriggerManager();
                    
                    Trace.trace(TRACE_MASKF, portal.traceId + 
                            " EventThread return from call to wcl proxy object, normally.");
                    
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, portal.traceId + 
                            " EventThread return from call to wcl proxy object, exception path.");
                    
                    // hang on to the exception, the trigger manager thread rethrows it. 
                    pendingException = e;
                }
                
                // An optional valve holds this thread after the proxy work and before the trigger
                // thread is released. Exceptions from the valve are only traced.
                if (portal.triggerManagerThreadBlockingValve != null) {
                    try {
                        Trace.trace(TRACE_MASKF, portal.traceId + 
                                " EventThread calls blocking valve.");
                        portal.triggerManagerThreadBlockingValve.block();
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, portal.traceId + 
                                " an exception was thrown (and ignored) from blocking valve.");
                        Trace.trace(TRACE_MASKF, e);
                    } finally {
                        Trace.trace(TRACE_MASKF, portal.traceId + 
                                " EventThread proceeds, blocking valve returned.");
                    }
                }
                
                // If the counter has moved on, a newer postTriggerManager call owns the release
                // through its own event thread, so this one must not wake the caller early.
                if (count == portal.triggerThreadInvocationCount) {
                    Trace.trace(TRACE_MASKF, portal.traceId + " EventThread calling releaseTriggerManagerThread().");
                    
                    portal.releaseTriggerManagerThread();
                } else {
                    // another trigger manager call came in while this one 
                    // was completing. 
                    Trace.trace(TRACE_MASKF, portal.traceId + 
                            " looks like another trigger manager came in (counts didn't match), not calling release.");
                }
                
                Trace.trace(TRACE_MASKF, portal.traceId + " EventThread dies of natural causes.");

            } finally {
                // Cleared under stackLock with notifyAll so stabilizeStack waiters re-check the
                // top model; runs even if the proxy call or the valve threw.
                synchronized (portal.stackLock) {
                    threadRunning = false;
                    portal.stackLock.notifyAll();
                }
            }
        }
        
        public String toString() {
            return "PortalEventThread instance: running='" + threadRunning +
                "', activeModel='" + activeModel + "'";
        }
    }
    
    /**
     * Stack over an ArrayList whose end is the top. peek and pop return null on an empty stack.
     * Only push and non-empty pop bump modificationLevel; the inherited remove(Object) does not.
     */
    private static class LiteStack extends ArrayList {
        private final PanelModelTaskPortal portal;

        private LiteStack(PanelModelTaskPortal portal) {
            this.portal = portal;
        }
        
        public Object peek() {
            if (isEmpty())
                return null;
            return get(size()-1);
        }
        
        public void push(Object newGuy) {
            portal.modificationLevel++;
            add(newGuy);
        }
        
        public Object pop() {
            if (isEmpty())
                return null;
            portal.modificationLevel++;
            return remove(size()-1);
        }
    }
    
    /**
     * Feeds traceId during field initialisation, so the id exists before any constructor body
     * traces.
     */
    private static synchronized String getNextTraceId() {
        return Integer.toString(instanceCount++);
    }
    
    private ArrayList lcListeners = new ArrayList();
    
    private LiteStack modelStack = new LiteStack(this);
    private Object stackLock = new Object();
    private PresentationTask presentationTask = null;
    private HMCSession hmcSession = null;
    private boolean taskEnded = false;
    private String taskId = null;
    private Map attributes = null;
    private boolean taskInterfaceActive = false;
    /**
     * Initialised before the constructor body runs, so the constructor's own trace already carries
     * the id.
     */
    private String traceId = "PanelModelTaskPortal(id="+getNextTraceId()+")";
    private boolean refreshEnabled = true;
    private boolean embeddedTask = false;
    private String redirectURL = null;
    private String windowName = null;
    private boolean blockTriggerThread = false;
    private Object triggerLock = new Object();
    private int triggerThreadInvocationCount = 0;
    private boolean windowOpen = false;
    private RefreshTask refreshTask = null;
    /**
     * NEVER (-1) means no refresh since creation or since the last acknowledgeRefreshes;
     * driveRefresh then never suppresses.
     */
    private long lastRefresh = NEVER;
    /**
     * Counts stack pushes and pops only, as done in LiteStack.
     */
    private int modificationLevel = 0;
    private BlockingValve triggerManagerThreadBlockingValve = null;
    private boolean realized = false;

    /**
     * This method allows the invoker to specify a settable delay on the 
     * trigger processing thread.  The user may require this if one of more 
     * models on the stack may need to interact with external systems 
     * prior to that iteration completing. 
     * @see com.ibm.hwmca.fw.servlet.pmod.util.BlockingValve
     * @param triggerManagerThreadBlockingValve
     */
    public void setTriggerManagerThreadBlockingValve(BlockingValve triggerManagerThreadBlockingValve) {
        this.triggerManagerThreadBlockingValve = triggerManagerThreadBlockingValve;
    }
    
    /**
     * Integer increments as 'modification' events happen to the simulated
     * stack data structure. 
     * 
     * @return the current modification count.  
     */
    public int getModificationLevel() {
        return modificationLevel;
    }
    
    /**
     * Task interface servlet informs portal when task begins.
     */
    public void taskStarted() {
        // Binds this portal to the calling thread through PanelModel's thread-local.
        associatePortalWithCurrentThread();
    }
    
    /**
     * Asks the top panel model on the stack to request focus.
     */
    public void requestFocus() {
        // The peek is not under stackLock, so the model found may already be off the stack by the
        // time its thread runs.
        Trace.trace(TRACE_MASKF, traceId + ".requestFocus()");
        PanelModel model = (PanelModel)modelStack.peek();
        if (model != null) {
            // Request focus of the top panel on its own thread.
            new FocusRequestThread(this, "Portal FocusRequest() service thread", model).start();
        } else {
            Trace.trace(TRACE_MASKF, "WARNING: No models on stack, ignored!");
        }
    }
    
    /**
     * Notifies the portal upon the creation/destruction of the task's window. 
     * 
     * @param windowOpen true if a window associated with the task is currently open.
     */
    public void setWindowOpen(boolean windowOpen) {
        Trace.trace(TRACE_MASKF, traceId + ".setWindowOpen(" + windowOpen + ")");
        this.windowOpen = windowOpen;
    }
    
    /**
     * Use this if you have access to the portal and you want to know if the task's 
     * window is open.
     * 
     * @return true if task window is 'open'.
     */
    public boolean isWindowOpen() {
        return windowOpen;
    }
    
    /**
     * Sets the name of the window containing the task's pages.
     * 
     * @param windowName Name of page-containing window.
     */
    public void setWindowName(String windowName) {
        Trace.trace(TRACE_MASKF, traceId + ".setWindowName(" + windowName + ")");
        this.windowName = windowName;
    }
    
    /**
     * Get the name of the window (see above).
     * 
     * @return The name of the window.
     */
    public String getWindowName() {
        return windowName;
    }
    
    /**
     * Helper method allows callers to ascertain if the portal
     * is actively servicing a request from user.
     * 
     * @return boolean true while a trigger manager cycle is in progress
     */
    public boolean isTaskInterfaceActive() {
        return taskInterfaceActive;
    }
    
    public boolean isEmbedded() {
        return embeddedTask;
    }
    
    public void setEmbedded(boolean embedded) {
        this.embeddedTask = embedded;
    }
    
    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    /** 
     * Creates a portal for the given task and session.
     */
    public PanelModelTaskPortal(PresentationTask presentationTask, 
            HMCSession hmcSession) {
        Trace.trace(TRACE_MASKF, traceId + " <ctor>.");
        this.presentationTask = presentationTask;
        this.hmcSession = hmcSession;
    }
    
    /** 
     * Creates a portal for the given task and session, with refreshes
     * enabled or disabled.
     */
    public PanelModelTaskPortal(PresentationTask presentationTask, 
            HMCSession hmcSession, 
            boolean refreshEnabled) {
        this(presentationTask, hmcSession);
        setRefreshEnabled(refreshEnabled);
    }
    
    public void setRefreshEnabled(boolean refreshEnabled) {
        Trace.trace(TRACE_MASKF, traceId + ".refreshEnabled(" + refreshEnabled + ")");
        this.refreshEnabled = refreshEnabled;
    }
    
    /**
     * Marks the window closed and informs the top panel model.
     */
    public void windowClosed() {
        Trace.trace(TRACE_MASKF, traceId + ".windowClosed()");
        windowOpen = false;
        
        PanelModel model = (PanelModel)modelStack.peek();
        // Handed to a separate thread so the caller does not run the model's windowClosed work
        // itself.
        if (model != null) {
            // Let the model do this work on its own thread. 
            new WindowClosedThread(this, "Portal WindowClosed() service thread", model).start();
       }
    }
    
    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }
    
    public synchronized Object getAttribute(Object key) {
        Trace.trace(TRACE_MASKF, traceId + ".getAttribute(" + key + ")");
        return attributes==null ? null : attributes.get(key);
    }

    /**
     * <br><b>NOTE: It is suggested that you initialize your own HashMap, and
     * put it into task portal via this call.  The task can share data via the map, 
     * including adding and removeing entries as the task begins and ends.</b>  
     */
    public synchronized void setAttribute(Object key, Object value) {
        Trace.trace(TRACE_MASKF, traceId + ".setAttribute(" + key + "," + value + ")");

        if (attributes == null)
            attributes = new HashMap();
        
        attributes.put(key, value);
    }

    public synchronized Object removeAttribute(Object key) {
        if (attributes == null)
            return null;
        else
            return attributes.remove(key);
    }
    
    /**
     * Sets the task id; if no window name is set yet, one is derived from it.
     */
    public void setTaskId(String taskId) {
        Trace.trace(TRACE_MASKF, traceId + ".setTaskId(" + taskId + ")");
        this.taskId = taskId;
        
        // Derives a name only when none is set, e.g. taskId "12" gives "task12"; a later setTaskId
        // never replaces an existing name.
        if (windowName == null && taskId != null)
            setWindowName("task".concat(taskId));
    }
    
    public String getTaskId() {
        Trace.trace(TRACE_MASKF, traceId + ".getTaskId()");
        return taskId;
    }
    
    /**
     * Informs the portal that a trigger manager processing cycle is 
     * about to begin.
     */
    public void preTriggerManager(PanelModel theModel) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".preTriggerManager('" + theModel + "')");
        
        taskInterfaceActive = true;
        associatePortalWithCurrentThread();

        PanelModel model = null;
        
        synchronized (stackLock) {
            if (taskEnded) {
                Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
                throw new TaskEndedException("The task has ended.");
            }
            
            if (modelStack.isEmpty()) {
                Trace.trace(TRACE_MASKT, traceId + ": WARNING model stack is empty!, ignoring invocation.");
                return;
            }
            
            // Identity comparison: only the exact model on top may start a cycle; calls for lower
            // or removed models are ignored.
            if (modelStack.peek() != theModel) {
                Trace.trace(TRACE_MASKT, traceId + ": WARNING top model not equal to provided model, ignoring invocation.");
                return;
            }
            
            model = (PanelModel)modelStack.peek();
        }
        
        // The proxy call runs outside stackLock; the model is not re-checked, so it may have been
        // popped meanwhile.
        model.getImplAccess().getWclEventProxyManager().preTriggerManager();
    }
    
    /**
     * Informs the portal that a trigger manager processing cycle has 
     * failed.
     */
    public void failedTriggerManager(PanelModel theModel) {
        // Every exit, including the ignored cases, clears taskInterfaceActive in the finally
        // block.
        Trace.trace(TRACE_MASKF, traceId + ".failedTriggerManager('" + theModel + "')");
        
        try {
            PanelModel model = null;
            
            synchronized (stackLock) {
                if (!taskEnded) {
                    
                    if (modelStack.isEmpty()) {
                        Trace.trace(TRACE_MASKT, traceId + ": WARNING model stack is empty!, ignoring invocation.");
                        return;
                    }
                    
                    if (modelStack.peek() != theModel) {
                        Trace.trace(TRACE_MASKT, traceId + ": WARNING top model not equal to provided model, ignoring invocation.");
                        return;
                    }
                    
                    model = (PanelModel)modelStack.peek();
                    
                } else {
                    Trace.trace(TRACE_MASKT, traceId + ": task has ended, ignored.");
                }
            }
            
            if (model != null) 
                model.getImplAccess().getWclEventProxyManager().failedTriggerManager();
            else
                Trace.trace(TRACE_MASKT, traceId + ": WARNING unable to obtain model, ignoring invocation.");
        
        } finally {
            taskInterfaceActive = false;
        }
    }
    
    /**
     * Runs the post processing of the trigger manager on a separate event 
     * thread.  The caller's thread is blocked until the event thread 
     * releases it.
     */
    public void postTriggerManager(PanelModel theModel) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".postTriggerManager('" + theModel + "')");
        traceStackState("postTriggerManager() method entry");
        
        PanelModel activeModel = theModel;
        
        try {
            
            synchronized (stackLock) {
                if (taskEnded) {
                    Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
                    throw new TaskEndedException("The task has ended.");
                }
                
                if (modelStack.isEmpty()) {
                    Trace.trace(TRACE_MASKT, traceId + ": WARNING model stack is empty!, ignoring invocation.");
                    return;
                } else {
                    if (modelStack.peek() != activeModel) {
                        Trace.trace(TRACE_MASKT, traceId + ": WARNING top model not equal to provided model, ignoring invocation.");
                        return;
                    }
                }
            }

            // Each call takes the next count; the event thread compares it on finish so only the
            // newest invocation releases this caller.
            PortalEventThread eventThread = new PortalEventThread(this, activeModel, ++triggerThreadInvocationCount);
            activeModel.getImplAccess().setPortalMeta(eventThread);

            // A daemon thread, so an event thread stuck in the proxy or valve does not keep the
            // JVM alive.
            eventThread.setDaemon(true);
            blockTriggerThread = true;
            eventThread.start();
            
            // The trigger thread blocks after spawning the event thread. 
            // If the block came before spawning the event thread, the trigger 
            // thread could not spawn it.  Since the block comes after, the 
            // release may be attempted before the block itself, therefore the 
            // flag 'blockTriggerThread' is needed. 
            
            Trace.trace(TRACE_MASKF, traceId + " blocking trigger manager thread (waiting for event thread).");
            
            synchronized (triggerLock) {
                // The loop guards against spurious wakeups. Interrupts are swallowed, so only
                // releaseTriggerManagerThread ends the wait.
                while (blockTriggerThread) {
                    try {
                        triggerLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            
            Trace.trace(TRACE_MASKF, traceId + " trigger manager thread released.");
            
            // Rethrows, on the caller's thread, anything the event thread caught from the proxy
            // call.
            eventThread.throwAnyExceptions();
            
        } finally {
            taskInterfaceActive = false;
        }
        
        Trace.trace(TRACE_MASKF, traceId + ".postTriggerManager('" + theModel + "') returning");
    }
    
    /**
     *  Repositories should call this to retrieve the calling user
     *  and task contexts.  
     */
    public HMCSession getHMCSession() {
        Trace.trace(TRACE_MASKF, traceId + ".getHMCSession()");
        return hmcSession;
    }
    
    /**
     * @return ContentManager instance for the portal's session.
     */
    public ContentManager getContentManager() {
        Trace.trace(TRACE_MASKF, traceId + ".getContentManager()");
        return ContentManager.getContentManager(hmcSession);
    }
    
    /**
     * Associates this portal with the current thread.
     */
    public void associatePortalWithCurrentThread() {
        Trace.trace(TRACE_MASKF, traceId + ".associatePortalWithCurrentThread()");
        PanelModel.setThreadLocalPanelModelTaskPortal(this);
    }
    
    /**
     * With stabilize, an empty stack gets up to EMPTY_STACK_DELAY (2000 ms) for a model to arrive.
     * Without it, this never blocks on an empty stack.
     */
    private PanelModel getCurrentPanelModel(boolean stabilize) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".getCurrentPanelModel('"+stabilize+"')");
        
        if (stabilize && modelStack.isEmpty()) { 
            // give a model a short time to arrive on the empty stack. 
            long stopTime = System.currentTimeMillis()+EMPTY_STACK_DELAY;
            long toWait = EMPTY_STACK_DELAY;
            synchronized (stackLock) {
                while (!taskEnded && 
                       modelStack.isEmpty() && 
                       toWait > 0) {
                    try {
                        stackLock.wait(toWait);
                    } catch (InterruptedException e) {}
                    // Recomputes the remaining time after every wakeup, so notifies for other
                    // stack changes do not restart the full 2000 ms.
                    toWait = stopTime-System.currentTimeMillis();
                }
            }
        }
       
        return stabilizeStack(stabilize);
    }
    
    /**
     * Return the current top panel model.
     * @return PanelModel top of stack or null if none.
     */
    public PanelModel getCurrentPanelModel() throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".getCurrentPanelModel()");

        return getCurrentPanelModel(true);
    }
    
    /**
     * Obtains a transaction lock on the top PanelModel.
     * @return PanelModel top of stack or null if none.
     */
    public PanelModel getCurrentPanelModelAndLock() throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".getCurrentPanelModelAndLock()");

        return getCurrentPanelModelAndLock(true);
    }

    /**
     * Returns the top model with its transaction lock held, or null when the stack is empty. The
     * caller must release the lock.
     */
    private PanelModel getCurrentPanelModelAndLock(boolean stabilize) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".getCurrentPanelModelAndLock('" + stabilize + "')");
        
        for (PanelModel candidate = getCurrentPanelModel(stabilize); 
             candidate != null;) {
            
            candidate.getImplAccess().obtainTransactionLock();
            
            // Disposal is checked only after locking, since the model may be disposed between the
            // peek and the lock.
            if (!candidate.getImplAccess().isDisposed())
                return candidate;
            else {
                // the locked model is disposed, release it and 
                // try the model now on top of the stack. 
                candidate.getImplAccess().releaseTransactionLock();
                PanelModel newCandidate = getCurrentPanelModel(stabilize);
                
                // A disposed model still on top would make this loop spin forever, so it fails
                // instead.
                if (candidate == newCandidate)
                    throw new RuntimeException("Some how refetched the same 'disposed' PanelModel from the stack!");
                
                candidate = newCandidate;
            }
        }
        
        return null;
    }

    /**
     * @return Dimension of the top model on the stack, or a default 
     *         dimension if the stack is empty.
     */
    public Dimension getWindowSize() {
        // Not under stackLock; an empty stack yields the shared 500x500 default.
        PanelModel model = (PanelModel)modelStack.peek();
        return model != null ? model.getImplAccess().getWindowSize() : DEFAULT_WINDOW_DIMENSION;
    }
    
    /**
     * @return WindowPosition of this portal's window, as given by the 
     *         session's TaskWindowPositionManager.
     */
    public TaskWindowPositionManager.WindowPosition getWindowPosition() {
        return TaskWindowPositionManager.getTaskWindowPositionManager(hmcSession).getWindowPosition(this);
    }
    
    /**
     * With stabilize, waits while the top model's event thread is running, then re-reads the top,
     * since it may have changed. Returns null for an empty stack and throws once the task has
     * ended.
     */
    private PanelModel stabilizeStack(boolean stabilize) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".stabilizeStack()");
        
        synchronized (stackLock) {
            while (!taskEnded) {
                PanelModel model = (PanelModel)modelStack.peek(); 
                
                if (model == null) {
                    Trace.trace(TRACE_MASKF, traceId + ".stabilizeStack() model was null, returning.");
                    return null;
                }
                
                try {
                    PortalEventThread pet = (PortalEventThread)model.getImplAccess().getPortalMeta();
                    // getPortalMeta is cast to PortalEventThread, so portal meta on a stacked
                    // model must be null or that type.
                    if (stabilize && pet != null && pet.isThreadRunning()) {
                        Trace.trace(TRACE_MASKF, traceId + ".stabilizeStack() blocks in a wait....");
                        stackLock.wait();
                    } else {
                        Trace.trace(TRACE_MASKF, traceId + ".stabilizeStack() returns model without blocking.");
                        return model;
                    }
                } catch (InterruptedException e) {}
            }
        }
        
        Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
        throw new TaskEndedException("The task has ended.");
    }
    
    /**
     * Terminates the task.  Disposes every model on the stack, marks the 
     * task as ended and informs the life cycle listeners. 
     */
    public void terminateTask() {
        Trace.trace(TRACE_MASKF, traceId + ".terminateTask()");
        
        if (!taskEnded) {
            // Disposes the top model until the stack is empty. The loop ends only if each
            // dispose() leaves the stack without that model; dispose runs outside stackLock.
            for (PanelModel top = null; true;) {
                synchronized (stackLock) {
                    top = (PanelModel)modelStack.peek(); 
                }
                
                if (top != null)
                    top.dispose();
                else {
                    synchronized (stackLock) {
                        // Wakes waitForPanel, getCurrentPanelModel and stabilizeStack waiters,
                        // which then return or throw TaskEndedException.
                        taskEnded = true;
                        stackLock.notifyAll();
                    }
                    // Fired outside stackLock, after taskEnded is set, so listeners see an ended
                    // task.
                    fireEvent(terminateEventHandler, new PmTaskPortalLifeCycleTerminationEvent(this));
                    break;
                }
            }
        } else {
            Trace.trace(TRACE_MASKT, traceId + ": task has ended, ignored.");
        }
    }

    /**
     * Invoke this using the PanelModel as the calling object to push it 
     * onto the stack.
     * 
     * @param model PanelModel to push onto stack.
     */
    public void pushModel(PanelModel model) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".pushModel(" + model + ")");
        traceStackState("pushModel() method entry");
        
        synchronized (stackLock) {
            try {
                if (taskEnded) {
                    Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
                    throw new TaskEndedException("The task has ended.");
                }
                
                if (isOnStack(model)) {
                    String msg = "Model stack already contains specified model."; 
                    Trace.trace(TRACE_MASKT, traceId + ": "+msg);
                    throw new RuntimeException(msg);
                }
                
                Trace.trace(TRACE_MASKF, traceId + ": pushes model: " + model);

                modelStack.push(model);
                
                traceStackState("Model was pushed, stack now looks like");
                
            } finally {
                // Notifies even when the push throws, so waiters always re-check the state.
                stackLock.notifyAll();
            }
        }
        
        // Event and refresh run outside stackLock; by then another thread may have changed the
        // stack.
        fireEvent(modelEnqueueEventHandler, 
                new PmTaskPortalPanelStackEvent(this, model));
        
        refresh();
    }
    
    /**
     * Pop the top model on stack.  If the stack is empty, nothing is 
     * popped and no dequeue event is fired.  
     */
    public void popModel() throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".popModel()");
        traceStackState("popModel() method entry");
        
        PanelModel model = null;
        
        synchronized (stackLock) {
            try {
                if (taskEnded) {
                    Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
                    throw new TaskEndedException("The task has ended.");
                }
                
                // Null on an empty stack; no dequeue event then, but refresh still runs below.
                model = (PanelModel)modelStack.pop();
                
                Trace.trace(TRACE_MASKF, traceId + ": pops model: " + model);
                
            } finally {
                stackLock.notifyAll();
            }
        }
        
        if (model != null)
            fireEvent(modelDequeueEventHandler, 
                      new PmTaskPortalPanelStackEvent(this, model));
        
        refresh();
    }
    
    /**
     * Removes specified model if possible.
     */
    public void removeModel(PanelModel model) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".removeModel('" + model + "')");
        traceStackState("removeModel() method entry");
        
        boolean refreshNeeded = false;
        boolean removed = false;
        
        synchronized (stackLock) {
            try {
                if (taskEnded) {
                    Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
                    throw new TaskEndedException("The task has ended.");
                }
                
                // A refresh and the dequeue event are needed only when the removed model was the
                // top one: removing a lower model (a busy dialog closed late under the next panel)
                // takes no panel from the user.
                refreshNeeded = modelStack.contains(model) && modelStack.peek() == model;
                // ArrayList.remove(Object) removes the first equal element; pushModel keeps
                // duplicates out, so that is the only one.
                removed = modelStack.remove(model);
                
                Trace.trace(TRACE_MASKF, traceId + ": removing model: " + model);
                
            } finally {
                stackLock.notifyAll();
            }
        }
        
        if (removed && refreshNeeded)
            fireEvent(modelDequeueEventHandler, 
                    new PmTaskPortalPanelStackEvent(this, model));
        
        if (refreshNeeded)
            refresh();
    }
    
    /**
     * Determine if the panel stack is empty.
     * @return boolean true if empty.
     */
    public boolean isPanelStackEmpty() throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".isPanelStackEmtpy()");

        if (taskEnded) {
            Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
            throw new TaskEndedException("The task has ended.");
        }
        
        // Read without stackLock; the answer may be stale on return.
        return modelStack.isEmpty();
    }
    
    /**
     * Ask the portal if the specified object is on the panel stack.
     */
    public boolean isOnStack(PanelModel model) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".isOnStack(" + model + ")");

        if (taskEnded) {
            Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
            throw new TaskEndedException("The task has ended.");
        }
        
        return modelStack.contains(model);
    }
    
    /**
     * Ask the portal if the specified object is on the top of the panel stack.
     */
    public boolean isOnStackTop(PanelModel model) throws TaskEndedException {
        Trace.trace(TRACE_MASKF, traceId + ".isOnStackTop(" + model + ")");
        
        synchronized (stackLock) {
            if (taskEnded) {
                Trace.trace(TRACE_MASKT, traceId + ": task has ended.");
                throw new TaskEndedException("The task has ended.");
            }
            
            // An empty stack gives false, even for a null argument.
            return !modelStack.isEmpty() && modelStack.peek() == model;
        }
    }
    
    /**
     * Determine if the task has ended.
     * @return boolean true if ended.
     */
    public boolean isTaskEnded() {
        return taskEnded;
    }
    
    /**
     * Called to block the current thread until a panel has been pushed onto the 
     * task execution stack.
     */
    public void waitForPanel() {
        synchronized (stackLock) {
            while (!taskEnded && modelStack.isEmpty()) {
                try {
                    stackLock.wait();
                } catch (Exception e) {}
            }
        }
    }
    
    /**
     * Release the running thread blocked in post trigger manager.
     */
    public void releaseTriggerManagerThread() {
        // Called by the event thread whose count is still current. It clears the flag before
        // notifying so a trigger thread that has not yet waited never blocks.
        Trace.trace(TRACE_MASKF, traceId + ".releaseTriggerManagerThread().");
        synchronized (triggerLock) {
            blockTriggerThread = false;
            triggerLock.notifyAll();
        }
    }
    
    /**
     * Informs the session, once only, that the task is realized.
     */
    public void realized() {
        // Once realized is true, later calls do nothing.
        if (!realized) {
            realized = true;
            hmcSession.taskIsRealized(this);
        }
    }
    
    /**
     * Refresh without giving focus. 
     * 
     * @see #refresh(PanelModel, boolean)
     */
    public void refresh() {
        refresh(null, false);
    }
    
    /**
     * Refresh with no initiator. 
     * 
     * @see #refresh(PanelModel, boolean)
     */
    public void refresh(boolean giveFocus) {
        refresh(null, giveFocus);
    }
    
    /**
     * For use by panel models that are not to get focus. 
     * 
     * @see #refresh(PanelModel, boolean)
     */
    public void refresh(PanelModel initiator) {
        refresh(initiator, false);
    }

    /**
     * Tell task controller to refresh the web-ride with the contents of the 
     * top panel model of the task execution stack.
     * <p>If a non-null initiator is not on top of stack, then the refresh 
     * action is cancelled.
     * <p>If panel is not 'rendered', then no action is taken.
     * @param initiator The model requesting the refresh, or null to refresh
     *              regardless of which model is on top of the stack.
     * @param giveFocus Set to true if the refresh() should control the
     *              stealing of the window's current focus.
     */
    public void refresh(PanelModel initiator, boolean giveFocus) {
        Trace.trace(TRACE_MASKF, traceId + ".refresh('" + initiator + "', " + giveFocus + ")");
        
        try {
            PanelModel onTop = (PanelModel)modelStack.peek();
            if (refreshEnabled && initiator != null && onTop != null && onTop != initiator) {
                // Cancelled before the top model's lock is asked for: its holder may be waiting
                // for the initiator's (a task that updates its panel while a message box closes).
                Trace.trace(TRACE_MASKF, traceId + ".refresh() suppressing refresh, " +
                        "initiator doesn't match topmost PM on stack.");
            } else if (refreshEnabled) {
                // stabilize is false, so a refresh never waits on a running event thread or on an
                // empty stack.
                PanelModel topGuy = getCurrentPanelModelAndLock(false);
                
                if (topGuy != null) {
                    try {
                        // Lock order here is the model's transaction lock, then stackLock; the
                        // finally releases the transaction lock on every path.
                        synchronized (stackLock) {
                            if (initiator == null || topGuy == initiator) {
                                
                                if (topGuy.getImplAccess().isRendered()) {
                                    
                                    if (!taskInterfaceActive || giveFocus) {
                                        
                                        if (!topGuy.getImplAccess().isSerializationInProgress() || giveFocus) 
                                            driveRefresh(giveFocus);
                                        else
                                            Trace.trace(TRACE_MASKF, traceId + 
                                                    ".refresh() suppressing refresh, " +
                                                    "top most PM is undergoing serialization.");
                                        
                                    } else
                                        Trace.trace(TRACE_MASKF, traceId + 
                                                ".refresh() suppressing refresh, " +
                                                "TaskInterfaceServlet appears active.");
                                         
                                } else
                                    Trace.trace(TRACE_MASKF, traceId + 
                                            ".refresh() suppressing refresh, " +
                                            "panel not yet 'rendered'.");
                                
                            } else
                                Trace.trace(TRACE_MASKF, traceId + 
                                        ".refresh() suppressing refresh, " +
                                        "initiator not null or doesn't match topmost PM on stack.");
                        }
                    } finally {
                        topGuy.getImplAccess().releaseTransactionLock();
                    }
                  
                } else {
                    // With an empty stack a refresh goes out only if the window is open and no
                    // trigger cycle is active.
                    if (!taskInterfaceActive) {
                        
                        if (windowOpen) {
                            Trace.trace(TRACE_MASKF, traceId + ".refresh() model stack empty, " +
                                    "but window is open.");
                            
                            driveRefresh(giveFocus);
                            
                        } else
                            Trace.trace(TRACE_MASKF, traceId + ".refresh() suppressing refresh, " +
                                    "model stack is empty & window is closed.");
                        
                    } else
                        Trace.trace(TRACE_MASKF, traceId + ".refresh() suppressing refresh, " +
                                "model stack is empty but task interface is active.");
                }
           
            } else
                Trace.trace(TRACE_MASKF, traceId + ".refresh() suppressing refresh, " +
                        "task portal is not currently refresh enabled.");
            
        } catch (TaskEndedException e) {
            Trace.trace(TRACE_MASKF, traceId + ".refresh() suppressing refresh, " +
                    "task appears to have ended.");
        }
    }
    
    /**
     * Rate limit: a refresh is dropped if the last one was at most REFRESH_WINDOW (6000 ms) ago.
     * Issued 4000 ms ago, the new one is dropped; 7000 ms ago, it goes. A successful send cancels
     * any scheduled delayed refresh.
     */
    private synchronized void driveRefresh(boolean giveFocus) {
        Trace.trace(TRACE_MASKF, traceId + ".driveRefresh(" + giveFocus + ")");
        
        long timeSinceLastRefresh;
        
        if (lastRefresh != NEVER && 
            (timeSinceLastRefresh = (System.currentTimeMillis()-lastRefresh)) <= REFRESH_WINDOW) 
                Trace.trace(TRACE_MASKF, traceId + ".driveRefresh() suppressing refresh, " +
                        "a refresh was issued " + timeSinceLastRefresh + "ms ago (refresh window " +
                        "is " + REFRESH_WINDOW + "ms).");
        else {
            TaskControllerQueue queue = TaskControllerQueue.getTaskControllerQueue(hmcSession);
            
            if (queue == null) {
                Trace.trace(TRACE_MASKT, traceId + ".driveRefresh() suppressing refresh, " +
                        "unable to locate TaskControllerQueue.");
                return;
            } else {
                try {   
                    Trace.trace(TRACE_MASKF, traceId + ".driveRefresh() issues refresh to " +
                            "TaskControllerQueue. Giving focus=="+giveFocus);
                            queue.refresh(this, giveFocus);
                } catch (Throwable e) {
                    // A failed send still stamps lastRefresh and drops the scheduled task before
                    // rethrowing, so the next 6000 ms of refreshes are suppressed too.
                    lastRefresh = System.currentTimeMillis();
                    
                    if (refreshTask != null) {
                        try {
                            refreshTask.cancel();
                        } catch (Exception f) {
                            // do not re-throw... we're already attempting to leave this fail path
                        } finally {
                            refreshTask = null;
                        }
                    }
                    
                    throw e;
                }
            }
                
            // Stamped after the send, so the window is measured from when the queue accepted it.
            lastRefresh = System.currentTimeMillis();
            
            if (refreshTask != null) {
                try {
                    refreshTask.cancel();
                } catch (Exception e) {
                    // do not re-throw, a failed cancel is ignored
                } finally {
                    refreshTask = null;
                }
            }
        }
    }
    
    /**
     * Schedules a refresh after the given delay, unless a refresh is 
     * already scheduled to happen sooner.
     */
    public synchronized void refresh(PanelModel initiator, int delay) {
        Trace.trace(TRACE_MASKF, traceId + ".refresh('" + initiator + "', " + delay + ")");
        
        if (refreshTask == null) {
            Trace.trace(TRACE_MASKF, traceId + " No refesh currently scheduled, so we'll schedule a refresh task.");
            refreshTask = new RefreshTask(this);
            refreshTask.schedule(initiator, delay);
        } else {
            long whenRequested = System.currentTimeMillis() + delay;
            
            if (refreshTask.scheduledExecutionTime() > whenRequested) {
                Trace.trace(TRACE_MASKF, traceId + " Requested delay is closer " +
                        "than currently scheduled refresh task, we're moving it in.");
                // The old task cannot be rescheduled, so a new RefreshTask is made.
                refreshTask.cancel();
                refreshTask = new RefreshTask(this);
                refreshTask.schedule(initiator, delay);
            } else
                Trace.trace(TRACE_MASKF, traceId + " Requested delay is beyond " +
                        "a currently scheduled refresh task, we ignore.");
        }
    }
    
    /**
     * Tell portal that now <em>any prior edicts</em> on screen are 
     * valid.  Resets the REFRESH_WINDOW and cancels any scheduled refresh.
     */
    public synchronized void acknowledgeRefreshes() {
        Trace.trace(TRACE_MASKF, traceId + ".acknowledgeRefreshes().  Resetting refresh window.");
        // After this, the next driveRefresh is never rate-limited.
        lastRefresh = NEVER;
        
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }
    
    /**
     * Iterates a copy, so listeners may add or remove listeners during dispatch without a
     * ConcurrentModificationException. Runs under the portal monitor, the same one that guards add
     * and remove.
     */
    private synchronized void fireEvent(EventHandler handler, PmTaskPortalLifeCycleEvent evt) {
        Trace.trace(TRACE_MASKF, traceId + ".fireEvent(" + handler + ", " + evt + ")");

        List cloned = (List)lcListeners.clone();
        
        for (Iterator iterator = cloned.iterator(); iterator.hasNext();) {
            handler.handle((PmTaskPortalLifeCycleListener)iterator.next(), evt);
        }
    }
    
    /**
     * PanelModelTaskPortal will inform the specified object of the 
     * following events via the PmTaskPortalLifeCycleListener interface:
     * <ul>
     * <li>Task is terminating
     * <li>Panel model is pushed onto the stack
     * <li>Panel model is removed from the stack
     * </ul>
     * 
     * <p>If it is already on the listener list (as 
     * determined by 'contains'), nothing shall be done. 
     * 
     * @param listener Instance of PmTaskPortalLifeCycleListener
     */
    public synchronized void addLifeCycleListener(PmTaskPortalLifeCycleListener listener) {
        Trace.trace(TRACE_MASKF, traceId + ".addLifeCycleListener(" + listener + ")");
        
        if (!lcListeners.contains(listener))
            lcListeners.add(listener);
    }
    
    /**
     * Remove the specified listener from the listener list.
     * 
     * <p>If it is not on the listener list (as 
     * determined by 'contains'), nothing shall be done.
     */
    public synchronized void removeLifeCycleListener(PmTaskPortalLifeCycleListener listener) {
        Trace.trace(TRACE_MASKF, traceId + ".removeLifeCycleListener(" + listener + ")");
        
        if (lcListeners.contains(listener))
            lcListeners.remove(listener);
    }
    
    /**
     * Reference to Task-generating instance.
     * @return the presentation task of this portal
     */
    public PresentationTask getPresentationTask() {
        return presentationTask;
    }

    private void traceStackState(String msg) {
        Trace.trace(TRACE_MASKF, traceId + 
                ".traceStackState() '"+msg+"'");
        // Holds stackLock so a concurrent push or pop cannot break the iteration.
        synchronized (stackLock) {
            for (Iterator iterator = modelStack.iterator(); iterator.hasNext();) {
                Trace.trace(TRACE_MASKF, "\t"+iterator.next());
            }
        }
        Trace.trace(TRACE_MASKF, traceId + ".traceStackState() completes");
    }
    
    public String toString() {
        return traceId;
    }
}
