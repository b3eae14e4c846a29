/*
 * Runs the backup-restore script on its own thread and reports the outcome to the panel tasklet
 * that started it. The constructor stores the calling tasklet, a panel name that selects a mount
 * or an FTP restore, and a map whose KEY_BEAN entry holds the matching details bean. run() reads
 * that bean, checks the archive name, builds the script arguments and runs hscdc with the restore
 * script through EExec. The script's exit code is mapped to a command result and a failure code,
 * and the finally block closes the busy dialog and posts a request back to the tasklet whether or
 * not the script ran.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.restore.HMCRestoreFTPDetailsBean;
import com.ibm.hsc.auiml.databeans.restore.HMCRestoreMountDetailsBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.util.HashMap;

/**
 * Title:        HMCRestoreThread
 * Description:  runs the HMC restore in a thread
 *
 */

public class HMCRestoreThread extends Thread
{
    private static final String TRACE_MASKD = "JRSMATKD";
    private static final String TRACE_MASKF = "JRSMATKF";
    private static final String TRACE_MASKT = "JRSMATKT";
    private static final String PANEL_MAIN_RESTORE = "MainRestorePanel";
    private static final String PANEL_MOUNT_INFO = "mountInfoPanel";
    private static final String PANEL_MOUNT_DETAILS = "mountDetailsPanel";
    private static final String PANEL_MOUNT_DETAILS_INFO = "mountDetailsInfoPanel";
    private static final String PANEL_FTP_INFO = "ftpInfoPanel";
    private static final String PANEL_FTP_DETAILS = "ftpDetailsPanel";
    /**
     * Keys of the entries in the request posted back to the tasklet; KEY_BEAN is also the key
     * run() reads from the constructor's map.
     */
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_EXCEPTION = "exception";
    /**
     * The three values posted under KEY_COMMAND: recoverable error, error with no recovery, and
     * success.
     */
    public static final String COMMAND_ERROR = "CommandError";
    public static final String COMMAND_ERROR_NO_RECOVERY = "CommandErrorNoRecovery";
    public static final String COMMAND_SUCCESS = "CommandSuccess";
    public static final String NONE = "none";
    public static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
    /**
     * Script path; it goes through Crypt.encrypt and becomes the second element of the command,
     * right after the hscdc executable.
     */
    public static final String RESTORE_SCRIPT = "/opt/hsc/bin/restorehdr";
    /**
     * First script argument, telling the script which restore path to take.
     */
    public static final String MOUNT_RESTORE_TYPE = "0";
    public static final String FTP_RESTORE_TYPE = "1";

    /**
     * Receives the busy-dialog close and the posted result; it must not be null, because the
     * finally block in run() calls it and catches only TaskletException.
     */
    private PanelTasklet originTasklet;
    /**
     * Panel name chosen by the caller; only PANEL_MOUNT_DETAILS and PANEL_FTP_DETAILS lead to a
     * script run, and any other value ends in the generic failure path.
     */
    private String type;

    /**
     * Only the KEY_BEAN entry is read, and its bean type must match the panel given in type, or
     * the cast in run() fails.
     */
    private HashMap data = null;

    // Log/Trace information
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) 127, "Restore");

    /**
     * Log entry ids: 2 for exceptions caught in run(), 4 for exit code 23 and 5 for exit code 11.
     */
    private static final short ERRID_0002 = 2;
    private static final short ERRID_0003 = 3;
    private static final short ERRID_0004 = 4;
    private static final short ERRID_0005 = 5;

    public HMCRestoreThread(PanelTasklet caller, String type, HashMap data)
    {
        originTasklet = caller;
        this.type = type;
        this.data = data;
        Trace.trace(TRACE_MASKT, "<> HMCRestoreThread() - ctor");
    }

    public void run()
    {
        Trace.trace(TRACE_MASKT, "-> HMCRestoreThread.run()");

        String command = null;
        String beanName = null;
        String restoreType = null;
        String whichPanel = type;
        String[] argList = null;
        String traceArgString = null;
        EExecResult execResult = null;
        String failureInfo = null;
        PanelTaskletRequest request = null;
        try
        {
            // Created before anything can fail, so the finally block always has a request to fill
            // and post.
            request = new PanelTaskletRequest();
            // Decide what type of restore was done to determine reply back bean
            if ( whichPanel.equals(PANEL_MOUNT_DETAILS) )
            {
                Trace.trace(TRACE_MASKF, "requesting restore from remotely mounted filesystem");
                restoreType = MOUNT_RESTORE_TYPE;

                // A bean of the wrong type throws ClassCastException here, which is handled by the
                // generic catch with failure code "0003".
                HMCRestoreMountDetailsBean mountRestorebean = (HMCRestoreMountDetailsBean) data.get(KEY_BEAN);
                request.setData(KEY_BEAN, mountRestorebean);

                // beanName is needed for requests already setup
                beanName = mountRestorebean.getBeanName();

                String server = mountRestorebean.getServer();
                String resource = mountRestorebean.getResource();
                String filesystemType = mountRestorebean.getFSType();
                filesystemType="nfs";
                String options = mountRestorebean.getOptions();

                // The literal string "null" is treated like a missing value; it becomes an empty
                // argument so the script still gets six arguments.
                if ((options == null) || (options.equals("null")))
                {
                    options = "";
                    Trace.trace(TRACE_MASKF, "mount options were null");
                }
                String tarFileName = mountRestorebean.getSelectedName();
                // Only a name that starts with HMCBackup_ and has no slash, whitespace or any of ;
                // & | ` $ < > passes, e.g. "HMCBackup_x.tgz" passes and "HMCBackup_a;b" throws, so
                // the script never runs.
                if (tarFileName == null || !tarFileName.matches("HMCBackup_[^/\\s;&|`$<>]*")) throw new Exception("invalid archive name");
                // if the string has been entered it goes to the script as one argument
                argList = new String[] { restoreType, tarFileName, server, resource, filesystemType, options };
                // Used only for the trace line; the quotes make an empty options value visible as
                // "".
                traceArgString = restoreType + " " + tarFileName + " " + server + " " + resource + " " + filesystemType + " \"" + options + "\"";
            }
            else if (type.equals(PANEL_FTP_DETAILS) )
            {
                Trace.trace(TRACE_MASKF, "requesting restore from ftp server");
                restoreType = FTP_RESTORE_TYPE;

                HMCRestoreFTPDetailsBean ftpRestoreBean = (HMCRestoreFTPDetailsBean) data.get(KEY_BEAN);
                request.setData(KEY_BEAN, ftpRestoreBean);

                // beanName is needed for requests already setup
                beanName = ftpRestoreBean.getBeanName();
                String server = ftpRestoreBean.getServer();
                String id= ftpRestoreBean.getUserID();
                String pwd= ftpRestoreBean.getPassword();
                String tarFileName = ftpRestoreBean.getSelectedName();
                // Same archive-name check as the mount branch, done before any credentials are
                // used.
                if (tarFileName == null || !tarFileName.matches("HMCBackup_[^/\\s;&|`$<>]*")) throw new Exception("invalid archive name");
                // FTP order: restore type, archive, server, user id, password.
                argList = new String[] { restoreType, tarFileName, server, id, pwd };
                // the password is masked in the trace output
                traceArgString = restoreType + " " + tarFileName + " " + server + " " + id + " ********";
            }
            Trace.trace(TRACE_MASKF, "arguements for restore script are: <" + traceArgString + ">");

            // Command layout is [hscdc, encrypted script path, script args...], e.g. six mount
            // arguments give eight elements; when neither branch ran, argList is null and this
            // line throws into the generic catch.
            String[] execCommand = new String[argList.length + 2];
            execCommand[0] = HSC_DO_CMD_EXECUTABLE;
            execCommand[1] = Crypt.encrypt(RESTORE_SCRIPT);
            System.arraycopy(argList, 0, execCommand, 2, argList.length);

            // Execute the command
            execResult = EExec.Exec(execCommand);

            // Non-zero return code is an error
            if ( (execResult.rc) == 0)
            {
                Trace.trace(TRACE_MASKF,"The restore script completed successfully.");
                // Success also posts a failure code, "0154", under KEY_EXCEPTION.
                command = COMMAND_SUCCESS;
                failureInfo = "0154";
            }
            else
            {
                Trace.trace(TRACE_MASKF,"restore script failure, exit value is <" + execResult.rc + ">" );
                // Exit codes 9, 10, 21 and 22 give a recoverable CommandError (21 and 22 share a
                // code); 11 and 23 give CommandErrorNoRecovery plus a log entry.
                switch (execResult.rc)
                {
                    case 9:
                        command = COMMAND_ERROR;
                        failureInfo = "0146";
                        break;
                    case 10:
                        command = COMMAND_ERROR;
                        failureInfo = "0144";
                        break;
                    case 11:
                        command = COMMAND_ERROR_NO_RECOVERY;
                        failureInfo = "0152";
                        new AusMicrocodeLog( _logInfo, ERRID_0005,
                                                new Exception("script return is " + execResult.rc )).writeEntry(null);
                        break;
                    case 21:
                        command = COMMAND_ERROR;
                        failureInfo = "0145";
                        break;
                    case 22:
                        command = COMMAND_ERROR;
                        failureInfo = "0145";
                        break;
                    case 23:
                        command = COMMAND_ERROR_NO_RECOVERY;
                        failureInfo = "0151";
                        new AusMicrocodeLog( _logInfo, ERRID_0004,
                                                new Exception("script return is " + execResult.rc )).writeEntry(null);
                        break;
                    default:
                        // For any other code the failure code depends on the restore type, e.g.
                        // exit 1 on a mount restore posts "0152" and on an FTP restore "0151"; the
                        // exit code itself goes into the log object.
                        if (whichPanel.equals(PANEL_MOUNT_DETAILS))
                        {
                            failureInfo = "0152";
                        }
                        else
                        {
                            failureInfo = "0151";
                        }
                        command = COMMAND_ERROR_NO_RECOVERY;
                        new AusMicrocodeLog( _logInfo, (short) 0,
                                                (short) 3,
                                                execResult.rc, (String)null);
                        break;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception before or during the script run, such as a missing bean, a rejected
            // archive name or an unknown panel, posts failure code "0003" with no recovery and
            // writes an ERRID_0002 log entry.
            Trace.trace(TRACE_MASKF, "generic exception attempting to launch restore script: " + e);
            failureInfo = "0003";
            command = COMMAND_ERROR_NO_RECOVERY;
            new AusMicrocodeLog( _logInfo, ERRID_0002, e).writeEntry(null);
        }
        finally
        {
            // Filled in the finally block so that success and every failure post the same three
            // keys; the source key tells the tasklet which panel flow produced the result.
            request.setData(KEY_SOURCE, whichPanel);
            request.setData(KEY_EXCEPTION, failureInfo);
            request.setData(KEY_COMMAND, command);
            try
            {
                // Destroy the busy dialog and post the result back to the tasklet
                originTasklet.destroyBusyDialog();
                originTasklet.postRequest( beanName, request);
            }
            catch (TaskletException te1)
            {
                // A failed post is only traced, so the tasklet never receives this result.
                Trace.trace(TRACE_MASKF, "TaskletException: " + te1.getMessage());
            }
        }
        Trace.trace(TRACE_MASKT, "<- HMCRestoreThread.run()");
    }
}
