/*
 * Serves requests from the archive security logs panel and copies the logs to media. The first
 * request creates an ArchSecLogsBean from the HMC's UI title and opens the modal panel. A cancel
 * or dispose request ends the task. Any other event shows a busy dialog and has WriteData prepare
 * a DVD-RAM and write. It then replaces the dialog with a success message or with a message chosen
 * by exception type, and terminates. Failures outside that handling are wrapped in a
 * TaskletException, logged and rethrown. The busyDialogVisible flag lets the finally block remove
 * a dialog that is still open.
 */
package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This tasklet is started from the Archive Security Logs function.
 * This function extracts security log records from the HMC, and
 * copies them to media.
 */

public class ArcSLogsTasklet extends PanelTasklet implements ArcErrorIds
{
    private static final String TRACE_MASKT = "XARCTSKT";
    private static final String TRACE_MASKF = "XARCTSKF";
    private static final String TRACE_MASKD = "XARCTSKD";
    /**
     * Uses the same byte identifier as ArcSLogsApp but a different name, so the two classes log
     * under distinct names.
     */
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -28,
                                                                             "ArcE4Tasklet");

    /**
     * Together with PANEL, names the resource and panel that openModalChild opens on the initial
     * request.
     */
    private static final String AUIML = "com.ibm.hwmca.base.arcslogs.res.ArchiveSecurityLogsRes";

    private static final String PANEL = "HMCArchiveSecurityLogsPanel";

    /**
     * Created on the initial request and kept for the life of the tasklet. Later requests carry
     * the chosen action in their own request data instead.
     */
    private ArchSecLogsBean bean;



    /**
     * These keys and the ones below are resolved against BaseTextBundle.getBundleName(), not
     * against BUNDLE_NAME.
     */
    private static final String BUSY_TITLE = "arc.busy.title";
    private static final String TASK_TITLE = "arc.task.title";
    private static final String TASK_SUCCESS = "arc.task.succ";
    private static final String BUSY_SEND_TEXT = "arc.busy_send.text";
    public static final String BUNDLE_NAME = "com/ibm/hwmca/base/arcslogs/res/message";


    ObjectId[] ids = null;

    /***********************************************************
     * Constructor for the Tasklet
     ***********************************************************/

    public ArcSLogsTasklet()
    {

        Trace.trace(TRACE_MASKT, "<-> ArcSLogsTasklet() constructor");
    }


    /***********************************************************
     * Log an exception
     ***********************************************************/

    public void logException(java.lang.Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "--> logException(" + throwable + ")");

        // Logged under TASKLET_GENERAL_ERROR, while failures inside service are logged under
        // TASKLET_SERVICE_ERROR.
        new FrameworkLog(logInfo, TASKLET_GENERAL_ERROR, throwable).log();

        Trace.trace(TRACE_MASKT, "<-- logException()");

    }



    /***********************************************************
     * init() method
     *
     * Initialization.
     ***********************************************************/

    public void init()
        throws com.ibm.hwmca.fw.tasklet.TaskletException
    {
        // No setup is done here; the bean is built in service when the initial request arrives.
        Trace.trace(TRACE_MASKT,"<> init()");


    }

    /***********************************************************
     * Service requests from the Panel
     *
     * Encapsulate this method in a try catch, to get at exceptions
     * that are internal to this method
     ***********************************************************/

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws com.ibm.hwmca.fw.tasklet.TaskletException
    {
        // Set only while the busy dialog is shown, so the finally block destroys it at most once,
        // even when an unexpected exception escapes the inner handlers.
        boolean busyDialogVisible = false;
        String action;
        int numberOfTargets  = 0;
        String[] targets = null;


        Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");

        try
        {
            // The first request carries no event; it only builds the bean and opens the panel, and
            // the panel's later actions arrive as further requests.
            if (request.isInitialRequest())
            {

                bean = new ArchSecLogsBean(HMC.getHMC().getUIInfo().getTitle());

                response.openModalChild(AUIML, PANEL,  bean);
            }
            else if (request.isDisposed() || request.isCanceled())
            {

                Trace.trace(TRACE_MASKF, "action = dispose or cancel");

                // Closing or cancelling the panel ends the tasklet without writing anything.
                response.terminate();
            }
            else
            {
                // The string is the action command that the bean's panelAction posted under the
                // key event. If it were null, the equals call below would throw a
                // NullPointerException, and the outer catch would wrap and rethrow it.
                action = (String)request.getData("event");

                Trace.trace(TRACE_MASKF, "action = " + action);

                // Only CANCEL is singled out; every other command string starts the archive.
                if (action.equals("CANCEL"))
                {

                    response.terminate();
                }
                else
                {

                    // The dialog is shown before prepareMedia and write are called directly on
                    // this thread, and the flag is set right after so the finally block can remove
                    // it if something escapes.
                    showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),BUSY_TITLE ), new LocalizableText(BaseTextBundle.getBundleName(),BUSY_SEND_TEXT ));
                    busyDialogVisible = true;



                    try
                    {
                        // The media is prepared as DVD-RAM before write is called. The exceptions
                        // handled below can come from these calls.
                        WriteData write = new WriteData();
                        write.prepareMedia(MediaServices.MEDIA_DVDRAM);
                        write.write();

                        // The flag is cleared before the dialog is destroyed, here and in every
                        // catch below, so the finally block does not destroy it a second time.
                        busyDialogVisible = false;

                        destroyBusyDialog();

                        // If writing the event log entry after this message throws, the outer
                        // catch turns it into a TaskletException even though the user has already
                        // seen the success message.
                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCDSKOK"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                        // log event
                        new E4EventLog(new LocalizableText(BaseTextBundle.getBundleName(), TASK_SUCCESS),
                                       "ARCSECLOG").log();
                    }
                    catch (ArcMediaNotReadyException mnre)
                    {
                        // Each specific failure gets its own message id, the same title and a
                        // single OK button, and nothing is written to the framework log. ARCDVDRY
                        // is shown when no writable medium is ready.
                        Trace.trace(TRACE_MASKF, "DVD not ready exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCDVDRY"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});

                    }
                    catch (ArcMediaWriteProtectedException mwpe)
                    {

                        // ARCDVDPR is shown when the media or drive is write protected.
                        Trace.trace(TRACE_MASKF, "DVD write protect exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCDVDPR"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                    }
                    catch (ArcRetrieveDataException rde)
                    {

                        // ARCERR02 is shown when the log records could not be read from the log
                        // directory.
                        Trace.trace(TRACE_MASKF, "Retrieve data exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCERR02"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                    }
                    catch (ArcCopyDataException cde)
                    {

                        // ARCERR03 is shown when copying to the media failed.
                        Trace.trace(TRACE_MASKF, "Diskette copy exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCERR03"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                    }
                    catch (ArcNoSpaceException nse)
                    {

                        // ARCSPACE is shown when the media has no room left.
                        Trace.trace(TRACE_MASKF, "Not enough space exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCSPACE"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                    }
                    catch (ArcMediaInUseException miue)
                    {

                        // ARCINUSE is shown when the media is in use.
                        Trace.trace(TRACE_MASKF, "Media in use exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCINUSE"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                    }
                    catch (ArcMediaLabelException mle)
                    {

                        // ARCLABEL is shown when the media label is invalid.
                        Trace.trace(TRACE_MASKF, "Media label exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCLABEL"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                    }
                    catch (HException he)
                    {

                        // Every Arc exception above extends HException, so those catches must stay
                        // ahead of this one or the compiler rejects them as unreachable. Only this
                        // path writes a framework log entry, under DVD_GENERAL_ERROR and without
                        // the exception itself.
                        Trace.trace(TRACE_MASKF, "Internal error exception");

                        busyDialogVisible = false;

                        destroyBusyDialog();

                        // log framework log entry
                        new FrameworkLog(logInfo, DVD_GENERAL_ERROR).log();

                        showMessageBox(true, new LocalizableText(BaseTextBundle.getBundleName(), TASK_TITLE),
                                       new BaseMessageText("ARCERR01"),
                                       MsgType.INFORMATION_MESSAGE,
                                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
                    }

                    // Reached after success or after any handled failure, so each archive attempt
                    // ends the tasklet.
                    response.terminate();
                }
            }
        }
        catch (Exception e)
        {
            // Wraps exceptions that are not HExceptions from the write, and any failure in the
            // outer branches. They are logged under TASKLET_SERVICE_ERROR and rethrown to the
            // framework.
            TaskletException texc = new TaskletException(e);

            new FrameworkLog(logInfo, TASKLET_SERVICE_ERROR, texc).log();

            throw texc;
        }
        finally
        {
            // True only if an exception escaped after the dialog was shown and before a handler
            // cleared the flag, for example a RuntimeException from WriteData.
            if (busyDialogVisible)
            {
                destroyBusyDialog();
            }
        }

        Trace.trace(TRACE_MASKT, "<-- service()");
    }

}
