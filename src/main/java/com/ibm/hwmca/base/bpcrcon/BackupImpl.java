/*
 * Runs one backup of console data to a writable mass-storage device labelled ACTBKP. A caller
 * first runs backupPreparation, which rebuilds the temporary directory and then locks and mounts
 * the device. After that, doBackup or backup runs the backup script against the mounted device,
 * unmounts it and releases the lock on every path. The device, the media display name and a
 * numeric result code are kept in fields shared by these steps. getState exposes the code so a
 * caller can pick an error message after a failure. Parameters come from the shared
 * BackupParameters singleton.
 */
package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.InvalidFileSystemException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class contains the actual backup methods.
 * 
 */
class BackupImpl implements BackupErrorIds, BackupParameterKeys {

    // Constants representing a tracemask for this class.

    private static final String TRACE_MASKT = "XBKPIMPT";
    private static final String TRACE_MASKF = "XBKPIMPF";
    private static final String TRACE_MASKD = "XBKPIMPD";

    // The parameters for backup.
    private BackupParameters backupParameters = null;

    // The device used as media for backup.
    private MediaDevice backupDevice = null;

    // The name of a "typical" backup device.
    private LocalizableText mediaName = null;

    // The return state for a backup. 
    private int returnState;

    /**
     * The constructor for the backup bpcrcon.BackupImpl class.
     * 
     */
    BackupImpl() {
        Trace.trace(TRACE_MASKT, "-> " + "BackupHandler.BackupHandler()");

        // All instances share the one BackupParameters, so TMPDIR, SCRIPT and the other keys
        // resolve to the same values everywhere.
        backupParameters = BackupParameters.getBackupParameters();

        Trace.trace(TRACE_MASKT, "<- " + "BackupHandler.BackupHandler()");
    }

    /**
     * Prepares the temporary directory and the backup media.
     * 
     */
    synchronized void backupPreparation() throws BackupException {
        Trace.trace(TRACE_MASKT, "-> " + "BackupImpl.backupPreparation()");

        // The temp directory is rebuilt before the device is locked, so a temp directory failure
        // throws before any lock is taken and nothing needs releasing.
        try {
            // Set up the temporary directory.
            setupTempDirectory();

            // Now load the backup media.
            loadBackupMedia();

        } catch (Exception exc) {
            Trace.trace(TRACE_MASKF, "Exception during backup preparation"
                    + exc);
            // Every failure is wrapped once more, including a BackupException from
            // loadBackupMedia; returnState was already set by the step that failed.
            throw new BackupException(exc);
        }

        Trace.trace(TRACE_MASKT, "<- " + "BackupHandler.backupPreparation()");
    }

    /**
     * Verifies the existence of the temporary directory and creates it, if
     * absent.
     * 
     */
    private void setupTempDirectory() throws IOException {
        Trace.trace(TRACE_MASKT, "-> " + "BackupImpl.setupTempDirectory()");

        try {
            File tempDir = new File(backupParameters.getParm(TMPDIR));
            Trace.trace(TRACE_MASKF, "tmpdir = "
                    + backupParameters.getParm(TMPDIR));
            // A missing directory is only created, and the exclusions file is written only when an
            // existing directory is rebuilt. Because backupPreparation creates the directory and
            // doBackup calls this method again, a first-ever run still gets exfiles on the second
            // call.
            if (!tempDir.exists()) {
                if (!tempDir.mkdir()) {
                    throw new IOException("couldn't create temp directory");
                }
                return;
            } else {
                // An existing directory is removed with its contents and recreated empty, so
                // nothing from an earlier run is left in it.
                FileUtilities.delete(tempDir);
                if (!tempDir.mkdir()) {
                    throw new IOException("couldn't create temp directory");
                }

                // Build the list of excluded files.
                BackupExcludeUtil exclusions = new BackupExcludeUtil();
                String defaultExclusions[] = null;

                defaultExclusions = exclusions.getExcludedFilesList();
                Trace.trace(TRACE_MASKF, "Default Excluded Files List: " +
                        backupParameters.getParm(EXCLUSIONS));

                // Copy defined backup exclusions from installed data directory
                // to the temp directory.
                int i;
                // exfiles starts as a copy of the installed exclusions file named by EXCLUSIONS.
                // The FileWriter below opens it in append mode, so the default list is added after
                // those entries rather than replacing them.
                FileUtilities.copy(
                        backupParameters.getParm(EXCLUSIONS),
                        backupParameters.getParm(TMPDIR) + "/exfiles");

                FileWriter exfiles = new FileWriter(
                        backupParameters.getParm(TMPDIR) + "/exfiles", true);

                try {
                    if (defaultExclusions != null) {
                        // Each entry is written on its own line ending in a newline; a null list
                        // adds nothing.
                        for (i = 0; i < defaultExclusions.length; i++) {
                            exfiles.write(defaultExclusions[i] + "\n");
                        }
                    }
                } finally {
                    // Closed in finally so the handle is freed even if a write fails; that failure
                    // still reaches the IOException handler below.
                    exfiles.close();
                }
            }
        } catch (IOException ioexc) {
            // Code 9 marks a temp directory failure. The exception is rethrown with only its
            // message, so the original stack trace is not carried on.
            returnState = 9;
            Trace.trace(TRACE_MASKF,
                    "Error creating temp directory: " + ioexc.getMessage());
            throw new IOException(ioexc.getMessage());
        }

        Trace.trace(TRACE_MASKT, "<- " + "BackupImpl.setupTempDirectory()");
    }

    /**
     * Locks and mounts the backup media.
     * 
     */
    private void loadBackupMedia() throws BackupException {
        try {
            // Access media services for media identification.
            MediaServices ms = MediaServices.getMediaServices();

            // Media type 6 holds the backup archive.
            MediaDeviceIdentifier backupMediaId = ms
                    .getPreferredDevice(MediaServices.MEDIA_WRITABLE_MASS);
            // The display name is stored for getMediaName before the lock request, so it is set
            // even when locking fails.
            mediaName = ms
                    .getMediaDisplayableName(MediaServices.MEDIA_WRITABLE_MASS);

            // Lock the media.

            backupDevice = ms.requestLock(new LocalizableText(
                    "Backup Critical Console Data"),
                    backupMediaId);

            // Verify the label.

            if (backupDevice.getLabel() == null) {
                // A label problem throws BackupException, which its own handler below catches;
                // that handler sets code 5 and releases the lock already taken.
                throw new BackupException("null label");
            }

            // Only media labelled exactly ACTBKP is accepted, and the comparison is
            // case-sensitive.
            if (!backupDevice.getLabel().equals("ACTBKP")) {
                throw new BackupException("wrong label " + backupDevice.getLabel());
            }

            // Mount the backup media.
            if (!backupDevice.isMounted()) {
                // Mounting is skipped when the device is already mounted.
                backupDevice.mountReadWrite();
            }

            // Reached only when the lock, the label check and the mount all succeed.
            returnState = 0;

        } catch (IllegalArgumentException iexc) {
            // The device lookup or lock request was rejected, so no lock is held.
            returnState = 4;
            throw new BackupException(iexc);
        } catch (MediaDeviceLockException lexc) {
            // A refused lock leaves nothing to release, so unlike the handlers below this one does
            // not call releaseLock.
            returnState = 1;
            BackupException bexc = new BackupException(lexc);
            throw bexc;
        } catch (MediaWriteProtectedException wexc) {
            returnState = 2;
            releaseLock();
            BackupException bexc = new BackupException(wexc);
            throw bexc;
        } catch (NoMediaPresentException mexc) {
            returnState = 3;
            releaseLock();
            BackupException bexc = new BackupException(mexc);
            throw bexc;
        } catch (InvalidFileSystemException ifsexc) {
            returnState = 7;
            releaseLock();
            BackupException bexc = new BackupException(ifsexc);
            throw bexc;
        } catch (MediaDeviceException mdexc) {
            // Other device errors share code 4 with a rejected lookup and are also written to the
            // framework log.
            returnState = 4;
            releaseLock();

            BackupException bexc = new BackupException(mdexc);
            (new FrameworkLog(BackupErrorIds._logInfo,
                    (short) 261, bexc)).log();
            throw bexc;
        } catch (BackupException bexc) {
            // Label failures from the checks above end here with code 5, and the lock taken by
            // requestLock is released before rethrowing.
            returnState = 5;
            releaseLock();
            BackupException bkpexc = new BackupException(bexc);
            throw bkpexc;
        } catch (Exception exc) {
            // Any remaining exception also gets code 4 and releases the lock.
            returnState = 4;
            releaseLock();
            throw new BackupException(exc);
        }
    }

    /**
     * Run the backup script to write the console archive to the backup media.
     * 
     */
    synchronized void doBackup() throws BackupException {

        try {
            // Rebuilds the temp directory again, which also writes exfiles. A failure here sets
            // code 9, and the catch below then overwrites it with 6.
            setupTempDirectory();
            Trace.trace(TRACE_MASKT, "-> " + "BackupImpl.doBackup()");
            (new SystemEventLog(new FrameworkEventText(
                    (short) 662), "BKUPSTRT")).log();
            // The script gets its arguments in this order: archive path on the media, temp
            // directory, log file, permissions file and build date file. The archive path is
            // filled in last because it needs the mounted device's mount point.
            String cmd[] = new String[6];

            // The command.

            cmd[0] = backupParameters.getParm(SCRIPT);
            cmd[2] = backupParameters.getParm(TMPDIR);

            // The log file

            cmd[3] = backupParameters.getParm(DATADIR) + "/"
                    + backupParameters.getParm(BACKUPLOG);

            // The file containing the permissions for files on the backup
            // device.

            cmd[4] = BaseFileControl.getFilePath(backupParameters.getParm(ACTBRST))
                    + backupParameters.getParm(ACTBRST);

            // The file containing the content and build date.

            cmd[5] = BaseFileControl.getFilePath(backupParameters.getParm(BUILDDATE))
                    + backupParameters.getParm(BUILDDATE);

            // The name of the archive on the backup media.

            cmd[1] = backupDevice.getMountPoint().getAbsolutePath()
                    + "/"
                    + backupParameters.getParm(ARCHIVE);

            // Any old archive is deleted first, so the script writes a new file. If the delete
            // fails, the run stops with code 6.
            File f = new File(cmd[1]);

            if (f.exists()) {
                if (!f.delete()) {
                    throw new IOException("couldn't delete old archive");
                }
            }

            // Execute the command.

            int rc = RootProcess.executeProgram(cmd);

            Trace
                    .trace(TRACE_MASKF, cmd[0] + " completed with rc=" + rc);

            // Unmount the backup media.

            backupDevice.unmount();

            (new SystemEventLog(new FrameworkEventText(
                    (short) 663), "BKUPFINN")).log();

            // Determine the return code

            if (rc != 0) {
                // The media is already unmounted by the time the exit code is checked. Exit code 1
                // is reported as a tar failure and any other non-zero code as unknown; both become
                // code 6 in the catch below, and the E4 event is logged only for a zero code.
                if (rc == 1) {
                    throw new IOException("tar failed");
                } else {
                    throw new IOException("unknown error");
                }
            }
            returnState = 0;

            // Log E4BACKUPCRIT event.

            (new E4EventLog(new FrameworkEventText((short) 721), "E4BACKUPCRIT")).log();

        } catch (Exception exc) {
            Trace.trace(TRACE_MASKF, "backup(): " + exc.getMessage());
            // The exception is logged here and rethrown, so a caller such as backup still receives
            // it.
            returnState = 6;
            BackupException bexc = new BackupException(exc);
            (new FrameworkLog(BackupErrorIds._logInfo,
                    (short) 261, bexc)).log();
            throw bexc;
        } finally {
            // The lock is released on every path, including success, so each backup needs a new
            // backupPreparation. Media still mounted after an error is unmounted first.
            try {
                // Unmount errors are logged, not thrown, so releaseLock still runs and an
                // exception already thrown from the try block is not replaced.
                if (backupDevice.isMounted()) {
                    backupDevice.unmount();
                }
            } catch (Exception uexc) {
                (new FrameworkLog(BackupErrorIds._logInfo,
                        (short) 261, uexc)).log();
            }
            releaseLock();
        }
        Trace.trace(TRACE_MASKT, "<- " + "BackupImpl.doBackup()");
    }

    /**
     * Run the backup and report its completion to the listener.
     * 
     */
    synchronized void backup(ProgressReportListenerImpl backupListener) throws BackupException {
        String reportStr = null;

        try {
            // doBackup reports any failure by throwing, so this zero check only guards the success
            // report.
            doBackup();
            if (returnState == 0) {
                reportStr = "Backup Successful";
                CompletionReport report = new CompletionReport(new ObjectId(
                        this),
                        CompletionReportCode.SUCCESS, reportStr);
                backupListener.finished(report);
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "backup(): " + e.getMessage());

            // The failure text is always built from code 6, the backup-failure message, whichever
            // step actually failed.
            String backupErrorMsg[] = new String[1];
            backupErrorMsg[0] = new LocalizableText(
                    "com/ibm/hwmca/base/bpcrcon/res/backupres",
                    BackupCriticalConsoleDataResourceBundle.BackupErrors(
                            6)).toString();

            BaseMessageText bmt = new BaseMessageText("BKP00002",
                    backupErrorMsg);

            CompletionReport report = new CompletionReport(new ObjectId(this), 
                    CompletionReportCode.FAIL, bmt.toString());
            
            // The listener is told of the failure first. The exception is then logged and not
            // rethrown, so callers learn of it only through the report and getState.
            backupListener.finished(report); 

            returnState = 6;
            BackupException bexc = new BackupException(e);
            (new FrameworkLog(
                    BackupErrorIds._logInfo,
                    (short) 261, bexc)).log();
        }
        Trace.trace(TRACE_MASKT, "<- " + "BackupImpl.backup()");
    }  

    /**
     * Get the media name
     * 
     */
    LocalizableText getMediaName() {
        // Null until loadBackupMedia has run.
        return mediaName;
    }

    /**
     * Result code of the last step, 0 by default. It is 0 after a successful load or backup, 1 for
     * a refused lock, 2 for write-protected media, 3 for no media, 4 for other device or lookup
     * errors, 5 for a missing or wrong label, 6 for a failed backup run, 7 for an invalid file
     * system and 9 for a temp directory failure. BackupTasklet passes it to the error resource
     * bundle to choose the message it shows.
     */
    int getState() {
        return returnState;
    }

    /**
     * Release the backup media lock.
     * 
     */
    private void releaseLock() {
        try {
            // Lock errors are logged, not thrown, so each handler that calls this still throws its
            // own BackupException.
            backupDevice.unlock();
        } catch (MediaDeviceLockException e) {
            (new FrameworkLog(BackupErrorIds._logInfo,
                    (short) 261, e)).log();
        }
    }
}
