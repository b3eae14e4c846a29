/*
 * Runs a task launch as a panel dialog spread over several requests: each service call moves a
 * numeric state through target cleanup, a remote check, target prompting, single-target choice,
 * per-target checks, secondary-object warnings and confirmation. It posts a panel whenever the
 * user must answer. Fields such as targets, state and busyTargets persist between requests, and
 * presentationTaskParms is updated to match each narrowed target list. A request that ends with no
 * panel posted and nothing declined records the task, then redirects to the real tasklet or
 * terminates. Busy marks taken during checking are released on termination, on failure and in
 * destroy.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.AlreadyBusyException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.Group;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.report.Report;
import com.ibm.hwmca.fw.settings.user.ConfirmationSettings;
import com.ibm.hwmca.fw.settings.user.ObjectLockingSettings;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.xport.TaskletControlException;
import com.ibm.hwmca.fw.tasklet.xport.TaskletController;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * The Launcher Panel Tasklet is invoked by clients
 *  as a way of instantiating a Task to be executed.
 *  Whereas the Task serves the purpose of codifying the actual business
 *  logic of one of the provided Tasks, this LauncherTasklet serves the
 * generic purpose of preparing most of the elements of the environment
 * that the Tasks will need to target (e.g. selecting targets from the
 * inventory when none are known yet), and to confirm.
 * </p>
 *
 */
public class LauncherTasklet extends PanelTasklet implements TaskErrorIds {

    /**
     * Trace mask used on the entry and exit traces of each method, the constructor and
     * logException.
     */
    private final static String TRACE_MASKT = "XFRMLTKT";
    /**
     * Trace mask used for flow messages: state changes, chosen branches and outcomes shown to the
     * user.
     */
    private final static String TRACE_MASKF = "XFRMLTKF";
    /**
     * Trace mask used for per-target detail in handleCheckTargets and lockTargets.
     */
    private final static String TRACE_MASKD = "XFRMLTKD";

    /**
     * Resource name passed together with a panel name to every taskletResponse.replace call.
     */
    private final static String AUIML_FILE_NAME =
        "com.ibm.hwmca.fw.task.res.TaskRes";
    

    /**
     * Each panel name below is posted by one handler, which then moves state to the matching
     * response state so the user's answer is routed back to it.
     */
    private final static String SINGLE_TARGET_PANEL =
        "ObjectSelectionPanel";
    private final static String MISSING_TARGET_PANEL =
        "MissingTargetPanel";
    private final static String TARGET_PROMPT_PANEL =
        "TargetPromptPanel";
    private final static String INVALID_TARGET_PANEL =
        "InvalidStatusObjectListPanel";
    private final static String SINGLE_CONFIRMATION_PANEL =
        "TaskConfirmationPanel";
    private final static String MULTI_CONFIRMATION_PANEL =
        "TaskMultiConfirmationPanel";
    private final static String SECONDARY_WARNING_PANEL = 
        "SecondaryObjectWarningForDisruptiveTaskPanel";



    /**
     * Dialog states. Every handler only moves state to a higher value, and service tests the
     * states in ascending order, so one request can run several steps in a row until a handler
     * posts a panel. STATE_REMOTE_CHECK and STATE_MISSING_TARGET_CHECK are set only inside
     * handleInitial, and no branch of service tests them.
     */
    private static int STATE_INITIAL = 0;
    private static int STATE_REMOTE_CHECK = 10;
    private static int STATE_MISSING_TARGET_CHECK = 20;
    private static int STATE_MISSING_TARGET_RESPONSE = 30;
    private static int STATE_TARGET_PROMPT_CHECK = 35;
    private static int STATE_TARGET_PROMPT_RESPONSE = 36;
    private static int STATE_SINGLETARGET_CHECK = 40;
    private static int STATE_SINGLETARGET_RESPONSE = 50;
    private static int STATE_CHECK_TARGETS = 60;
    private static int STATE_CHECK_TARGETS_RESPONSE = 70;
    private static int STATE_SECONDARY_CHECK = 80;
    private static int STATE_SECONDARY_RESPONSE = 90;
    private static int STATE_CONFIRMATION = 100;
    private static int STATE_CONFIRMATION_RESPONSE = 110;

	/**
	 * Log identity handed to FrameworkLog in logException.
	 */
	private static final FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo(
			(byte) 85,
			"LaunchTsklet");

	/**
	 * Only traces; all launch state is set up by handleInitial on the first request.
	 */
	public LauncherTasklet() {
	    super();
        Trace.trace(TRACE_MASKT, "<> LauncherTasklet ctor"); 

	}

    /**
     * Tasklet to redirect to once every check passes. A null value makes the launcher terminate
     * instead, and it also turns off the busy marking in handleCheckTargets.
     */
    private String realTaskletName = null;
    /**
     * Value of the TASK_ID request item, handed to every panel bean.
     */
    private Long taskId = null;
    /**
     * Initial request data with the REAL_TASKLET and TASK_ID entries removed, forwarded on
     * redirect.
     */
    private Map initialData = null;
    /**
     * Object manager used for lookups, inventory queries and relocking; set in handleInitial.
     */
    private ManagedObjectManager mom = null;
    /**
     * Task looked up from presentationTaskParms; a null value stops the launch with TSK0003.
     */
    private Task task = null;
    /**
     * Working target list, narrowed by each step. After every change, presentationTaskParms gets
     * the matching ids so both stay in step.
     */
    private HwmcaObject[] targets = null;
    /**
     * Targets this launcher marked busy, indexed like targets as they stood in handleCheckTargets.
     * A slot is nulled once released, so no target is released twice.
     */
    private ManagedObject[] busyTargets = null;
    /**
     * Target ids as given before task.updateInitialTargets, relocked by lockTargets in destroy.
     */
    private ObjectId[] lockTargetIds= null;

    /**
     * Current dialog step; it is the only field that carries progress from one request to the
     * next.
     */
    private int state = STATE_INITIAL;

    /**
     * Set by any handler that posted a panel or a noAction reply. It stops the handler chain and
     * skips the end-of-request redirect or termination.
     */
    private boolean postedRequest = false;

    /**
     * Reset to true at each request. It is set false when the user declines or cancels or a check
     * fails, which skips the task bookkeeping; it is also the value passed to terminate.
     */
    private boolean terminateValue = true;
    /**
     * Value held by TaskInstance between requests; it is restored before handlers run and captured
     * again after.
     */
    private Object taskData = null;


	/**
	 * Runs the dialog steps that one client request allows. A handler that advances state without
	 * posting lets the next matching handler run in the same call. Example: an initial request
	 * with two targets for a task that is not single-target leaves handleInitial at
	 * STATE_CHECK_TARGETS. handleCheckTargets, handleSecondaryTargetCheck and handleConfirmation
	 * can then all run before the first panel is posted.
	 */
	public void service(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.service()");
        try{
            // Both flags are per request; only state carries progress across requests.
            postedRequest = false;
            terminateValue = true;
            Trace.trace(TRACE_MASKF, "state is: "+state);

        	// Restore the task data saved by the previous request before any handler or task code
        	// runs.
        	TaskInstance.getTaskInstance().set(taskData);
        	if (taskletRequest.isInitialRequest()) {
        	    Trace.trace(TRACE_MASKF, "it is the initial request");
            	// While the initial step runs, TaskInstance holds this launcher itself; the saved
            	// task data is put back afterwards.
            	TaskInstance.getTaskInstance().set(this);
        		handleInitial(taskletRequest, taskletResponse);
        		TaskInstance.getTaskInstance().set(taskData);
        	}
        	
        	// A disposed or cancelled request skips the handler chain and, unless handleInitial
        	// already posted, ends with terminate(false) and the release of busy marks.
        	if (taskletRequest.isDisposed() || taskletRequest.isCanceled()){
                terminateValue = false;
            } else {

                Trace.trace(TRACE_MASKF, "state now is: "+state);
                // Handlers are tried in ascending state order; postedRequest stops the chain as
                // soon as one of them posts.
                if (!postedRequest && state == STATE_MISSING_TARGET_RESPONSE){
                    Trace.trace(TRACE_MASKF, "handling missing target response");
                    handleMissingTargetResponse(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_TARGET_PROMPT_CHECK){
                    Trace.trace(TRACE_MASKF, "handling target prompt checking");
                    handleTargetPromptCheck(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_TARGET_PROMPT_RESPONSE){
                    Trace.trace(TRACE_MASKF, "handling target prompt response");
                    handleTargetPromptResponse(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_SINGLETARGET_CHECK){
                    Trace.trace(TRACE_MASKF, "handling single target checking");
                    handleSingleTargetCheck(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_SINGLETARGET_RESPONSE){
                    Trace.trace(TRACE_MASKF, "handling single target response");
                    handleSingleTargetResponse(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_CHECK_TARGETS){
                    Trace.trace(TRACE_MASKF, "handling target checking");
                    handleCheckTargets(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_CHECK_TARGETS_RESPONSE){
                    Trace.trace(TRACE_MASKF, "handling check targets response");
                    handleCheckTargetsResponse(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_SECONDARY_CHECK){
                    Trace.trace(TRACE_MASKF,
                        "handling secondary target checking");
                    handleSecondaryTargetCheck(taskletRequest,
                        taskletResponse);
                }
                if (!postedRequest && state == STATE_SECONDARY_RESPONSE){
                    Trace.trace(TRACE_MASKF,
                        "handling secondary targets check response");
                    handleSecondaryTargetResponse(taskletRequest,
                        taskletResponse);
                }
                if (!postedRequest && state == STATE_CONFIRMATION){
                    Trace.trace(TRACE_MASKF, "handling confirmation checking");
                    handleConfirmation(taskletRequest, taskletResponse);
                }
                if (!postedRequest && state == STATE_CONFIRMATION_RESPONSE){
                    Trace.trace(TRACE_MASKF, "handling confirmation response");
                    handleConfirmationResponse(taskletRequest, taskletResponse);
                }
            }
            // Keep whatever the handlers or the task stored in TaskInstance, for the next request
            // and for getTaskData.
            taskData = TaskInstance.getTaskInstance().get();
            // No panel is pending, so this request finishes the dialog: either the launch goes
            // ahead or the tasklet ends.
            if (!postedRequest) {
                if (terminateValue) {
                    // update tasks performed array
                    Trace.trace(TRACE_MASKF,
                        "updating console tasks performed information");
                    // The launch is recorded only when the flow reached its end without being
                    // declined.
                    task.updateTasksPerformed(presentationTaskParms);
                    // Each target's last task name is set on its own, so a failing target is only
                    // traced and does not stop the rest. Targets that are not ManagedObjects are
                    // skipped.
                    if (targets != null && task.updateTargetsLastTaskName()) {
                        for (int i=0;i<targets.length;i++){
                            try{
                                if (   targets[i] != null 
                                    && targets[i] instanceof ManagedObject){
                                    ((ManagedObject)targets[i]).setLastTaskName(
                                        task.getUIInfo().getUnlocalizedName());
                                }
                            } catch (Exception e){
                                Trace.trace(TRACE_MASKF,
                                    "Exception trying to set the last task name"
                                    +" for a target object");
                                Trace.trace(TRACE_MASKF, e);
                                
                            }
                        }
                    }
                }
                // Launch: hand the checked task, targets, groups and this launcher to the real
                // tasklet, along with the remaining request data. Targets busied in
                // handleCheckTargets are not released on this path.
                if (realTaskletName != null && terminateValue){
                    Trace.trace(TRACE_MASKF, "request not posted; trying to redirect");
                    // groupClass is filled on first use and reused afterwards.
                    Group[]  groups = (Group[])Group.getObjectsFromIds(
                        presentationTaskParms.getGroupIds(),
                        groupClass==null 
                        ? (groupClass = classForName("com.ibm.hwmca.fw.managed.Group"))
                        : groupClass);
                    HwmcaPanelTaskletData redirectData =
                        new HwmcaPanelTaskletData(task, targets, groups, this);
                    taskletResponse.redirect(
                        realTaskletName,
                        redirectData,
                        presentationTaskParms,
                        initialData,
                        true);
                } else {
                    Trace.trace(TRACE_MASKF, "request not posted; terminating");
                    // Ends the tasklet with the outcome: false when the flow was declined or
                    // failed.
                    taskletResponse.terminate(terminateValue);
                    // Busy marks are dropped once the tasklet terminates, whatever the outcome.
                    unbusyTargets();
                }
            }
        } catch (Exception e) {
        	// Any failure releases busy targets so none stay marked. A TaskletException passes
        	// through unchanged, and any other exception is wrapped in one.
        	Trace.trace(TRACE_MASKF,
        		"Exception during service: "+e);
            unbusyTargets();
        	if (e instanceof TaskletException) {
        		throw (TaskletException)e;
        	}
        	throw new TaskletException(e);
        }

		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.service()");
	}

    /**
     * Releases every busy mark this launcher holds and nulls its slot, so a later call, such as
     * from destroy after terminate, does nothing. An AlreadyBusyException from setBusy(false) is
     * ignored.
     */
    private void unbusyTargets() {
        if ((busyTargets != null) && (busyTargets.length>0)) {
            for (int i = 0; i< busyTargets.length; i++) {
                if (busyTargets[i] != null) {
                    try {
                        busyTargets[i].setBusy(false);
                    } catch (AlreadyBusyException e) {
                        // this should not happen, but...
                    }
                    busyTargets[i] = null;
                }
            }
        }
    }

    /**
     * Releases the busy mark of each recorded target whose object id equals id and leaves other
     * slots untouched. id must be non-null whenever any slot is set.
     */
    void unbusyTarget(ObjectId id) {
        if ((busyTargets != null) && (busyTargets.length>0)) {
            for (int i = 0; i< busyTargets.length; i++) {
                if (busyTargets[i] != null) {
                    if(id.equals(busyTargets[i].getObjectId())){
                        try {
                            busyTargets[i].setBusy(false);
                        } catch (AlreadyBusyException e) {
                            // this should not happen, but...
                        }
                        busyTargets[i] = null;
                    }
                }
            }
        }
    }

    /**
     * Sets the Locked property back to TRUE on each originally given target id, skipping null ids.
     * This happens only when the user's object-locking settings ask for relocking and the task
     * allows it.
     */
    private void lockTargets() {
        Trace.trace(TRACE_MASKD, "-> LauncherTasklet.lockTargets()");
        ObjectLockingSettings settings = 
            ObjectLockingSettings.getObjectLockingSettings();
        if (task != null && settings.getRelock() && task.isRelockAllowed()){
            Trace.trace(TRACE_MASKD, 
                "   lockTargetIds is "+lockTargetIds);
            if (lockTargetIds != null && lockTargetIds.length>0){
                for(int i=0;i<lockTargetIds.length;i++){
                    if (lockTargetIds[i]!=null){
                        mom.setProperty(lockTargetIds[i],"Locked",Boolean.TRUE);
                    }
                }
            }
        } else {
            Trace.trace(TRACE_MASKD, 
                "   relock is false or relock is not allowed by the task");
        }
        Trace.trace(TRACE_MASKD, "<- LauncherTasklet.lockTargets()");
    }

    /**
     * Reads the control items from the first request, resolves the task and its targets, then
     * starts the chain. Failing the tasklet permission check, or finding no task, shows TSK0003. A
     * remote client with a task that cannot run remotely gets TSK0001. Each of these sets
     * terminateValue false, so service ends the tasklet.
     */
    private void handleInitial(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse)
		throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleInitial()");

        // REAL_TASKLET names the tasklet to launch after the checks. Checking its permission here
        // means a refusal throws TaskletControlException and ends the flow before any panel.
        realTaskletName = (String)taskletRequest.getData(
            "REAL_TASKLET");
        try {
            if (realTaskletName != null) {
                TaskletController.checkPermission(realTaskletName);
            }
            taskId =
                (Long)taskletRequest.getData("TASK_ID");
            // The two control items are removed from initialData, so only the caller's own data is
            // forwarded on redirect.
            initialData = taskletRequest.getDataMap();
            if (initialData!= null) {
                initialData.remove("REAL_TASKLET");
                initialData.remove("TASK_ID");
            }
            Trace.trace(TRACE_MASKF,
                "real tasklet name is: ["+realTaskletName+"]" );
            Trace.trace(TRACE_MASKF, "non-Panel task id: ["+taskId+"]" );

            mom = ManagedObjectManager.getManagedObjectManager();
            
            // The task is looked up by the id in presentationTaskParms; a null result is treated
            // as not authorized.
            task = (Task)mom.get(presentationTaskParms.getTaskId());

            if (task != null) {
            ObjectId[] targetIds = presentationTaskParms.getTargetIds();
            // save these target ids for relocking them later
            lockTargetIds = targetIds;
            // The task may replace the initial targets. The reference comparison below detects a
            // new array, and only then are the parms updated and, when the task does not permit
            // ANY, trimmed to its permitted classes.
            targetIds = task.updateInitialTargets( targetIds );
            if (targetIds != presentationTaskParms.getTargetIds()) {
                presentationTaskParms.setTargetIds( targetIds );
                // if ANY is not permitted, then we should trim the ids
                // so that we don't check anything we are not allowed to.
                if (!task.isAnyPermitted()){
                    presentationTaskParms.trimTargetIds(
                        task.getPermittedObjects());
                }
            }
            // Null slots in the result are treated as objects that no longer exist. Indexes match
            // the id array, which the trace below relies on.
            targets = ManagedObject.getObjectsFromIds(presentationTaskParms.getTargetIds(),
                hwmcaObjectClass == null 
                ? ( hwmcaObjectClass = classForName("com.ibm.hwmca.fw.managed.HwmcaObject") )
                : hwmcaObjectClass);
                
            int missingTargetCount = 0;
            if (targets != null) {
                for (int i = 0; i < targets.length; i++) { 
                    if (targets[i] == null) {
                        missingTargetCount++;
                        Trace.trace(TRACE_MASKF,
                            "Target object no longer valid; id="
                            + presentationTaskParms.getTargetIds()[i]);
                    }
                }
            }
            // Remove the missing objects and rebuild the id list from the rest. Example: ids
            // [A,B,C,D] with B gone gives missingTargetCount 1, a three-slot array [A,C,D], and
            // parms set to those three ids before trimming.
            if (missingTargetCount != 0){
                int j = 0;
                HwmcaObject[] tmptargets =
                    new HwmcaObject[targets.length - missingTargetCount];
                for (int i = 0; i < targets.length; i++) {
                    if (targets[i] != null) {
                        tmptargets[j] = targets[i];
                        j++;
                    }
                }
                targets = tmptargets;
                ObjectId[] newIds = new ObjectId[targets.length];
                for (int i=0;i<targets.length;i++){
                    newIds[i] = targets[i].getObjectId();
                }
                presentationTaskParms.setTargetIds(newIds);
                if (!task.isAnyPermitted()){
                    presentationTaskParms.trimTargetIds(
                        task.getPermittedObjects());
                }
            }

                state = STATE_REMOTE_CHECK;
                Trace.trace(TRACE_MASKF, "handling remote checking");

                // The error is shown only when the client is not local and the task cannot run
                // remotely; a local client always continues.
                boolean clientIsLocal =
                    UserContext.getCurrentUserContext().isLocalContext();
                if (   !clientIsLocal
                    && (!task.canExecuteRemotely() || clientIsLocal)
                ) {
                    Trace.trace(
                        TRACE_MASKF,
                        "telling the user that the task cannot be executed remotely");
                    BaseMessageText[] msgs = new BaseMessageText[1];
                    msgs[0] = new BaseMessageText("TSK0001");
                    showMessageBox(
                        true,
                        new BaseMessageTitle("task.error.title"),
                        msgs,
                        msgs[0].getMsgId(),
                        msgs[0].getMsgType(),
                        null);
                    terminateValue = false;
                } else {
                    // When every target was found, go straight to prompting; otherwise the user
                    // must first accept the reduced list.
                    if (missingTargetCount == 0){
                        state = STATE_TARGET_PROMPT_CHECK;
                        Trace.trace(TRACE_MASKF, "handling target prompt checking");
                        handleTargetPromptCheck(taskletRequest, taskletResponse);
                    } else {
                        // if missingTargetCount !=0, then user should confirm
                        state = STATE_MISSING_TARGET_CHECK;
                        handleMissingTargetCheck(taskletRequest, taskletResponse);
                    }
                }
            } else {
                Trace.trace(
                    TRACE_MASKF,
                    "telling the user that they are not authorized for the task");
                BaseMessageText[] msgs = new BaseMessageText[1];
                msgs[0] = new BaseMessageText("TSK0003");
                showMessageBox(
                    true,
                    new BaseMessageTitle("task.error.title"),
                    msgs,
                    msgs[0].getMsgId(),
                    msgs[0].getMsgType(),
                    null);
                terminateValue = false;
            }


        } catch (TaskletControlException e) {
            Trace.trace(
                TRACE_MASKF,
                "telling the user that they are not authorized for the tasklet");
            BaseMessageText[] msgs = new BaseMessageText[1];
            msgs[0] = new BaseMessageText("TSK0003");
            showMessageBox(
                true,
                new BaseMessageTitle("task.error.title"),
                msgs,
                msgs[0].getMsgId(),
                msgs[0].getMsgType(),
                null);
            terminateValue = false;
        }

		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleInitial()");
	}



    /**
     * Shows the remaining targets so the user can agree to run without the missing ones; if none
     * remain, TSK0008 ends the flow. It is called only from handleInitial after at least one
     * target was missing, so targets is not null here.
     */
    private void handleMissingTargetCheck(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleMissingTargetCheck()");

        if (targets.length > 0){
            //  handling missing target response - user should verify
            postedRequest = true;
            TaskBean bean = new TaskBean();
            Report[] targetInfo = new Report[targets.length];
            for (int i=0; i<targets.length;i++){
                targetInfo[i] = new Report(
                    targets[i].getObjectId(),
                    targets[i].getUIInfo().getUnlocalizedName());
            }
            bean.initMissingTargetPanel(
                task.getUIInfo().getUnlocalizedName(),
                targetInfo, taskId, presentationTaskParms,
                task.getPermittedObjects()
            );
            taskletResponse.replace(AUIML_FILE_NAME,
                MISSING_TARGET_PANEL,
                bean
            );
            state = STATE_MISSING_TARGET_RESPONSE;
        } else {
            // no targets left - no further processing can be done.
            Trace.trace(TRACE_MASKF, "No valid targets left; telling the user.");
            BaseMessageText[] msgs = new BaseMessageText[1];
            msgs[0] = new BaseMessageText("TSK0008");
            showMessageBox(
                true,
                new BaseMessageTitle("task.error.title"),
                msgs,
                msgs[0].getMsgId(),
                msgs[0].getMsgType(),
                null);
            terminateValue = false;

        }

		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleMissingTargetCheck()");
	}


    /**
     * TASKLET_DATA carries the user's answer as a Boolean; null or false ends the flow. True
     * resumes at the single-target check and skips the target prompt, because the missing-target
     * panel is posted only when targets is non-empty.
     */
    private void handleMissingTargetResponse(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleMissingTargetResponse()");
        Boolean keepGoing = (Boolean) taskletRequest.getData("TASKLET_DATA");
        if (keepGoing != null && keepGoing) {
            state = STATE_SINGLETARGET_CHECK;
        } else {
            terminateValue = false;
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleMissingTargetResponse()");
	}

    /**
     * When there are no targets and the task wants a prompt, offers every inventory object of the
     * task's permitted ManagedObject classes; an empty inventory shows TSK0009. Otherwise, no
     * targets for a task that requires one shows TSK0009. Every remaining case goes on to
     * handleSingleTargetCheck in the same call.
     */
    private void handleTargetPromptCheck(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleTargetPromptCheck()");

        if ((targets == null || targets.length==0) && task.promptForTargets()){
            // prompt for targets
            // Need to get a list of the potential target classes so we can
            // prompt.

            Set taskClassNames = task.getPermittedObjects();
            ArrayList potentials = new ArrayList();
            Iterator i = taskClassNames.iterator();
            while (i.hasNext()){
                // Permitted class names that are not ManagedObject types are skipped; an
                // HException from the type test skips only that class.
                ClassId clsId = new ClassId((String)i.next());
                try{
                    if (clsId.isInstanceOf("com.ibm.hwmca.fw.managed.ManagedObject")){
                        Trace.trace(TRACE_MASKF,
                            "getting potential targets of class: "+clsId);
                        Set inv = mom.getInventoryObjectIds(clsId);
                        Iterator j = inv.iterator();
                        while(j.hasNext()){
                            potentials.add(j.next());
                        }
                    }
                } catch (HException e) {
                    Trace.trace(TRACE_MASKF, 
                        "skipping HException from isInstanceOf for: "+clsId);
                }
            }
            if (potentials.size()>0){

                Report[] targetInfo = new Report[potentials.size()];
                for (int k=0;k<targetInfo.length;k++){
                    ObjectId id = (ObjectId)potentials.get(k);
                    // The task may supply its own label for a target; otherwise the object's
                    // UIInfo name from the object manager is used.
                    LocalizableText lt = task.getPromptTextForTarget(id);
                    if (lt == null) {
                        UIInfo uiInfo = (UIInfo) mom.getProperty(
                            id,
                            "UIInfo");
                        lt = uiInfo.getUnlocalizedName();
                    }
                    targetInfo[k] = new Report(id, lt);
                    Trace.trace(TRACE_MASKF,
                        "adding potential targets of: "+id);
                }

                postedRequest = true;
                TaskBean bean = new TaskBean();
                bean.initTargetPromptPanel(
                    task.getUIInfo().getUnlocalizedName(),
                    targetInfo, taskId, presentationTaskParms,
                    task.getPermittedObjects()
                );
                taskletResponse.replace(AUIML_FILE_NAME,
                    TARGET_PROMPT_PANEL,
                    bean
                );
                state = STATE_TARGET_PROMPT_RESPONSE;
            } else {
                // no targets left - no further processing can be done.
                Trace.trace(TRACE_MASKF, "No valid targets; telling the user.");
                BaseMessageText[] msgs = new BaseMessageText[1];
                msgs[0] = new BaseMessageText("TSK0009");
                showMessageBox(
                    true,
                    new BaseMessageTitle("task.error.title"),
                    msgs,
                    msgs[0].getMsgId(),
                    msgs[0].getMsgType(),
                    null);
                terminateValue = false;
            }
        } else {
            // Either no target is needed or targets exist; both cases go on to the single-target
            // check in this same call.
            if (targets == null || targets.length==0){
                // need single target check
                if (task.isTargetRequired()){
                    // no further processing can be done.
                    Trace.trace(TRACE_MASKF, "No valid targets; telling the user.");
                    BaseMessageText[] msgs = new BaseMessageText[1];
                    msgs[0] = new BaseMessageText("TSK0009");
                    showMessageBox(
                        true,
                        new BaseMessageTitle("task.error.title"),
                        msgs,
                        msgs[0].getMsgId(),
                        msgs[0].getMsgType(),
                        null);
                    terminateValue = false;
                } else {
                    state = STATE_SINGLETARGET_CHECK;
                    Trace.trace(TRACE_MASKF, "handling single target checking - no targets");
                    handleSingleTargetCheck(taskletRequest, taskletResponse);
                }
            } else {
                // ready to handle single target check
                state = STATE_SINGLETARGET_CHECK;
                Trace.trace(TRACE_MASKF, "handling single target checking - with targets");
                handleSingleTargetCheck(taskletRequest, taskletResponse);
            }
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleTargetPromptCheck()");
	}

    /**
     * Turns the prompt panel's selection into the new target list. An empty array shows TSK0010
     * and replies noAction, leaving state unchanged so the next answer comes back here. Ids that
     * no longer resolve through the object manager are dropped, and if none remain TSK0008 ends
     * the flow.
     */
    private void handleTargetPromptResponse(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleTargetPromptResponse()");
		ObjectId[] selectedIds =
			(ObjectId[]) taskletRequest.getData("TASKLET_DATA");
		if (selectedIds != null) {
			if (selectedIds.length > 0) {

                // convert to objects
                ArrayList targetArray = new ArrayList();
                for(int i=0; i<selectedIds.length;i++){
                    if (selectedIds[i]!=null){
                        HwmcaObject obj = mom.get(selectedIds[i]);
                        if (obj!=null){
                            targetArray.add(obj);
                        }
                    }
                }
                if (targetArray.size()>0){
                    ObjectId[] targetIds = new ObjectId[targetArray.size()];
                    targets = new HwmcaObject[targetIds.length];
                    for (int i=0; i<targets.length; i++) {
                        targets[i] = (HwmcaObject) targetArray.get(i);
                        targetIds[i] = targets[i].getObjectId();
                    }
                    presentationTaskParms.setTargetIds( targetIds );
                    // if ANY is not permitted, then we should trim the ids
                    // so that we don't check any objects that we are
                    //  not permitted to.
                    if (!task.isAnyPermitted()) {
                        presentationTaskParms.trimTargetIds(
                            task.getPermittedObjects());
                    }
                    state = STATE_SINGLETARGET_CHECK;
                } else {
                    // tell user no targets left
                    Trace.trace(TRACE_MASKF,
                        "No valid targets left; telling the user.");
                    BaseMessageText[] msgs = new BaseMessageText[1];
                    msgs[0] = new BaseMessageText("TSK0008");
                    showMessageBox(
                        true,
                        new BaseMessageTitle("task.error.title"),
                        msgs,
                        msgs[0].getMsgId(),
                        msgs[0].getMsgType(),
                        null);
                    terminateValue = false;
                }
			} else {
                // tell user to select something
                Trace.trace(TRACE_MASKF, "No targets selected; telling the user.");
                BaseMessageText[] msgs = new BaseMessageText[1];
                msgs[0] = new BaseMessageText("TSK0010");
                showMessageBox(
                    true,
                    new BaseMessageTitle("task.error.title"),
                    msgs,
                    msgs[0].getMsgId(),
                    msgs[0].getMsgType(),
                    null);            
                postedRequest = true;
                taskletResponse.noAction();
            }
        } else {
            // cancelled
            terminateValue = false;
        }

		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleTargetPromptResponse()");
	}


    /**
     * Asks the user to pick one target only when the task takes a single target and more than one
     * is present. With zero or one target the flow moves straight to the target checks.
     */
    private void handleSingleTargetCheck(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleSingleTargetCheck()");
        if ((targets != null) && (targets.length>1) && task.isSingleTarget()){
            // prompt for single target
            postedRequest = true;
            TaskBean bean = new TaskBean();
            Report[] targetInfo = new Report[targets.length];
            for (int i = 0; i < targets.length; i++) {
                targetInfo[i] =
                    new Report(
                        targets[i].getObjectId(),
                        targets[i].getUIInfo().getUnlocalizedName());
            }
            bean.initSingleObjectSelection(
                task.getUIInfo().getUnlocalizedName(),
                targetInfo,
                taskId,
                presentationTaskParms,
                task.getPermittedObjects());
            taskletResponse.replace(
                AUIML_FILE_NAME,
                SINGLE_TARGET_PANEL,
                bean);
            state = STATE_SINGLETARGET_RESPONSE;
        } else {
            state = STATE_CHECK_TARGETS;
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleSingleTargetCheck()");
	}

    /**
     * Narrows targets to the first one whose object id equals the chosen id from TASKLET_DATA and
     * sets the parms to that single id. A null answer ends the flow.
     */
    private void handleSingleTargetResponse(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleSingleTargetResponse()");

        ObjectId singleTargetId =
            (ObjectId) taskletRequest.getData("TASKLET_DATA");
        if (singleTargetId != null) {
            HwmcaObject singleTarget = null;
            for (int i = 0; (i < targets.length) && (singleTarget == null); i++) {
                if (targets[i].getObjectId().equals(singleTargetId)) {
                    singleTarget = targets[i];
                }
            }
            targets = new HwmcaObject[1];
            targets[0] = singleTarget;
            presentationTaskParms.setTargetIds(
                new ObjectId[] { singleTarget.getObjectId()});
            // if ANY is not permitted, then we should trim the ids
            // so that we don't check anything we are not allowed to.
            if (!task.isAnyPermitted()){
                presentationTaskParms.trimTargetIds(
                    task.getPermittedObjects());
            }
            state = STATE_CHECK_TARGETS;
        } else {
            terminateValue = false;
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleSingleTargetResponse()");
	}

    /**
     * Gives every target a status text, lets the task add its own objections, and keeps only the
     * targets still valid. validText is null, so a null status means valid and the tests below
     * compare with ==. If all pass, the flow continues to the secondary check in the same call.
     * Otherwise the invalid-target panel lists every original target with its status, and the
     * working list shrinks to the valid ones.
     */
    private void handleCheckTargets(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleCheckTargets()");
        if ((targets != null) && (targets.length>0)){
            // check all targets
            BaseMessageTitle validText = null;
            BaseMessageTitle busyText =
                new BaseMessageTitle("task.target.busy");
            BaseMessageTitle notAllowedText =
                new BaseMessageTitle("task.target.notpermitted");
            BaseMessageTitle noCommText =
            new BaseMessageTitle("task.target.nocommunications");
            BaseMessageTitle lockedText =
                new BaseMessageTitle("task.target.locked");

            // results[i] holds the target's name and its status text, indexed like targets;
            // busyTargets is indexed the same way.
            LocalizableText[][] results = new LocalizableText[targets.length][];
            busyTargets = new ManagedObject[targets.length];
            for (int i=0; i<targets.length;i++){
                boolean isLocked = false;
                String targetId;
                // Permission is tested on the ManagedObject target id, or on the class name for
                // other objects; only ManagedObject targets can count as locked.
                if (targets[i] instanceof ManagedObject){
                    isLocked = ((ManagedObject)targets[i]).isLocked();
                    targetId = ((ManagedObject)targets[i]).getTargetId();
                } else {
                    targetId = targets[i].getClass().getName();
                }
                results[i] = new LocalizableText[2];
                results[i][0] = targets[i].getUIInfo().getUnlocalizedName();
                Trace.trace(TRACE_MASKD,
                    "setting result name for: ["
                    +targets[i].getObjectId()+" to [" + results[i][0] + "]");
                boolean isBusy = false;
                // Busy handling applies only to tasks that refuse busy targets. When the task
                // busies targets and a real tasklet will be launched, the target is claimed with
                // setBusy(true) and recorded; AlreadyBusyException means it is already held.
                // Otherwise the current busy flag is only read.
                if (!task.acceptsBusyTargets()){
                    if (   task.busyTargets()
                        && (realTaskletName != null)
                        && (targets[i] instanceof ManagedObject)){
                        try{
                            ((ManagedObject)targets[i]).setBusy(true);
                            busyTargets[i] = ((ManagedObject)targets[i]);
                        } catch (AlreadyBusyException e) {
                            isBusy = true;
                        }
                    } else {
                        if (targets[i] instanceof ManagedObject){
                            isBusy = ((ManagedObject)targets[i]).isBusy();
                        }
                    }
                }
                // The first matching condition sets the status, in this order: busy, not
                // permitted, not communicating (only for tasks that need communications), locked
                // (only for disruptive tasks).
                if (isBusy){
                    Trace.trace(TRACE_MASKD, "we think the target is busy");
                    results[i][1] = busyText; 
                } else if (!task.isObjectPermitted(targetId)){
                    Trace.trace(TRACE_MASKD, "we think the target is not permitted");
                    results[i][1] = notAllowedText; 
                } else if (   task.isRequireCommunications()
                           && (targets[i] instanceof ManagedObject)
                           && (Status.NOT_COMMUNICATING.equals(((ManagedObject)targets[i]).getStatus()))){
                    Trace.trace(TRACE_MASKD, "we think the target is not communicating");
                    results[i][1] = noCommText; 
                } else if (   isLocked
                           && task.isDisruptive()){
                    Trace.trace(TRACE_MASKD, "we think the target is locked");
                    results[i][1] = lockedText; 
                } else {
                    Trace.trace(TRACE_MASKD, "we think the target is ok");
                    results[i][1] = validText;
                }
            }
            // call task for further checks
            List taskResults = task.checkTargets(presentationTaskParms);
            if (taskResults!= null){
                for (int i=0; i<taskResults.size(); i++){
                    Report rpt;
                    try{
                        rpt = (Report)taskResults.get(i);
                    } catch (ClassCastException e) {
                        rpt = null;
                    }
                    if (rpt!=null){
                        for (int j=0;j<targets.length;j++){
                            if (   targets[j].getObjectId().equals(rpt.getObjectId())
                                && results[j][1] == validText){
                                results[j][1] = rpt.getText();
                                Trace.trace(TRACE_MASKD, "task thinks there is something wrong with ["+targets[j].getObjectId()+"]");
                                if (results[j][1] == null) results[j][1] = validText;
                            }
                        }
                    }
                }
            }

            // collect valid targets
            boolean allTargetsOk = true;
            // Example: targets [A,B,C] with B busy and a task report against A leave only C valid,
            // so allTargetsOk is false and targets becomes [C].
            ArrayList goodTargets = new ArrayList();
            for (int i=0;i<results.length;i++) {
                if (results[i][1] == validText) {
                    Trace.trace(TRACE_MASKD, "target ["+targets[i].getObjectId()+"] is ok");
                    goodTargets.add(targets[i]);
                } else {
                    Trace.trace(TRACE_MASKD, "target ["+targets[i].getObjectId()+"] is NOT ok");
                    allTargetsOk = false;
                }
            }
            if (allTargetsOk) {
                state = STATE_SECONDARY_CHECK;
            } else {
                // Shrink the working list and the parms to the valid targets; the list may become
                // empty.
                targets = new HwmcaObject[goodTargets.size()];
                ObjectId[] targetIds = new ObjectId[goodTargets.size()];
                for (int k=0;k<targets.length;k++){
                    targets[k]=(HwmcaObject)goodTargets.get(k);
                    targetIds[k]=targets[k].getObjectId();
                }
                presentationTaskParms.setTargetIds( targetIds );
                // if ANY is not permitted, then we should trim the ids
                // so that we don't check anything we are not allowed to.
                if (!task.isAnyPermitted()){
                    presentationTaskParms.trimTargetIds(
                        task.getPermittedObjects());
                }
                // we need to unbusy any ids that we busied but are not targets
                // of the task anymore.
                if ((busyTargets != null) && (busyTargets.length>0)) {
                    for (int k=0; k< busyTargets.length; k++) {
                        if (busyTargets[k] != null) {
                            // A recorded target keeps its busy mark only if it is still in the
                            // shrunken list.
                            boolean validTarget = false;
                            for (int j=0; j< targets.length && !validTarget; j++) {
                                if (targets[j].getObjectId()
                                        .equals(busyTargets[k].getObjectId())){
                                    validTarget = true;
                                }
                            }
                            if (!validTarget) {
                                try {
                                    busyTargets[k].setBusy(false);
                                } catch (AlreadyBusyException e) {
                                    // this should not happen, but...
                                }
                                busyTargets[k] = null;
                            }
                        }
                    }
                }

                postedRequest = true;
                TaskBean bean = new TaskBean();
                // The panel gets results for all original targets, plus a flag telling it whether
                // no valid target remains.
                bean.initInvalidTargetDisplay(
                    task.getUIInfo().getUnlocalizedName(),
                    results,
                    (targets.length==0),
                    taskId,
                    presentationTaskParms,
                    task.getPermittedObjects());
                taskletResponse.replace(AUIML_FILE_NAME,
                    INVALID_TARGET_PANEL,
                    bean
                );
                state = STATE_CHECK_TARGETS_RESPONSE;
            }
        } else {
            // no working list of targets - skip to secondary check!
            state = STATE_SECONDARY_CHECK;
        }

		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleCheckTargets()");
	}

    /**
     * The flow continues past the invalid-target panel, with whatever targets survived, only on a
     * TRUE answer; null or false ends it.
     */
    private void handleCheckTargetsResponse(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleCheckTargetsResponse()");
        Boolean keepGoing = (Boolean) taskletRequest.getData("TASKLET_DATA");
        if (keepGoing != null && keepGoing) {
            state = STATE_SECONDARY_CHECK;
        } else {
            terminateValue = false;
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleCheckTargetsResponse()");
	}

    /**
     * For disruptive tasks, the task may name other objects that the action affects. A non-null
     * array, even an empty one, posts a warning listing each object's name and current status. A
     * null array, or a task that is not disruptive, moves straight to confirmation.
     */
    private void handleSecondaryTargetCheck(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleSecondaryTargetCheck()");
        if (task.isDisruptive()){
            // call task for secondary targets checks.
            ManagedObject[] secondaryTargets =
                task.checkSecondaryTargets(presentationTaskParms);
            if (secondaryTargets != null) {
                LocalizableText[][] results = new LocalizableText[secondaryTargets.length][];
                for (int i=0; i<secondaryTargets.length;i++) {
                    results[i] = new LocalizableText[2];
                    results[i][0] =
                        secondaryTargets[i].getUIInfo().getUnlocalizedName();
                    results[i][1] =
                        secondaryTargets[i].getStatus().getUIInfo().getUnlocalizedName();
                }
                postedRequest = true;
                TaskBean bean = new TaskBean();
                bean.initSecondaryTargetDisplay(
                    task.getUIInfo().getUnlocalizedName(), results, taskId, presentationTaskParms,
                    task.getPermittedObjects());
                taskletResponse.replace(
                    AUIML_FILE_NAME, SECONDARY_WARNING_PANEL, bean);
                state = STATE_SECONDARY_RESPONSE;
            } else {
                state = STATE_CONFIRMATION;
            }
        } else {
            // non-disruptive tasks skip secondary checking.
            state = STATE_CONFIRMATION;
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleSecondaryTargetCheck()");
	}

    /**
     * TRUE proceeds to confirmation; null or false ends the flow.
     */
    private void handleSecondaryTargetResponse(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleSecondaryTargetResponse()");
        Boolean keepGoing = (Boolean) taskletRequest.getData("TASKLET_DATA");
        if (keepGoing != null && keepGoing) {
            state = STATE_CONFIRMATION;
        } else {
            terminateValue = false;
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleSecondaryTargetResponse()");
	}

    /**
     * Asks the task whether to confirm, passing only the ManagedObject targets, or null when there
     * is no target list. When the task wants confirmation and returns one text per target, a
     * single-text panel is used if all texts are equal, otherwise a per-target panel. When no
     * confirmation is wanted or the texts are null, nothing is posted and service goes on to
     * launch in the same call. A count mismatch is only traced.
     */
    private void handleConfirmation(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleConfirmation()");
        ManagedObject[] myTargets = null;
        if (targets!=null){
            ArrayList confirmTargets = new ArrayList();
            for(int i=0;i<targets.length;i++){
                if (targets[i] instanceof ManagedObject){
                    confirmTargets.add(targets[i]);
                }
            }
            myTargets = (ManagedObject[]) confirmTargets
                .toArray(new ManagedObject[confirmTargets.size()]);
        }
        if (task.isConfirmationDesired(myTargets)){ 
            // confirm task
            LocalizableText[] confirmTexts =
                task.getConfirmationTexts(myTargets);
            if (confirmTexts != null) {
                if (confirmTexts.length == myTargets.length) {
                    boolean singleConfirmText = true;
                    // Example: texts [T,T,T] keep singleConfirmText true and the panel shows T
                    // once; [T,U,T] stops the loop at index 1, and each row gets its own text.
                    for(int i=0;
                        i<confirmTexts.length && singleConfirmText;
                        i++
                    ) {
                        singleConfirmText =
                            confirmTexts[0].equals(confirmTexts[i]);
                    }
                    postedRequest = true;
                    TaskBean bean = new TaskBean();
                    LocalizableText[][] targetData =
                        new LocalizableText[myTargets.length][];
                    for(int k=0;k<myTargets.length;k++){
                        targetData[k] = new LocalizableText[2];
                        targetData[k][0] = 
                            myTargets[k].getUIInfo().getUnlocalizedName();
                        // Per-target texts fill the second column only for the multi-text panel;
                        // otherwise that column stays null.
                        if (!singleConfirmText) {
                            targetData[k][1] = confirmTexts[k];
                        }
                    }
                    // The user's confirmation settings decide whether the panel also shows the
                    // object list.
                    ConfirmationSettings cs = (ConfirmationSettings)
                        User
                        .getUser()
                        .getAllUserSettings()
                        .get("com.ibm.hwmca.fw.settings.user.ConfirmationSettings");


                    bean.initConfirmationPanel(
                      task.getUIInfo().getUnlocalizedName(),
                      targetData,
                      (singleConfirmText?confirmTexts[0]:null),
                      taskId,
                      presentationTaskParms,
                      task.getPermittedObjects(),
						cs.showWithObjectList());
                    // The panel name follows the same test that chose the shared text.
                    if ( singleConfirmText ) {
                        taskletResponse.replace(AUIML_FILE_NAME,
                            SINGLE_CONFIRMATION_PANEL,
                            bean
                        );
                    } else {
                        taskletResponse.replace(AUIML_FILE_NAME,
                            MULTI_CONFIRMATION_PANEL,
                            bean
                        );
                    }
                    state = STATE_CONFIRMATION_RESPONSE;
                } else {
                    Trace.trace(TRACE_MASKF,
                        "invalid number of confirmation text returned");
                }
            }
        } 
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleConfirmation()");
	}

    /**
     * Only a TRUE answer keeps terminateValue true. State stays at STATE_CONFIRMATION_RESPONSE,
     * and service then launches the task.
     */
    private void handleConfirmationResponse(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.handleConfirmationResponse()");
        Boolean keepGoing = (Boolean) taskletRequest.getData("TASKLET_DATA");
        if (keepGoing == null || !keepGoing) {
            terminateValue = false;
        }
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.handleConfirmationResponse()");
	}

	/**
	 * Releases any busy marks still held, then relocks the originally given targets when the
	 * settings and the task allow it.
	 */
	public void destroy() {
		Trace.trace(TRACE_MASKT, "-> LauncherTasklet.destroy()");
        unbusyTargets();
        lockTargets();
		Trace.trace(TRACE_MASKT, "<- LauncherTasklet.destroy()");
	}

    /**
     * Writes the throwable to the framework log under LAUNCHER_TASKLET_ERROR with this class's log
     * identity.
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT, "-> LauncherTasklet.logException()");
        Trace.trace(TRACE_MASKT,
            "processing exception: "+throwable);
        new FrameworkLog(
            classLogInfo,
            LAUNCHER_TASKLET_ERROR,
            throwable).log();
        Trace.trace(TRACE_MASKT, "<- LauncherTasklet.logException()");
    }

    /**
     * Returns the TaskInstance value captured at the end of the most recent service call, or null
     * before the first.
     */
    Object getTaskData()
    {
        return taskData;
    }


    /**
     * Class objects cached on first use by service and handleInitial through classForName.
     */
    static Class groupClass;
    static Class hwmcaObjectClass;
    
    /**
     * Returns the Class object for the named class.
     * @param  className  The class name.
     * @return The Class object.
     * @exception NoClassDefFoundError If the class is not found.
     */
    static Class classForName(String className)
    {
        try
        {
            // ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, which lets
            // callers use this method inside an expression without a try block.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
}
