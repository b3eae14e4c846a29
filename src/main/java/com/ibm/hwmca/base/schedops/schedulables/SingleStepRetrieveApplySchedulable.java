/*
 * Runs a scheduled single-step retrieve-and-apply through UpdateUtilities.singleStep. If that
 * leaves a shutdown pending, the method first reports the disruptive operation complete to the
 * scheduler. It then stores the single-step state in ChangeMgmtInfo, registers a restart tasklet
 * with RestartManager and performs the shutdown. The scheduler reaches this code through the
 * Descriptor, which creates a new instance per run. Only a SchedulerException is caught and
 * wrapped here. Persisted data is an empty marker.
 */
package com.ibm.hwmca.base.schedops.schedulables;

import com.ibm.hwmca.base.updates.ChangeMgmtInfo;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.schedops.SchedulerException;
import com.ibm.hwmca.fw.system.RestartManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;


public class SingleStepRetrieveApplySchedulable  implements HMCSchedulable {
	private static final String CLASS_NAME = "[base/schedops/SingleStepRetrieveApplySchedulable] ";
	private static final String TRACE_MASKT = "XTIMACPT";
	private static final String TRACE_MASKF = "XTIMACPF";
	private static final String TRACE_MASKD = "XTIMACPD";
	
	/**
	 * Class name passed to RestartManager.addPostInit; it is registered only on the
	 * shutdown-pending path.
	 */
	private static final String RESTART_CLASS = "com.ibm.hwmca.base.updates.ConsoleSingleStepMclRestartTasklet";

	/**
	 * Lazily set by getDescriptor and reused afterwards.
	 */
	private SchedulableDescriptor descriptor = null;
	
	public SingleStepRetrieveApplySchedulable() 
	{	
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> SingleStepRetrieveApplySchedulable()");
	}  
	/**
	 * Restoring constructor; the persisted data is ignored because PersistedData has no fields.
	 */
	protected SingleStepRetrieveApplySchedulable(PersistentData data) 
	{	
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> SingleStepRetrieveApplySchedulable( PersistentData )");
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
    
    public Object performScheduledOperation(ScheduledOperation schedop)
            throws SchedulableException {
    	
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		">> performScheduledOperation()");
   
		Trace.trace(TRACE_MASKD, CLASS_NAME + "calling UpdateUtilities");    		
    	UpdateUtilities utility = new UpdateUtilities();
    	// No try/catch surrounds this call, so anything it throws passes to the caller without the
    	// trace the other update schedulables write.
    	utility.singleStep(0, null, false, true);

    	if(utility.isShutdownPending()) {
    		
    		try {
    			// Reported before any restart state is saved or the shutdown starts; if this
    			// throws, none of the steps below run.
    			HMCScheduler.getHMCScheduler().markDisruptiveOperationComplete( schedop );

    		} catch (SchedulerException se) {
    			throw new SchedulableException( se );
    		}
    		
    		// Record the single-step install so the restart tasklet can resume it after shutdown
    		ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();
    		// SS_INSTALL is saved as the single-step operation, and the multi-pass flag is copied
    		// from this run's UpdateUtilities. Both are set before the shutdown, so they are
    		// already stored when it starts.
    		int saveOperation = ChangeMgmtInfo.SS_INSTALL;
    		cmInfo.setSstepOperation(saveOperation);
    		cmInfo.setMultiPass(utility.isApplyOrRejectMultiPass());
    		RestartManager rm = RestartManager.getRestartManager();
    		// Registered before performShutdown is called, so the tasklet is already in place when
    		// the shutdown begins.
    		rm.addPostInit(RESTART_CLASS);
    		
    	    utility.performShutdown();
    	}
 
    	Trace.trace(TRACE_MASKT, CLASS_NAME +
    		"<< performScheduledOperation()");
    	
        // Returns null when no shutdown was pending, or after performShutdown returns.
        return null; 
    }
    
	/**
	 * Returns a new, empty PersistedData on each call.
	 */
	public PersistentData getPersistentData() {
		
        return new PersistedData();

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
                    "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.SS_RETAPP");
        }

		public Schedulable createSchedulable(OperationTarget target) {
			
			// Ignores the target and returns a fresh instance for each scheduled run.
			return new SingleStepRetrieveApplySchedulable();
		}
		
		/**
		 * Both UI checks return true for any target.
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
