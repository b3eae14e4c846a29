package com.ibm.hwmca.fw.schedops.schedulables;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Schedulable operation for Synchronize Clocks.
 * This operation is not user selectable.
 */
public class SynchronizeClocksSchedulable implements HMCSchedulable 
{
	
	/** The class name */
	private static final String CLASS_NAME = "[SynchronizeClocksSchedulable] ";
	
	/** Trace point prefixes */
    private final static String TRACE_MASKT = "XTIMxxxT";
    private final static String TRACE_MASKF = "XTIMxxxF";
    private final static String TRACE_MASKD = "XTIMxxxD";
    
    
    /**
     * The schedulable operation's descriptor instance
     */
    private SchedulableDescriptor descriptor = null;
    
    /**
     * Schedulable class instance constructor
     */
    public SynchronizeClocksSchedulable()
    {
    	// The trace mask is shared across this package's schedulables. The CLASS_NAME prefix
    	// identifies this class in the trace, and "<>" marks a constructor.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> SynchronizeClocksSchedulable()" );
    }
    
    /**
     * Persistence based constructor.
     * @param persData The PersistentData instance from which to setup the object.
     */
    protected SynchronizeClocksSchedulable( final PersistentData persData )
    {
    	// persData is ignored, because PersistedData has no fields to restore.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> SynchronizeClocksSchedulable( PersistentData )" );
    }
    
    /**
     * Obtains and returns the Schedulable's descriptor
     * @return The schedulable descriptor instance describing this schedulable
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
    	// Synchronized so that concurrent first calls share a single Descriptor per instance.
    	// Separate schedulable instances each hold their own.
    	if ( this.descriptor == null )
    	{
    		this.descriptor = new Descriptor();
    	}
    	return this.descriptor;
    }
    
    
    /**
     * Performs the scheduled operation. This operation does nothing.
     * 
     * @param   operation The invocation's schedule operation instance.
     * @return  Always null
     * @throws SchedulableException if an exception occurs during the performance of the scheduled operation
     * 
     */
    public Object performScheduledOperation( final ScheduledOperation operation ) throws SchedulableException
    {
		// No action runs between the entry and exit traces. A scheduled run produces only trace
		// output and null.
		Trace.trace( TRACE_MASKT, CLASS_NAME + ">> performScheduledOperation()" );
		
		// Do nothing
		
		Trace.trace( TRACE_MASKT, CLASS_NAME + "<< performScheduledOperation()" );
        return null;
    }
    
    
    /**
     * Returns the persistent data describing the receiver.
     * @return The PersistentData for use on schedulable re-instantiation.
     */
    public PersistentData getPersistentData()
    {
    	// A fresh, empty PersistedData is returned per call, so no instance state is saved.
    	return new PersistedData();
    }

    
    /** 
     * Returns a value indicating whether data for this receiver should be preserved during a firmware update
     * @return The isUpgradeData status
     */
    public boolean isUpgradeData()
    {
    	// True keeps schedules of this type through a firmware update.
    	return true;
    }
	

    /**
     * Inner private static class representing persistent data for this schedulable operation. 
     */
	private static class PersistedData implements PersistentData
	{
		// Carries no data.
	}
	
	
	/**
	 * Descriptor class implementation
	 */
	public static class Descriptor implements SchedulableDescriptor
	{
		
		/**
		 * Provides a localizable text instance describing the receiver as a graphical operation.
		 * @return 	A localizable text instance representative of the receiver instance.
		 */
		public LocalizableText getDescription()
		{
			// The bundle name and key must match an entry in the message bundle, or the
			// description will not resolve.
			return new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.SYNC" );
		}
		
		
		/**
		 * Creates an instance of the concrete HMCSchedulable described by the receiver descriptor instance.
		 * @return 	An instance of the concrete HMCSchedulable described by the
		 *  		receiver descriptor instance.
		 * @param   tgt The operation target instance of the targeted object that should be represented by the
		 *   		schedulable operation.
		 */
		public Schedulable createSchedulable( final OperationTarget tgt )
		{
			// Instances can still be created here although the operation is not selectable; that
			// flag plays no part in creation. The target is ignored.
			return new SynchronizeClocksSchedulable();
		}
		
		
		/**
		 * Implementation that determines whether this operation should be displayed on the UI
		 * for the specified object.
		 * @param   tgt The operation target instance.
		 * @return  The displayable on UI status.
		 */
        public boolean isDisplayableOnUI( final OperationTarget tgt )
        {
        	// Make this operation always visible
        	return true;
        }


		/**
		 * Implementation that determines whether this operation is directly selectable on the UI
		 * for the specified object.
		 * @param   tgt The operation target instance.
		 * @return  The selectable on UI status.
		 */
        public boolean isSelectableOnUI( final OperationTarget tgt )
        {
        	// Not selectable
        	return false;
        }


        /**
         * Gets any tasklet name to run to gather operation parameters.
         * @return The parameters tasklet name.
         */
        public String getOperationParametersTasklet()
        {
        	// Null means no parameters tasklet is named, so none runs for this operation.
        	return null;
        }
	}
}
