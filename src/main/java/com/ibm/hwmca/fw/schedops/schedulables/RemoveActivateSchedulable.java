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
 * Schedulable operation for Remove - Activate
 */
public class RemoveActivateSchedulable implements HMCSchedulable 
{
	
	/** The class name */
	private static final String CLASS_NAME = "[RemoveActivateSchedulable] ";
	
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
    public RemoveActivateSchedulable()
    {
    	// All schedulables here share this trace mask. The CLASS_NAME prefix is what separates
    	// their trace output, and "<>" marks a constructor.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> RemoveActivateSchedulable()" );
    }
    
    /**
     * Persistence based constructor.
     * @param persData The PersistentData instance from which to setup the object.
     */
    protected RemoveActivateSchedulable( final PersistentData persData )
    {
    	// persData is ignored, because PersistedData has no fields to restore from.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> RemoveActivateSchedulable( PersistentData )" );
    }
    
    /**
     * Obtains and returns the Schedulable's descriptor
     * @return The schedulable descriptor instance describing this schedulable
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
    	// Synchronized so that concurrent first callers share one lazily created Descriptor. Each
    	// schedulable instance holds its own copy, since the field is not static.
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
		// No work is done between the entry and exit traces. The scheduled run only produces these
		// trace lines and null.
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
    	// Persistent data is still produced even though isUpgradeData returns false. It is a new,
    	// empty object on each call.
    	return new PersistedData();
    }

    
    /** 
     * Returns a value indicating whether data for this receiver should be preserved during a firmware update
     * @return The isUpgradeData status
     */
    public boolean isUpgradeData()
    {
    	// Schedules of this type are not preserved
        return false;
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
			// The key is resolved in the named bundle. Changing the key or bundle name needs a
			// matching bundle entry.
			return new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.REM_ACT" );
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
			// The target is not used. A new instance comes from the no-arg constructor on every
			// call.
			return new RemoveActivateSchedulable();
		}
		
		
		/**
		 * Implementation that determines whether this operation should be displayed on the UI
		 * for the specified object.
		 * @param   tgt The operation target instance.
		 * @return  The displayable on UI status.
		 */
        public boolean isDisplayableOnUI( final OperationTarget tgt )
        {
        	// The result is the same for every target, including null, since tgt is never read.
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
        	return true;
        }


        /**
         * Gets any tasklet name to run to gather operation parameters.
         * @return The parameters tasklet name.
         */
        public String getOperationParametersTasklet()
        {
        	// Null means no parameters tasklet is named for this operation.
        	return null;
        }
	}
}
