/*
 * Runs a scheduled install-and-activate. performScheduledOperation has UpdateUtilities apply the
 * staged update collections. If that leaves a shutdown pending, it tells the scheduler the
 * disruptive operation is complete and then performs the shutdown. The scheduler reaches this code
 * through the Descriptor, which builds a new instance for each run. An HException from the update
 * steps and a SchedulerException from the scheduler are each rethrown wrapped in a
 * SchedulableException. No per-run data is persisted.
 */
package com.ibm.hwmca.base.schedops.schedulables;

import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.schedops.SchedulerException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class InstallActivateSchedulable 
	implements HMCSchedulable 
{
	private static final String CLASS_NAME = "[base/schedops/InstallActivateSchedulable] ";
	
	private static final String TRACE_MASKT = "XTIMINAT";
	private static final String TRACE_MASKF = "XTIMINAF";
	private static final String TRACE_MASKD = "XTIMINAD";
	
	/**
	 * Created on the first getDescriptor call and reused after that.
	 */
	private SchedulableDescriptor descriptor = null;
	
	public InstallActivateSchedulable() 
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> InstallActivateSchedulable()");
	}
	/**
	 * Used for restoring from persisted data; nothing is read from the argument because
	 * PersistedData is empty.
	 */
	protected InstallActivateSchedulable(PersistentData data) 
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> InstallActivateSchedulable( PersistentData )");
	}
	
    /**
     * Synchronized so that only one Descriptor is ever built per instance, even under concurrent
     * first calls.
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
    
    public boolean isUpgradeData() {

        return false;
    }

    private static class PersistedData implements PersistentData 
    {
    }

    public Object performScheduledOperation(ScheduledOperation schedop)
            throws SchedulableException {
    	
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		">> performScheduledOperation()");
   
    	try {
    		Trace.trace(TRACE_MASKD, CLASS_NAME + "calling UpdateUtilities");
    		
        	UpdateUtilities utility = new UpdateUtilities();
        	// The pending-shutdown check below is made on this same UpdateUtilities instance after
        	// the apply has run.
        	utility.applyStagedCollections();
        	
        	if(utility.isShutdownPending()) {
        		
        		try {
					// Called before performShutdown, so completion is reported to the scheduler
					// before the shutdown begins; if this call fails, the wrapped exception is
					// thrown and performShutdown is never reached.
					HMCScheduler.getHMCScheduler().markDisruptiveOperationComplete( schedop );
					
				} catch (SchedulerException se) {
					
					throw new SchedulableException( se );
				}
        		
        		utility.performShutdown(); 
        	}
    	}
    	catch(HException e) {
    		
    		// Only HException from the update calls is traced here; the wrapped SchedulerException
    		// above has already been rethrown.
    		Trace.trace(TRACE_MASKT, CLASS_NAME +
    			"rethrowing exception from applyStagedCollections" + e);

    		throw new SchedulableException(e);
    	}
    	
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		"<< performScheduledOperation()");
    	
        // Returns null when no shutdown was pending, or after performShutdown returns.
        return null; 
    }

    public static class Descriptor 
    	implements SchedulableDescriptor 
    {
        public Descriptor() 
        {
        }

        public LocalizableText getDescription() {

            return new LocalizableText(
                    "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.INST_ACT");
        }

		/**
		 * Ignores the target and returns a fresh instance for each scheduled run.
		 */
		public Schedulable createSchedulable(OperationTarget target) {
			
			return new InstallActivateSchedulable();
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
