/*
 * Restores critical console data from removable media and reports each outcome as an int state
 * code that getState returns. isRestoreNeeded locks the upgrade hard-disk partition only long
 * enough to look for a flag file there. restorePreparation locks the removable media, checks its
 * label, mounts it and compares the EC and version of the actbrst profile in the archive with the
 * installed one. restore then runs the restore script, deletes the flag file and reports to a
 * listener. The media lock taken in restorePreparation stays held on success and is released by
 * restore, so the two must run in that order on one instance.
 */
package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.log.FrameworkLog;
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
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;

class RestoreImpl
    implements RestoreErrorIds, RestoreParameterKeys
{
    
    // Trace constants
    private static final String TRACE_MASKT = "XRCCIMPT";
    /**
     * Mask for detailed flow traces such as paths, return codes and caught exceptions, while
     * TRACE_MASKT marks method entry and exit.
     */
    private static final String TRACE_MASKF = "XRCCIMPF";
    private static final String TRACE_MASKD = "XRCCIMPD";
    
    // parameters for restore
    private RestoreParameters restoreParameters = null;
	
    // media device for restore of critical console data
    private MediaDevice restoreDevice = null;
	
    // name of media for restore of critical console data
    private LocalizableText mediaName = null;
		
    // member to indicate the return status
    private int returnState;
    
    /**
     * Profiles read by checkECVer: hdAct from the installed data directory, tarAct from the copy
     * extracted out of the restore archive under /tmp.
     */
    private Actbrst hdAct = null;
    private Actbrst tarAct = null;
    
    /**
     * Mismatch flags set by checkECVer and read by restorePreparation to pick the error text and
     * state 9, 10 or 11.
     */
    private boolean wrongEC = false;
    private boolean wrongVer = false;

    
    // -----------------------------------------------------------
    // Method: Constructor
    // -----------------------------------------------------------
    RestoreImpl()
    { 
        Trace.trace(TRACE_MASKT, "-> RestoreImpl.RestoreImpl()");
        
	// All restore classes share one parameter set, loaded once from the properties file or filled
	// with defaults.
	restoreParameters = RestoreParameters.getRestoreParameters(); 
		
	Trace.trace(TRACE_MASKT, "<- RestoreImpl.RestoreImpl()");
    }
	
    /**
     * Returns true when the flag file exists on the upgrade partition; the partition is locked
     * only for this check and released in the finally block, whatever the outcome.
     */
    boolean isRestoreNeeded() throws RestoreException 
    {
        Trace.trace(TRACE_MASKT, "-> RestoreImpl.isRestoreNeeded()");
		
	MediaDevice upgradeDevice = null;
	boolean doRestore = false;
		
	try{
            MediaServices ms = 
		MediaServices.getMediaServices();
    	
            // device that holds the upgrade partition
            MediaDeviceIdentifier upgradeMediaId =
                ms.getPreferredDevice(MediaServices.MEDIA_HDPARTITION); 
            // If requestLock throws, upgradeDevice stays null and the finally block skips the
            // release.
            upgradeDevice = 
                ms.requestLock(new LocalizableText("Restore Critical Console Data"), upgradeMediaId);
			
            Trace.trace(TRACE_MASKF, 
            "Mountpoint is: " + upgradeDevice.getMountPoint().toString());
            Trace.trace(TRACE_MASKF, 
            "Upgrade partition is: " + restoreParameters.getParm(UPGRADEPARTITION));
			
            // The mount point text must match the configured partition exactly; for example the
            // default /mnt/upgrade does not match /mnt/upgrade/. A mismatch throws a
            // RestoreException, which the handler below turns into state 5.
            if(!(upgradeDevice.getMountPoint().toString().equals(restoreParameters.getParm(UPGRADEPARTITION)))){
		throw new RestoreException("wrong partition");
            }
			
            // A read-only mount is enough because this method only tests whether the flag file
            // exists.
            upgradeDevice.mountReadOnly();
            // Both spellings of the flag file name are checked; with the default iqybcrit.dat the
            // paths are /mnt/upgrade/iqybcrit.dat and /mnt/upgrade/IQYBCRIT.DAT, and either one
            // existing requests a restore.
            File flagFileL = new File(restoreParameters.getParm(UPGRADEPARTITION) +
				     "/" + restoreParameters.getParm(IQYBCRIT).toLowerCase());
            Trace.trace(TRACE_MASKF, "flag file lower case name is: " + flagFileL.getAbsolutePath());
			
            File flagFileU = new File(restoreParameters.getParm(UPGRADEPARTITION) +
					   "/" + restoreParameters.getParm(IQYBCRIT).toUpperCase());
            Trace.trace(TRACE_MASKF, "flag file upper case name is: " + flagFileU.getAbsolutePath());

            if(flagFileL.exists() || flagFileU.exists()){
		doRestore = true;
		Trace.trace(TRACE_MASKF, "Need to do a restore");
            }else{
		Trace.trace(TRACE_MASKF, "No need to do a restore");
            }
	    
            // State 0 is set only after the whole check has run without an exception.
            returnState = 0;

	} catch (IllegalArgumentException e) { 
            Trace.trace(TRACE_MASKF, "caught illegal argument exception: " + e.getMessage());
				
	} catch (MediaDeviceLockException e) {
            // Each media failure sets its own state code (1 lock, 2 write protected, 3 no media, 7
            // invalid file system, 4 other device error, 5 restore error) and is rethrown wrapped
            // in a RestoreException; the IllegalArgumentException handler above sets nothing and
            // returns normally.
            returnState = 1;
            Trace.trace(TRACE_MASKF, "caught media device lock exception: " + e.getMessage());
            RestoreException rexc = new RestoreException(e);
            throw rexc;
				
        } catch (MediaWriteProtectedException e) {
            returnState = 2;
            Trace.trace(TRACE_MASKF, "caught media write protected exception: " + e.getMessage());
            RestoreException rexc = new RestoreException(e);
            throw rexc;
						
        } catch (NoMediaPresentException e) {
            returnState = 3;
            Trace.trace(TRACE_MASKF, "caught no media present exception: " + e.getMessage());
            RestoreException rexc = new RestoreException(e);
            throw rexc;
						
        } catch (InvalidFileSystemException e) { 
            returnState = 7;
            Trace.trace(TRACE_MASKF,"caught invalid file system exception: " +
							 e.getMessage());
            RestoreException rexc = new RestoreException(e);
            throw rexc;
						
        } catch (MediaDeviceException e) { // other locking problem
            returnState = 4;
            Trace.trace(TRACE_MASKF,"caught general media device exception: " +
							 e.getMessage());
            RestoreException rexc = new RestoreException(e);
            // Only the general device error is also written to the framework log before it is
            // rethrown.
            FrameworkLog logEntry = new FrameworkLog(_logInfo, (short)517, rexc);
            logEntry.log();
            throw rexc;
						
        } catch (RestoreException e) { 
            returnState = 5;
            Trace.trace(TRACE_MASKF,"caught restore exception: " +
					     e.getMessage());
            RestoreException rexc = new RestoreException(e);
            throw rexc;

	} catch (Exception e) {
            Trace.trace(TRACE_MASKF,"caught unknown exception: " +
					     e.getMessage());
            returnState = 4;
				
        } finally { 
            Trace.trace(TRACE_MASKF, "doing final release");
            // releaseLock already logs lock exceptions; any other exception from the release is
            // logged here and sets state 1, replacing a state 0 from a successful check, without
            // being thrown.
            try{
		if (upgradeDevice != null){
                    releaseLock(upgradeDevice);
		}
            }catch(Exception exc){
		returnState = 1;
		RestoreException rexc = new RestoreException(exc);
		FrameworkLog logEntry = new FrameworkLog(_logInfo, (short)517, rexc);
		logEntry.log(); 
            }
	}
	
	Trace.trace(TRACE_MASKT,
				"<- RestoreImpl.isRestoreNeeded()");
		
	return doRestore;

    }
    
    
    // ------------------------------------------------------------
    // Method: restorePreparation
    // ------------------------------------------------------------
    synchronized void restorePreparation()
	throws RestoreException
    {
	Trace.trace(TRACE_MASKT, "-> RestoreImpl.restorePreparation()");
		
	// On success the restore media stays locked and mounted read-only for restore; on any failure
	// the lock is released and the cause is rethrown wrapped in a RestoreException, keeping the
	// state code set by the step that failed.
	try {
	    /* This method starts with the invocation of loadRestoreMedia
	     * which reads the restore media and mounts it.
	     */
	    loadRestoreMedia();
			
	    /* perform check on EC and version
	     * 1. untar actiation profile (/HD/data/actbrst.trm) on restore media to /tmp
	     * 2. read status area for /HD/actbrst.trm and /tmp/actbrst.trm
	     * 3. compare EC Levels and version levels
	     * 4. if not equal report error
	     */
	    checkECVer();
			
	    // The message reads: EC text, archive EC, suffix text, installed EC, with the version line
	    // appended after a newline when both differ. State becomes 9 for EC only, 10 for version
	    // only and 11 for both, because the later assignments overwrite the earlier ones.
	    if ( wrongEC || wrongVer ) {
			
		LocalizableText errorMsgSuffix = new LocalizableText("com/ibm/hwmca/base/rescrcon/res/restoreres","restore.ecver.error" );
		String errorMsgString = "";
		String eoln = "\n";
			
		if ( wrongEC )
		{
		    LocalizableText errorMsgEC = new LocalizableText("com/ibm/hwmca/base/rescrcon/res/restoreres","restore.ec.error" );
		    errorMsgString = 
			errorMsgEC.toString() +
			" " +
			tarAct.getEC()   +
			" " +
			errorMsgSuffix.toString() +
			" " +
			hdAct.getEC();
					
		    returnState = 9;
		}
		if ( wrongVer )
		{
		    LocalizableText errorMsgVer = new LocalizableText("com/ibm/hwmca/base/rescrcon/res/restoreres","restore.ver.error" );
		    if ( wrongEC )
		    {
			errorMsgString =
			    errorMsgString +
			    eoln;
		    }
		    errorMsgString =
			errorMsgString +
			errorMsgVer.toString() +
			" " +
			tarAct.getVER() +
			" " +
			errorMsgSuffix.toString() +
			" " +
			hdAct.getVER();
					
		    returnState = 10;
		}
		if ( wrongEC && wrongVer )
		    returnState = 11;
					
		// The handler below catches this throw, releases the media lock and wraps it once more, so
		// callers see a RestoreException whose cause holds the message.
		throw new RestoreException( errorMsgString );
	    }
	    else {
			
		Trace.trace(TRACE_MASKF,"EC and Versions match");
			
		returnState      = 0;
	    }
			
	} catch (Exception exc) {
		
	    Trace.trace(TRACE_MASKF, "Exception during restore preparation: " + exc);
	    // Every failure path, the mismatch included, releases the media lock here; restoreDevice
	    // is still null when the lock request itself failed.
	    if (restoreDevice != null) {
		releaseLock(restoreDevice);
	    }
	    throw new RestoreException(exc);
	} 
		
	Trace.trace(TRACE_MASKT,
				"<- RestoreImpl.restorePreparation()");
    }
	
    /**
     * Load, mount and validate restore media.
     */
    private void loadRestoreMedia()
	throws RestoreException {
		
	// Locks the preferred writable mass storage device, requires the volume label ACTBKP and
	// mounts it read-only; the lock is kept in restoreDevice for later steps to release.
	try{
            MediaServices ms = 
		MediaServices.getMediaServices();
    	
            // removable restore media
            MediaDeviceIdentifier restoreMediaId =
                ms.getPreferredDevice(MediaServices.MEDIA_WRITABLE_MASS);
			
            // The display name is stored before locking, so getMediaName has a value even when the
            // lock request fails.
            mediaName = ms.getMediaDisplayableName(MediaServices.MEDIA_WRITABLE_MASS);
    
            restoreDevice = 
                ms.requestLock(new LocalizableText("Restore Critical Console Data"), restoreMediaId);

            // A missing label and a wrong label both end as state 5: the null case throws without
            // setting it, and the RestoreException handler below sets it.
            if (restoreDevice.getLabel() == null ){ 
                throw new RestoreException("wrong label: " + restoreDevice.getLabel());
            }else if (!restoreDevice.getLabel().equals("ACTBKP")){ 
                returnState = 5;
                throw new RestoreException("wrong label: " + restoreDevice.getLabel());
            }
			
            restoreDevice.mountReadOnly();
	    
            returnState = 0;

	} catch (IllegalArgumentException e) { 
				
	} catch (MediaDeviceLockException e) {
            // These handlers use the same state codes as isRestoreNeeded and rethrow wrapped.
            returnState = 1;
            RestoreException rexc = new RestoreException(e);
            throw rexc;
				
	} catch (NoMediaPresentException e) {
            returnState = 3;
            RestoreException rexc = new RestoreException(e);
            throw rexc;
				
	} catch (InvalidFileSystemException e) { 
            returnState = 7;
            RestoreException rexc = new RestoreException(e);
            throw rexc;
				
	} catch (MediaDeviceException e) { 
            returnState = 4;
            RestoreException rexc = new RestoreException(e);
            FrameworkLog logEntry = new FrameworkLog(_logInfo, (short)517, rexc);
            logEntry.log(); 
            throw rexc;
				
	} catch (RestoreException e) { 
            // A label error is rethrown as is, not wrapped like the media exceptions.
            returnState = 5;
            throw e;
	}
    }
	
    /** perform check on EC and version
     * 1. untar actiation profile (/HD/data/actbrst.trm) on restore media to /tmp
     * 2. read status area for /HD/actbrst.trm and /tmp/actbrst.trm
     * 3. compare EC Levels and version levels
     * 4. if not equal report error
     */
    private void checkECVer()
	throws RestoreException 
    {
		
	Trace.trace(TRACE_MASKF, "-> RestoreImpl.checkECVer()");

	// With the default parameters this is data/actbrst.trm, relative to the working directory, and
	// the extracted copy is read from /tmp/data/actbrst.trm.
	String actbrst = restoreParameters.getParm(DATADIR) + "/" 
	    + restoreParameters.getParm(ACTBRST);
			
	// Arguments in order: the script, the archive on the mounted media, the profile path to
	// extract and the log file; cmd[1] is filled inside the try because it needs the mount point.
	String[] cmd = new String[4];
		
	cmd[0] = restoreParameters.getParm(GETACTBRSTSCRIPT);
	cmd[2] = actbrst;
	cmd[3] = restoreParameters.getParm(DATADIR) + "/" + 
	    restoreParameters.getParm(RESTORELOG);
	try{
            cmd[1] = restoreDevice.getMountPoint().getAbsolutePath() + "/" +
		restoreParameters.getParm(ARCHIVE);
            // A nonzero return code fails the check; the comparison below depends on both profile
            // files being readable.
            int rc = RootProcess.executeProgram(cmd);
			
            Trace.trace(TRACE_MASKF, cmd[0] + " completed with rc=" + rc);
            if (rc != 0) {
                throw new IOException(cmd[0] + " failed with rc=" + rc);
            }
			
            // Both profiles are read only after the script succeeded; any failure in this block,
            // reading them included, sets state 4.
            hdAct = new Actbrst(actbrst);
            tarAct = new Actbrst("/tmp/" + actbrst);
	    
	} catch (Exception exc) {
            Trace.trace(TRACE_MASKF, "checkECVer: " + exc.getMessage());
            returnState = 4;
            throw new RestoreException(exc);
	}
		
	// The flags are recomputed on every call, so a repeated preparation does not keep earlier
	// results.
	if(!hdAct.getEC().equals(tarAct.getEC())){
            wrongEC = true;
	}else{
            wrongEC = false;
	}
		
	if(!hdAct.getVER().equals(tarAct.getVER())){
	    wrongVer = true;
	}else{
	    wrongVer = false;
	}
	
	Trace.trace(TRACE_MASKF, "<- RestoreImpl.checkECVer()");
    }
	
    // ------------------------------------------------------------------------
    // Method: restore
    // ------------------------------------------------------------------------
    
    synchronized void restore(
        ProgressReportListenerImpl restoreListener)
	throws RestoreException {
	
	// Needs a successful restorePreparation first, so that restoreDevice is locked and mounted;
	// the listener gets a SUCCESS or a FAIL report.
	Trace.trace(TRACE_MASKT, "-> RestoreImpl.restore()");
	
	// suffix for the report if the flag file could not be deleted
	String flagFileDeleted = " ";
	
	// Arguments: the restore script, the archive on the media and the log file in the data
	// directory.
	String[] cmd = new String[3];
	
	cmd[0] = restoreParameters.getParm(RESTORESCRIPT);
	cmd[2] = restoreParameters.getParm(DATADIR) + "/" + restoreParameters.getParm(RESTORELOG);
	
	// Start restore script
	try{
            cmd[1] = restoreDevice.getMountPoint().getAbsolutePath() + "/" +
		restoreParameters.getParm(ARCHIVE);
            int rc = RootProcess.executeProgram(cmd);
			
            Trace.trace(TRACE_MASKF, cmd[0] + " completed with rc=" + rc);
			
            // The media is unmounted before the return code is checked, so it is unmounted on
            // success and on script failure alike.
            restoreDevice.unmount();
			
            String reportStr = null;
            
            // Only return code 0 counts as success; 1 and every other code become IOExceptions
            // handled by the failure path below.
            switch(rc){
		case 0:
		    // indicate success
		    returnState        = 0;
	    
                    // A flag file that cannot be removed does not fail the restore; a localized
                    // notice replaces the single-space suffix, so the text is "Restore Successful
                    // " when deletion worked.
                    if(!deleteFlagFile()){
			flagFileDeleted = (new LocalizableText("com/ibm/hwmca/base/rescrcon/res/restoreres", 
							      RestoreCriticalConsoleDataResourceBundle.RestoreErrors(13))).toString();
                    }
	            
		    reportStr = "Restore Successful" + flagFileDeleted;
		    
		    CompletionReport report = new CompletionReport
			(new ObjectId(this),
			 CompletionReportCode.SUCCESS,
			 reportStr);
		    
		    restoreListener.finished(report);
		    
		    break;
	    
		case 1:
                    throw new IOException("utar failed");
	    
		default:
                    throw new IOException("unknown error");
            }
	} catch (Exception exc) {
            Trace.trace(TRACE_MASKF, "restore(): "
			+ exc.getMessage());
	    
            // Failures send a FAIL report with a fixed message text, set state 6, log the error
            // and rethrow it wrapped.
            BaseMessageText bmt = new BaseMessageText("RES00007");
            
            CompletionReport report = new CompletionReport
		(new ObjectId(this),
		 CompletionReportCode.FAIL,
		 bmt.toString());
	    
            restoreListener.finished(report);
	    
            returnState = 6;
            RestoreException rexc = new RestoreException(exc);
            FrameworkLog logEntry = new FrameworkLog(_logInfo, (short)517, rexc);
            logEntry.log(); 
            throw rexc;
	} finally {
            // Releases the lock taken in loadRestoreMedia after success or failure.
            releaseLock(restoreDevice);
	}
	
	Trace.trace(TRACE_MASKT, "<- RestoreImpl.restore()");
	
    }
    
    // ------------------------------------------------------------
    // Method: deleteFlagFile
    // delete the IQY Bcrit Flag File
    // ------------------------------------------------------------
    private boolean deleteFlagFile()
    {
	// Locks the upgrade partition again, checks it is the configured one and mounts it read-write
	// to remove both case variants of the flag file. Returns false when an existing variant cannot
	// be deleted or any exception occurs; variants that do not exist count as deleted.
	Trace.trace(TRACE_MASKT, "-> RestoreImpl.deleteFlagFile()");
		
	MediaDevice upgradeDevice = null;
	boolean deletedFile = true;
		
	try{
            MediaServices ms = 
		MediaServices.getMediaServices();
    	
            // device that holds the upgrade partition
            MediaDeviceIdentifier upgradeMediaId =
                ms.getPreferredDevice(MediaServices.MEDIA_HDPARTITION); 
            upgradeDevice = 
                ms.requestLock(new LocalizableText("Restore Critical Console Data"), upgradeMediaId);
			
            Trace.trace(TRACE_MASKF, 
            "Mountpoint is: " + upgradeDevice.getMountPoint().toString());
            Trace.trace(TRACE_MASKF, 
            "Upgrade partition is: " + restoreParameters.getParm(UPGRADEPARTITION));
			
            if(!(upgradeDevice.getMountPoint().toString().equals(restoreParameters.getParm(UPGRADEPARTITION)))){
		throw new RestoreException("wrong partition");
            }
			
            // Read-write here, unlike in isRestoreNeeded, because files are deleted.
            upgradeDevice.mountReadWrite();
            File flagFileL = new File(restoreParameters.getParm(UPGRADEPARTITION) +
				     "/" + restoreParameters.getParm(IQYBCRIT).toLowerCase());
            Trace.trace(TRACE_MASKF, "flag file lower case name is: " + flagFileL.getAbsolutePath());
			
            File flagFileU = new File(restoreParameters.getParm(UPGRADEPARTITION) +
					   "/" + restoreParameters.getParm(IQYBCRIT).toUpperCase());
            Trace.trace(TRACE_MASKF, "flag file upper case name is: " + flagFileU.getAbsolutePath());
			
            if(flagFileL.exists()){
                if(!flagFileL.delete()){
		    deletedFile = false;
                }
            }
            if(flagFileU.exists()){
                if(!flagFileU.delete()){
		    deletedFile = false;
                }
            }
	} catch (Exception e) { 
            // Exceptions are not rethrown; the caller learns the outcome only from the return
            // value.
            deletedFile = false;
	} finally {
            Trace.trace(TRACE_MASKF, "doing final release on upgrade partition");
            // restore sets state 0 before calling this method, so a failed release here leaves
            // state 1 although the restore reports success.
            try{
		if (upgradeDevice != null){
                    releaseLock(upgradeDevice);
		}
            }catch(Exception exc){
		returnState = 1;
		RestoreException rexc = new RestoreException(exc);
		FrameworkLog logEntry = new FrameworkLog(_logInfo, (short)517, rexc);
		logEntry.log(); 
            }
	}
	
	Trace.trace(TRACE_MASKT,
				"<- RestoreImpl.deletedFlagFile()");
	
	return deletedFile;
    }
	
    // ------------------------------------------------------------
    // Method: getMediaName
    // ------------------------------------------------------------
    LocalizableText getMediaName()
    {
	// Null until loadRestoreMedia has run.
	return mediaName;
    }
    
	
    // ------------------------------------------------------------
    // Method: getState
    // ------------------------------------------------------------
    int getState()
    { 
	// 0 after a successful step, otherwise the code of the most recent failure set by the methods
	// above.
	return returnState;
    }
    
    // ------------------------------------------------------------
    // Method: releaseLock
    // ------------------------------------------------------------
    private void releaseLock(MediaDevice device)
    { 
		
	try {
            // Only lock exceptions are logged and absorbed; other exceptions from unlock reach the
            // caller.
            device.unlock();
	} catch (MediaDeviceLockException e) {
    	    
	    FrameworkLog logEntry = new FrameworkLog(_logInfo, (short)517, e);
	    logEntry.log(); 
	}   
    }
}
