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
 * Schedulable operation for Accept
 */
public class AcceptSchedulable implements HMCSchedulable 
{
	
	/** The class name */
	private static final String CLASS_NAME = "[AcceptSchedulable] ";
	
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
    public AcceptSchedulable()
    {
    	// Every schedulable in this package uses the same trace mask. The CLASS_NAME prefix is
    	// what tells their trace lines apart. "<>" marks a constructor trace.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> AcceptSchedulable()" );
    }
    
    /**
     * Persistence based constructor.
     * @param persData The PersistentData instance from which to setup the object.
     */
    protected AcceptSchedulable( final PersistentData persData )
    {
    	// persData is ignored. PersistedData carries no fields, so there is nothing to restore,
    	// and the result matches an instance from the public constructor.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> AcceptSchedulable( PersistentData )" );
    }
    
    /**
     * Obtains and returns the Schedulable's descriptor
     * @return The schedulable descriptor instance describing this schedulable
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
    	// Synchronized so that concurrent first calls create only one Descriptor for this
    	// instance. The field is not static, so each schedulable instance builds its own.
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
		// No action runs between the entry (">>") and exit ("<<") traces. Running this schedule
		// yields only these two trace lines and a null result.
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
    	// A new, empty PersistedData is returned on every call. No state of this instance is
    	// saved.
    	return new PersistedData();
    }

    
    /** 
     * Returns a value indicating whether data for this receiver should be preserved during a firmware update
     * @return The isUpgradeData status
     */
    public boolean isUpgradeData()
    {
    	// True means schedules of this type are kept across a firmware update.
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
			// The key is looked up in the named message bundle. Renaming either string needs a
			// matching bundle entry, or the description text will not resolve.
			return new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.ACCEPT" );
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
			// The target is ignored. Every call returns a new instance built by the no-arg
			// constructor.
			return new AcceptSchedulable();
		}
		
		
		/**
		 * Implementation that determines whether this operation should be displayed on the UI
		 * for the specified object.
		 * @param   tgt The operation target instance.
		 * @return  The displayable on UI status.
		 */
        public boolean isDisplayableOnUI( final OperationTarget tgt )
        {
        	// The result holds for any target, including null, since tgt is never read.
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
        	// Null means no tasklet is named to gather parameters for this operation.
        	return null;
        }
	}
}
