/*
 * Collects each subsystem's upgrade data into tar archives through a privileged helper script,
 * then marks the upgrade partition so the saved data is restored on the next reboot. GetAllTowers
 * reads the subsystem class names from a text list, and ProcessAllTowers walks those names in
 * order. For each name it loads the class by reflection, writes the paths that class returns into
 * a private temp list file, and runs the script with a media code, the list path and an archive
 * name from getTarName. The static suList field is the one piece of shared state: it holds the
 * current list file, and removeTempFilelist deletes it after each class and on every failure.
 * Every failure is logged with its own error id and surfaces as a SaveUpgradeDataException that
 * carries a message key.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds only static members, so the callers need no instance; the expected order is GetAllTowers
 * to get the names, then ProcessAllTowers with that Vector.
 */
public class SaveUpgradeData {
    
    //Trace
    private static final String TRACE_MASKD="JSUPDATD";
    /**
     * Entry and exit traces use TRACE_MASKT and are written when Trace.LEVEL is at least 1, while
     * detail traces use TRACE_MASKF and need level 2 or higher.
     */
    private static final String TRACE_MASKF="JSUPDATF";
    private static final String TRACE_MASKT="JSUPDATT";
    
    //Logging
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) 101, "SaveUpgradeData");
    /**
     * Each AusMicrocodeLog write site uses its own id, so an entry points to one failure point:
     * 0010 reading the class list, 0011 creating the list file, 0012 and 0013 the archive step,
     * 0014 and 0015 the DVD step, 0016 to 0018 the reflection failures, 001A a subsystem
     * SaveUpgradeException, and 0019 marking the partition.
     */
    private static final short ERRID_0010 = 0x0010;
    private static final short ERRID_0011 = 0x0011;
    private static final short ERRID_0012 = 0x0012;
    private static final short ERRID_0013 = 0x0013;
    private static final short ERRID_0014 = 0x0014;
    private static final short ERRID_0015 = 0x0015;
    private static final short ERRID_0016 = 0x0016;
    private static final short ERRID_0017 = 0x0017;
    private static final short ERRID_0018 = 0x0018;
    private static final short ERRID_0019 = 0x0019;
    private static final short ERRID_001A = 0x001A;

	/**
	 * Not run directly: it is handed to the hscdc helper, and at call time its path is passed
	 * through Crypt.encrypt, while the traces show the plain path.
	 */
	private static final String SU_SCRIPT = "/opt/hsc/bin/saveUpgradeFiles";
	/**
	 * Null until the first class is processed, and it is never set back to null, so later
	 * removeTempFilelist calls delete the same path again.
	 */
	private static File suList = null;

    /**
     * These names are compared with a failing class name only to pick the trace text and, for
     * instantiation and subsystem failures, the recovery text added to the log entry.
     */
    private static final String BASE_HMC = "com.ibm.hsc.websm.launch.hscmgt.SaveHSCSystemUpgradeData",
                                HMC_PROFILES = "com.ibm.hsc.websm.launch.hscmgt.SaveProfileDataUpgrade",
                                SERVICE_AGENT = "com.ibm.sa.apps.SABackup",
                                INV_SCOUT = "com.ibm.invscout.hscmgt.InvScoutSaveUpgradeData",
                                RMC = "com.ibm.hsc.sfp.RSCTSaveUpgrade";
    
    /**
     * Each text comes from PlatformBundle by key, with the English string as fallback, and is
     * appended to microcode log entries when a subsystem fails.
     */
    private static final String failingSubsystem = 
        HSCResourceBundleUtil.getMessage("PlatformBundle", "FAILING_SUBSYSTEM", "Failing subsystem: ");
    private static final String CNFE_Recovery = 
        HSCResourceBundleUtil.getMessage("PlatformBundle", "CNFE_RECOVERY", 
                                         "The indicated subsystem execution class cannot be found. A re-installation or service installation of the HMC may be neccessary.");
    private static final String IAE_Recovery = 
        HSCResourceBundleUtil.getMessage("PlatformBundle", "IAE_RECOVERY", 
                                         "An internal HMC packaging error has occurred. Contact your service representative.");
    private static final String IE_baseRecovery = 
        HSCResourceBundleUtil.getMessage("PlatformBundle", "BASE_HMC_RECOVERY", 
                                         "Ensure any debug or trace facilities are inactive and try the operation again.");
    private static final String IE_SARecovery = 
        HSCResourceBundleUtil.getMessage("PlatformBundle", "SA_RECOVERY", 
                                         "Verify the Service Agent daemons are active and try the operation again.");
    private static final String IE_UnknownRecovery = 
        HSCResourceBundleUtil.getMessage("PlatformBundle", "IE_RECOVERY", 
                                         "Cannot start the subsystem save processing class. Contact your service representative.");
    private static final String GenericNoRecovery = 
        HSCResourceBundleUtil.getMessage("PlatformBundle", "NO_RECOVERY", 
                                         "An unrecoverable error has occurred and has been logged. Contact your service representative.");

	/**
	 * The command word goes through Crypt.encrypt, like every command given to hscdc, and the
	 * mount point stays plain text.
	 */
	private static final String MOUNT_CMD = Crypt.encrypt("mount")+" /mnt/upgrade";
	private static final String UMOUNT_CMD = Crypt.encrypt("umount")+" /mnt/upgrade";

    /**
     * Every external command in this class is run as this helper followed by the command and its
     * arguments.
     */
    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

    /**
     * Sent to the script as its first argument; the archive step always sends FIXED_MEDIA, and
     * REMOVABLE_MEDIA is sent only in the extra DVD run.
     */
    private static final int FIXED_MEDIA    = 0;
    private static final int REMOVABLE_MEDIA    = 1;
    /**
     * Read by GetAllTowers; one class name per line, and the order of the lines sets the order in
     * which the archives are made.
     */
    private static final String SAVE_UPGRADE_FILE_LIST = "/opt/hsc/data/SaveUpgradeFileClasses";

    /**
     * <code>getTarName</code> takes the class name of one of the save
     * upgrade data classes and returns the file name of the archive it creates.
     * The text after the last '.' in the input name, followed by ".tar",
     * is the file name of the output archive file.
     *
     * @param fname            String containing class name
     *
     * @return                 archive file name
     *
     */
    public static String getTarName (String fname) {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> SaveUpgradeData.getTarName()");
        String tarname = new String();
        // The tokenizer skips empty tokens, so the last token wins:
        // "com.ibm.invscout.hscmgt.InvScoutSaveUpgradeData" gives "InvScoutSaveUpgradeData.tar",
        // "a.b." gives "b.tar", and a name with no dot is used whole.
        StringTokenizer st = new StringTokenizer(fname, ".");
        while (st.hasMoreTokens()) {
           tarname = st.nextToken();
        }
        // For an empty input no token is read, so the result is just ".tar".
        tarname = (tarname + ".tar");
        if (2 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF, "output archive filename is <" + tarname + ">");
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.getTarName()");
        return tarname;
    }

    /**
     * <code>removeTempFilelist</code> removes the temporary file list
     * that is passed to the save upgrade script.
     */
    public static void removeTempFilelist() {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> SaveUpgradeData.remove TempFileList()");
		// The list is the private temp file written for the class in process. Deleting it when it
		// does not exist changes nothing.
		File f = suList;
        // Null only before the first class has been processed, when no list file exists yet.
        if (f != null)
			f.delete();
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.removeTempFileList()");
	}

    /**
     * <code>GetAllTowers</code> returns a Vector with all of the class
     * file names containing Save Upgrade Data Methods
     * @return  A Vector of classes representing the objects that contain
     *          save upgradedata methods, if any.
     */
    public static Vector GetAllTowers() throws java.rmi.RemoteException {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> SaveUpgradeData.GetAllTowers()");
        // The names are kept in file order and duplicates are not removed, so a repeated name is
        // processed twice.
        Vector result = new Vector();
        BufferedReader rd = null;

        try {
            // open FileReader with filename string of SAVE_UPGRADE_FILE_LIST
            FileReader inFile = new FileReader(SAVE_UPGRADE_FILE_LIST);
            //create BufferedReader with the FileReader
            rd = new BufferedReader(inFile);
            String line = null;
            // A line is skipped only if it is empty, starts with "#" or starts with a space; a
            // line indented with a tab is still taken as a class name.
            while ((line = rd.readLine()) != null) {
               // if line is not empty, indented or a comment,
               // add towers class to the results Vector
               if (line.length() != 0 && 
                   !line.startsWith("#") &&
                   !line.startsWith(" ")) {
                   if (2 <= Trace.LEVEL)
                       Trace.trace(TRACE_MASKF, "tower subsystem, "+line+", added to processing vector");
                   result.addElement(line);
               }
            }
        } catch (Throwable t) {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.GetAllTowers() - exception " + t);
           // something went wrong
            (new AusMicrocodeLog(_logInfo, ERRID_0010, t)).writeEntry(null);
            throw new SaveUpgradeDataException("0028");
        } finally {
            // A failed close is ignored, because the names have already been read or the exception
            // above is already on its way out.
            if (rd != null) {
                try { rd.close(); } catch (java.io.IOException e) { }
            }
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.GetAllTowers()");
        return result;
    }


    /** 
     * <code>ProcessAllTowers</code> saves upgrade data, as indicated by the
     *  tower class names in the input Vector, calling each in turn.
     *  The media can be fixed or removable, with two possible media subtypes:
     *  for fixed it is local storage, and for removable it is an optical drive
     *
     *  @param  run      class names of the save upgrade data classes to run
     *  @param  media    0 if fixed, 1 if removable
     *  @exception       SaveUpgradeDataException
     */
    public static void ProcessAllTowers(Vector run, Integer media) throws java.rmi.RemoteException {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> SaveUpgradeData.ProcessAllTowers()");
        // Default key for a failure that has no more specific cause; the branches below replace it
        // before throwing.
        String _errorMsgKey = "0021";
        Process runCmd = null;
        // A null media argument throws a NullPointerException here, before any archive work
        // starts.
        int media_type = media.intValue();

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "ProcessAllTowers: media type is <" + media_type + ">");
            if (media_type == REMOVABLE_MEDIA)
                Trace.trace(TRACE_MASKF, "ProcessAllTowers: archive to DVD");
            else
                Trace.trace(TRACE_MASKF, "ProcessAllTowers: archive to hard disk");
	    }

        int saveupgradestatus = 1;

        if (2 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF, "ProcessAllTowers: number of archives to create = " + run.size());

        // Each pass makes one archive for one class, and the first failure ends the whole run with
        // an exception, so later classes are not processed.
        for (int i = 0; i < run.size(); i++) {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "ProcessAllTowers: processing archive number <" + i + ">");
            String tarName = null;
           	tarName = getTarName((String)run.elementAt(i));
            String theClass = null;
           	try {
               theClass = (String) run.elementAt(i);
               // The class needs a public no-argument constructor and must implement Saveupgrade;
               // a class that does not implement it throws ClassCastException, which the
               // RuntimeException catch turns into key "0138".
               Saveupgrade aOC = (Saveupgrade)Class.forName(theClass).newInstance();
               // process the object
               if (2 <= Trace.LEVEL)
                   Trace.trace(TRACE_MASKF, "ProcessAllTowers: processing for " + tarName);
                // The paths of all returned objects are merged into one list, so a class gets a
                // single archive however many objects it returns.
                SaveupgradeObject[] obj = aOC.getSaveupgradeObjects();
                int k,l;
                Vector vSet = new Vector();
                FileOutputStream fos = null;
                PrintWriter out = null;
                try {
                    // A new private list file is created for each class, and the one of the class
                    // before is removed, so the script sees only the current class's entries.
                    removeTempFilelist();
                    // A fresh temp file with a unique name in the default temp directory is made
                    // for each class, so the script's list never holds entries from an earlier
                    // class.
                    suList = Files.createTempFile("saveupgrade", ".list").toFile();
                    fos = new FileOutputStream(suList);
                    out = new java.io.PrintWriter(fos);
                } catch (Throwable t) {
                    // A failure here surfaces as key "0028" and is then caught by the
                    // SaveUpgradeDataException catch of the outer try, which removes the list file
                    // and rethrows.
                    _errorMsgKey = "0028";
                    (new AusMicrocodeLog(_logInfo, ERRID_0011, t)).writeEntry(null);
                    throw new SaveUpgradeDataException("0028");
                }
                try {
                //Put all of the returned values into a vector.
                for (k=0; k< obj.length ;k++) {
                    // Entries are written one per line in the order the objects and their lists
                    // return them; duplicate paths are kept.
                    vSet.addAll(Arrays.asList(obj[k].getSaveupgradeList()));
                }
                for (l=0; l < vSet.size() ;l++) {
                   out.println((String)vSet.elementAt(l));
                }
                out.flush();
                } finally {
                    // Closing in finally releases the file even if writing fails; the flush before
                    // it makes sure the script sees every line.
                    out.close();
                }

                try {
                    // Example arguments: "0 /tmp/saveupgrade123.list InvScoutSaveUpgradeData.tar",
                    // with the media code first, then the list path, then the archive name.
                    String inputArgs = Integer.toString(FIXED_MEDIA, 10)+" "+suList+" "+tarName;
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "command to execute is <" + HSC_DO_CMD_EXECUTABLE+" "+SU_SCRIPT+" "+inputArgs + ">");
                    EExecResult result = EExec.Exec(HSC_DO_CMD_EXECUTABLE+" "+Crypt.encrypt(SU_SCRIPT)+" "+inputArgs);
					if (result.rc != 0) {
                        if (2 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKF,  "save upgrade data archive creation failed, rc = " + result.rc);
                        // Return codes 1 to 6 each map to their own message key, and codes 4 and 5
                        // map to "0026" and "0025"; any other nonzero code falls back to "0021"
                        // and is the only case logged here.
                        switch (result.rc)
                            {
                            case 1:
                                _errorMsgKey = "0022";
                                break;
                            case 2:
                                _errorMsgKey = "0023";
                                break;
                            case 3:
                                _errorMsgKey = "0024";
                                break;
                            case 4:
                                _errorMsgKey = "0026";
                                break;
                            case 5:
                                _errorMsgKey = "0025";
                                break;
                            case 6:
                                _errorMsgKey = "0027";
                                break;
                            default:
                                _errorMsgKey = "0021";
                                AusMicrocodeLog mlog = new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0012, result.rc, null);
                                mlog.add("The save upgrade data request completed with a bad return code = " + result.rc + ".");
                                mlog.writeEntry(null);
                                break;
                            }	// end of switch on error code
                        if (1 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 1");
                        removeTempFilelist();
                        if (2 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKF,  "_errorMsgKey is <" + _errorMsgKey + ">");
                        throw new SaveUpgradeDataException(_errorMsgKey);
					}
                     else {   // save upgrade data archive created successfully
                        if (2 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKF, "save upgrade data archive " + tarName + " created successfully");
                    }
				} catch (SaveUpgradeDataException sude) {
                    if (1 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 2");
                    removeTempFilelist();
                    throw sude;
				} catch (Throwable t) {
                    _errorMsgKey = "0021";
                    AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, ERRID_0013, t);
                    errOut.writeEntry(null);
                    if (1 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 3");
                    removeTempFilelist();
                    throw new SaveUpgradeDataException(_errorMsgKey);
				}
                // This needs the list file and tarName from this pass still in place. That is why the
                // success path above does not call removeTempFilelist before this point. Any value
                // of media other than REMOVABLE_MEDIA counts as fixed and skips this step.
                if (media_type == REMOVABLE_MEDIA) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "output media is DVD");
                    try {
                        // Runs the same script a second time with the same list and archive name
                        // but media code 1, using the same return code mapping with error ids 0014
                        // and 0015.
                        String inputArgs = Integer.toString(REMOVABLE_MEDIA, 10)+" "+suList+" "+tarName;
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "command to execute (DVD path) is <" +
                                        HSC_DO_CMD_EXECUTABLE+" "+SU_SCRIPT+" "+inputArgs + ">");
                        }
                        EExecResult result = EExec.Exec(HSC_DO_CMD_EXECUTABLE+" "+Crypt.encrypt(SU_SCRIPT)+" "+inputArgs);
                        if (result.rc != 0) {
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,  "save upgrade data 'copy to DVD' request failed, rc = " + result.rc);
                            switch (result.rc)
                                {
                                case 1:
                                    _errorMsgKey = "0022";
                                    break;
                                case 2:
                                    _errorMsgKey = "0023";
                                    break;
                                case 3:
                                    _errorMsgKey = "0024";
                                    break;
                                case 4:
                                    _errorMsgKey = "0026";
                                    break;
                                case 5:
                                    _errorMsgKey = "0025";
                                    break;
                                case 6:
                                    _errorMsgKey = "0027";
                                    break;
                                default:
                                    _errorMsgKey = "0021";
                                    AusMicrocodeLog mlog = new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0014, result.rc, null);
                                    mlog.add("The save upgrade data request completed with a bad return code = " + result.rc + ".");
                                    mlog.writeEntry(null);
                                    break;
                                }	// end of switch on error code
                            if (1 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 4");
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF, "_errorMsgKey is <" + _errorMsgKey + ">");
                            removeTempFilelist(); 
                            throw new SaveUpgradeDataException(_errorMsgKey);
                        }
                        else {	// save upgrade data successfully copied to DVD
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF, "save upgrade data successfully copied to DVD");
                        }
                    } catch (SaveUpgradeDataException sude) {
                        if (1 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 5");
                        removeTempFilelist();
                        throw sude;
                    } catch (Throwable t) {
                        _errorMsgKey = "0021";
                        AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, ERRID_0015, t);
                        errOut.writeEntry(null);
                        if (1 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 6");
                        removeTempFilelist();
                        throw new SaveUpgradeDataException(_errorMsgKey);
                    }
                } // finished copying to DVD, if requested
            } catch (ClassNotFoundException cnfe) {
                _errorMsgKey = "0138";
                AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, ERRID_0016, cnfe);
                theClass = (String) run.elementAt(i);
                errOut.add(failingSubsystem+theClass);
                if (theClass.equals(BASE_HMC)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is base HMC");
                }
                else if (theClass.equals(HMC_PROFILES)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is HMC profiles");
                } 
                else if (theClass.equals(SERVICE_AGENT)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is Service Agent");
                }
                else if (theClass.equals(INV_SCOUT)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is Inventory Scout");
                }
                else if (theClass.equals(RMC)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is RMC");
                }
                else {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is unknown");
                }
                errOut.add(CNFE_Recovery);
                errOut.writeEntry(null);
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 7");
                removeTempFilelist();
                throw new SaveUpgradeDataException(_errorMsgKey);
            } catch (InstantiationException ie) {
                _errorMsgKey = "0138";
                AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, ERRID_0017, ie);
                theClass = (String) run.elementAt(i);
                errOut.add(failingSubsystem+theClass);
                if (theClass.equals(BASE_HMC)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is base HMC");
                    errOut.add(IE_baseRecovery);    // ensure debug is not enabled
                }
                else if (theClass.equals(HMC_PROFILES))	{
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is HMC profiles");
                    errOut.add(IE_UnknownRecovery);
                }	
                else if (theClass.equals(SERVICE_AGENT))	{
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is Service Agent");
                    errOut.add(IE_SARecovery);	// verify daemons are active
                }
                else if (theClass.equals(INV_SCOUT))	{
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is Inventory Scout");
                    errOut.add(IE_UnknownRecovery);
                }
                else if (theClass.equals(RMC))	{
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is RMC");
                    errOut.add(IE_UnknownRecovery);
                }
                else {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is unknown");
                    errOut.add(IE_UnknownRecovery);
                }
                errOut.writeEntry(null);
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 8");
                removeTempFilelist();
                throw new SaveUpgradeDataException(_errorMsgKey);
            } catch (IllegalAccessException iae) {
				// Throw a SaveUpgradeDataException
                _errorMsgKey = "0138";
                AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, ERRID_0018, iae);
                theClass = (String) run.elementAt(i);
                errOut.add(failingSubsystem+theClass);
                if (theClass.equals(BASE_HMC)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is base HMC");
                }
                else if (theClass.equals(HMC_PROFILES)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is HMC profiles");
                } 
                else if (theClass.equals(SERVICE_AGENT)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is Service Agent");
                }
                else if (theClass.equals(INV_SCOUT)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is Inventory Scout");
                }
                else if (theClass.equals(RMC)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is RMC");
                }
                else {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is unknown");
                }
                errOut.add(IAE_Recovery);
                errOut.writeEntry(null);
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 9");
                removeTempFilelist();
                throw new SaveUpgradeDataException(_errorMsgKey);
            } catch (SaveUpgradeDataException pude) {

                // Used for preventing being processed by the catch for
                // exceptions from SaveupgradeObject
                //
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 15");
                removeTempFilelist();
                throw pude;
            } catch (RuntimeException e) {
				// This catch block will process any internal runtime issues. 
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 16");
                removeTempFilelist();
                throw new SaveUpgradeDataException("0138",e);
            } catch (Exception e) {
                    // Process exceptions thrown by the subsystem save classes
            	removeTempFilelist();
            	// A SaveUpgradeException from a subsystem class is logged with that class's name
            	// and ends the run with key "0138"; only Service Agent gets its own recovery text.
            	if (e instanceof SaveUpgradeException) {
	                _errorMsgKey = "0138";
                AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, ERRID_001A, e);
                theClass = (String) run.elementAt(i);
                errOut.add(failingSubsystem+theClass);
                if (theClass.equals(SERVICE_AGENT)) {
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "failing subsystem is Service Agent");
                    errOut.add(IE_SARecovery);
                }
                else
                    errOut.add(GenericNoRecovery);
                errOut.writeEntry(null);
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 10");
                throw new SaveUpgradeDataException(_errorMsgKey);
            	}
                  // Any other checked exception is only traced, and the loop moves on to the next
                  // class without making this class's archive.
                  if (1 <= Trace.LEVEL) {
                      Trace.trace(TRACE_MASKT, "unhandled exception is <" + e + ">");
                      Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 14");
                  }
                }
        }   // end of for loop

        // Mark the upgrade partition so the saved data is processed
        // on the next reboot.
        removeTempFilelist();
        // Runs when every class succeeded or was skipped by the path above, and also for an empty
        // Vector, so the partition is marked even if no archive was made.
        try {
			EExec.Exec(HSC_DO_CMD_EXECUTABLE+" "+MOUNT_CMD);
			EExecResult result =EExec.Exec(HSC_DO_CMD_EXECUTABLE+" "+Crypt.encrypt("touch")+" /mnt/upgrade/doRestore");
			EExec.Exec(HSC_DO_CMD_EXECUTABLE+" "+UMOUNT_CMD);
            // Only the return code of the touch step is checked; the mount and unmount results are
            // not examined.
            if (result.rc != 0)	{
                _errorMsgKey = "0030";
                AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0019, result.rc, null);
                errOut.add("An error occured creating the file that processes the save upgrade data on the next reboot. Return code = " + result.rc + ".");
                errOut.writeEntry(null);
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 11");
                throw new SaveUpgradeDataException(_errorMsgKey);
            }
        } catch (SaveUpgradeDataException sude) {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 12");
            throw sude;
        } catch (Throwable t) {
            _errorMsgKey = "0030";
            AusMicrocodeLog errOut = new AusMicrocodeLog(_logInfo, ERRID_0019, t);
            errOut.writeEntry(null);
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers() 13");
            throw new SaveUpgradeDataException(_errorMsgKey);
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- SaveUpgradeData.ProcessAllTowers()");
    }   // end of ProcessAllTowers(..)

   
} // end of class SaveUpgradeData
