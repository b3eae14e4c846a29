package com.ibm.hwmca.base.time;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * A tasklet that handles an attention to sync the local console time
 * with the master time source that sent the attention.
 */
public final class ConsoleTimeSyncAttentionTasklet extends PanelTasklet implements ProgressEndedListener, ErrorIds
{
    /*
     *-------------------------------------------------------------------
     * Constants
     *-------------------------------------------------------------------
     */

    /**
     * Trace mask for entry and exit trace
     */
    private static final String TRACE_MASKT = "XTODATTT";

    /**
     * Trace mask for trace at FRAMEWORK trace level
     */
    private static final String TRACE_MASKF = "XTODATTF";

    /**
     * Trace mask for trace at DEBUG trace level
     */
    private static final String TRACE_MASKD = "XTODATTD";

    /*
     *-------------------------------------------------------------------
     * Instance variables
     *-------------------------------------------------------------------
     */

    /**
     * The unique ID of this Attention.
     */
    private AttentionID attentionId = null;

    /**
     * The attention being dealt with.
     */
    private ConsoleTimeSyncAttention attn = null;

    /**
     * Set once the user has dismissed the progress panel.
     */
    private boolean progressDismissed = false;

    /*
     *-------------------------------------------------------------------
     * Constructors
     *-------------------------------------------------------------------
     */

    /**
     * Constructs a ConsoleTimeSyncAttentionTasklet.
     *
     */
    public ConsoleTimeSyncAttentionTasklet()
    {
    }

    /*
     *-------------------------------------------------------------------
     * Public methods
     *-------------------------------------------------------------------
     */

    /**
     * Handles a request message. An initial request is processed, then the response is terminated.
     *
     * @param request a PanelTaskletRequest instance that includes data from the Task that started this Tasklet.
     * @param response a PanelTaskletResponse instance, used to send a reply to the Task that started this Tasklet and
     *            return any results produced.
     * @exception TaskletException an error occurred processing the request or in sending a response to the requestor.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
        {
        // sM is the method name used in the entry and exit trace lines.
        final String sM = "service";
        Trace.trace(TRACE_MASKT, "-> " + sM);

        // Only the initial request does any work. Any other request goes straight to terminate, so
        // the tasklet ends after a single pass either way.
        if (request.isInitialRequest())
            {
            processInitialRequest(request, response);
            }

        // Tell the Task that this Tasklet is done.
        response.terminate();

        Trace.trace(TRACE_MASKT, "<- " + sM);
    }

    /**
     * Logs an exception that occurred while processing a request.
     *
     * @param t the throwable exception.
     */
    public void logException(Throwable t)
        {
        final String sM = "logException";

        Trace.trace(TRACE_MASKT, "-> " + sM);

        // Log the exception.
        new FrameworkLog(LOGINFO, (short) 10, t).log();

        Trace.trace(TRACE_MASKT, "<- " + sM);

    }

    /*
     *-------------------------------------------------------------------
     * Private methods
     *-------------------------------------------------------------------
     */

    /**
     * Processes the attention named in the request: asks the user whether to sync the console time
     * with the master time source, performs the sync if requested and deletes the attention unless
     * the user cancelled or an error occurred.
     *
     * @param request a PanelTaskletRequest instance that includes data from the Task that started this Tasklet.
     * @param response a PanelTaskletResponse instance, used to send a reply to the Task that started this Tasklet and
     *            return any results produced.
     * @exception TaskletException an error occurred processing the request or in sending a response to the requestor.
     */
    private void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
        {
        // Both ids are read from the request data under these keys. If a value of another type is
        // stored under a key, the cast throws ClassCastException.
        ObjectId ownerObjectId = (ObjectId)(request.getData("OBJECT_ID")); // Attention owner
        attentionId = (AttentionID)(request.getData("ATTENTION_ID"));      // Attention

        // This flag also blocks deleting the attention at the end. It is set whenever an error or
        // in-progress message was shown, or a sync failure was reported through the progress
        // panel. In each of those cases the attention stays for another try.
        boolean error = false;  // Used to determine if message box has already been displayed

        Trace.trace(TRACE_MASKF, "ObjectId=" + ownerObjectId);
        Trace.trace(TRACE_MASKF, "AttentionId=" + attentionId);

        // See if attention is still on system
        attn = (ConsoleTimeSyncAttention)Attention.getAttention(ownerObjectId, attentionId);

        // Null means the attention was already removed or this user may not see it. The user is
        // told, and nothing else is done.
        if (attn != null)
            {

            // See if MTS is still on system
            HwmcaObject object = ManagedObjectManager.getManagedObjectManager().get(attn.
                getMasterTimeSourceObjectId());

            // A missing master object gets an information message only, and the attention is left
            // in place.
            if (object != null)
                {

                TimeManager tm = TimeManager.getTimeManager();

                // Get master time source stub
                MasterTimeSource masterTimeSource = null;

                // If the master time source cannot be obtained, the TIME002 error is shown, the
                // question is skipped and the attention is kept.
                try {
                    masterTimeSource = tm.getMasterTimeSourceImpl(object);
                    }
                catch (HException he)
                    {
                    Trace.trace(TRACE_MASKF, "Exception getting master time source impl: " + he);

                    // Display indication of error
                    showMessageBox(true,
                                   new BaseMessageTitle("TIME002.TITLE"),
                                   new BaseMessageText("TIME002.TEXT"),
                                   MsgType.ERROR_MESSAGE,
                                   new LocalizableText[] {CommonMsgInterface.OK_BUTTON});

                    error = true;

                    }

                if (!error)
                    {

                    // A null result means the object is no longer a master time source. The user
                    // is told and the attention is kept.
                    if (masterTimeSource != null)
                        {

                        // Display message asking user what to do
                        LocalizableText answer = showMessageBox(true,
                                                                new BaseMessageTitle("TIMEATTNDETAILS.TITLE"),
                                                                new BaseMessageText("TIMEATTNDETAILS.TEXT",
                                                                    new String[] {object.getUIInfo().getUnlocalizedName().toString()}),
                                                                MsgType.QUESTION_MESSAGE,
                                                                new LocalizableText[] {CommonMsgInterface.YES_BUTTON, CommonMsgInterface.NO_BUTTON, CommonMsgInterface.CANCEL_BUTTON});

                        Trace.trace(TRACE_MASKF, "Answer from user = " + answer);

                        // Check for YES answer
                        if (answer.equals(CommonMsgInterface.YES_BUTTON))
                            {

                            // Setup title of progress panel
                            LocalizableText taskName = new BaseMessageTitle("TIMETOD.TITLE");

                            // Setup initial text of progress panel
                            LocalizableText initialText = new BaseMessageTitle("TIMEPROGRESS.TITLE");

                            // Setup id for the progress panel
                            String id = "1";

                            // Create listener for the progress panel
                            PanelTaskletProgressListener progressListener = new PanelTaskletProgressListener(this);

                            // Create progress event to push information to the progress panel
                            ProgressStartEvent progressStartEvent = new ProgressStartEvent(taskName,
                                new ProgressData[] {new ProgressData()},
                                0,
                                initialText,
                                id,
                                ((ProgressCancelListener)null),
                                this);

                            // Create listener for progress report events
                            ProgressReportListenerImpl timeProgressReportListener = new ProgressReportListenerImpl(id, null, progressListener);

                            // Hold this tasklet's lock so the wait for the progress panel
                            // can be woken by progressEnded.
                            synchronized (this)
                                {

                                // Set indicator that a change is in progress. This is
                                // done to keep someone from making a time change while
                                // this console is updating its time.
                                if (tm.setTimeChangeInProgress(true))
                                    {

                                    // The finally clears the in-progress flag on every exit from
                                    // this block, including unchecked exceptions and the wait for
                                    // the panel. Without it, a failed sync would block all later
                                    // time changes.
                                    try {

                                        // Reset on each sync so that a true value left by an
                                        // earlier sync on this instance cannot skip the wait
                                        // below.
                                        progressDismissed = false;

                                        // Sync console time with master time source
                                        boolean progressPanelUsed = false;
                                        try {
                                            // A true result means a progress panel is still
                                            // showing, and its end is reported through
                                            // progressEnded. A false result means the sync
                                            // finished, and this tasklet reports success itself.
                                            progressPanelUsed = tm.syncConsoleTime(object,
                                                masterTimeSource,
                                                progressListener,
                                                progressStartEvent,
                                                timeProgressReportListener,
                                                true);

                                            if (progressPanelUsed)
                                                {

                                                // The progress panel is still around, wait for it to be dismissed
                                                Trace.trace(TRACE_MASKF, "About to wait for progress panel to be dismissed");

                                                // wait() gives up this tasklet's lock so
                                                // progressEnded can enter and set the flag.
                                                // Rechecking in a loop covers spurious wakeups.
                                                // Interrupts are swallowed, so the only way out is
                                                // dismissal of the panel. The in-progress flag stays
                                                // set for the whole wait.
                                                while (progressDismissed == false)
                                                    {
                                                    try {
                                                        wait();
                                                        }
                                                    catch (InterruptedException io) {}
                                                    }
                                                }
                                            else
                                                {

                                                // Day/Time has been changed, so let user know
                                                Trace.trace(TRACE_MASKF, "Time sync succeeded; about to tell the user");
                                                showMessageBox(true,
                                                               new BaseMessageTitle("IQZA0149.TITLE"),
                                                               new BaseMessageText("IQZA0149.TEXT"),
                                                               MsgType.INFORMATION_MESSAGE,
                                                               new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                                                }
                                            }
                                        catch (ConsoleTimeSetException ctse)
                                            {

                                            // Check if we are coming back because the progress panel has been
                                            // left around (awaiting the user to deal with it).
                                            if (ctse.isProgressPanelUsed())
                                                {
                                                Trace.trace(TRACE_MASKF, "About to wait for progress panel to be dismissed");

                                                // The progress panel shows the failure itself, so no
                                                // message box is shown here. The code only waits for
                                                // the panel to be dismissed, exactly as on the
                                                // success path.
                                                while (progressDismissed == false)
                                                    {
                                                    try {
                                                        wait();
                                                        }
                                                    catch (InterruptedException io) {}
                                                    }
                                                }
                                            else
                                                {
                                                Trace.trace(TRACE_MASKF, "An error occurred while syncing the console time: " + ctse);

                                                // Display indication of error
                                                showMessageBox(true,
                                                               new BaseMessageTitle("TIME002.TITLE"),
                                                               new BaseMessageText("TIME002.TEXT"),
                                                               MsgType.ERROR_MESSAGE,
                                                               new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                                                }

                                            // Set in both branches, so a failure shown in the
                                            // progress panel also keeps the attention.
                                            error = true;

                                            }
                                        catch (HException he)
                                            {
                                            // Any other HException shows the error at once and
                                            // does not wait for a progress panel.
                                            Trace.trace(TRACE_MASKF, "Exception syncing console time: " + he);

                                            // Display indication of error
                                            showMessageBox(true,
                                                           new BaseMessageTitle("TIME002.TITLE"),
                                                           new BaseMessageText("TIME002.TEXT"),
                                                           MsgType.ERROR_MESSAGE,
                                                           new LocalizableText[] {CommonMsgInterface.OK_BUTTON});

                                            error = true;
                                            }

                                        } finally {

                                        // Tell other tasks that the time change is complete
                                        tm.setTimeChangeInProgress(false);
                                        }
                                    }
                                else
                                    {
                                    // Another change already holds the in-progress flag. That is
                                    // why this branch never calls setTimeChangeInProgress(false),
                                    // which would clear the other change's flag.
                                    Trace.trace(TRACE_MASKF, "Time change already in progress");

                                    showMessageBox(true,
                                                   new BaseMessageTitle("TIMEINPROG.TITLE"),
                                                   new BaseMessageText("TIMEINPROG.TEXT"),
                                                   MsgType.ERROR_MESSAGE,
                                                   new LocalizableText[] {CommonMsgInterface.OK_BUTTON});

                                    error = true;
                                    }
                                } // synchronized
                            }

                        // A YES answer deletes the attention only if the sync raised no error. NO
                        // deletes it without syncing. CANCEL always leaves it for later.
                        if ((!error) && !answer.equals(CommonMsgInterface.CANCEL_BUTTON))
                            {

                            // Try to delete attention
                            Attention.deleteAttention(ownerObjectId, attentionId);
                            }

                        }
                    else
                        {

                        // Object is not a master time source anymore, so tell user
                        Trace.trace(TRACE_MASKF, "Requesting object is no longer a master time source");
                        showMessageBox(true,
                                       new BaseMessageTitle("TIMEATTNDETAILS.TITLE"),
                                       new BaseMessageText("TIMENOTMASTER.TEXT"),
                                       MsgType.ERROR_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                        }
                    }
                }
            else
                {
                Trace.trace(TRACE_MASKF, "Object that requested time sync is gone or user not permitted");
                showMessageBox(true,
                               new BaseMessageTitle("TIMEATTNDETAILS.TITLE"),
                               new BaseMessageText("TIMEOBJECTGONE.TEXT"),
                               MsgType.INFORMATION_MESSAGE,
                               new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                }
            }
        else
            {
            Trace.trace(TRACE_MASKF, "The attention is gone or user not permitted; ignore this request...");
            showMessageBox(true,
                           new BaseMessageTitle("TIMEATTNDETAILS.TITLE"),
                           new BaseMessageText("TIMEATTNGONE.TEXT"),
                           MsgType.INFORMATION_MESSAGE,
                           new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
            }
        }

    /**
     * Records that the progress panel was dismissed and wakes the waiting request.
     *
     */
    public void progressEnded(String id)
        {
        // The id is not checked, so any progress end reported to this listener wakes the waiting
        // request.
        final String sM = "progressEnded";
        Trace.trace(TRACE_MASKT, "-> " + sM);

        // This must lock the same monitor as the waiter, because notifyAll without it throws
        // IllegalMonitorStateException.
        synchronized (this)
            {
            // The flag is set before notifyAll, inside the lock, so the waiter's loop sees true
            // when it wakes. A call made before the wait starts leaves the flag true, and the loop
            // then does not wait at all.
            progressDismissed = true;
            notifyAll();
            }

        Trace.trace(TRACE_MASKT, "<- " + sM);
    }

}
