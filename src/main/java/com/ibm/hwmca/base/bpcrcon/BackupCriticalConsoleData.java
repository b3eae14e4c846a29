package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/*
 * This class initializes the necessary objects for the backup process, and handles
 * performing the actual backup.
 */
public class BackupCriticalConsoleData implements BackupErrorIds, BackupParameterKeys
{
	private static final String TRACE_MASKT = "XBKPUTPT";
	private static final String TRACE_MASKF = "XBKPUTPF";
	private static final String TRACE_MASKD = "XBKPUTPD";
	
	
	private UserContext usercontext = null;
	
	private LocalizableText taskname;
	BackupImpl backupImpl = new BackupImpl();
	
	BackupParameters backupParameters = null;
	
	/**
	 * Constructor.
	 */
	public BackupCriticalConsoleData() {
		Trace.trace(TRACE_MASKT, "-> BackupCriticalConosoleData ctor");
		this.backupParameters = BackupParameters.getBackupParameters();
		Trace.trace(TRACE_MASKT, "<- BackupCriticalConsoleData ctor");
	}
	
	
	
	/**
	 * Perform backup.  This method first checks the platform status and prepares the
	 * backup.  It then calls the backupImpl method object's <code>doBackup</code> method
	 * to actually perform the backup.
	 * @throws BackupException 
	 */	
	public void performBackup() throws BackupException{
		Trace.trace(TRACE_MASKT, "-> BackupCriticalConsoleData.performBackup()");

        // This overload proceeds only when the first status byte is 4 or 2. The five-argument
        // overload accepts 1 or 3 instead, so the two overloads never run for the same status.
        byte[] status = null;
		try 
		{
			// read the platform status
			status = SimServer.getSimServer().readSim(5);

			//verify this method is not being run on wrong platform
			if ((status[0] != 4) && (status[0] != 2) )
			{
				//throw an exception
				throw new BackupException("Invalid method.  BackupCriticalConsoleData." +
				"performBackup() is valid for zSeries and PSeries HMCs Only ");
			}
			
			// Preparation must finish before doBackup; if it throws, doBackup is not attempted.
			backupImpl.backupPreparation();
			Trace.trace(TRACE_MASKF, "completed backup preparation");	
			
			backupImpl.doBackup();

			Trace.trace(TRACE_MASKT, "<- BackupCriticalConsoleData.performBackup()");
		}catch (BackupException bexc) {
			// A BackupException is logged and rethrown unchanged, so callers get the original
			// message. The state shown is read from backupImpl at the time of failure.
			Trace.trace(TRACE_MASKF, "caught exception: "+bexc.getMessage());//$NON-NLS-1$
			Trace.trace(TRACE_MASKF, "caught " + BackupCriticalConsoleDataResourceBundle.BackupErrors(backupImpl.getState())+ " : " + bexc.getMessage());

			new FrameworkLog(BackupErrorIds._logInfo,
					 BACKUP_HANDLER_ERROR,
					 bexc).log();
			throw bexc;

		}catch (Exception e) {
			// Any other exception, including a failed status read, is logged and wrapped, so the
			// method only ever throws BackupException.
			Trace.trace(TRACE_MASKF, "Exception during init: "+e);
			new FrameworkLog(BackupErrorIds._logInfo,
					 BACKUP_HANDLER_ERROR,
					 e).log();
			throw new BackupException(e);
		}
	}
	
	/**
	 * Perform backup.  This method first checks the platform status.  It then 
	 * calls the backupImpl method object's <code>doBackup</code> method to actually perform
	 * the backup.  The parameters are not used.
	 * @throws BackupException 
	 */	
	public void performBackup(String netId,String nau,String crl,boolean dvdMounted,int backup_timeout ) throws BackupException{
		Trace.trace(TRACE_MASKT, "-> BackupCriticalConsoleData.performBackup()");
		 // This overload ignores all of its arguments and accepts only a first status byte of 1 or
		 // 3.
		 byte[] status = null;
		 try 
		 {
            // read the platform status
            status = SimServer.getSimServer().readSim(5);
            
			//verify the method is not being run on wrong platform
			if ((status[0] != 1) && (status[0] != 3))
			{
            	//throw an exception
            	throw new BackupException("Invalid method. " +
            	"BackupCriticalConsoleData.performBackup(String netId,String," +
            	"String,boolean,int) is valid for zSeries and PSeries HMCs Only ");
            }
			
			// Unlike the no-argument overload, backupPreparation is not called before the backup.
			backupImpl.doBackup();
		
			Trace.trace(TRACE_MASKT, "<- BackupCriticalConsoleData.performBackup()");
		 }catch (BackupException bexc) {
			   Trace.trace(TRACE_MASKF, "caught exception: "+bexc.getMessage());//$NON-NLS-1$
			   Trace.trace(TRACE_MASKF, "caught " + BackupCriticalConsoleDataResourceBundle.BackupErrors(backupImpl.getState())+ " : " + bexc.getMessage());

			   new FrameworkLog(BackupErrorIds._logInfo,
					   			BACKUP_HANDLER_ERROR,
					   			bexc).log();
			   throw bexc;
		   
		   }catch (Exception e) {
			   Trace.trace(TRACE_MASKF, "Exception during init: "+e);
			   new FrameworkLog(BackupErrorIds._logInfo,
			   			 	 BACKUP_HANDLER_ERROR,
			   			 	 e).log();
			   throw new BackupException(e);
		   }
	}
	
	
	/**
	 *	Provide basic exception handling.  Generates
     *  traces and log files, but does not display .ui's 
	 **/
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> BackupCriticalConsoleData.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: "+throwable);
		// log exception
		 HException hexc = new HException(throwable);
	        // The throwable is wrapped in an HException before logging, whereas
	        // BackupApp.logException logs it directly.
	        new FrameworkLog
	            (BackupErrorIds._logInfo, BACKUP_HANDLER_ERROR, hexc).log();
		Trace.trace(TRACE_MASKT, "<- BackupCriticalConsoleData.logException()");
	}
	
	/**
	 * Return the persistent data
	 * @return the persistent data
	 */
	public PersistentData getPersistentData()
	{
		// Always returns null, so callers must handle the absence of persistent data.
		return null;
	}
	
	/**
	 * Return the state of the backup as it was last seen
	 * @return the state of the backup as it was last seen
	 */
	public int getState()
	{
			// Delegates to backupImpl, so the value reflects the last backup attempt made through
			// this instance.
			return backupImpl.getState();
	}
		
	/**
	 * Return the corresponding string associated with the long
	 * Backup error
	 * @return the corresponding string associated with the long Backup Error
	 */
	public String backupErrorsLong(int index) throws IllegalArgumentException
	{
		// Only indexes 0 to 8 are accepted; any other value throws IllegalArgumentException.
		return BackupCriticalConsoleDataResourceBundle.BackupErrorsLong(index);
	}
}
