/*
 * Runs a scheduled accept of applied update collections. The scheduler reaches this code through a
 * Descriptor, whose createSchedulable builds a new instance, and then calls
 * performScheduledOperation on it. That method has UpdateUtilities commit the applied collections.
 * Any HException is traced and rethrown wrapped in a SchedulableException; on success the result
 * is null. No per-run settings are kept, so the persisted data is an empty marker and the
 * restoring constructor ignores what it is given.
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


public class AcceptSchedulable implements HMCSchedulable {

	private static final String CLASS_NAME = "[base/schedops/AcceptSchedulable] ";
	
	private static final String TRACE_MASKT = "XTIMACPT";
	private static final String TRACE_MASKF = "XTIMACPF";
	private static final String TRACE_MASKD = "XTIMACPD";
	
	/**
	 * Built lazily by getDescriptor and then reused by this instance; it stays null until the
	 * first call.
	 */
	private SchedulableDescriptor descriptor = null;
	
	public AcceptSchedulable() 
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> AcceptSchedulable()");
	}
	/**
	 * Used when the operation is rebuilt from persisted data; the argument is not read because
	 * PersistedData carries no fields.
	 */
	protected AcceptSchedulable(PersistentData data) 
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> AcceptSchedulable( PersistentData )");
	}
	
    /**
     * Synchronized so two threads calling at once cannot each build a Descriptor; after the first
     * call every caller gets the same object.
     */
    public synchronized SchedulableDescriptor getDescriptor() {
    	
        if (this.descriptor == null) {
            this.descriptor = new Descriptor();
        }
        return this.descriptor;
    }
    
	/**
	 * Returns a fresh, empty PersistedData on each call, since nothing about this operation needs
	 * saving between runs.
	 */
	public PersistentData getPersistentData() {
		
        return new PersistedData();

    }
    
    public Object performScheduledOperation(ScheduledOperation schedop)
            throws SchedulableException {
    	
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		">> performScheduledOperation()");
   
    	Trace.trace(TRACE_MASKD, CLASS_NAME +
    		"Processing scheduled accept");
    	
    	try {
    		Trace.trace(TRACE_MASKD, CLASS_NAME + "calling UpdateUtilities");
        	UpdateUtilities utility = new UpdateUtilities();
        	utility.commitAppliedCollections();
    	}
    	catch(HException e) {
    		Trace.trace(TRACE_MASKT, CLASS_NAME +
    			"rethrowing exception from commitAppliedCollections" + e);
    		
    		// Converts the failure to the only checked exception this method declares, after the
    		// trace above has recorded the original.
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
                    "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.ACCEPT");
        }

		/**
		 * Ignores the target and returns a new AcceptSchedulable on each call, so each scheduled
		 * run works on its own instance.
		 */
		public Schedulable createSchedulable(OperationTarget target) {
			
			return new AcceptSchedulable();
		}
		
		/**
		 * Both UI checks return true for any target, including null, so the operation is always
		 * listed and selectable.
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
