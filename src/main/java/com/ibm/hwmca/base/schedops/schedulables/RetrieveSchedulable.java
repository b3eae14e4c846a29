/*
 * Runs a scheduled retrieve. performScheduledOperation has UpdateUtilities import the remote
 * unstaged update collections and does nothing more: there is no shutdown check or restart
 * handling. The framework gets a Descriptor, creates an instance through it and calls
 * performScheduledOperation. An HException from the import is traced and rethrown wrapped in a
 * SchedulableException; on success the method returns null. Persisted data is an empty marker, and
 * the restoring constructor ignores its argument.
 */
package com.ibm.hwmca.base.schedops.schedulables;

import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;


public class RetrieveSchedulable implements HMCSchedulable {
	private static final String CLASS_NAME = "[base/schedops/RetrieveSchedulable] ";
	private static final String TRACE_MASKT = "XTIMACPT";
	private static final String TRACE_MASKF = "XTIMACPF";
	private static final String TRACE_MASKD = "XTIMACPD";
	/**
	 * Built on the first getDescriptor call and returned unchanged after that.
	 */
	private SchedulableDescriptor descriptor = null;
	
	public RetrieveSchedulable() 
	{	
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> RetrieveSchedulable()");
	}  
	/**
	 * Used when the operation is rebuilt from persisted data; the argument is not read.
	 */
	protected RetrieveSchedulable(PersistentData data) 
	{	
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> RetrieveSchedulable( PersistentData )");
	}	
	
    /**
     * Synchronized so only one Descriptor is created even if several threads make the first call
     * together.
     */
    public synchronized SchedulableDescriptor getDescriptor() {
    	
        if (this.descriptor == null) {
            this.descriptor = new Descriptor();
        }
        return this.descriptor;
    }
	
	/**
	 * Each call returns a new empty PersistedData; there is no state to save.
	 */
	public PersistentData getPersistentData() {
		
        return new PersistedData();

    }
    
    public Object performScheduledOperation(ScheduledOperation schedop)
            throws SchedulableException {
    	
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		">> performScheduledOperation()");
   
    	try {
    		Trace.trace(TRACE_MASKD, CLASS_NAME + "calling UpdateUtilities");
    		
        	UpdateUtilities utility = new UpdateUtilities();
        	utility.importRemoteUnstagedCollections();
    	}
    	catch(HException e) {
    		
    		Trace.trace(TRACE_MASKT, CLASS_NAME +
    			"rethrowing exception from importRemoteUnstagedCollections" + e);
    		
    		// Converts the HException into the checked exception this method declares, after
    		// tracing it.
    		throw new SchedulableException(e);
    	}
    	
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		"<< performScheduledOperation()");
    	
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
                    "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.RETRIEVE");
        }

		public Schedulable createSchedulable(OperationTarget target) {
			
			// Ignores the target; each scheduled run gets a new RetrieveSchedulable.
			return new RetrieveSchedulable();
		}
		
		/**
		 * Both UI checks return true for every target.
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
