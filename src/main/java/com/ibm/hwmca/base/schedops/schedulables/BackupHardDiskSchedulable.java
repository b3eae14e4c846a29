/*
 * Runs a scheduled backup of critical console data and records the outcome in the system event
 * log. The scheduler gets a Descriptor, creates an instance through it and calls
 * performScheduledOperation. That method builds a BackupCriticalConsoleData and calls
 * performBackup. On any Exception it logs event 860 under BPCRCON_FAIL and rethrows the exception
 * wrapped in a SchedulableException. Event 861 under BPCRCON_COMP is logged only when the backup
 * returns normally. The persisted data is an empty marker.
 */
package com.ibm.hwmca.base.schedops.schedulables;

import com.ibm.hwmca.base.bpcrcon.BackupCriticalConsoleData;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;


public class BackupHardDiskSchedulable  implements HMCSchedulable {

	private static final String CLASS_NAME = "[BackupHardDiskSchedulable] "; 
	
	private static final String TRACE_MASKT = "XTIMxxxT"; 
	private static final String TRACE_MASKF = "XTIMxxxF"; 
	private static final String TRACE_MASKD = "XTIMxxxD"; 
	
	/**
	 * Built lazily by getDescriptor and reused afterwards; it is null until the first call.
	 */
	private SchedulableDescriptor descriptor = null;
	
	public BackupHardDiskSchedulable() 
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> BackupHardDiskSchedulable()");
	}
	/**
	 * Used when the operation is rebuilt from persisted data; the argument is ignored because
	 * PersistedData has no fields.
	 */
	protected BackupHardDiskSchedulable(PersistentData data) 
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> BackupHardDiskSchedulable( PersistentData )");
	}
	
    /**
     * Synchronized so concurrent first calls cannot create two Descriptor objects.
     */
    public synchronized SchedulableDescriptor getDescriptor() {
    	
        if (this.descriptor == null) {
            this.descriptor = new Descriptor();
        }
        return this.descriptor;
    }
    
	public PersistentData getPersistentData() {
		
        return new PersistedData();
    }
    
    public Object performScheduledOperation(ScheduledOperation schedop)
            throws SchedulableException {
    	
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		">> performScheduledOperation()"); 
   
    	// Declared outside the try so the catch block can tell whether the constructor failed
    	// (still null) or performBackup failed (non-null) and choose the event text to match.
    	BackupCriticalConsoleData backupSchedulable = null;
    	
			try {
				 backupSchedulable = new BackupCriticalConsoleData();
		    	 backupSchedulable.performBackup();
		    	
			} catch (Exception e) {
				
				// The catch takes every Exception, so a failure in either the constructor or
				// performBackup is traced and logged as an event before it leaves this method.
				Trace.trace(TRACE_MASKT, CLASS_NAME +
			    	   "rethrowing exception from BackupCriticalConsoleData" + e);
			    	    
			    // The failure event takes one parameter: the long error text for the state the
			    // backup was in when it failed, or the exception text if it was never created.
			    String[] parms = new String[1];
			    parms[0] = (backupSchedulable != null)
			    	? backupSchedulable.backupErrorsLong(backupSchedulable.getState()).toString()
			    	: e.toString();
				FrameworkEventText fet = new FrameworkEventText((short)860, parms);
			    SystemEventLog sysEventLog = new SystemEventLog(fet, "BPCRCON_FAIL");
			    sysEventLog.log();
				
			    // Thrown only after the failure event has been logged, so the log entry exists
			    // even though the scheduler sees an exception.
			    throw new SchedulableException(e);		
			}
								
		    // Reached only when performBackup returns normally, because the catch block always
		    // throws; this completion event takes no parameters.
		    FrameworkEventText fet = new FrameworkEventText((short)861);
		    SystemEventLog sysEventLog = new SystemEventLog(fet, "BPCRCON_COMP");
		    sysEventLog.log();
		    
	    	Trace.trace(TRACE_MASKT, CLASS_NAME +
		    		"<< performScheduledOperation()"); 
	    	
	        // The result is null on success; failures leave by the exception above instead.
	        return null; 
    }
    
    public boolean isUpgradeData() {

        return false;
    }

    private static class PersistedData implements PersistentData 
    {
    }

    public static class Descriptor implements SchedulableDescriptor {

        public Descriptor() 
        {
        }

        public LocalizableText getDescription() {

            return new LocalizableText(
                    "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.BACKUP");
        }

		/**
		 * Ignores the target and returns a new instance for each scheduled run.
		 */
		public Schedulable createSchedulable(OperationTarget target) {
			
			return new BackupHardDiskSchedulable();
		}
		
		/**
		 * Both UI checks return true for any target, so the backup is always shown and selectable.
		 */
		public boolean isDisplayableOnUI(OperationTarget target) {

			return true;
		}

		public boolean isSelectableOnUI(OperationTarget target) {

			return true;
		}

		public String getOperationParametersTasklet() {
			
			return null;
		}
    }
    
    
}
