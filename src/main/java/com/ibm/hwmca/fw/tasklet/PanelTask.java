/*
 * Runs a panel-based presentation task as a stack of display units (frames). Each frame's tasklet
 * display units talk to server tasklets through TaskletPanelClient, render the panel descriptors
 * they return and act on each response. execute boots an invisible bottom unit whose root runs the
 * initiating tasklet's init. It then loops: the top frame waits for one queued request, sends it
 * to its client and processes the response, which may open, replace, add to, remove from, update
 * or dispose frames, redirect to another tasklet, or end the task. The shared lock guards the
 * termination flag, the active-request flag and the request queues; bean threads and outside
 * callers queue work under it while the task thread waits on it. In facade mode frames are invoked
 * without blocking on the task thread and a blocking valve parks the thread that triggered a
 * request; otherwise each frame is shown on its own daemon thread and a TaskActionProxy routes
 * actions to mounted beans.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.FacadeUserTaskManager;
import com.ibm.hwmca.fw.servlet.pmod.task.PmTaskPortalLifeCycleEvent;
import com.ibm.hwmca.fw.servlet.pmod.task.PmTaskPortalLifeCycleListener;
import com.ibm.hwmca.fw.servlet.pmod.task.PmTaskPortalPanelStackEvent;
import com.ibm.hwmca.fw.servlet.pmod.util.BlockingValve;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.impl.Queue;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.hwmca.fw.tasklet.impl.TaskletData;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.tasklet.impl.response.AddPanelDescriptorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.DisposeResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ErrorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.MultipleResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.NoActionResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.OpenModalChildResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.OpenPanelResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.RedirectResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.RemovePanelDescriptorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ReplaceResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.UpdateResponseData;
import com.ibm.hwmca.fw.tasklet.xport.AbnormalTaskletTerminationException;
import com.ibm.hwmca.fw.tasklet.xport.AbnormalTaskletTerminationWithDetailsException;
import com.ibm.hwmca.fw.tasklet.xport.TaskletPanelClient;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * Subclasses get each processed response through addListener, and outside code reaches beans by
 * name through postRequest. Tasklet responses are processed on the thread that calls runTask or
 * execute, which is recorded in taskThread.
 */
public abstract class PanelTask extends PresentationTask {

    private static final String PANEL_MANAGER_LEVEL = "July 22, 2004";
    /**
     * Mask for the level banner traced by the constructor.
     */
    private static final String TRACE_MASKT = "XTSKCPTT";
    /**
     * Default flow mask, used by trace(Object) here and by the nested units' trace methods.
     */
    private static final String TRACE_MASKF = "XTSKCPTF";
    /**
     * Mask for stack operations, client hand-off and disposal detail.
     */
    private static final String TRACE_MASKD = "XTSKCPTD";

    public static final String FACADE_MARKER = "HMC/AUIML_Facade-1.0";
    private static final String NESTED_MODEL_ADDRESS_DELIMITER = "!";
    private static final int UNSPECIFIED_TRACEID = -1;

    /**
     * Chosen once per class load by comparing the UserTaskManager technology type with
     * FACADE_MARKER. When true, frames are invoked on the task thread through
     * FacadeUserTaskManager, beans are registered directly as task action listeners, and bean
     * updates run under the panel model's transaction lock. When false, each frame is shown on a
     * separate thread and actions are routed through a TaskActionProxy.
     */
    public static final boolean facade =
        FACADE_MARKER.equals(UserTaskManager.getTechnologyType());

    private static Constructor taskletRendererConstructor = null;

    /**
     * Stack of frames, with the bottom at index 0 and the top at the end. The execute loop serves
     * only the top unit. The bootstrap InvisibleDisplayUnit sits at the bottom until a full
     * redirect replaces the whole stack.
     */
    protected DisplayUnitStack panels = new DisplayUnitStack(this);
    /**
     * Monitor shared by the task thread, bean threads and the facade trigger thread. terminating,
     * activeRequest, activeWait, invokeDuringActiveWait, pendingPostRequests and every frame's
     * request queue are changed under it, and each change that can end a wait is followed by
     * notifyAll.
     */
    private Object lock = new Object();
    /**
     * Stays UNSPECIFIED_TRACEID (-1) until the first init response supplies a tasklet id. It is
     * reset to -1 when a redirect restarts the whole task, so the redirect target's id takes over
     * the trace prefix.
     */
    private int traceId = UNSPECIFIED_TRACEID;
    /**
     * Created lazily by setInitialData and handed to the bootstrap tasklet's init. A redirect
     * target that brings no init request data of its own receives it again.
     */
    private Map initialRequestDataMap = null;
    /**
     * Becomes the server tasklet class of the bootstrap data. A full redirect overwrites it with
     * the redirect target.
     */
    private String initiatingTaskletName;
    /**
     * Defaults to the JVM locale until setClientUserContext supplies the user's locale. Read when
     * renderers are built and when sub-tasklet data is created.
     */
    private Locale locale = Locale.getDefault();
    /**
     * Shares one client per TaskletData among TDUs and counts its users.
     */
    private ClientManager clientManager = new ClientManager();
    /**
     * Value returned by execute. It changes only when a terminate response arrives from the
     * primary tasklet's TDU.
     */
    private boolean executeMethodReturn = false;
    /**
     * Client of the first bootstrap TDU. Its responses set the bootstrap unit's explicit-terminate
     * flag, and only its terminate response ends the task and sets executeMethodReturn.
     */
    private TaskletPanelClient primaryTaskletClient = null;
    /**
     * First abnormal termination recorded; later ones are dropped. Once set,
     * checkForAbnormalTerminate disposes everything and throws it.
     */
    private AbnormalTaskletTerminationException abnormalTaskletTerminationException =
        null;
    /**
     * Requests posted through postRequest while another request is being handled. They are
     * delivered together once getTaskletRequest clears activeRequest.
     */
    private Queue pendingPostRequests = new Queue();
    /**
     * True while the task thread boots or handles a request. It is also set when a request is
     * queued on the top frame. The valve waits on it, and drivePendingPostRequests holds posts
     * back while it is set.
     */
    private boolean activeRequest = false;
    /**
     * One-shot release for a valve wait. It is set only while a valve waits and a model gets
     * enqueued, and it is cleared when the valve returns.
     */
    private boolean invokeDuringActiveWait = false;
    /**
     * True only while a trigger thread is inside the valve's block method.
     */
    private boolean activeWait = false;
    /**
     * Read under lock. Set when a request is posted or a model leaves the portal, cleared when a
     * model is enqueued: a trigger that did neither (a selection on a panel an exit shows) leaves
     * its panel on top, so the valve has nothing to wait for.
     */
    private volatile boolean panelPending = false;
    /**
     * Parent frame used by rendererFactory when the stack has no renderer to parent to, as with
     * the first visible frame opened above the bootstrap unit.
     */
    private UserTaskManager initiatingParent = null;

    protected ClientUserContext clientUserContext = null;
    /**
     * Thread running execute. In facade mode a bean thread holding the panel model transaction
     * lock yields it to this thread before queuing a request.
     */
    protected Thread taskThread = null;
    /**
     * Created on the first addListener call and guarded by this object's monitor, not by lock.
     */
    protected List responseListeners = null;
    /**
     * Once set, it is never cleared in this class. The execute loop, getTaskletRequest and the
     * valve all stop waiting when they see it.
     */
    protected boolean terminating = false;
    /**
     * Source of du_id for each new DisplayUnit; it only grows.
     */
    protected int nextDuId = 0;
    /**
     * Invisible unit at the bottom of the stack. processResponse stores the primary tasklet's
     * explicit-terminate flag on it, so it must be assigned before that tasklet's first response
     * is processed.
     */
    protected InvisibleDisplayUnit bootstrapDisplayUnit = null;
    /**
     * Frames popped by responses but not yet disposed. They are disposed before the next frame is
     * displayed, when the next request is awaited, and at the end of execute.
     */
    protected List deferredDisposes = new ArrayList();

    /**
     * Called before execute, the context reaches every client the client manager creates, and its
     * locale reaches every renderer and every sub-tasklet's data.
     */
    public void setClientUserContext(ClientUserContext clientUserContext) {
        this.clientUserContext = clientUserContext;
        locale = clientUserContext.getLocale();
    }

    public ClientUserContext getClientUserContext() {
        return clientUserContext;
    }

    /**
     * Fallback parent frame for renderers built when no frame on the stack has a renderer.
     */
    public void setInitiatingParent(UserTaskManager initiatingParent) {
        this.initiatingParent = initiatingParent;
    }

    //=================================================================
    // Constructors
    //=================================================================

    public PanelTask(PresentationTaskParms parms,
        String initiatingTaskletName) throws TaskletException {

        // The parms passed to super become the bootstrap tasklet's init data in execute and the
        // fallback init data on redirect.
        super(parms);

        trace(
            TRACE_MASKT,
            XFrameUtils.getTraceArgSB().append("<xtsk:panelMgrLevel> ")
                .append(PANEL_MANAGER_LEVEL));
        trace(
            XFrameUtils.getTraceArgSB().append("<xtsk:inception> ").append(
                initiatingTaskletName));

        // Only stored here; nothing is contacted until execute runs.
        this.initiatingTaskletName = initiatingTaskletName;
    }

    //=================================================================
    // PresentationTask methods
    //=================================================================

    protected void forceTermination(String reason) {
        // Records the reason as the abnormal termination and wakes all waiters. The task thread
        // then leaves its loop, cleans up and rethrows this exception from execute.
        abnormalTerminate(new AbnormalTaskletTerminationException(reason));
    }

    //=================================================================
    //
    // PANELTASK PUBLIC METHODS
    //
    //=================================================================

    public final void setInitialData(String key, Object data) {
        // Entries collected here reach the bootstrap tasklet's init only if they are set before
        // execute builds the bootstrap unit. A null map is passed when no entry was ever set.
        if (initialRequestDataMap == null) {
            initialRequestDataMap = new HashMap();
        }
        initialRequestDataMap.put(key, data);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // postRequest- request is queued and delivered to the display units
    // once no request is active.
    //
    /////////////////////////////////////////////////////////////////////////////

    public void postRequest(
        TaskletPanelClient client,
        String beanName,
        PanelTaskletRequest request) {

        trace(
            XFrameUtils.getTraceArgSB().append("postRequest( ").append(client)
                .append(", '").append(beanName).append("', ").append(
                request).append(") entry."));

        // The post is queued first and driven right away. It reaches the beans immediately only
        // when no request is active; otherwise it waits for the next getTaskletRequest.
        synchronized (lock) {
            pendingPostRequests.add(new PendingPostRequest(
                client,
                beanName,
                request));
            drivePendingPostRequests();
        }

    }

    //=================================================================
    //
    // PANELTASK OVERRIDEN ABSTRACT AND SUPERCLASS METHODS AND OVERRIDES
    //
    //=================================================================

    protected Object runTask() throws Exception {
        trace("runTask() entry.");
        // Wraps the boolean result of execute for the PresentationTask contract.
        return execute() ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Runs the whole task on the calling thread and returns the primary tasklet's terminate value.
     * It throws the recorded AbnormalTaskletTerminationException instead when one was recorded.
     * The call order is: boot the bottom unit, loop over the top unit's requests, then clean up,
     * whatever way the loop ended.
     */
    public boolean execute() {
        trace("<xtsk:begins> execute() entry.  Boot strapping Display Unit Stack...");

        // Recorded for the facade transaction-lock hand-off, and so the original thread name can
        // be restored in the finally block.
        taskThread = Thread.currentThread();
        String existingThreadName = taskThread.getName();

        try {
            taskThread.setName(XFrameUtils.getTraceArgSB().append(
                "Tasklet:pm:execute (").append(initiatingTaskletName).append(
                ")").toString());
        } catch (Exception ex) {
            // If renaming fails, the old name is dropped so the finally block does not try to
            // restore it.
            existingThreadName = null;
        }

        try {

            // Bootstrap data: the presentation parms become the init data and the initiating
            // tasklet name becomes the server tasklet class.
            TaskletData taskletData = new TaskletData();
            taskletData.setInitializationData(parms);
            taskletData.setServerTaskletClass(initiatingTaskletName);

            trace("setting: activeRequest=true");
            // Starting true holds back outside posts during boot, so they sit in
            // pendingPostRequests until the first getTaskletRequest clears the flag and drives
            // them.
            activeRequest = true;

            // In facade mode the trigger thread and this task thread share the lock. The valve
            // parks the trigger thread while a request is active. It releases it when the request
            // finishes, when the task terminates, or when a model is enqueued during the wait; it
            // does not park it when the trigger neither posted a request nor removed a model.
            if (facade) {
                // Taken from the thread-local panel model portal of the thread that runs execute,
                // so that thread must have a portal set when facade mode is on.
                PanelModel.getThreadLocalPanelModelTaskPortal()
                    .setTriggerManagerThreadBlockingValve(new BlockingValve() {

                    public void block() {

                        synchronized (lock) {

                            trace("setting: activeWait=true");
                            activeWait = true;

                            // The trigger thread stays parked while all four conditions hold: the
                            // task is not ending, the task thread is still working a request, the
                            // trigger queued a request or removed a model, and no model has been
                            // enqueued during this wait. For example, a post to a frame that is
                            // not on top, made while the task thread is idle, leaves activeRequest
                            // false, so block returns at once.
                            while (!terminating
                                && activeRequest
                                && panelPending
                                && !invokeDuringActiveWait) {
                                try {
                                    trace("Blocking valve waits...");
                                    // wait releases lock while parked. The valve wakes on
                                    // notifyAll from getTaskletRequest, request queuing,
                                    // termination or modelEnQueued, and re-tests the conditions.
                                    lock.wait();
                                } catch (Exception ex) {
                                    // ignored
                                }
                            }
                            trace(XFrameUtils.getTraceArgSB().append(
                                "Blocking valve returning: terminating=")
                                .append(terminating).append(
                                " activeRequest=").append(
                                activeRequest).append(
                                " invokeDuringActiveWait=").append(
                                invokeDuringActiveWait));

                            trace("setting: activeWait=false");
                            trace("setting: invokeDuringActiveWait=false");
                            // Both flags are cleared on the way out, so an enqueue seen during
                            // this wait cannot release the next trigger's wait.
                            activeWait = false;
                            invokeDuringActiveWait = false;
                        }
                    }
                });

                PanelModel.getThreadLocalPanelModelTaskPortal()
                    .addLifeCycleListener(
                    new PmTaskPortalLifeCycleListener() {

                    public void taskTermination(
                        PmTaskPortalLifeCycleEvent event) {
                        // Portal termination is only traced; it does not end this task.
                        trace("PanelTask notes that portal is terminating!");
                    }

                    public void modelEnQueued(PmTaskPortalPanelStackEvent event) {
                        trace("PanelTask notes that model was enqueued!");

                        synchronized (lock) {
                            // An enqueued model means the panel the trigger was waiting for has
                            // arrived, so panelPending no longer holds the valve.
                            // invokeDuringActiveWait is raised only while a valve waits, and
                            // notifyAll makes it re-test.
                            panelPending = false;
                            if (activeWait) {
                                trace("setting: invokeDuringActiveWait=true");
                                invokeDuringActiveWait = true;
                            }
                            lock.notifyAll();
                        }
                    }

                    public void modelDeQueued(PmTaskPortalPanelStackEvent event) {
                        trace("PanelTask notes that model is dequeued!");
                        // without lock: the portal fires this under its monitor, which the task
                        // thread, holding lock while it disposes a frame, waits for
                        panelPending = true;
                    }
                });
            }

            // A null first argument makes a fresh root TDU rather than reviving an earlier one;
            // the initial request data goes to the tasklet's init.
            bootstrapDisplayUnit =
                new InvisibleDisplayUnit(
                    null,
                    taskletData,
                    initialRequestDataMap);

            // Pushed before boot, so frames opened by the first response are stacked above it. It
            // also lets rendererFactory find this unit on top: it has no renderer, so the lookup
            // falls back to initiatingParent.
            panels.push(bootstrapDisplayUnit);
            // Runs the initiating tasklet's init and processes its first response on this thread
            // before the loop starts.
            bootstrapDisplayUnit.boot();

            // Each pass lets the current top unit wait for and handle one request. Frames pushed
            // or popped while handling it decide which unit the next pass serves.
            while (!terminating) {
                try {
                    trace("Structure prior to calling execute on top panel.");
                    debugPanelTaskStructure();

                    // An InvisibleDisplayUnit on top without an explicit terminate disposes itself
                    // and throws DisplayUnitStackEmptyException. That is how the run ends once the
                    // last visible frame of the primary tasklet is gone.
                    panels.peek().execute();
                } catch (DisplayUnitStackEmptyException ex) {
                    trace("Display unit stack is empty");
                    trace("setting: terminating=true");

                    //
                    // The bootstrap task must terminate in order for us to reach this
                    // point.  We're done.
                    //
                    synchronized (lock) {
                        // Setting terminating under lock with notifyAll lets a valve parked on
                        // lock return.
                        terminating = true;
                        lock.notifyAll();
                    }
                }
            }

        } catch (Exception ex) {
            trace(XFrameUtils.getTraceArgSB().append(
                "Exception in execute loop.\n").append(
                XFrameUtils.getStackTrace(ex)));
            // Any exception escaping the loop is logged and recorded. An abnormal termination
            // recorded earlier stays in place, because abnormalTerminate keeps only the first.
            logException(ex);
            abnormalTerminate(new AbnormalTaskletTerminationWithDetailsException(
                ex.getMessage(),
                XFrameUtils.getStackTrace(ex)));

        } finally {

            trace("setting: terminating=true");
            trace("setting: activeRequest=false");

            // Whatever way the loop ended, terminating and a cleared activeRequest, published
            // under lock with notifyAll, release a valve that is still parked.
            synchronized (lock) {
                terminating = true;
                activeRequest = false;
                lock.notifyAll();
            }

            try {
                // Frames popped by the last response are disposed here, because no later display
                // or getTaskletRequest will do it. Errors are ignored so client termination still
                // runs.
                processDeferredDisposes();
            } catch (Exception ex) {
                // ignored
            }

            try {
                // Every client still registered is terminated regardless of its usage count, and
                // the registry is emptied.
                clientManager.terminateAllClients();
            } catch (Exception ex) {
                // ignored
            }

            // The name is restored only if the earlier rename succeeded.
            if (existingThreadName != null) {
                try {
                    taskThread.setName(existingThreadName);
                } catch (Exception ex) {
                    // ignored
                }
            }
        }

        // Rethrows a recorded abnormal termination only after the cleanup above; the roots still
        // on the stack are disposed first.
        checkForAbnormalTerminate();

        trace(XFrameUtils.getTraceArgSB().append("<xtsk:concludes> ").append(
            initiatingTaskletName));

        // Stays false unless a terminate response from the primary tasklet supplied another value.
        return executeMethodReturn;
    }

    protected TaskletRenderer rendererFactory(
        String resourceName,
        Properties properties,
        String dataGroup,
        Object[] dataObjects,
        Locale locale) throws TaskletException {

        // parentFrame ends as the top frame's task manager, or initiatingParent when there is
        // none.
        UserTaskManager parentFrame = null;
        TaskletRenderer renderer;

        try {
            // An empty stack throws and an invisible unit has no renderer; both cases fall through
            // to initiatingParent in the finally block.
            renderer = panels.peek().getRenderer();
            if (renderer != null) {
                parentFrame = renderer.getUserTaskManager();
            }
        } catch (DisplayUnitStackEmptyException ex) {
            // parent frame will be initiatingParent if returned fom panels.peek()
            // is null.
        } finally {
            if (parentFrame == null)
                parentFrame = initiatingParent;
        }

        try {
            // dataObjects is cast to DataBean[], not copied, so callers must pass a real DataBean
            // array, as every caller here does. Any failure in the factory or in listener wiring
            // is rethrown wrapped in a TaskletException.
            TaskletRenderer newRenderer =
                TaskletRendererFactory.newRenderer(
                    resourceName,
                    properties,
                    dataGroup,
                    (DataBean[])dataObjects,
                    locale,
                    parentFrame);

            // Facade mode has no TaskActionProxy, so each data object that is an EventListener is
            // registered directly for the new renderer's task actions; other objects are only
            // traced.
            if (facade) {
                for (int i = 0; i < dataObjects.length; i++) {

                    if (dataObjects[i] instanceof EventListener) {
                        newRenderer.addTaskActionListener(
                            (EventListener)dataObjects[i]);
                    } else {
                        trace(
                            "rendererFactory sees data object that isn't an EventListener ");
                    }
                }
                return newRenderer;
            } else {
                return newRenderer;
            }
        } catch (Exception ex) {
            throw new TaskletException(ex);
        }

    }

    /**
     * Returns -1 until the first init response has arrived.
     */
    public int getTraceId() {
        return traceId;
    }

    /**
     * Returns null when the stack is empty or the top unit has no renderer, such as an invisible
     * unit.
     */
    public TaskletRenderer getCurrentRenderer() {
        try {
            return panels.peek().getRenderer();
        } catch (DisplayUnitStackEmptyException ex) {
            return null;
        }
    }

    /**
     * Takes effect for the bootstrap only when set before execute builds the bootstrap data.
     */
    public void setInitiatingTaskletName(String initiatingTaskletName) {
        this.initiatingTaskletName = initiatingTaskletName;
    }

    public String getInitiatingTaskletName() {
        return initiatingTaskletName;
    }

    //=================================================================
    //
    // METHODS FOR SUBCLASSES ONLY
    //
    //=================================================================

    public synchronized void addListener(PanelTaskletResponseListener listener) {
        // Each listener is kept once, judged by equals. The list is created on first use and
        // guarded by this object's monitor.
        if (responseListeners == null) {
            responseListeners = new ArrayList();
        }

        if (responseListeners.contains(listener) == false) {
            responseListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added, or removing before any add, does nothing.
     */
    public synchronized void removeListener(PanelTaskletResponseListener listener) {
        if (responseListeners != null) {
            responseListeners.remove(listener);
        }
    }

    /**
     * Called by processResponse before it acts on a response, so listeners see every processed
     * response, including ones that later fail.
     */
    private void fireResponseListeners(PanelTaskletResponse response) {
        List theListeners = null;

        synchronized (this) {
            if (responseListeners != null) {
                // Listeners are called on a copy outside the monitor, so a listener may add or
                // remove listeners while being notified without disturbing this loop.
                theListeners = (List)((ArrayList)responseListeners).clone();
            }
        }

        if (theListeners != null) {
            Iterator iterator = theListeners.iterator();
            while (iterator.hasNext()) {
                ((PanelTaskletResponseListener)iterator.next()).response(
                    this,
                    response);
            }
        }
    }

    //=================================================================
    //
    // PRIVATE METHODS AND HELPERS
    //
    //=================================================================

    private void display(final DisplayUnit du) {

        // Frames popped by the current response are disposed before the new frame is invoked.
        processDeferredDisposes();

        // The frame renderer's task manager must be a FacadeUserTaskManager here, as the cast
        // requires.
        if (facade) {
            // same thread, non-blocking invoke of the DisplayUnit's renderer
            ((FacadeUserTaskManager)du.getRenderer().getUserTaskManager())
                .nonBlockingInvoke();

        } else {
            final DisplayUnit displayUnit = du;
            // Outside facade mode each frame is shown on its own thread, so the task thread
            // returns to its request loop as soon as start returns. A failure while showing is
            // logged and recorded as an abnormal termination, which wakes the task thread.
            Thread invocationThread =
                new Thread(
                    "[PanelTask:"
                        + traceId
                        + ":DisplayUnit:"
                        + displayUnit
                        + " invocation thread.") {

                    public void run() {
                        try {
                            displayUnit.invoke();
                        } catch (Exception ex) {
                            logException(ex);
                            abnormalTerminate(
                                new AbnormalTaskletTerminationWithDetailsException(
                                    ex.getMessage(),
                                    XFrameUtils.getStackTrace(ex)));
                        }
                    }
                };
            // Daemon, so a frame thread still running does not keep the JVM alive on its own.
            invocationThread.setDaemon(true);
            invocationThread.start();
        }

    }

    /**
     * Disposes each queued frame's root and empties the queue. It runs under lock from
     * getTaskletRequest, and without lock from display and the end of execute; all of these are on
     * the task thread.
     */
    private void processDeferredDisposes() {
        trace("processDeferredDisposes() entry");

        // A dispose that throws stops the loop before clear, leaving the remaining frames queued
        // for the next call.
        Iterator deadPanels = deferredDisposes.iterator();
        while (deadPanels.hasNext()) {
            ((DisplayUnit)deadPanels.next()).dispose();
        }
        deferredDisposes.clear();
    }

    /**
     * Must run with lock held, since it ends in lock.notifyAll. When no request is active, it
     * takes every pending post and offers each one to every unit on the stack, bottom to top.
     * While a request is active the posts stay queued and are driven again by the next
     * getTaskletRequest.
     */
    private void drivePendingPostRequests() {

        trace("drivePendingPostRequests() entry");

        Queue pending = null;

        if (!activeRequest) {
            if (panels != null) {
                // The queue is copied and then cleared, so a post made by bean code during
                // delivery is kept for a later drive instead of changing this iteration.
                pending = (Queue)pendingPostRequests.clone();
                pendingPostRequests.clear();
            }
        } else {
            trace("active request detected, delaying posts until later.");
        }

        if (pending != null) {

            trace("drivePendingPostRequests(), requests exist.");

            // The stack is iterated as a copy because delivery runs bean code. Each unit receives
            // every pending post, and units reject posts not meant for their clients or beans.
            Iterator panelIterator = getClonedIterator(panels);
            while (panelIterator.hasNext()) {
                DisplayUnit du = (DisplayUnit)panelIterator.next();

                Iterator pendingIterator = pending.iterator();
                while (pendingIterator.hasNext()) {
                    PendingPostRequest ppr =
                        (PendingPostRequest)pendingIterator.next();
                    du.postRequest(ppr.client, ppr.beanName, ppr.request);
                }
            }
        }

        trace("drivePendingPostRequests() returns");

        // Wakes the task thread, which may now find requests queued on its frame by the delivered
        // posts.
        lock.notifyAll();
    }

    /**
     * May be called from any thread. It marks the task as ending, keeps the first exception given,
     * and wakes every waiter on lock. The task thread rethrows the exception later through
     * checkForAbnormalTerminate.
     */
    public void abnormalTerminate(AbnormalTaskletTerminationException abnormalTaskletTerminationException) {
        trace("abnormalTerminate(" + abnormalTaskletTerminationException + ")");
        synchronized (lock) {
            trace("setting: terminating=true");
            terminating = true;
            // Later terminations are dropped, so the cause reported by execute is the earliest
            // one.
            if (this.abnormalTaskletTerminationException == null) {
                this.abnormalTaskletTerminationException =
                    abnormalTaskletTerminationException;
            }
            lock.notifyAll();
        }
    }

    /**
     * Does nothing until an abnormal termination is recorded. It is called in the request wait
     * loop, after each request returns from its client, and at the end of execute, so termination
     * reaches the task thread at its next check.
     */
    private void checkForAbnormalTerminate() {

        trace("checkForAbnormalTerminate() entry");

        synchronized (lock) {
            if (abnormalTaskletTerminationException != null) {

                // Each unit's root is disposed, which returns clients and disposes root renderers.
                // A unit that fails, for example one without a root, is skipped so the rest are
                // still disposed.
                Iterator iterator = panels.iterator();

                while (iterator.hasNext()) {
                    try {
                        ((DisplayUnit)iterator.next())
                            .getRoot()
                            .dispose();
                    } catch (Exception ex) {
                        // ignored
                    }
                }

                // Clients left over after the root disposals are terminated outright.
                clientManager.terminateAllClients();
                trace(
                    "Task throwing AbnormalTaskletTerminationException ** ENDs **");
                // The exception leaves the synchronized block, which releases lock as it
                // propagates.
                throw abnormalTaskletTerminationException;
            }
        }

        trace("checkForAbnormalTerminate() (normal return)");
    }

    //=================================================================
    //
    // PANEL MANAGER EXTENSION
    //
    //=================================================================

    static final class DisplayUnitStackEmptyException extends Exception {
        /**
         * Thrown by the stack accessors when the stack is empty. The execute loop takes it as the
         * end of the task, and an invisible unit throws it itself to end the run.
         */
        DisplayUnitStackEmptyException() {
            super();
        }

        DisplayUnitStackEmptyException(String msg) {
            super(msg);
        }
    }

    static final class PanelTaskTerminateException extends Exception {
        /**
         * Reports a request or response the unit cannot handle. DisplayUnit.execute turns it into
         * an abnormal termination.
         */
        PanelTaskTerminateException() {
            super();
        }

        PanelTaskTerminateException(String msg) {
            super(msg);
        }
    }

    // ========================================================================
    // DisplayUnitStack
    //
    // To contain, store, insert, push and pop PanelTask.DisplayUnit object
    // instances and derived types.
    //
    // ========================================================================

    static final class DisplayUnitStack extends ArrayList {

        private static final long serialVersionUID = 1L;
        /**
         * Used only to trace the whole task structure before stack operations.
         */
        private final PanelTask panelTask;

        DisplayUnitStack(PanelTask panelTask) {
            this.panelTask = panelTask;
        }

        /**
         * The top of the stack is the end of the list.
         */
        void push(DisplayUnit element) {
            Trace.trace(
                TRACE_MASKD,
                "DisplayUnitStack.push(" + element + ") entry");
            panelTask.debugPanelTaskStructure();
            add(element);
        }

        /**
         * Inserts at index 0, under every other unit including the bootstrap unit.
         */
        void enqueue(DisplayUnit element) {
            Trace.trace(
                TRACE_MASKD,
                "DisplayUnitStack.enqueue(" + element + ") entry");
            panelTask.debugPanelTaskStructure();
            add(0, element);
        }

        /**
         * Same element as peekBottom, but this variant traces.
         */
        DisplayUnit bottom() throws DisplayUnitStackEmptyException {
            Trace.trace(TRACE_MASKD, "DisplayUnitStack.bottom() entry");
            panelTask.debugPanelTaskStructure();

            if (isEmpty()) {
                throw new DisplayUnitStackEmptyException();
            }

            return (DisplayUnit)get(0);
        }

        /**
         * Throws rather than returning null, so callers can treat an empty stack as a distinct
         * case.
         */
        DisplayUnit pop() throws DisplayUnitStackEmptyException {
            Trace.trace(TRACE_MASKD, "DisplayUnitStack.pop() entry");
            panelTask.debugPanelTaskStructure();

            if (isEmpty()) {
                throw new DisplayUnitStackEmptyException();
            }

            return (DisplayUnit)remove(size() - 1);
        }

        /**
         * Removes the bottom element, which shifts every other unit down one index.
         */
        DisplayUnit popBottom() throws DisplayUnitStackEmptyException {
            Trace.trace(TRACE_MASKD, "DisplayUnitStack.popBottom() entry");
            panelTask.debugPanelTaskStructure();

            if (isEmpty()) {
                throw new DisplayUnitStackEmptyException();
            }

            return (DisplayUnit)remove(0);
        }

        /**
         * Unlike push and pop, peek and peekBottom do not trace the structure. peek is called on
         * every pass of the execute loop.
         */
        DisplayUnit peek() throws DisplayUnitStackEmptyException {
            if (isEmpty()) {
                throw new DisplayUnitStackEmptyException();
            }

            return (DisplayUnit)get(size() - 1);
        }

        DisplayUnit peekBottom() throws DisplayUnitStackEmptyException {
            if (isEmpty()) {
                throw new DisplayUnitStackEmptyException();
            }

            return (DisplayUnit)get(0);
        }

        /**
         * Searches from the top down, so the newest unit with the name wins. It returns null when
         * no unit matches and throws only for an empty stack. name must not be null, since it is
         * the receiver of equals.
         */
        DisplayUnit find(String name) throws DisplayUnitStackEmptyException {
            if (isEmpty()) {
                throw new DisplayUnitStackEmptyException();
            }

            int last = size() - 1;

            for (int i = last; i >= 0; i--) {

                if (name.equals(((DisplayUnit)get(i)).getName())) {
                    return (DisplayUnit)get(i);
                }
            }

            return null;
        }

        /**
         * An empty stack counts as not found.
         */
        boolean exists(String name) {
            try {
                return find(name) != null;
            } catch (DisplayUnitStackEmptyException ex) {}

            return false;
        }

        /**
         * Returns an iterator positioned at the end of this list.
         * Subsequent <tt>next</tt> operations work backwards through the list.
         */
        Iterator reverseIterator() {
            // debugPanelTaskStructure uses it to trace the top unit first.
            return new ReverseIterator();
        }

        /**
         * Fail-fast like ArrayList's own iterators: any add or remove on the stack after this
         * iterator is created makes the next call to next throw ConcurrentModificationException.
         */
        private class ReverseIterator implements Iterator {
            /**
             * Both the starting index and the expected modification count are captured when the
             * iterator is created.
             */
            int cursor = size() - 1;
            int expectedModCount = modCount;

            public boolean hasNext() {
                return cursor >= 0;
            }

            public Object next() {
                try {
                    // The cursor moves down after each read; hasNext turns false once it passes
                    // index 0.
                    Object next = get(cursor--);
                    checkForComodification();
                    return next;
                } catch (IndexOutOfBoundsException e) {
                    checkForComodification();
                    throw new NoSuchElementException();
                }
            }

            public void remove() {
                // Read-only; removal is not supported.
                throw new UnsupportedOperationException();
            }

            final void checkForComodification() {
                if (modCount != expectedModCount)
                    throw new ConcurrentModificationException();
            }
        }
    };

    // ========================================================================
    // DisplayUnit
    //
    // DisplayUnits contain one or more MDIs and can be placed on the stack and
    // peeked or popped.
    //
    // TDUs are not addressable via published methods, only DU's are exposed
    // via the stack.
    // ========================================================================

    class DisplayUnit {
        /**
         * Frame name matched by dispose(requestingTDU, frameName) and by find. The root display
         * sets it from the frame bean's name, or to 'Frame-' plus du_id when the bean has none.
         */
        protected String name;
        /**
         * One renderer per frame. Every TDU of this unit reads this field and mounts into it, but
         * only the root TDU creates and disposes it. It stays null for an invisible unit.
         */
        protected TaskletRenderer renderer = null;
        /**
         * Drawn from the enclosing task's counter, so ids are distinct within one PanelTask.
         */
        protected int du_id = nextDuId++;

        /**
         * Request pairings waiting for the task thread, guarded by lock. Only the unit on top of
         * the stack is served, so a frame further down keeps its queue until it is on top again.
         */
        protected Queue requests = new Queue();
        /**
         * Null for an invisible unit until boot runs.
         */
        protected TaskletDisplayUnit rootTDU;
        /**
         * TDU whose open or replace response created this frame. terminateDisplayUnit and the
         * handling of nested dispose responses follow it back to the frame below. It is not set
         * for an invisible unit.
         */
        protected TaskletDisplayUnit creatingTDU = null;
        /**
         * Root data group of the frame bean; set when the root displays.
         */
        protected String rootGroup = null;

        /**
         * Maps each mounted element name, such as 'SubTasklet:7.1.details', to the entry holding
         * its bean and owning TDU. All TDUs of this frame share it, for action routing, for
         * adjustNode and for dismounting.
         */
        protected Map proxyMapping = new HashMap();
        /**
         * Set only outside facade mode, when the root displays; it routes the frame renderer's
         * task actions.
         */
        protected TaskActionProxy proxy = null;

        /**
         * Source of tduid for the TDUs of this frame, so tduid is only unique within one frame.
         */
        protected int nextTduId = 0;

        /**
         * Single task action listener on the frame renderer outside facade mode. It forwards each
         * action to the bean of the innermost mounted element whose name is a dotted prefix of the
         * acting element's name, or to the frame's own bean.
         */
        final class TaskActionProxy implements TaskActionListener {
            private PanelBean defaultTarget = null;

            TaskActionProxy(PanelBean defaultTarget) {
                this.defaultTarget = defaultTarget;
            }

            public void actionPerformed(TaskActionEvent event) {
                String prefix = event.getElementName();
                trace(
                    XFrameUtils.getTraceArgSB().append("considering element: '")
                        .append(prefix)
                        .append("'"));

                // Each pass cuts off the last dot-separated part and looks up what remains. For
                // element 'SubTasklet:7.grp.btn' it tries 'SubTasklet:7.grp', then 'SubTasklet:7',
                // and stops when no dot is left. The full element name itself is never looked up.
                for (int dotIndex = prefix.lastIndexOf("."); dotIndex > -1; dotIndex =
                    prefix.lastIndexOf(".")) {

                    prefix = prefix.substring(0, dotIndex);
                    trace(
                        XFrameUtils.getTraceArgSB().append("resolved: '")
                            .append(prefix)
                            .append("'"));
                    ProxyEntry entry = (ProxyEntry)proxyMapping.get(prefix);
                    if (entry != null) {
                        PanelBean bean = entry.getBean();
                        trace("found specific bean to handle action.");
                        bean.actionPerformed(event);
                        return;
                    }
                }
                trace("targeting default bean for action.");
                // No mounted prefix matched, so the frame's root bean handles the action.
                defaultTarget.actionPerformed(event);
            }

            PanelBean getBean() {
                return defaultTarget;
            }

            /**
             * Prefixes messages with the task's current trace id, which changes once the first
             * init response arrives.
             */
            void trace(Object msg) {
                StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

                buf
                    .append("[PanelTask:")
                    .append(traceId)
                    .append(":TaskActionProxy] ")
                    .append(msg);

                Trace.trace(TRACE_MASKF, buf.toString());
            }
        }

        /**
         * Ties a mounted element name to its bean and to the TDU that mounted it. That TDU is
         * disposed when adjustNode clears the element.
         */
        final class ProxyEntry {
            private String entryName = null;
            private TaskletDisplayUnit taskletDisplayUnit = null;
            private PanelBean bean = null;

            ProxyEntry(
                PanelBean bean,
                String entryName,
                TaskletDisplayUnit taskletDisplayUnit) {
                this.bean = bean;
                this.entryName = entryName;
                this.taskletDisplayUnit = taskletDisplayUnit;
                trace(
                    XFrameUtils.getTraceArgSB().append("ProxyEntry <init> : ")
                        .append(this));

            }

            String getEntryName() {
                return entryName;
            }

            PanelBean getBean() {
                return bean;
            }

            TaskletDisplayUnit getTaskletDisplayUnit() {
                return taskletDisplayUnit;
            }

            void setEntryName(String entryName) {
                this.entryName = entryName;
            }

            void setBean(PanelBean bean) {
                this.bean = bean;
            }

            void setTaskletDisplayUnit(TaskletDisplayUnit taskletDisplayUnit) {
                this.taskletDisplayUnit = taskletDisplayUnit;
            }

            /**
             * Assumes a non-null bean, since it reads the bean's name.
             */
            public String toString() {
                return "[ProxyEntry:Name='"
                    + entryName
                    + "', BeanName="
                    + bean.getBeanName()
                    + "]";
            }
        }

        /**
         * One request queued on a frame, together with the TDU whose client will carry it to the
         * server.
         */
        final class TaskletRequestPairing {
            TaskletDisplayUnit taskletDisplayUnit = null;
            PanelTaskletRequest request = null;
            /**
             * Tasklet id of the client at posting time. clientIsRedirecting matches on it to drop
             * the queued requests of a tasklet that redirects.
             */
            int taskletId = -1;

            TaskletRequestPairing(
                int taskletId,
                TaskletDisplayUnit taskletDisplayUnit,
                PanelTaskletRequest request) {
                this.taskletDisplayUnit = taskletDisplayUnit;
                this.request = request;
                this.taskletId = taskletId;
            }

            TaskletDisplayUnit getTaskletDisplayUnit() {
                return taskletDisplayUnit;
            }

            int getTaskletId() {
                return taskletId;
            }

            /**
             * Called on the task thread. It shows the busy cursor while the TDU's client handles
             * the request, ties the response back to its request, and returns it for
             * processResponse. A null request ends the task through PanelTaskTerminateException.
             */
            PanelTaskletResponse flowRequest()
                throws PanelTaskTerminateException, TaskletException {
                PanelTaskletResponse response = null;

                if (request != null) {

                    trace(
                        XFrameUtils.getTraceArgSB()
                            .append("-f-l-o-w-s->>> ")
                            .append(request)
                            .append(" on behalf of ")
                            .append(taskletDisplayUnit));
                    trace("Request detail follows:");
                    request.debugToTrace();

                    DisplayUnit.this.setMouseCursorBusy();
                    try {
                        response = taskletDisplayUnit.getClient().request(request);
                        // processResponse uses this back-link to spot a synchronous request and
                        // hand it the response.
                        response.setRequest(request); // so response is consistent
                    } catch (TaskletException ex) {
                        // The default cursor is restored before a TaskletException is rethrown.
                        DisplayUnit.this.setMouseCursorDefault();
                        throw ex;
                    }

                    DisplayUnit.this.setMouseCursorDefault();

                    // A termination recorded by another thread while the request was out is thrown
                    // here, before the response is acted on.
                    checkForAbnormalTerminate();

                    trace(
                        XFrameUtils.getTraceArgSB()
                            .append("<<<-o-b-t-a-i-n-s- ")
                            .append(response)
                            .append(" on behalf of ")
                            .append(taskletDisplayUnit));
                    trace("Response detail follows:");
                    response.debugToTrace();

                } else {
                    trace(
                        "ERROR: A request must be non-null, unable to process.");
                    // Raised instead of sending, so DisplayUnit.execute records it as an abnormal
                    // termination.
                    throw new PanelTaskTerminateException(
                        "ERROR: A request must be non-null, unable to process.");
                }

                return response;
            }

            void trace(Object msg) {
                StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

                buf
                    .append("[PanelTask:")
                    .append(traceId)
                    .append(":TaskletRequestPairing] ")
                    .append(msg);

                Trace.trace(TRACE_MASKF, buf.toString());
            }
        }

        // ====================================================================
        // TaskletDisplayUnit
        //
        // TDUs mount to other TDUs and hang a client off themselves.  They
        // create entries in the proxy mapping that the DU uses to route
        // actions to the bean of the mounted element.
        // ====================================================================        

        class TaskletDisplayUnit implements RequestPostTarget {

            /**
             * Read only by debug; the display paths compute mount names in local variables of
             * their own.
             */
            protected String mountAs = ""; // blank is "at the root"
            /**
             * Null for a frame's root TDU. Otherwise it is the TDU whose descriptors held the
             * delegate that started this sub-tasklet.
             */
            protected TaskletDisplayUnit parent = null;
            protected TaskletData taskletData = null;
            /**
             * Obtained from the client manager and returned on dispose, which also nulls it.
             * postRequest and update recognise their own tasklet by comparing this reference.
             */
            protected TaskletPanelClient taskletPanelClient = null;
            /**
             * Sub-tasklet TDUs hung off this one. Each one removes itself from this list when
             * disposed, so loops that may dispose them iterate over copies.
             */
            protected List subTasklets = new ArrayList();
            /**
             * Every bean this TDU displayed. debug lists them, and the facade request path takes
             * the first one to reach the panel model.
             */
            protected List beans = new ArrayList();
            /**
             * Proxy entries this TDU mounted into the frame; the dismount methods and dispose
             * remove them.
             */
            protected List mountedElements = new ArrayList();
            /**
             * Set by dispose and cleared when a redirect revives this TDU. While set, requests and
             * parental actions from beans are ignored.
             */
            protected boolean tduDisposed = false;
            /**
             * Assigned from the frame's counter in every constructor, so it is unique only within
             * its frame.
             */
            protected int tduid = 0;

            /**
             * Bootstrap constructor, used by InvisibleDisplayUnit.boot. It obtains a client for
             * the data, runs the tasklet's init and processes the first response before returning.
             * When dismissed is non-null, the new client and the response are given to that
             * earlier TDU instead of to this one.
             */
            TaskletDisplayUnit(
                TaskletDisplayUnit dismissed,
                TaskletData taskletData,
                Map initReqDataObject)
                throws TaskletException,
                    TaskManagerException,
                    PanelTaskTerminateException {

                tduid = nextTduId++; // unique only to this DisplayUnit
                trace(
                    XFrameUtils.getTraceArgSB().append("<init> BootStrap ('")
                        .append(taskletData.getServerTaskletClass())
                        .append("')"));

                if (dismissed != null) {
                    trace(
                        XFrameUtils.getTraceArgSB()
                            .append("a Parent exists '")
                            .append(dismissed)
                            .append("'"));
                }

                this.taskletData = taskletData;

                // Obtaining the client raises its usage count; the count goes down again only when
                // a TDU holding it is disposed.
                taskletPanelClient =
                    clientManager.obtainClient(this.taskletData);

                // Only the bootstrap constructor sets the primary client. A full redirect clears
                // it first, so the redirect target's client becomes primary; a partial redirect
                // leaves it unchanged.
                if (primaryTaskletClient == null) {
                    primaryTaskletClient = taskletPanelClient;
                }

                if (dismissed != null) {

                    // On the redirect path, dismissed was disposed by terminateDisplayUnit, which
                    // returned its client and flagged it as disposed. Here it takes over the
                    // redirect target's data and client and accepts requests again.
                    dismissed.taskletData = taskletData;
                    dismissed.taskletPanelClient = taskletPanelClient;
                    dismissed.tduDisposed = false;

                    // dispose removed the TDU from its parent's sub-tasklet list, so it is added
                    // back to receive posts and updates through the parent again.
                    if (dismissed.getParent() != null) {
                        dismissed.getParent().getSubTasklets().add(dismissed);
                    }

                    // dismissed now holds the same client as this TDU, so the init goes to the
                    // redirect target.
                    PanelTaskletResponse initialResponse =
                        (PanelTaskletResponse)dismissed
                            .taskletPanelClient
                            .init(initReqDataObject);
                    // The first tasklet id seen becomes the task's trace id. It is set only while
                    // the id is unspecified, which is at startup or after a full redirect.
                    if (traceId == UNSPECIFIED_TRACEID) {
                        traceId = initialResponse.getTaskletId();
                        trace("traceId now assigned to tasklet id");
                    }
                    // The response is processed against the revived TDU, so frames the redirect
                    // target opens name it as their creator, and its replaces and updates act
                    // where the dismissed sub-tasklet was.
                    processResponse(dismissed, initialResponse);

                } else {

                    PanelTaskletResponse initialResponse =
                        (PanelTaskletResponse)taskletPanelClient.init(
                            initReqDataObject);
                    if (traceId == UNSPECIFIED_TRACEID) {
                        traceId = initialResponse.getTaskletId();
                        trace("traceId now assigned to tasklet id");
                    }
                    // While the response is processed, this TDU is not yet the invisible unit's
                    // rootTDU, so handlers reach it only through the target argument.
                    processResponse(this, initialResponse);
                }
            }

            /**
             * Used by SubTaskletDisplayUnit. The client is obtained later, when the delegate is
             * displayed.
             */
            TaskletDisplayUnit(TaskletDisplayUnit parent) {
                tduid = nextTduId++;
                this.parent = parent;
            }

            /**
             * Root TDU of a frame opened by a tasklet. It uses the opener's own TaskletData, so
             * the client manager hands back the client already registered for that data, if any,
             * with one more use.
             */
            TaskletDisplayUnit(
                TaskletDisplayUnit parent,
                TaskletData parentsTaskletData)
                throws TaskletException {

                tduid = nextTduId++; // unique only to this DisplayUnit

                trace(
                    XFrameUtils.getTraceArgSB().append("<init> (").append(
                        parent).append(",").append(parentsTaskletData).append(
                        ")"));

                this.parent = parent;
                taskletData = parentsTaskletData;

                // The extra use is given back when this frame's root is disposed.
                taskletPanelClient =
                    clientManager.obtainClient(this.taskletData);
            }

            DisplayUnit getDisplayUnit() {
                return DisplayUnit.this;
            }

            /**
             * Frame roots mount at ''. A TDU with a client uses 'SubTasklet:' plus its tasklet id,
             * e.g. 'SubTasklet:7', and a TDU without a client borrows its parent's prefix. Every
             * element a sub-tasklet mounts has a name that starts with its prefix and a dot.
             */
            String getMountPrefix() {
                if (parent == null) { // the root TDU mounts at the frame root
                    return "";
                }
                if (taskletPanelClient != null) {
                    return "SubTasklet:"
                        + String.valueOf(
                            taskletPanelClient
                                .getTaskletData()
                                .getTaskletId());
                }
                return parent.getMountPrefix();
            }

            /**
             * Shows an open-panel response on this TDU. A root TDU builds the frame renderer; a
             * sub-tasklet TDU mounts a subordinate renderer into the frame under its parent's
             * prefix. In both cases the bean is then bound to the frame's task manager, prepared
             * and recorded, and the response's extra descriptors are displayed after it.
             */
            void display(OpenPanelResponseData openPanelData)
                throws
                    TaskManagerException,
                    TaskletException,
                    PanelTaskTerminateException {

                trace(
                    XFrameUtils.getTraceArgSB().append("display(").append(
                        openPanelData).append(")"));

                // A TDU without a client obtains one for its parent's tasklet data, so parent must
                // be non-null in that case.
                if (taskletPanelClient == null) {

                    taskletPanelClient =
                        clientManager.obtainClient(parent.getTaskletData());

                }

                DisplayAreaDescriptorData descriptor =
                    openPanelData.getPanelDescriptorData();

                PanelBean bean = descriptor.getPanelBean();
                // Requests the bean posts return to this TDU, which queues them on this frame.
                bean.setRequestPostTarget(this);

                if (parent == null) {

                    trace("display() Root TDU");
                    // The debug tree dump outside facade mode starts at the root data group of the
                    // frame displayed most recently.
                    RENDERER_ROOT = descriptor.getDataGroup();

                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "display() creating new FRAME Renderer").append(
                            "\n\tResource=").append(
                            descriptor.getResourceName()).append(
                            "\n\tDataGrp=").append(
                            descriptor.getDataGroup()).append(
                            "\n\tBean=").append(bean).append("\n\tLocale=")
                            .append(locale));

                    rootGroup = descriptor.getDataGroup();

                    // The renderer is built only when the frame has none, so a root displayed
                    // again keeps its existing renderer.
                    if (renderer == null) {
                        renderer =
                            rendererFactory(
                                descriptor.getResourceName(),
                                descriptor.getProperties(),
                                descriptor.getDataGroup(),
                                new DataBean[] { bean },
                                locale);
                    }

                    // Element names of the frame bean carry no prefix.
                    bean.setMountPrefix("");

                    bean.load();

                    // With no displayable name on the descriptor and no text on the element, the
                    // frame caption defaults to 'Frame-' plus du_id, e.g. 'Frame-3'.
                    assignCaptionText(
                        descriptor,
                        descriptor.getDataGroup(),
                        new StringBuffer("Frame-").append(du_id).toString());

                    // The frame's name, used when dispose responses are matched, comes from the
                    // bean when the bean is named.
                    if (descriptor.getPanelBean() != null
                        && descriptor.getPanelBean().getBeanName() != null) {
                        name = descriptor.getPanelBean().getBeanName();
                    } else {
                        trace(
                            "Warning: frame assigned a default name because the bean used to create it was not explicitly named.");
                        name = new StringBuffer("Frame-").append(du_id).toString();
                    }

                    // Set up the Proxy only if not in facade mode.
                    //
                    if (!facade) {
                        proxy = new TaskActionProxy(bean);
                        renderer.addTaskActionListener(proxy);
                    }

                    debugMapRenderer(renderer, " tree dump after establishing new frame.");

                } else {
                    // Sub-tasklet case: its panel is rendered separately and then mounted as one
                    // element of the parent's frame.
                    trace("display() Not Root TDU");

                    debugMapRenderer(renderer, " tree dump before addElement()");

                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "display() new subordinate Renderer").append(
                            "\n\tResource=").append(
                            descriptor.getResourceName()).append(
                            "\n\tDataGrp=").append(
                            descriptor.getDataGroup()).append(
                            "\n\tBean=").append(bean).append("\n\tLocale=")
                            .append(locale).append("\n\tParent=null"));

                    TaskletRenderer newRenderer =
                        rendererFactory(
                            descriptor.getResourceName(),
                            descriptor.getProperties(),
                            descriptor.getDataGroup(),
                            new DataBean[] { bean },
                            locale);

                    bean.load();

                    // Prefix of the parent, used to place this panel inside the parent's part of
                    // the frame.
                    String pmp = parent.getMountPrefix();

                    String mountTarget = null;
                    String peerInsert = descriptor.getPeerInsert();
                    // The bean is mounted under this TDU's own prefix, e.g. 'SubTasklet:7'. That
                    // same name later roots every element this sub-tasklet adds.
                    String mountAs = getMountPrefix();
                    ProxyEntry proxyEntry = null;

                    //
                    // Prepend our parents mount prefix to what the descriptor represents as
                    // mount point and peer insert with the bit between as a natural seperator.
                    // the parent prefix will be blank and if the mount was to the root.
                    //
                    mountTarget =
                        (""
                            .equals(pmp)
                            ? ""
                            : pmp + ".") + descriptor.getMountPoint();
                    // A peer insert gets the same prefix; null stays null. With pmp 'SubTasklet:3'
                    // and mount point 'tabs' the target is 'SubTasklet:3.tabs'; with an empty pmp
                    // it is just 'tabs'.
                    peerInsert =
                        (peerInsert == null
                            ? peerInsert
                            : (""
                                .equals(pmp)
                                ? ""
                                : pmp + ".") + peerInsert);

                    // A non-selectable target is cleared before the new element is added, which
                    // can dispose other sub-tasklets mounted there.
                    adjustNode(mountTarget);

                    //
                    // Our mounted as (name by which the data bean must be internally
                    // referred to and the access to the TDU instanc since it owns
                    // the parent, client, etc.):
                    //
                    proxyEntry = new ProxyEntry(bean, mountAs, this);

                    //
                    // And assign the bean its prefix for rooting the beans "tree":
                    //
                    bean.setMountPrefix(proxyEntry.getEntryName() + ".");

                    // The entry lets the proxy route actions under this name to the bean, and lets
                    // adjustNode dispose this TDU when its element is cleared.
                    proxyMapping.put(proxyEntry.getEntryName(), proxyEntry);
                    mountedElements.add(proxyEntry);

                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "addElement() to frame renderer").append(
                            "\n\tnewRenderer=").append(newRenderer).append(
                            "\n\tDataGrp=").append(
                            descriptor.getDataGroup()).append(
                            "\n\tNewName=").append(
                            proxyEntry.getEntryName()).append(
                            "\n\tTarget=").append(mountTarget).append(
                            "\n\tInsert=").append(peerInsert));

                    // The subordinate renderer is added to the frame renderer, which is shared by
                    // every TDU of the frame.
                    renderer.addElement(
                        newRenderer,
                        descriptor.getDataGroup(),
                        proxyEntry.getEntryName(),
                        mountTarget,
                        peerInsert);

                    // The fallback caption for a sub-tasklet panel is 'subtsk-' plus tduid, e.g.
                    // 'subtsk-2'.
                    assignCaptionText(
                        descriptor,
                        proxyEntry.getEntryName(),
                        new StringBuffer("subtsk-").append(tduid).toString());

                    trace(
                        XFrameUtils.getTraceArgSB().append("new proxy entry '")
                            .append(proxyEntry)
                            .append("'"));
                }

                // Every displayed bean works against the frame's task manager, including beans
                // rendered by their own subordinate renderer.
                bean.setUserTaskManager(renderer.getUserTaskManager());

                bean.prepare();
                beans.add(bean);

                // Extra descriptors in the response are mounted after the main bean, under this
                // TDU's prefix.
                display(openPanelData.getDescriptors());
            }

            /**
             * Sets an element's caption. The descriptor's displayable name wins. Without one, text
             * already on the element is kept, and the default is used only when the element has
             * none. Caption errors are traced and ignored.
             */
            void assignCaptionText(
                DisplayAreaDescriptorData descriptor,
                String elementName,
                String defaultCaption) {
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "assignCaptionText( '").append(descriptor).append(
                        "', '").append(elementName).append("', '").append(
                        defaultCaption).append("')"));

                try {
                    String captionText = null;

                    if (descriptor.getDisplayableName() != null) {
                        captionText =
                            descriptor.getDisplayableName().toString();
                    } else {
                        // When the element already has text, captionText stays null and nothing is
                        // set.
                        String name = renderer.getElementText(elementName);
                        if (name == null) {
                            trace(
                                XFrameUtils.getTraceArgSB().append(
                                    "Warning: using default caption text for element '").append(
                                    elementName).append("'"));
                            captionText = defaultCaption;
                        }
                    }

                    if (captionText != null) {
                        trace(
                            XFrameUtils.getTraceArgSB().append(
                                "doing setCaptionText( ele='").append(
                                elementName).append("', cap='").append(
                                captionText).append("' )"));
                        renderer.setElementText(elementName, captionText);
                    }
                } catch (TaskletException ex) {
                    // A caption failure does not stop the display.
                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "Warning: TaskDefinitionException while attempting to work with caption text of '").append(
                            elementName).append("'"));
                }

            }

            /**
             * Mounts each descriptor under this TDU. Panel data becomes a subordinate renderer at
             * this TDU's prefix, and a delegate starts a sub-tasklet TDU that runs its own init.
             * Any other descriptor type ends processing with a TaskletException. A null array
             * displays nothing.
             */
            void display(DisplayAreaDescriptor[] descriptors)
                throws
                    TaskManagerException,
                    PanelTaskTerminateException,
                    TaskletException {

                trace("display('descriptors[]')");

                if (descriptors != null) {

                    for (int i = 0; i < descriptors.length; i++) {

                        // The descriptors are handled in array order, and the index i supplies the
                        // default names.
                        if (descriptors[i]
                            instanceof DisplayAreaDescriptorData) {

                            DisplayAreaDescriptorData descriptorData =
                                (DisplayAreaDescriptorData)descriptors[i];

                            PanelBean bean = descriptorData.getPanelBean();

                            debugMapRenderer(renderer, " tree dump before addElement()");

                            trace(
                                XFrameUtils.getTraceArgSB().append(
                                    "display() new subordinate Renderer").append(
                                    "\n\tResource=").append(
                                    descriptorData.getResourceName()).append(
                                    "\n\tDataGrp=").append(
                                    descriptorData.getDataGroup()).append(
                                    "\n\tBean=").append(bean).append(
                                    "\n\tLocale=").append(locale).append(
                                    "\n\tParent=null"));

                            TaskletRenderer tab =
                                rendererFactory(
                                    descriptorData.getResourceName(),
                                    descriptorData.getProperties(),
                                    descriptorData.getDataGroup(),
                                    new DataBean[] { bean },
                                    locale);

                            bean.load();
                            bean.setRequestPostTarget(this);
                            bean.setUserTaskManager(
                                renderer.getUserTaskManager());

                            String localMount = descriptorData.getMountPoint();

                            // Without a mount point, the descriptor's index becomes its local
                            // mount name.
                            if (localMount == null) {
                                trace(
                                    "Warning: Explicit mount point not specified, using a default.");
                                localMount = String.valueOf(i);
                            }

                            // With prefix 'SubTasklet:7' and a second descriptor that has no mount
                            // point, the target is 'SubTasklet:7.1'; at a frame root, whose prefix
                            // is empty, it would be '1'.
                            String mountTarget =
                                (""
                                    .equals(getMountPrefix())
                                    ? ""
                                    : getMountPrefix()
                                        + ".")
                                        + localMount;

                            String peerInsert =
                                descriptorData.getPeerInsert();

                            // The peer insert is prefixed the same way; null stays null.
                            if (peerInsert != null) {
                                peerInsert =
                                    (""
                                        .equals(getMountPrefix())
                                        ? ""
                                        : getMountPrefix()
                                            + ".")
                                            + peerInsert;
                            }

                            String mountedAs;

                            // The descriptor's mounted name wins, then the bean name, then the
                            // index. The entry name is the target plus the mounted name, e.g.
                            // 'SubTasklet:7.1.details' for a bean named 'details'.
                            if (descriptorData.getMountedName() != null) {
                                mountedAs = descriptorData.getMountedName();
                            } else {
                                mountedAs = bean.getBeanName();
                                if (mountedAs == null) {
                                    trace(
                                        "Warning: Explicit mounted name not specified, using a default.");
                                    mountedAs = String.valueOf(i);
                                }
                            }

                            // A non-selectable target is cleared before adding, as in the open
                            // path.
                            adjustNode(mountTarget);

                            //
                            // Our mounted as (name by which the data bean must be internally
                            // referred to and the access to the TDU instanc since it owns
                            // the parent, client, etc.):
                            //
                            ProxyEntry proxyEntry =
                                new ProxyEntry(
                                    bean,
                                    mountTarget + "." + mountedAs,
                                    this);

                            // The bean's own element names are rooted under its entry name.
                            bean.setMountPrefix(
                                proxyEntry.getEntryName() + ".");

                            trace(
                                XFrameUtils.getTraceArgSB().append(
                                    "addElement() to frame renderer").append(
                                    "\n\tnewRenderer=").append(tab).append(
                                    "\n\tDataGrp=").append(
                                    descriptorData.getDataGroup()).append(
                                    "\n\tNewName=").append(
                                    proxyEntry.getEntryName()).append(
                                    "\n\tTarget=").append(mountTarget).append(
                                    "\n\tInsert=").append(peerInsert));

                            renderer.addElement(
                                tab,
                                descriptorData.getDataGroup(),
                                proxyEntry.getEntryName(),
                                mountTarget,
                                peerInsert);

                            trace(
                                XFrameUtils.getTraceArgSB().append(
                                    "new proxy entry '").append(
                                    proxyEntry).append(
                                    "'"));

                            assignCaptionText(
                                descriptorData,
                                proxyEntry.getEntryName(),
                                String.valueOf(i));

                            bean.prepare();

                            beans.add(bean);
                            // The entry is registered after the renderer holds the element, so
                            // action routing and dismounting can find it by name.
                            proxyMapping.put(
                                proxyEntry.getEntryName(),
                                proxyEntry);
                            mountedElements.add(proxyEntry);

                        } else if (
                            descriptors[i] instanceof DisplayAreaDescriptorDelegate) {

                            trace(
                                XFrameUtils.getTraceArgSB().append(
                                    "Detected delegate '").append(
                                    (DisplayAreaDescriptorDelegate)descriptors[i]).append(
                                    "'"));

                            // The sub-tasklet TDU gets the delegate's mount point and peer insert
                            // for its own panels.
                            TaskletDisplayUnit tdu =
                                new SubTaskletDisplayUnit(
                                    this,
                                    (DisplayAreaDescriptorDelegate)descriptors[i]);
                            trace("adding new TDU to list of subtasklets");
                            // It is listed before it displays, so updates and posts that this TDU
                            // forwards already reach it while its init response is processed.
                            subTasklets.add(tdu);
                            tdu.display(
                                (DisplayAreaDescriptorDelegate)descriptors[i]);
                        } else {
                            trace("ERROR: Unknown type of descriptor!");
                            // An unknown descriptor type stops the rest of the array from being
                            // displayed.
                            throw new TaskletException(
                                " ERROR: Unknown type of descriptor!");
                        }
                    }
                }
            }

            /**
             * Clears a mount target before something is added to it, unless it is a selectable
             * node. Each child that is a mounted element loses its entry and has its owning TDU
             * disposed; other children are removed from the renderer directly. A target with no
             * children is left alone.
             */
            private void adjustNode(String elementName)
                throws TaskletException {

                trace("adjustNode( '" + elementName + "' )");

                String[] childrenElements =
                    renderer.getChildElementNames(elementName);

                if (childrenElements.length > 0) {
                    int style = renderer.getElementStyle(elementName);

                    // style 4 is a selectable node
                    if (style != 4) {
                        trace("Mounting on a non-selectable node.");

                        for (int j = 0; j < childrenElements.length; j++) {

                            ProxyEntry proxyEntry =
                                (ProxyEntry)proxyMapping.remove(
                                    childrenElements[j]);

                            if (proxyEntry != null) {
                                trace(
                                    XFrameUtils.getTraceArgSB().append(
                                        "ProxyEntry found for child '").append(
                                        childrenElements[j]).append(
                                        "', must dispose(), implicit termination of existing subtasklet."));
                                // Disposing the owning TDU returns its client and dismounts all
                                // its elements, not only this child.
                                proxyEntry.getTaskletDisplayUnit().dispose();
                            } else {
                                trace(
                                    XFrameUtils.getTraceArgSB().append(
                                        "ProxyEntry !found for child '").append(
                                        childrenElements[j]).append(
                                        "', must removeElement()."));
                                try {
                                    // Errors from locating or removing the element are ignored.
                                    renderer.removeElement(childrenElements[j]);
                                } catch (Exception ex) {} // eat element location and removal errors
                            }
                        }
                    } else {
                        trace("Mounting on a selectable node.");
                    }
                } else {
                    trace("No children, no adjustments, no worries.");
                }
            }

            /**
             * Starts a sub-tasklet. It builds fresh tasklet data with the sub-tasklet's class,
             * this task's locale and parms and the parent's tasklet id, gets a client for that
             * data, runs init with the delegate's data, and processes the response against this
             * TDU.
             */
            void display(DisplayAreaDescriptorDelegate descriptorDelegate)
                throws
                    TaskManagerException,
                    TaskletException,
                    PanelTaskTerminateException {

                trace(
                    XFrameUtils.getTraceArgSB().append("display(").append(
                        descriptorDelegate).append(
                        ")"));

                // Fresh data means a client of its own, keyed separately from the parent's.
                taskletData = new TaskletData();
                taskletData.setServerTaskletClass(
                    descriptorDelegate.getSubTaskletName());
                taskletData.setLocale(locale);
                taskletData.setInitializationData(parms);
                // The parent's tasklet id links the server-side sub-tasklet to its parent tasklet.
                if (parent != null) {
                    taskletData.setParentTaskletId(
                        parent.getTaskletData().getTaskletId());
                }

                // A TDU from the SubTaskletDisplayUnit constructor has no client yet. An existing
                // client is kept and only traced.
                if (taskletPanelClient == null) {
                    taskletPanelClient =
                        clientManager.obtainClient(this.taskletData);
                } else {
                    trace("WARNING: why is there already a panel client?");
                }

                PanelTaskletResponse initialResponse =
                    (PanelTaskletResponse)taskletPanelClient.init(
                        descriptorDelegate.getInitData());
                // The trace id is taken from this response only if none was set yet.
                if (traceId == UNSPECIFIED_TRACEID) {
                    traceId = initialResponse.getTaskletId();
                    trace("traceId now assigned to tasklet id");
                }
                processResponse(this, initialResponse);
            }

            /**
             * Names missing from proxyMapping are skipped with a warning; names found are
             * dismounted by their entry name.
             */
            void dismount(String[] constructs) {
                for (int i = 0; i < constructs.length; i++) {
                    ProxyEntry entry =
                        (ProxyEntry)proxyMapping.get(constructs[i]);
                    if (entry != null) {
                        dismount(entry.getEntryName());
                    } else {
                        trace(
                            XFrameUtils.getTraceArgSB().append(
                                "Warning: dismount(String[]) could not find element ").append(
                                constructs[i]).append(
                                " in proxy mapping, ignoring."));
                    }
                }
            }

            /**
             * Callers pass a copy, since dismount(String) removes entries from mountedElements
             * while this loop runs.
             */
            void dismount(List constructs) {
                Iterator iterator = constructs.iterator();
                while (iterator.hasNext()) {
                    dismount(((ProxyEntry)iterator.next()).getEntryName());
                }
            }

            /**
             * Removes the element from the frame renderer, ignoring errors for unknown names. It
             * then drops the element's mapping and its entry in mountedElements. A null name is
             * traced and ignored.
             */
            void dismount(String elementName) {
                trace(
                    XFrameUtils.getTraceArgSB().append("dismount(").append(
                        elementName).append(
                        ")"));

                if (elementName != null) {

                    try {
                        renderer.removeElement(elementName);
                    } catch (Exception ex) {} // test for non-existing names arrises

                    Object me = proxyMapping.remove(elementName);
                    if (me != null) {
                        mountedElements.remove(me);
                    }
                } else {
                    trace(
                        "Warning: dismount( String ) attempt to dismount 'null' construct, ignored.");
                }
            }

            TaskletPanelClient getClient() {
                return taskletPanelClient;
            }

            TaskletDisplayUnit getParent() {
                return parent;
            }

            List getSubTasklets() {
                Trace.trace(TRACE_MASKD, traceId() + " <-> getSubTasklets()");
                return subTasklets;
            }

            TaskletData getTaskletData() {
                return taskletData;
            }

            TaskletRenderer getRenderer() {
                return renderer;
            }

            /**
             * Releases this TDU and everything under it, under lock. It returns the client,
             * disposes the sub-tasklets, dismounts its elements, and then either disposes the
             * frame renderer as root or detaches from its parent.
             */
            void dispose() {
                trace("dispose()");

                synchronized (lock) {

                    // Set first, so requests and parental actions arriving from other threads are
                    // ignored from now on.
                    tduDisposed = true;
                    Trace.trace(
                        TRACE_MASKD,
                        traceId() + " Returning local client");
                    // Returning the client lowers its usage count. The client manager terminates
                    // the client only when the count reaches zero.
                    clientManager.returnClient(taskletPanelClient);
                    taskletPanelClient = null;

                    // Iterated as a copy, because each disposed sub-tasklet removes itself from
                    // this list.
                    Iterator iterator =
                        PanelTask.getClonedIterator((ArrayList)subTasklets);
                    Trace.trace(
                        TRACE_MASKD,
                        traceId() + " Iterating through subtasklets (if any)");
                    while (iterator.hasNext()) {
                        try {
                            Trace.trace(
                                TRACE_MASKF,
                                traceId() + " Calling dispose on subtasklet...");
                            ((TaskletDisplayUnit)iterator.next()).dispose();
                        } catch (Exception ex) {} // eat all dispose()s if occur here.
                    }

                    // Instances exist for nested bean calls where we 
                    // concurrently iterate a collection that will be 
                    // modified by this method.
                    dismount((List)((ArrayList)mountedElements).clone());

                    if (parent == null) {
                        Trace.trace(
                            TRACE_MASKD,
                            traceId()
                                + " Parent is null, if we have a renderer, we'll dispose it.");
                        if (renderer != null) {
                            // A bean the tasklet opened again on this frame (it is shared in
                            // facade mode) goes back to the frame that opened it, where its copy
                            // would have stayed: its posts and updates reach that frame again.
                            TaskletDisplayUnit creator = getCreatingTDU();
                            Object bean = renderer.getUserTaskManager().getDataObjects()[0];
                            // The bean is handed back only when the creator's frame still has the
                            // very same object as its first data object.
                            if (creator != null && creator.getRenderer() != null
                                && creator.getRenderer().getUserTaskManager().getDataObjects()[0] == bean) {
                                ((PanelBean)bean).setRequestPostTarget(creator);
                                ((PanelBean)bean).setUserTaskManager(creator.getRenderer().getUserTaskManager());
                            }
                            trace("calling dispose on renderer");
                            try {
                                renderer.dispose();
                            } catch (Exception ex) {}
                            // Cleared so a later getRenderer on this frame returns null.
                            renderer = null;
                        }
                    } else {
                        Trace.trace(
                            TRACE_MASKD,
                            traceId()
                                + " removing 'this' from parents list of subtasklets.");
                        // Detaches from the parent so later posts and updates no longer reach this
                        // TDU.
                        parent.getSubTasklets().remove(this);
                    }

                    // Both lists are emptied, although the copies above already disposed or
                    // dismounted their contents.
                    subTasklets.clear();
                    mountedElements.clear();

                }
            }

            /**
             * Opens a new frame for this TDU's tasklet. The frame's root uses this TDU's tasklet
             * data and records this TDU as its creator; terminateDisplayUnit and nested dispose
             * handling follow that link back.
             */
            void open(OpenPanelResponseData responseData)
                throws
                    TaskManagerException,
                    TaskletException,
                    PanelTaskTerminateException {

                trace(
                    XFrameUtils.getTraceArgSB().append("open(").append(
                        responseData).append(
                        ")"));

                // Built before it is pushed, so rendererFactory still finds the current top frame
                // and parents the new frame to it.
                DisplayUnit displayUnit =
                    new DisplayUnit(getTaskletData(), responseData);
                displayUnit.setCreatingTDU(this);
                // Pushed before display, so the new frame is on top when the task thread next asks
                // for a request.
                panels.push(displayUnit);
                PanelTask.this.display(displayUnit);
            }

            /**
             * Replaces this TDU's content in place. Its sub-tasklets are disposed, its mounted
             * elements removed, and the response displayed again on the same TDU.
             */
            void replace(OpenPanelResponseData responseData)
                throws
                    TaskManagerException,
                    TaskletException,
                    PanelTaskTerminateException {

                trace(
                    XFrameUtils.getTraceArgSB().append("replace(").append(
                        responseData).append(
                        ")"));

                // Iterated as a copy, because each disposed sub-tasklet removes itself from the
                // list.
                Iterator iterator =
                    PanelTask.getClonedIterator((ArrayList)subTasklets);

                while (iterator.hasNext()) {
                    ((TaskletDisplayUnit)iterator.next()).dispose();
                }

                // A copy is passed, since dismounting removes entries from mountedElements.
                dismount((List)((ArrayList)mountedElements).clone());

                subTasklets.clear();

                // SubTaskletDisplayUnit overrides display, so its mount point still constrains the
                // redisplayed panel.
                display(responseData);
            }

            /**
             * Prepares the beans of mounted elements, then recurses into sub-tasklets.
             */
            void prepare() {
                trace("prepare()");

                Iterator iterator = getClonedIterator((ArrayList)mountedElements);

                while (iterator.hasNext()) {
                    ((ProxyEntry)iterator.next()).getBean().prepare();
                }

                iterator = getClonedIterator((ArrayList)subTasklets);

                while (iterator.hasNext()) {
                    ((TaskletDisplayUnit)iterator.next()).prepare();
                }
            }

            /**
             * Passes a parent bean's action to every mounted bean of this TDU, then to each
             * sub-tasklet in turn. A disposed TDU ignores it.
             */
            public void postParentalAction(
                TaskActionEvent event,
                PanelBean parent) {

                trace(
                    XFrameUtils.getTraceArgSB().append("postParentalAction(").append(
                        event).append(",").append(parent).append(")"));

                if (tduDisposed == false) {

                    //
                    // Requires a memo of sorts because postActionMethod might alter
                    // our state by posting a request that causes tear down.	
                    //
                    Iterator mountedElementsIterator = null;
                    Iterator subtaskletsIterator = null;

                    // The copies are taken under lock; the beans are then called without holding
                    // it.
                    synchronized (lock) {
                        mountedElementsIterator =
                            getClonedIterator((ArrayList)mountedElements);
                        subtaskletsIterator =
                            getClonedIterator((ArrayList)subTasklets);
                    }

                    while (mountedElementsIterator.hasNext()) {
                        PanelBean bean =
                            ((ProxyEntry)mountedElementsIterator
                                .next())
                                .getBean();
                        if (bean != null) {
                            trace(
                                XFrameUtils.getTraceArgSB().append(
                                    "driving postParentalAction() on bean: ").append(
                                    bean));
                            bean.parentalAction(event, parent);
                        }
                    }

                    // Sub-tasklets are reached only after all of this TDU's own beans.
                    while (subtaskletsIterator.hasNext()) {
                        ((TaskletDisplayUnit)subtaskletsIterator.next())
                            .postParentalAction(
                            event,
                            parent);
                    }
                } else {
                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "client was null, postParentalAction is ignored."));

                }
            }

            /**
             * Delivers a posted request to the beans of this TDU whose name matches, but only when
             * the post names this TDU's client. It then forwards the post to every sub-tasklet,
             * whatever the client. A null bean name matches no bean at this level.
             */
            public void postRequest(
                TaskletPanelClient client,
                String beanName,
                PanelTaskletRequest request) {

                trace(
                    XFrameUtils.getTraceArgSB().append("postRequest( ").append(
                        client).append(", '").append(beanName).append(
                        "', ").append(request).append(")"));

                // Client identity decides whether this TDU's beans are considered at all.
                if (client == taskletPanelClient) {

                    if (parent == null) {

                        // Outside facade mode the frame bean is reached through the proxy's
                        // default target.
                        if (!facade && proxy != null) {
                            trace(
                                XFrameUtils.getTraceArgSB()
                                    .append("comparing: '")
                                    .append(beanName)
                                    .append("' against '")
                                    .append(proxy.getBean().getBeanName())
                                    .append("'"));

                            if (proxy.getBean().getBeanName() != null
                                && proxy
                                    .getBean()
                                    .getBeanName()
                                    .equals(beanName)) {
                                trace(
                                    "\tbean located and posting now (proxy bean).");
                                proxy.getBean().postTaskletRequest(request);
                            } else {
                                trace("\tno match");
                            }
                        } else if (facade) {
                            // In facade mode the frame's beans are the renderer's data objects.
                            // Each PanelBean among them with the given name receives the request.
                            Object[] beans =
                                (renderer != null) ? renderer
                                    .getUserTaskManager()
                                    .getDataObjects()
                                    : null;

                            if (beans != null) {

                                for (int i = 0; i < beans.length; i++) {
                                    if (beans[i] instanceof PanelBean) {
                                        PanelBean bean = (PanelBean)beans[i];
                                        trace(
                                            XFrameUtils.getTraceArgSB()
                                                .append("comparing: '")
                                                .append(beanName)
                                                .append("' against '")
                                                .append(
                                                    (bean == null)
                                                        ? "*null*"
                                                        : bean.getBeanName())
                                                .append("'"));
                                        if (bean != null
                                            && bean.getBeanName() != null
                                            && bean
                                                .getBeanName()
                                                .equals(beanName)) {
                                            trace(
                                                "\tbean located and posting now (proxy bean).");
                                            bean.postTaskletRequest(request);
                                        } else {
                                            trace("\tno match");
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Mounted beans are matched by name as well. Several beans with the same name
                    // each receive the request.
                    Iterator iterator =
                        getClonedIterator((ArrayList)mountedElements);
                    while (iterator.hasNext()) {
                        PanelBean bean =
                            ((ProxyEntry)iterator.next()).getBean();
                        trace(
                            XFrameUtils.getTraceArgSB()
                                .append("comparing: '")
                                .append(beanName)
                                .append("' against '")
                                .append(
                                    (bean == null)
                                        ? "*null*"
                                        : bean.getBeanName())
                                .append("'"));
                        if (bean != null && beanName != null && beanName.equals(bean.getBeanName())) {
                            trace("\tbean located and posting now (proxy entry bean).");
                            bean.postTaskletRequest(request);
                        } else {
                            trace("\tno match");
                        }
                    }

                } else {
                    trace("postRequest() not accepted, not our client.");
                }

                // Sub-tasklets are iterated as a copy, since a bean call above may dispose some of
                // them.
                Iterator iterator =
                    getClonedIterator((ArrayList)subTasklets);

                if (iterator.hasNext()) {
                    trace(
                        "postRequest() forwards to subtasklets for their consideration.");
                }

                while (iterator.hasNext()) {
                    ((TaskletDisplayUnit)iterator.next()).postRequest(
                        client,
                        beanName,
                        request);
                }
            }

            /**
             * Bean path: a bean asks its tasklet for something. The request is queued on this
             * TDU's frame for the task thread and is not sent from the calling thread.
             */
            public void postRequest(TaskletRequest request) {

                trace(
                    XFrameUtils.getTraceArgSB().append("postRequest(").append(
                        request).append(")"));

                // A bean that asks its tasklet while the page is drawn or its values are set (a
                // tree's children, a selection's data) waits for the answer, which the task thread
                // delivers under the transaction lock this thread holds: it works under it meanwhile.
                if (facade && !beans.isEmpty()) {
                    PanelModel.ImplAccess access =
                        ((PanelBean)beans.get(0)).getPanelModel().getImplAccess();
                    if (access.isTransactionLockHolder(Thread.currentThread())) {
                        access.yieldTransactionLock(taskThread);
                    }
                }

                // Queued under lock with the client's current tasklet id; a disposed TDU drops the
                // request. request must be a PanelTaskletRequest, as the cast requires.
                synchronized (lock) {
                    if (tduDisposed == false) {
                        DisplayUnit.this.postRequest(
                            new TaskletRequestPairing(
                                taskletPanelClient.getTaskletId(),
                                this,
                                (PanelTaskletRequest)request));
                    } else {
                        trace(
                            XFrameUtils.getTraceArgSB().append(
                                "client was null, postRequest is ignored."));
                    }
                }
            }

            /**
             * Applies an update response to the beans of this TDU when the update came from a TDU
             * sharing its client, then passes it to every sub-tasklet. Data is matched by index:
             * with bean names ['a','b'] and data [x,y], a bean named 'b' gets y. Without bean
             * names, only a root's frame bean is updated, and it gets the first data item.
             */
            void update(
                TaskletDisplayUnit originTDU,
                UpdateResponseData updateResponseData) {

                trace(
                    XFrameUtils.getTraceArgSB().append("update(").append(
                        updateResponseData).append(")"));

                // Only TDUs sharing the origin's client apply the update; the others only forward
                // it.
                if (originTDU.taskletPanelClient == taskletPanelClient) {

                    trace(
                        "Origin client matchs our client, considering possible updates.");

                    String[] beanNames =
                        updateResponseData.getBeanNames();
                    // Entry i of this array belongs to beanNames[i].
                    Object[] furBall = updateResponseData.getUpdateData();

                    if (parent == null) {

                        if (!facade && proxy != null) {
                            if (beanNames != null) {
                                for (int i = 0; i < beanNames.length; i++) {
                                    if (proxy.getBean().getBeanName() != null
                                        && proxy
                                            .getBean()
                                            .getBeanName()
                                            .equals(
                                            beanNames[i])) {
                                        trace(
                                            XFrameUtils.getTraceArgSB().append(
                                                "driving update(").append(
                                                updateResponseData).append(
                                                ") against proxy bean."));
                                        proxy.getBean().update(furBall[i]);
                                    }
                                }
                            } else {
                                trace(
                                    XFrameUtils.getTraceArgSB().append(
                                        "driving update(").append(
                                        updateResponseData).append(
                                        ") against proxy bean."));
                                // With no names, the frame bean gets the first data item, so the
                                // data array must not be empty.
                                proxy.getBean().update(furBall[0]);
                            }
                        } else if (facade) {

                            // Returns here without reaching the sub-tasklets when the frame has no
                            // renderer.
                            if (renderer == null) {
                                trace(
                                    "Warning! no renderer detected on frame?  Likely an update response with an invisible frame.  Ignored.");
                                return;
                            }

                            // The first data object of the frame's task manager is taken as the
                            // frame bean.
                            PanelBean bean =
                                (PanelBean)renderer
                                    .getUserTaskManager()
                                    .getDataObjects()[0];

                            // A bean the tasklet opened again on a newer frame (it is shared in
                            // facade mode) is updated by that frame only, as its copy would be.
                            if (bean != null
                                && bean.getUserTaskManager() == renderer.getUserTaskManager()) {
                                // The update runs under the panel model's transaction lock, which
                                // is released in finally even when an update fails.
                                try {
                                    bean.getPanelModel()
                                        .getImplAccess()
                                        .obtainTransactionLock();
                                    if (beanNames != null) {
                                        for (int i = 0; i < beanNames.length; i++) {
                                            if (bean.getBeanName() != null
                                                && bean
                                                    .getBeanName()
                                                    .equals(beanNames[i])) {
                                                trace(
                                                    XFrameUtils.getTraceArgSB().append(
                                                        "driving update(").append(
                                                        updateResponseData).append(
                                                        ") against proxy bean."));
                                                bean.update(furBall[i]);
                                            }
                                        }
                                    } else {
                                        bean.update(furBall[0]);
                                    }
                                } finally {
                                    bean.getPanelModel()
                                        .getImplAccess()
                                        .releaseTransactionLock();
                                }
                            } else {
                                trace(
                                    "Warning! null bean returned from renderer.  Ignored.");
                            }
                        }
                    }

                    //
                    // Consider our potential for updating our dependent beans:
                    //
                    if (beanNames != null) {

                        // Iterated as a copy, since bean updates run arbitrary bean code.
                        Iterator iterator =
                            getClonedIterator((ArrayList)mountedElements);
                        while (iterator.hasNext()) {
                            ProxyEntry entry = (ProxyEntry)iterator.next();
                            PanelBean bean = entry.getBean();
                            if (bean != null) {
                                try {
                                    // Only facade mode takes the transaction lock around a mounted
                                    // bean's update.
                                    if (facade) {
                                        bean
                                            .getPanelModel()
                                            .getImplAccess()
                                            .obtainTransactionLock();
                                    }
                                    for (int i = 0; i < beanNames.length; i++) {
                                        if (bean.getBeanName() != null
                                            && bean
                                                .getBeanName()
                                                .equals(beanNames[i])) {
                                            trace(
                                                XFrameUtils.getTraceArgSB().append(
                                                    "driving update(").append(
                                                    updateResponseData).append(
                                                    ") against bean."));
                                            bean.update(furBall[i]);
                                        }
                                    }
                                } finally {
                                    if (facade) {
                                        bean
                                            .getPanelModel()
                                            .getImplAccess()
                                            .releaseTransactionLock();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    trace(
                        "Origin client dosn't match our client, no action on this TDU");
                }

                trace("update() now propogates to subtasklets, if any.");

                // Sub-tasklets are walked directly, not as a copy.
                Iterator iterator = subTasklets.iterator();
                while (iterator.hasNext()) {
                    ((TaskletDisplayUnit)iterator.next()).update(
                        originTDU,
                        updateResponseData);
                }
            }

            public String toString() {
                return new StringBuffer("TaskletDisplayUnit[id=")
                    .append(traceId())
                    .append("]")
                    .toString();
            }

            /**
             * Traces this TDU, its beans and mounted elements, then each sub-tasklet, indented by
             * depth.
             */
            public void debug() {
                String indent = debugIndent();
                StringBuffer sb =
                    XFrameUtils.getTraceArgSB()
                        .append(indent)
                        .append(traceId())
                        .append("\n");
                if (mountAs != null && !"".equals(mountAs)) {
                    sb
                        .append(indent)
                        .append("  mount as='")
                        .append(mountAs)
                        .append("'")
                        .append("\n");
                }
                if (parent != null) {
                    sb.append(indent).append("  parent=").append(parent).append(
                        "\n");
                }
                sb.append(indent).append("  client=").append(
                    taskletPanelClient);
                Trace.trace("XTSK---F", sb.toString());
                if (!beans.isEmpty()) {
                    Trace.trace(
                        "XTSK---F",
                        indent + " -known beans (their names):");
                    Iterator iterator = beans.iterator();
                    while (iterator.hasNext()) {
                        String bName =
                            ((PanelBean)iterator.next()).getBeanName();
                        Trace.trace(
                            "XTSK---F",
                            XFrameUtils.getTraceArgSB().append(indent).append(
                                "  '").append(
                                (bName == null) ? "(unnamed bean)" : bName).append(
                                "'"));
                    }
                }
                if (!mountedElements.isEmpty()) {
                    Trace.trace(
                        "XTSK---F",
                        indent + " -mounted elements:");
                    Iterator iterator = mountedElements.iterator();
                    while (iterator.hasNext()) {
                        Trace.trace(
                            "XTSK---F",
                            XFrameUtils.getTraceArgSB().append(indent).append(
                                "  ").append(
                                ((ProxyEntry)iterator.next()).toString()));
                    }
                }

                if (!subTasklets.isEmpty()) {
                    Trace.trace("XTSK---F", indent + " -subtasklets:");
                    Iterator iterator = subTasklets.iterator();
                    while (iterator.hasNext()) {
                        ((TaskletDisplayUnit)iterator.next()).debug();
                    }
                }
            }

            /**
             * Three blanks per level: a root gets 3, its sub-tasklet 6, and the next level 9.
             */
            public String debugIndent() {
                if (parent == null) {
                    return "   ";
                }

                return "   " + parent.debugIndent();
            }

            /**
             * Each line carries the task, frame and TDU ids, e.g. '[PanelTask:12:DU:0:TDU:2]'.
             */
            void trace(Object msg) {
                StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

                buf
                    .append("[PanelTask:")
                    .append(traceId)
                    .append(":DU:")
                    .append(du_id)
                    .append(":TDU:");
                buf.append(tduid).append("] ").append(msg);

                Trace.trace(TRACE_MASKF, buf.toString());
            }

            void trace(String mask, Object msg) {
                StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

                buf
                    .append("[PanelTask:")
                    .append(traceId)
                    .append(":DU:")
                    .append(du_id)
                    .append(":TDU:");
                buf.append(tduid).append("] ").append(msg);

                Trace.trace(mask, buf.toString());
            }

            /**
             * The same prefix as trace, without the message.
             */
            public String traceId() {
                return new StringBuffer("[PanelTask:")
                    .append(traceId)
                    .append(":DU:")
                    .append(du_id)
                    .append(":TDU:")
                    .append(tduid)
                    .append("]")
                    .toString();
            }
        };

        /**
         * A TaskletDisplayUnit for a subtasklet that is hung off the structure
         * via its parent.  Displayed elements that do not name their own mount
         * point are constrained to the mount point and peer insert of the
         * delegate that created it.
         */
        class SubTaskletDisplayUnit extends TaskletDisplayUnit {
            /**
             * Mount point and peer insert of the delegate that created this TDU. They constrain
             * panels that do not name their own.
             */
            private String mountPoint = null;
            private String peerInsert = null;

            /**
             * The client is not obtained here; display(DisplayAreaDescriptorDelegate) obtains it
             * and runs init.
             */
            SubTaskletDisplayUnit(
                TaskletDisplayUnit parent,
                DisplayAreaDescriptorDelegate delegate) {

                super(parent);
                this.mountPoint = delegate.getMountPoint();
                this.peerInsert = delegate.getPeerInsert();

                trace(
                    XFrameUtils.getTraceArgSB().append("<init>,  mp='").append(
                        mountPoint).append(
                        "'  pi='").append(peerInsert).append(
                        "'"));
            }

            /**
             * A sub-tasklet without a mount point cannot replace in place, so it opens a modal
             * frame instead. With a mount point, the new panel is forced there and the base
             * replace runs.
             */
            void replace(OpenPanelResponseData responseData)
                throws
                    TaskManagerException,
                    TaskletException,
                    PanelTaskTerminateException {

                trace(
                    XFrameUtils.getTraceArgSB().append("replace(").append(
                        responseData).append(
                        ")"));

                // The null check decides between a new frame and an in-place replacement.
                if (mountPoint == null) {
                    trace(
                        "no mount point detected so, popping new modal child.");
                    super.open(responseData);
                } else {
                    trace("mount point detected, constraining response.");
                    responseData.getPanelDescriptorData().setMountPoint(
                        mountPoint);
                    responseData.getPanelDescriptorData().setPeerInsert(
                        peerInsert);
                    super.replace(responseData);
                }
            }

            /**
             * Descriptors that do not name a mount point take the delegate's mount point and peer
             * insert. Delegates keep their own values.
             */
            void display(DisplayAreaDescriptor[] descriptors)
                throws
                    TaskManagerException,
                    PanelTaskTerminateException,
                    TaskletException {

                trace("display('descriptors[]')");

                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "assigning mount point '").append(mountPoint).append(
                        "' and calling super.display()"));
                if (descriptors != null) {
                    for (int i = 0; i < descriptors.length; i++) {
                        // The descriptors are changed in place before the base display reads them.
                        if (descriptors[i].getMountPoint() == null
                            && !(descriptors[i]
                                instanceof DisplayAreaDescriptorDelegate)) {
                            descriptors[i].setMountPoint(mountPoint);
                            descriptors[i].setPeerInsert(peerInsert);
                        }
                    }
                } else {
                    trace(
                        "Warning: descriptors[] was null, unable to adjust mount point.");
                }
                super.display(descriptors);
            }

            /**
             * The delegate's mount point and peer insert always override the descriptor's, even
             * when they are null.
             */
            void display(OpenPanelResponseData openPanelData)
                throws
                    TaskManagerException,
                    TaskletException,
                    PanelTaskTerminateException {

                trace(
                    XFrameUtils.getTraceArgSB().append("display(").append(
                        openPanelData).append(
                        ")"));

                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "assigning mount point '").append(mountPoint).append(
                        "' and calling super.display()"));

                openPanelData.getPanelDescriptorData().setMountPoint(
                    mountPoint);
                openPanelData.getPanelDescriptorData().setPeerInsert(
                    peerInsert);
                super.display(openPanelData);
            }

            /**
             * ':STDU:' in the prefix marks a sub-tasklet TDU in traces.
             */
            public String traceId() {
                return new StringBuffer("[PanelTask:")
                    .append(traceId)
                    .append(":DU:")
                    .append(du_id)
                    .append(":STDU:")
                    .append(tduid)
                    .append("]")
                    .toString();
            }

            void trace(Object msg) {
                StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

                buf
                    .append("[PanelTask:")
                    .append(traceId)
                    .append(":DU:")
                    .append(du_id)
                    .append(":STDU:");
                buf.append(tduid).append("] ").append(msg);

                Trace.trace(TRACE_MASKF, buf.toString());
            }

            public String toString() {
                return new StringBuffer("SubTaskletDisplayUnit[id=")
                    .append(traceId())
                    .append("]")
                    .toString();
            }
        } // end of 'class SubTaskletDisplayUnit extends TaskletDisplayUnit'

        /**
         * Bare constructor for InvisibleDisplayUnit, whose root is built later by boot.
         */
        DisplayUnit() {
        }

        /**
         * Creates a frame's root TDU, with no parent, sharing the given tasklet data and its
         * client.
         */
        DisplayUnit(TaskletData taskletData)
            throws
                TaskManagerException,
                TaskletException,
                PanelTaskTerminateException {
            this();

            trace(
                XFrameUtils.getTraceArgSB().append("<init>(").append(
                    taskletData).append(")"));

            // No panel is shown yet; the caller displays on the root afterwards.
            rootTDU = new TaskletDisplayUnit(null, taskletData);
        }

        /**
         * Frame for an open-panel response. The name is taken from the bean first, and the
         * response is then displayed on the new root, which may rename the frame.
         */
        DisplayUnit(
            TaskletData taskletData,
            OpenPanelResponseData responseData)
            throws
                TaskManagerException,
                TaskletException,
                PanelTaskTerminateException {

            this(taskletData);

            trace(
                XFrameUtils.getTraceArgSB().append("<init>(").append(
                    taskletData).append(", ").append(responseData).append(
                    ")"));

            // The bean name may be null here; the root display then names the frame 'Frame-' plus
            // du_id.
            name = responseData.getPanelDescriptorData().getPanelBean().getBeanName();

            // Displaying happens inside the constructor, before the caller pushes this frame.
            rootTDU.display(responseData);
        }

        /**
         * Failures are ignored, including the null renderer of an invisible unit.
         */
        void setMouseCursorBusy() {
            try {
                renderer.setMouseCursorBusy();
            } catch (Exception ex) {
                // ignored
            }
        }

        void setMouseCursorDefault() {
            try {
                renderer.setMouseCursorDefault();
            } catch (Exception ex) {
                // ignored
            }
        }

        /**
         * Set by open and by unconstrained replace right after the frame is built.
         */
        void setCreatingTDU(TaskletDisplayUnit creatingTDU) {
            this.creatingTDU = creatingTDU;
        }

        TaskletDisplayUnit getCreatingTDU() {
            return creatingTDU;
        }

        /**
         * Handles one request of this frame: it waits for it, sends it and processes the response.
         * Any failure while handling it is recorded as an abnormal termination instead of being
         * thrown.
         */
        void execute() throws DisplayUnitStackEmptyException {
            trace("--> execute()");
            // Blocks on lock until this frame has a request or the task is ending. The call is
            // outside the try, so an abnormal termination thrown by getTaskletRequest goes
            // straight to the execute loop of PanelTask.
            TaskletRequestPairing requestPairing = getTaskletRequest();

            try {

                // A null pairing is expected when the task is terminating.
                if (terminating == false) {

                    if (requestPairing == null) {
                        trace(
                            "ERROR: null TaskletRequestPairing returned from getTaskletRequest()");
                        throw new PanelTaskTerminateException(
                            "ERROR: null TaskletRequestPairing returned from getTaskletRequest()");
                    }

                    // The pairing's TDU, not the frame root, is the target, so the response acts
                    // where the request came from.
                    processResponse(
                        requestPairing.getTaskletDisplayUnit(),
                        requestPairing.flowRequest());

                } else {
                    trace("getTaskletRequest() returns but we're terminating.");
                }
            } catch (PanelTaskTerminateException ex) {
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "PanelTaskTerminateException.\n").append(
                        XFrameUtils.getStackTrace(ex)));
                logException(ex);
                abnormalTerminate(
                    new AbnormalTaskletTerminationWithDetailsException(
                        ex.getMessage(),
                        XFrameUtils.getStackTrace(ex)));
            } catch (TaskManagerException ex) {
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "TaskManagerException.\n").append(
                        XFrameUtils.getStackTrace(ex)));
                logException(ex);
                abnormalTerminate(
                    new AbnormalTaskletTerminationWithDetailsException(
                        ex.getMessage(),
                        XFrameUtils.getStackTrace(ex)));

            } catch (TaskletException ex) {
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "TaskletException.\n").append(
                        XFrameUtils.getStackTrace(ex)));
                logException(ex);
                abnormalTerminate(
                    new AbnormalTaskletTerminationWithDetailsException(
                        ex.getMessage(),
                        XFrameUtils.getStackTrace(ex)));

            } catch (Throwable th) {
                // ThreadDeath is passed on instead of being recorded.
                if (th instanceof ThreadDeath) {
                    throw (ThreadDeath)th;
                }
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "Throwable caught.\n").append(
                        XFrameUtils.getStackTrace(th)));
                logException(th);
                abnormalTerminate(
                    new AbnormalTaskletTerminationWithDetailsException(
                        th.getMessage(),
                        XFrameUtils.getStackTrace(th)));

            }

            trace("<-- execute()");
        }

        /**
         * Handles the response kinds that change panels (ADD, REMOVE, REPLACE, OPEN, DISPOSE,
         * UPDATE) against targetTDU and returns true. Any other kind returns false with nothing
         * done, which lets MULTIPLE skip it and lets processResponse reject it.
         */
        boolean processPanelModelSpecificResponses(
            TaskletDisplayUnit targetTDU,
            ResponseData responseData)
            throws
                PanelTaskTerminateException,
                TaskManagerException,
                TaskletException {

            boolean toReturn = false;
            if (responseData instanceof AddPanelDescriptorResponseData) {

                trace("Detected ADD");

                // ADD mounts more descriptors under the target TDU.
                targetTDU.display(
                    ((AddPanelDescriptorResponseData)responseData)
                        .getDescriptors());

                toReturn = true;

            } else if (
                responseData instanceof RemovePanelDescriptorResponseData) {

                trace("Detected REMOVE");

                try {

                    String[] names =
                        ((RemovePanelDescriptorResponseData)responseData)
                            .getMountPoints();

                    for (int i = 0; i < names.length; i++) {
                        trace(
                            XFrameUtils.getTraceArgSB().append("Target: '").append(
                                names[i]).append(
                                "'"));
                    }

                } catch (Exception ex) {} // ignored

                // REMOVE names mounted elements; names the target's frame does not know are
                // skipped.
                targetTDU.dismount(
                    ((RemovePanelDescriptorResponseData)responseData)
                        .getMountPoints());

                toReturn = true;

            } else if (responseData instanceof ReplaceResponseData) {

                trace("Detected REPLACE");

                try {
                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "Inbound bean name: '").append(
                            ((OpenPanelResponseData)responseData)
                                .getPanelDescriptorData()
                                .getPanelBean()
                                .getBeanName()).append(
                            "'"));
                } catch (Exception ex) {}

                // A frame root is replaced by a whole new frame; a sub-tasklet is replaced within
                // its frame.
                TaskletDisplayUnit parent = targetTDU.getParent();
                if (parent == null) {
                    trace("Unconstrained replace, pop DU stack and dispose.");
                    // One extra use of the client is held across the swap. It is given back after
                    // the new frame's root has obtained its own use, and the popped frame is
                    // disposed later by display, so the usage count stays above zero throughout.
                    TaskletPanelClient tpc =
                        clientManager.obtainClient(targetTDU.getTaskletData());

                    try {
                        // The top frame is popped even if it is not the target's frame. An
                        // invisible unit is never popped here, so a replace answering the
                        // bootstrap leaves it beneath the new frame.
                        if ((panels.peek() instanceof InvisibleDisplayUnit) == false) {
                            deferredDisposes.add(panels.pop());
                        }
                    } catch (DisplayUnitStackEmptyException ex) {
                        // ignored
                    }

                    // The new frame uses the target's tasklet data, so its root shares the
                    // target's client.
                    DisplayUnit displayUnit =
                        new DisplayUnit(
                            targetTDU.getTaskletData(),
                            (OpenPanelResponseData)responseData);
                    displayUnit.setCreatingTDU(targetTDU);
                    clientManager.returnClient(tpc);
                    panels.push(displayUnit);
                    // display disposes the popped frame before invoking the new one.
                    display(displayUnit);
                } else {
                    trace("Constrained replace, targeting TDU.");
                    // Both REPLACE and OPEN data are used as OpenPanelResponseData, as the casts
                    // require.
                    targetTDU.replace((OpenPanelResponseData)responseData);
                }

                toReturn = true;

            } else if (responseData instanceof OpenModalChildResponseData) {

                trace("Detected OPEN");

                try {
                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "Inbound bean name: '").append(
                            ((OpenPanelResponseData)responseData)
                                .getPanelDescriptorData()
                                .getPanelBean()
                                .getBeanName()).append(
                            "'"));
                } catch (Exception ex) {}

                // OPEN pushes a new frame created by the target TDU.
                targetTDU.open((OpenPanelResponseData)responseData);

                toReturn = true;

            } else if (
                responseData instanceof DisposeResponseData) {

                trace("Detected DISPOSE");

                trace(
                    XFrameUtils.getTraceArgSB().append("Target bean name: '").append(
                        ((DisposeResponseData)responseData).getBeanName()).append(
                        "'"));

                // DISPOSE pops frames of the target's tasklet until the named frame is gone; a
                // null name pops only the top frame.
                dispose(
                    targetTDU,
                    ((DisposeResponseData)responseData).getBeanName());

                toReturn = true;

            } else if (responseData instanceof UpdateResponseData) {

                trace("Detected UPDATE");

                try {

                    String[] names = ((UpdateResponseData)responseData)
                        .getBeanNames()
                        ;

                    for (int i = 0; i < names.length; i++) {
                        trace(
                            XFrameUtils.getTraceArgSB().append(
                                "Target bean name: '")
                                .append(names[i])
                                .append("'"));
                    }

                } catch (Exception ex) {} // ignored

                // UPDATE goes to every frame on the stack; each TDU applies it only if it shares
                // the target's client.
                Iterator iterator = panels.iterator();
                while (iterator.hasNext()) {
                    ((DisplayUnit)iterator.next()).update(
                        targetTDU,
                        (UpdateResponseData)responseData);
                }

                toReturn = true;
            }

            return toReturn;
        }

        /**
         * Acts on one tasklet response for targetTDU. Listeners are notified first, the
         * explicit-terminate flag is refreshed, then the response kind is dispatched. A null
         * response or an unknown kind throws PanelTaskTerminateException.
         */
        void processResponse(
            TaskletDisplayUnit targetTDU,
            PanelTaskletResponse response)
            throws
                PanelTaskTerminateException,
                TaskManagerException,
                TaskletException {

            trace(
                XFrameUtils.getTraceArgSB().append("<xtsk:processRsp> processResponse( ").append(
                    targetTDU).append(", ").append(response).append(" )"));
            debugPanelTaskStructure();

            // Listeners run before any panel change, on the task thread.
            fireResponseListeners(response);

            PanelModel currentPanelModel = null;

            if (facade) {
                try {
                    DisplayUnit du = panels.peek();
                    if (du.getRenderer() == null) {
                        trace(
                            XFrameUtils.getTraceArgSB().append(
                                "DisplayUnit renderer == null  -- perhaps an InvisibleDisplayUnit? (").append(
                                du).append(")"));
                    } else {
                        currentPanelModel =
                            PanelModel.convertFromUTM(
                                du.getRenderer().getUserTaskManager());
                    }
                } catch (DisplayUnitStackEmptyException ex) {
                    currentPanelModel = null; // incase the panel is gone
                }
            }

            if (response != null) {

                // Only responses from the primary client decide whether the bootstrap unit keeps
                // the task alive once all visible frames are gone.
                if (primaryTaskletClient == targetTDU.getClient()) {
                    bootstrapDisplayUnit.setExplicitTerminate(
                        response.getExplicitTerminate());
                }

                ResponseData responseData = response.getResponseData();

                // A synchronous request gets its response handed over directly; the response may
                // not change any panel.
                if (response.getRequest() != null
                    && response.getRequest().isSynchronous()) {

                    //
                    // Hand the response to the waiting synchronous request
                    //			
                    response.getRequest().setResponse(response);

                    // The response is handed over before this check, so the waiting request gets
                    // it even when the task then ends.
                    if (!(responseData instanceof NoActionResponseData)) {
                        trace(
                            "ERROR: Synchronous response was not 'noAction'!");
                        throw new PanelTaskTerminateException(
                            " ERROR: Synchronous response was not 'noAction'!");
                    }
                    trace("Detected NO ACTION (synchronous response)");

                } else if (
                    responseData instanceof RedirectResponseData) {

                    RedirectResponseData rrData =
                        (RedirectResponseData)responseData;

                    trace("Detected REDIRECT");

                    //
                    // Drop queued requests of the redirecting tasklet, terminate
                    // its display units and boot the redirect target in their place.
                    //

                    Iterator iterator = panels.iterator();
                    while (iterator.hasNext()) {
                        ((DisplayUnit)iterator.next()).clientIsRedirecting(
                            response.getTaskletId());
                    }

                    // Frames of the redirecting tasklet are popped. The TDU that created them, if
                    // any is left, is disposed and returned for reuse.
                    TaskletDisplayUnit dismissedTdu =
                        terminateDisplayUnit(targetTDU);

                    // A TDU that belongs to an invisible unit is not reused, so the redirect
                    // restarts the whole task.
                    if (dismissedTdu != null
                        && dismissedTdu
                            .getDisplayUnit() instanceof
                            InvisibleDisplayUnit) {
                        dismissedTdu = null;
                    }

                    // The redirect's own init request data wins; otherwise the task's initial
                    // request data is used again.
                    Map iMapToUse =
                        (rrData.getRedirectInitRequestData() != null)
                            ? rrData.getRedirectInitRequestData()
                            : initialRequestDataMap;
                    // The redirect's init data wins; otherwise the task's parms are used again.
                    PresentationTaskParms parmsToUse =
                        (PresentationTaskParms)((rrData.getRedirectInitData() != null) ? rrData
                            .getRedirectInitData()
                            : parms);
                    TaskletData taskletData = null;

                    // Partial redirect: the dismissed TDU's tasklet data object is reused and
                    // changed in place to name the redirect target.
                    if (dismissedTdu != null) {
                        taskletData = dismissedTdu.getTaskletData();
                    } else {
                        // Full restart: the redirect target becomes the initiating tasklet, the
                        // thread is renamed after it, and the trace id is reset so the new init
                        // supplies it.
                        initiatingTaskletName = rrData.getRedirectTarget();

                        try {
                            Thread
                                .currentThread()
                                .setName(
                                XFrameUtils.getTraceArgSB().append(
                                    "Tasklet:pm:execute (").append(
                                    initiatingTaskletName).append(
                                    ")")
                                    .toString());
                        } catch (Exception ex) {}

                        taskletData = new TaskletData();
                        traceId = UNSPECIFIED_TRACEID;
                        trace(
                            "traceId returned to UNSPECIFIED_TRACEID (redirect in progress)");
                    }

                    // The redirect's new tasklet id is set before boot, so the client is built
                    // with it.
                    taskletData.setInitializationData(parmsToUse);
                    taskletData.setServerTaskletClass(
                        rrData.getRedirectTarget());
                    taskletData.setTaskletId(rrData.getNewTaskletId());

                    // For a partial redirect, the dismissed TDU is passed so boot revives it. The
                    // new invisible unit is not pushed in that case.
                    InvisibleDisplayUnit bootStrapDu =
                        new InvisibleDisplayUnit(
                            dismissedTdu,
                            taskletData,
                            iMapToUse);

                    // Full restart: the old stack is dropped without disposing its frames, and the
                    // new unit becomes the only, bottom element and the bootstrap unit.
                    if (dismissedTdu == null) {
                        primaryTaskletClient = null; // invalidate this (related to execute() return logic.
                        bootstrapDisplayUnit = bootStrapDu; // make this the initial response, always.
                        panels.clear(); // erradicate old panels
                        panels.push(bootStrapDu); // and make this the new bottom of the stack.
                    }

                    // Boot runs the redirect target's init and processes its first response
                    // recursively on this thread.
                    bootStrapDu.boot();

                } else if (responseData instanceof MultipleResponseData) {

                    // MULTIPLE applies its nested responses in order. After each handled one, the
                    // target moves to a TDU of whatever frame is now on top.
                    Iterator iterator =
                        ((MultipleResponseData)responseData).getResponses().iterator();

                    while (iterator.hasNext()) {

                        ResponseData rd = (ResponseData)iterator.next();

                        TaskletDisplayUnit nextTarget = targetTDU;

                        // Nested kinds the helper does not handle, such as NoAction or Terminate,
                        // are skipped without error.
                        boolean handled =
                            processPanelModelSpecificResponses(targetTDU, rd);

                        if (handled) {
                            if (rd instanceof DisposeResponseData) {
                                try {

                                    DisplayUnit currentTopFrame = panels.peek();
                                    TaskletDisplayUnit tdu = nextTarget;

                                    // After a nested dispose, the creator chain is followed until
                                    // it reaches the frame now on top. For example, if sub-tasklet
                                    // s opened frame B and B is disposed, the walk goes from B's
                                    // root to s, whose frame is now on top.
                                    while (tdu.getDisplayUnit()
                                        != currentTopFrame) {
                                        tdu =
                                            tdu.getDisplayUnit().creatingTDU;
                                    }

                                    nextTarget = tdu;

                                } catch (DisplayUnitStackEmptyException ex) {
                                    // ignored
                                }
                            } else {

                                //
                                // If any action activates the top of the stack i.e panels is a DU
                                // which doesn't contain the targetTDU we back up till we get there
                                // and adjust the targetTDU for the next iteration.
                                //
                                try {
                                    // After any other handled kind, a new top frame takes over the
                                    // target through its root.
                                    DisplayUnit currentTopFrame = panels.peek();
                                    if (currentTopFrame
                                        != nextTarget.getDisplayUnit()) {
                                        nextTarget =
                                            currentTopFrame.getRoot();
                                    }
                                } catch (DisplayUnitStackEmptyException ex) {}
                            }
                        }

                        // The next nested response acts on the adjusted target.
                        targetTDU = nextTarget;
                    }

                } else if (responseData instanceof NoActionResponseData) {
                    trace("Detected NO ACTION");

                } else if (
                    responseData instanceof TerminateResponseData) {

                    trace("Detected TERMINATE");

                    // Only the primary tasklet's terminate ends the task and sets the value
                    // returned by execute; a sub-tasklet's terminate only tears down its own
                    // frames.
                    if (targetTDU.taskletPanelClient
                        == primaryTaskletClient) {
                        executeMethodReturn =
                            ((TerminateResponseData)responseData)
                                .getMethodReturnValue();
                        synchronized (lock) {
                            trace("setting: terminating=true");
                            terminating = true;
                            lock.notifyAll();
                        }
                    }

                    // The terminating tasklet's frames are popped and its creating TDU is
                    // disposed, whether or not it is primary.
                    terminateDisplayUnit(targetTDU);

                } else if (responseData instanceof ErrorResponseData) {
                    trace("Detected ERROR");
                    // An error response records an abnormal termination with the tasklet's message
                    // and details. The task thread throws it at its next check.
                    abnormalTerminate(
                        new AbnormalTaskletTerminationWithDetailsException(
                            ((ErrorResponseData)responseData)
                                .getErrorMsg()
                                .toString(),
                            ((ErrorResponseData)responseData).getErrorDetails()));

                } else if (
                    !processPanelModelSpecificResponses(targetTDU, responseData)) {
                    // Unknown kinds end the task through DisplayUnit.execute.
                    trace("ERROR: unknown response type, unable to process.");
                    throw new PanelTaskTerminateException(
                        "ERROR: unknown response type, unable to process.");
                }

                return;
            }

            // A null response ends the task the same way.
            trace("ERROR: response was null, unable to process.");
            throw new PanelTaskTerminateException(
                "ERROR: response was null, unable to process.");
        }

        /**
         * Pops every frame on top of the stack whose root uses the issuing TDU's tasklet data
         * object, and queues them for disposal. It then disposes and returns the creator of the
         * last frame popped, or the issuing TDU itself when nothing was popped. If the stack
         * empties on the way, it returns null and disposes nothing more.
         */
        TaskletDisplayUnit terminateDisplayUnit(TaskletDisplayUnit issuingTDU) {

            trace(
                XFrameUtils.getTraceArgSB().append("terminateDisplayUnit(").append(
                    issuingTDU).append(")"));

            TaskletDisplayUnit creator = issuingTDU;

            try {

                for (;;) {
                    // Pop every frame on top of the stack whose root shares
                    // the issuing TDU's tasklet data.
                    //
                    TaskletDisplayUnit tdu = panels.peek().getRoot();
                    if (tdu == null
                        || tdu.getTaskletData()
                            != issuingTDU.getTaskletData()) {
                        break;
                    }

                    DisplayUnit displayUnit = panels.pop();
                    // remember the creator of the last frame popped
                    creator = displayUnit.getCreatingTDU();
                    deferredDisposes.add(displayUnit);
                }

                // Disposing the creator returns its client and detaches it from its parent; a
                // redirect may revive it afterwards.
                if (creator != null) {
                    creator.dispose();
                }

            } catch (DisplayUnitStackEmptyException ex) {
                // An empty stack means even the bootstrap unit was popped. The execute loop then
                // sees the empty stack and ends the task.
                creator = null;
            }

            trace(
                XFrameUtils.getTraceArgSB().append(
                    "terminateDisplayUnit() returns: ").append(creator));

            return creator;
        }

        /**
         * Prepares the beans of the whole frame through its root.
         */
        void prepare() {
            trace("prepare()");
            rootTDU.prepare();
        }

        /**
         * An invisible unit that never booted has no root and disposes nothing.
         */
        void dispose() {
            trace("dispose(), DisplayUnit name=" + name);
            if (rootTDU != null) {
                rootTDU.dispose();
            }
        }

        /**
         * Pops frames of the requesting TDU's tasklet from the top until the named frame is
         * popped. Example: with C, B and A on top of the stack, all of the same tasklet, and
         * frameName 'B', C and B are popped and A stays.
         */
        void dispose(TaskletDisplayUnit requestingTDU, String frameName) {

            trace(
                XFrameUtils.getTraceArgSB().append("dispose(").append(
                    requestingTDU).append(",").append(frameName).append(")"));

            DisplayUnit candidate;

            debugPanelTaskStructure();

            try {
                //
                // Search our stack for a dispose candidate, making sure
                // the dispose is requested by the tasklet that owns it.
                //
                for (;;) {

                    candidate = panels.peek();
                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            " Disposal candidate name: '").append(
                            candidate.getName()).append(
                            "'"));

                    // Stops at the first frame owned by another tasklet. Frames already popped
                    // stay popped even if the name was never found.
                    if (candidate.getRoot().getTaskletData()
                        != requestingTDU.getTaskletData()) {
                        return;
                    }

                    Trace.trace(
                        TRACE_MASKD,
                        "  -- candidate has appropriate client, proceeding.");
                    // A null name pops exactly one frame.
                    if (frameName == null) {
                        Trace.trace(
                            TRACE_MASKD,
                            "  -- inbound frameName was null, popping only one and we're done!");
                        deferredDisposes.add(panels.pop());
                        return;
                    }

                    if (frameName.equals(candidate.getName())) {
                        Trace.trace(
                            TRACE_MASKD,
                            "  -- inbound frameName matches candidates name, pop it, we're done!");
                        deferredDisposes.add(panels.pop());
                        return;
                    }

                    Trace.trace(
                        TRACE_MASKD,
                        "  -- inbound frameName did not matche candidates name, pop it, continue");
                    // A non-matching frame of the same tasklet is popped too, and the search goes
                    // on below it.
                    deferredDisposes.add(panels.pop());
                }

            } catch (DisplayUnitStackEmptyException ex) {
                Trace.trace(
                    TRACE_MASKD,
                    " exausted stack of frames, they're all popped.");
            }
        }

        /**
         * Passes an update to the root TDU, which walks the frame's tree of TDUs.
         */
        void update(
            TaskletDisplayUnit originTDU,
            UpdateResponseData updateResponseData) {

            trace(
                XFrameUtils.getTraceArgSB().append("update(").append(
                    updateResponseData).append(")"));

            if (rootTDU != null) {
                rootTDU.update(originTDU, updateResponseData);
            }
        }

        String getName() {
            return name;
        }

        /**
         * Used by the invocation thread outside facade mode to show the frame.
         */
        void invoke() throws TaskletException {
            trace("invoke()");
            rootTDU.getRenderer().show();
        }

        /**
         * Returns null for a unit without a root, such as an invisible unit before boot.
         */
        TaskletRenderer getRenderer() {
            return rootTDU == null ? null : rootTDU.getRenderer();
        }

        TaskletDisplayUnit getRoot() {
            return rootTDU;
        }

        /**
         * Entry point for posts driven by drivePendingPostRequests; the root TDU filters them by
         * client and bean name.
         */
        void postRequest(
            TaskletPanelClient client,
            String beanName,
            PanelTaskletRequest request) {

            trace(
                XFrameUtils.getTraceArgSB().append("postRequest(").append(
                    client).append(", '").append(beanName).append(
                    "', ").append(request).append(")"));
            rootTDU.postRequest(client, beanName, request);
        }

        /**
         * Drops queued requests carrying the redirecting tasklet's id, so they are not sent after
         * the redirect.
         */
        void clientIsRedirecting(int taskletId) {
            trace(
                XFrameUtils.getTraceArgSB().append("clientIsRedirecting(").append(
                    taskletId).append(")"));
            synchronized (lock) {
                if (!requests.empty()) {
                    Queue cloned = (Queue)requests.clone();

                    Iterator iterator = cloned.iterator();
                    while (iterator.hasNext()) {
                        TaskletRequestPairing pairing =
                            (TaskletRequestPairing)iterator.next();
                        // Matching uses the tasklet id stored at posting time.
                        if (pairing.getTaskletId() == taskletId) {
                            trace(
                                XFrameUtils.getTraceArgSB()
                                    .append(
                                    "removing TaskletRequestPairing from pending queue, it redirected... (trp=")
                                    .append(pairing)
                                    .append(")"));
                            requests.remove(pairing);
                        }
                    }
                    lock.notifyAll();
                }
            }
        }

        /**
         * Queues a request for the task thread, unless a request from the same source is already
         * waiting. A queued request on the top frame marks a request as active for the valve.
         */
        void postRequest(TaskletRequestPairing pairing) {

            trace(
                XFrameUtils.getTraceArgSB().append("postRequest(").append(
                    pairing).append(")"));

            synchronized (lock) {
                // Set even when the request is then dropped as a duplicate, so the valve may still
                // wait for the request already queued.
                panelPending = true;

                // a request whose source is already queued is ignored

                Object source = pairing.request.getSource();
                Iterator iterator = requests.iterator();

                trace(
                    "Checking our queues for conflicts with requests already queued.");

                // Sources are compared with equals. Two requests with null sources also count as
                // duplicates.
                if (source != null) {
                    while (iterator.hasNext()) {
                        if (source.equals(
                            ((TaskletRequestPairing)iterator.next()).request.getSource())) {
                            trace(
                                XFrameUtils.getTraceArgSB().append(
                                    "Warning: request source '").append(
                                    source).append(
                                    "' already exists in queue, ignoring."));
                            return;
                        }
                    }
                } else {
                    while (iterator.hasNext()) {
                        if (((TaskletRequestPairing)iterator.next()).request.getSource()
                            == null) {
                            trace(
                                "Warning: request source 'null' already exists in queue, ignoring.");
                            return;
                        }
                    }
                }

                trace("Request is accepted and queued for processing.");

                // Queued in this frame only; if the frame is not on top, the request waits until
                // it is.
                requests.push(pairing);

                try {
                    // Only the top frame's queue is served next, so only a request there marks a
                    // request as active.
                    if (panels.peek() == this) {
                        trace("setting: activeRequest=true");
                        activeRequest = true;
                    }
                } catch (DisplayUnitStackEmptyException ex) {
                    // an empty stack is handled by the execute loop
                }

                // Wakes the task thread waiting in getTaskletRequest.
                lock.notifyAll();
            }
        }

        /**
         * Task-thread side of the queue. It clears the active flag, delivers held posts, disposes
         * popped frames, then waits on lock until a request arrives or termination is set. It
         * returns the next pairing, or null when terminating.
         */
        private TaskletRequestPairing getTaskletRequest() {

            trace("getTaskletRequest()");

            TaskletRequestPairing request = null;

            synchronized (lock) {

                trace("setting: activeRequest=false");
                // Cleared first so drivePendingPostRequests delivers what was held back while the
                // last request was active.
                activeRequest = false;
                // Delivered posts may queue requests on this frame, in which case the wait below
                // is skipped.
                drivePendingPostRequests();
                processDeferredDisposes();

                while (!terminating && requests.empty()) {
                    try {

                        // Checked on every pass, so an abnormal termination recorded while waiting
                        // is thrown from here.
                        checkForAbnormalTerminate();

                        trace("BLOCKS, awaiting request....");
                        lock.wait();
                        trace("processing thread awakens to process request.");

                    } catch (InterruptedException ex) {
                        // ignored...
                    }
                }

                // Termination wins over queued requests, which are left unprocessed.
                if (terminating) {
                    trace("getTaskletRequest() returns (terminating).");
                    return null;
                }

                trace("setting: activeRequest=true");
                // Marked active before the pairing is taken, so outside posts are held until this
                // request has been handled.
                activeRequest = true;
                request = (TaskletRequestPairing)requests.pull();
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "Handling request: ").append(
                        request));
                lock.notifyAll();
            }

            return request;
        }

        public String toString() {
            return new StringBuffer("DisplayUnit[id=")
                .append(traceId())
                .append("]")
                .toString();
        }

        /**
         * Frame-level trace prefix, e.g. '[PanelTask:12:DU:3]'.
         */
        public String traceId() {
            return new StringBuffer("[PanelTask:")
                .append(traceId)
                .append(":DU:")
                .append(du_id)
                .append("]")
                .toString();
        }

        /**
         * Traces the frame's name, creator and queue size, then its TDU tree.
         */
        public void debug() {

            Trace.trace(
                "XTSK---F",
                XFrameUtils.getTraceArgSB().append(toString())
                    .append(", name=")
                    .append(name)
                    .append(", creator=")
                    .append(creatingTDU)
                    .append(", queuedRq=")
                    .append(
                        requests.isEmpty()
                            ? "*none*"
                            : Integer.toString(requests.size())));

            if (rootTDU != null) {
                rootTDU.debug();
            } else {
                Trace.trace("XTSK---F", " *rootTDU* not established yet");
            }

        };
    }; // end of 'class DisplayUnit'

    // ========================================================================
    // InvisibleDisplayUnit
    //
    // Provides the ability to bootstrap a stack that already exists.
    // ========================================================================
    class InvisibleDisplayUnit extends DisplayUnit {
        /**
         * Set from the primary tasklet's responses. While false, this unit ends the task as soon
         * as it comes on top.
         */
        private boolean explicitTerminate = false;
        /**
         * Earlier TDU to revive on a partial redirect, or null for a fresh root.
         */
        private TaskletDisplayUnit uParent;
        private TaskletData taskletData;
        private Map initReqDataMap;

        /**
         * Only stores its arguments. The tasklet is not contacted until boot, so the caller can
         * push this unit or make it the bootstrap unit first.
         */
        InvisibleDisplayUnit(
            TaskletDisplayUnit uParent,
            TaskletData taskletData,
            Map initReqDataMap)
            throws
                TaskletException,
                PanelTaskTerminateException,
                TaskManagerException {
            super();

            trace(
                XFrameUtils.getTraceArgSB().append("<init> BootStrap ('").append(
                    taskletData.getServerTaskletClass()).append(
                    "')"));

            this.uParent = uParent;
            this.taskletData = taskletData;
            this.initReqDataMap = initReqDataMap;
        }

        /**
         * Builds the root TDU, which runs init and processes the first response before rootTDU is
         * assigned.
         */
        void boot()
            throws
                TaskletException,
                TaskManagerException,
                PanelTaskTerminateException {
            rootTDU =
                new TaskletDisplayUnit(uParent, taskletData, initReqDataMap);
        }

        /**
         * At this level only unnamed posts of the primary client are accepted, and they are queued
         * straight on this unit against its root TDU.
         */
        void postRequest(
            TaskletPanelClient client,
            String beanName,
            PanelTaskletRequest request) {

            trace(
                XFrameUtils.getTraceArgSB().append("postRequest(").append(
                    client).append(", '").append(beanName).append(
                    "', ").append(request).append(")"));

            //
            // Only unnamed requests of the primary client are accepted at this level.
            //
            if (beanName == null && client == primaryTaskletClient) {
                // The pairing carries the client's current tasklet id, so a redirect of the
                // primary tasklet can drop it.
                postRequest(
                    new TaskletRequestPairing(
                        client.getTaskletId(),
                        rootTDU,
                        request));
            } else {
                trace(
                    "Rejected post attempt, either the inbound name was non null or the client didn't match ours (the primaryTaskletClient)");
            }
        }

        /**
         * Called for every response of the primary tasklet, so the last response decides.
         */
        public void setExplicitTerminate(boolean explicitTerminate) {
            trace(
                XFrameUtils.getTraceArgSB().append(
                    "setExplicitTerminate(").append(
                    explicitTerminate).append(")"));
            this.explicitTerminate = explicitTerminate;
        }

        /**
         * On top of the stack this unit either serves requests like a frame, when the primary
         * tasklet asked to stay alive, or disposes itself and ends the task.
         */
        void execute() throws DisplayUnitStackEmptyException {
            trace("execute()");
            if (explicitTerminate) {

                // Sub-tasklets hung directly off the bootstrap root are disposed before each
                // request is awaited.
                if (rootTDU != null && !rootTDU.subTasklets.isEmpty()) {
                    Trace.trace(
                        TRACE_MASKD,
                        traceId()
                            + " Iterating through subtasklets and disposing them (hung off IDU)");
                    Iterator iterator =
                        PanelTask.getClonedIterator((ArrayList)rootTDU.subTasklets);
                    while (iterator.hasNext()) {
                        try {
                            // because were an explicit terminate, we need to get
                            // the tdu subtasks also dispose()d to return and close
                            // server reources etc.
                            ((TaskletDisplayUnit)iterator.next()).dispose();
                        } catch (Exception ex) {} // eat all dispose()s if occur here.
                    }
                }

                // Waits for and handles requests like a visible frame, such as unnamed posts of
                // the primary client.
                super.execute();

            } else {
                trace(
                    "explicitTerminate is false, simulating empty stack via DisplayUnitStackEmptyException");
                // The root is disposed, and the thrown exception is seen by the execute loop as an
                // empty stack.
                dispose();
                throw new DisplayUnitStackEmptyException();
            }
        }

        /**
         * ':IDU:' in the prefix marks the invisible unit in traces.
         */
        public String traceId() {
            return new StringBuffer("[PanelTask:")
                .append(traceId)
                .append(":IDU:")
                .append(du_id)
                .append("]")
                .toString();
        }

        /**
         * Same layout as the frame prefix, with the invisible-unit tag.
         */
        void trace(Object msg) {
            StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

            buf
                .append("[PanelTask:")
                .append(traceId)
                .append(":IDU:")
                .append(du_id)
                .append("] ")
                .append(msg);

            Trace.trace(TRACE_MASKF, buf.toString());
        }

        public String toString() {
            return new StringBuffer("InvisibleDisplayUnit[id=")
                .append(traceId())
                .append("]")
                .toString();
        }

        /**
         * Same as the frame debug output, but it shows the explicit-terminate flag instead of the
         * name and creator.
         */
        public void debug() {
            Trace.trace(
                "XTSK---F",
                XFrameUtils.getTraceArgSB().append(toString())
                    .append(", explicitTerm=")
                    .append(explicitTerminate)
                    .append(", queuedRq=")
                    .append(
                        requests.isEmpty()
                            ? "*none*"
                            : Integer.toString(requests.size())));

            if (rootTDU != null) {
                rootTDU.debug();
            } else {
                Trace.trace("XTSK---F", " *rootTDU* not established yet");
            }

        };

    };

    // ========================================================================
    // ClientManager
    //
    // Hands out and keeps track of the clients used by TDUs, one client per
    // TaskletData, counting its users.
    // ========================================================================
    final class ClientManager {
        /**
         * Clients keyed by their TaskletData. Frames opened by a tasklet use the same data object,
         * so they share its client.
         */
        private Map clients = new HashMap();

        /**
         * Returns the registered client for the data, creating and registering one if needed. Each
         * call advances the client's usage count, and each such call should be matched by one
         * returnClient.
         */
        synchronized TaskletPanelClient obtainClient(TaskletData taskletData)
            throws TaskletException {

            trace(
                XFrameUtils.getTraceArgSB().append("ClientManager obtainClient(").append(
                    taskletData).append(")"));
            TaskletPanelClient client =
                (TaskletPanelClient)clients.get(taskletData);

            // A new client is bound to this task and to the client user context current at this
            // moment.
            if (client == null) {
                client =
                    new TaskletPanelClient(
                        taskletData,
                        PanelTask.this,
                        clientUserContext);
                clients.put(taskletData, client);
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "ClientManager new client created for ").append(
                        taskletData));
            } else {
                trace(
                    XFrameUtils.getTraceArgSB().append(
                        "ClientManager client existed for ").append(
                        taskletData));
            }

            // Counted for new and existing clients alike.
            client.advanceUsageCount();

            trace(
                XFrameUtils.getTraceArgSB().append(
                    "ClientManager returning: ").append(client));
            return client;
        }

        /**
         * Reduces the client's usage count. Once the returned count is zero or less, the client is
         * unregistered and terminated; a null client is ignored.
         */
        synchronized void returnClient(TaskletPanelClient client) {

            if (client != null) {
                int useCount = client.reduceUsageCount();

                trace(
                    XFrameUtils.getTraceArgSB().append("ClientManager returnClient(").append(
                        client).append(
                        "), useCount now: ").append(useCount));

                // Unregistered before terminating, so a later obtainClient for the same data
                // creates a fresh client.
                if (useCount <= 0) {
                    clients.remove(client.getTaskletData());

                    trace(
                        XFrameUtils.getTraceArgSB().append(
                            "ClientManager terminates client: ").append(client));
                    client.terminate();
                }

            } else {
                trace(
                    XFrameUtils.getTraceArgSB().append("ClientManager returnClient(").append(
                        client).append(
                        ") null client, ignored."));
            }
        }

        /**
         * Terminates every registered client regardless of its usage count, ignoring failures,
         * then empties the registry.
         */
        synchronized void terminateAllClients() {
            trace("ClientManager terminateAllClients()");
            Iterator iterator = clients.values().iterator();
            while (iterator.hasNext()) {
                try {
                    ((TaskletPanelClient)iterator.next()).terminate();
                } catch (Exception ex) {} // ignored
            }
            clients.clear();
        }
    };

    // ========================================================================
    // PendingPostRequest
    //
    // Retains a request posted to the task until drivePendingPostRequests()
    // delivers it to the display units, whose TDUs find the beans by name.
    // ========================================================================
    static final class PendingPostRequest {
        /**
         * Client, bean name and request as given to PanelTask.postRequest; each unit uses them to
         * find the matching beans.
         */
        TaskletPanelClient client;
        String beanName;
        PanelTaskletRequest request;

        PendingPostRequest(
            TaskletPanelClient client,
            String beanName,
            PanelTaskletRequest request) {
            this.client = client;
            this.beanName = beanName;
            this.request = request;
        }
    };

    //============================================================
    // Iterates over a copy so the list may change meanwhile
    //============================================================

    private static synchronized Iterator getClonedIterator(ArrayList theList) {
        // Iterates a shallow copy, so elements removed from the list meanwhile are still visited,
        // and the caller may change the list while iterating. The method is synchronized on the
        // PanelTask class; callers that need the copy to match other changes take lock themselves,
        // as postParentalAction does.
        return ((List)theList.clone()).iterator();
    }

    //=================================================================
    //
    // DEBUG THINGY
    //
    //=================================================================

    private String RENDERER_ROOT = null;

    /**
     * Traces a message of this panel task under its flow mask, prefixed with its trace id.
     */
    void trace(Object msg) {
        // Trace lines carry the trace id current at the time of the call.
        trace(TRACE_MASKF, msg);
    }

    /**
     * Traces a message of this panel task under the given mask, prefixed with its trace id.
     */
    void trace(String mask, Object msg) {
        // Reuses the thread-local buffer from StringUtils to build the message.
        StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

        buf
            .append("[PanelTask:")
            .append(traceId)
            .append("] ")
            .append(msg);

        Trace.trace(mask, buf.toString());
    }

    /**
     * Indentation source for the renderer tree dump; depth is the number of leading blanks taken
     * from it.
     */
    private static final String BLANKS = "                                                                                                                                                                                                                                                                                                                                                                                                                                                                           ";

    /**
     * Traces the frame renderer's element tree. Facade mode delegates to the task manager's own
     * dump; otherwise the tree is walked from RENDERER_ROOT.
     */
    private void debugMapRenderer(TaskletRenderer renderer, String initialMessage) {
        trace(initialMessage);
        if (facade) {
            ((FacadeUserTaskManager)renderer.getUserTaskManager())
                .dumpToTrace();
        } else {
            // The walk starts at depth 1, so the root line has one leading blank.
            debugMapRenderer(renderer, RENDERER_ROOT, 1);
        }
    }

    /**
     * Recursive walk: each level adds two blanks, so a root at 1 blank has children at 3 and
     * grandchildren at 5.
     */
    private void debugMapRenderer(TaskletRenderer renderer, String parent, int depth) {

        // depth must not exceed the length of BLANKS.
        String blanks = BLANKS.substring(0, depth);
        trace(blanks + parent);

        if (parent != null) {
            // A null child list ends the walk at this element.
            String[] children = renderer.getChildElementNames(parent);
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                        debugMapRenderer(renderer, children[i], depth + 2);
                }
            }
        }
    }

    /**
     * Traces every unit from the top of the stack to the bottom, each followed by its TDU tree.
     */
    private void debugPanelTaskStructure() {

        trace("XTSK---F", "**PanelTask structure**");

        if (panels == null || panels.isEmpty()) {
            trace("XTSK---F", " No panels in stack");
        } else {

            // The reverse iterator is fail-fast, so the stack must not change while this trace
            // runs.
            Iterator iterator = panels.reverseIterator();
            while (iterator.hasNext()) {
                    ((DisplayUnit)iterator.next()).debug();
            }
        }

        trace("XTSK---F", "**PanelTask structure ends**");
    }
}
