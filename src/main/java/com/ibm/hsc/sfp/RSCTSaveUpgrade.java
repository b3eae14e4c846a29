package com.ibm.hsc.sfp;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.launch.hscmgt.Saveupgrade;
import com.ibm.hsc.websm.launch.hscmgt.SaveupgradeFile;
import com.ibm.hsc.websm.launch.hscmgt.SaveupgradeObject;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.File;
import java.util.StringTokenizer;

/**
* This class provides the way to backup and restore data during Customer and RMC microcode upgrades.
* 
* This class is used to define the files to be backed up.
* These files are used during a restore operation. 
*/
public class RSCTSaveUpgrade implements Saveupgrade {
    //Private tracing properties...
    private static final String TRACE_MASKD	= "JHSCUPGD";	// this is for data
    private static final String TRACE_MASKF	= "JHSCUPGF";	// this is for function
    private static final String TRACE_MASKT	= "JHSCUPGT";	// this is for TT

    // For logging
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xA8, (byte)0x65, "SaveHSCUpgradeData");
    private static final short ERRID_0003 = 3;
    private static final short ERRID_0002 = 2;
    private final static String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

    private static final String _version = "1.0";

    private SaveupgradeFile suf;

    /**
    * RSCTSaveUpgrade
    * <BR> Constructor
    */            
    public RSCTSaveUpgrade() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RSCTSaveUpgrade.ctor()");

        // supply a list of user-defined files that are to be backed up by RSCT
        suf = new SaveupgradeFile();

        checkAndAddFile("/var/ct/cfg/ct_has.pkf");
        checkAndAddFile("/var/ct/cfg/ct_has.qkf");
        checkAndAddFile("/var/ct/cfg/ct_has.thl");
        checkAndAddFile("/var/ct/cfg/ctrmc.acls");
        checkAndAddFile("/var/ct/cfg/ct_node_id");
        checkAndAddFile("/etc/ct_node_id");

        // Now, do list of important RSCT dynamic files
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- static files saved, attempting to process dynamic files");

        // The output of Crypt.encrypt("find") goes to hscdc as its first argument, followed by a
        // registry path and find options. -xtype f lists regular files, and also symlinks whose
        // targets are regular files.
        String command = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt("find") + " /var/ct/IW/registry/ -xtype f";
        // This never returns null. It returns "" on a non-zero return code or when there is no
        // stdout, so the registry step then adds nothing.
        String stdOut = executeCommandGetStdOut(command);
        StringTokenizer st;

        if ((null != stdOut) && (0 != stdOut.length())) {
            // The output is split on any whitespace, one token per path. A path containing a space
            // becomes several tokens, and checkAndAddFile drops any token that is not an existing
            // file.
            st = new StringTokenizer(stdOut);
            while (st.hasMoreTokens()) {
                String fileName = st.nextToken();
                checkAndAddFile(fileName);
            }
        }
        
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RSCTSaveUpgrade.ctor()");
    }

    /**
     * Only paths that exist now and are regular files are added. Missing files and directories are
     * skipped silently, so the backup list depends on the node's state when this object is built.
     */
    private void checkAndAddFile(String fileName) {
        // Make sure file exists and is real...
        File checkFile = new File(fileName);

        if (checkFile.exists() && checkFile.isFile()) {	// yes, it's a real file
            suf.addFile(fileName);
        }
    }

    /**
    * getSaveupgradeObjects
    * <BR> {@inheritDoc}
    */            
    public SaveupgradeObject[] getSaveupgradeObjects() {
        // The result is always a single-element array holding the one SaveupgradeFile that the
        // constructor filled.
        SaveupgradeObject[] sfr = new SaveupgradeObject[1];
        sfr[0] = suf;

        return sfr;
    }
    /**
    * getVersion
    * <BR> {@inheritDoc}
    */            
    public String getVersion() {
        return _version;
    }

    /**
    * saveupgradeComplete
    * <BR> {@inheritDoc}
    */            
    public void saveupgradeComplete() {
        // Nothing needs to happen after a save, so this is intentionally empty.
        return;
    }

    /**
    * restoreComplete
    * <BR> {@inheritDoc}
    */            
    public void restoreComplete	(String version) {
        // Nothing needs to happen after a restore, whatever the version, so this is intentionally
        // empty.
        return;
    }

     /**
     * executeCommandGetStdOut
     * <BR>
     * Returns the command result
     * <BR>
     * @param clCommand a String containing the command to be executed
     * @return a String containing the command result
     */
    private static String executeCommandGetStdOut( String clCommand ){
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RSCTSaveUpgrade.executeCommandGetStdOut()");
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "   about to attempt " + clCommand);

        // This stays "" on every failure path, so callers never receive null.
        String buff = "";
        EExecResult result = EExec.Exec(clCommand);

        if ( result.rc == 0 ) {	// success!
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "<" + clCommand + "> executed successfully");

            if (null != result.stdout) {
                buff = result.stdout;
            } else {
                if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "command returned successfully, but with no data");
                // A successful run with no stdout is logged under ERRID_0003, apart from the
                // ERRID_0002 entry for a failed run.
                AusMicrocodeLog infoLogger = new AusMicrocodeLog(_logInfo, ERRID_0003);
                String str = new String("command " + clCommand + " returned successfully, but with no data. ");
                infoLogger.add(str);
                infoLogger.writeEntry(null);
            }
        } else {
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + result.rc);
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "stderr data is <" + result.stderr.trim() + ">");

            AusMicrocodeLog errorLogger = new AusMicrocodeLog(_logInfo, ERRID_0002);
            String str = new String("command " + clCommand + " execution error, rc = " + result.rc);
            errorLogger.add(str);
            errorLogger.writeEntry(null);
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RSCTSaveUpgrade.executeCommandGetStdOut()");
        return buff;
    }
}
