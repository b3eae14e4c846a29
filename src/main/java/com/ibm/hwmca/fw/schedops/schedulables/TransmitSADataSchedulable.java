package com.ibm.hwmca.fw.schedops.schedulables;

import com.ibm.hwmca.base.tsd.TsdSendData;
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
 * Schedulable operation for Transmit Service Availability Data
 */
public class TransmitSADataSchedulable implements HMCSchedulable 
{
	
	/** The class name */
	private static final String CLASS_NAME = "[TransmitSADataSchedulable] ";
	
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
    public TransmitSADataSchedulable()
    {
    	// Every schedulable in this package shares this trace mask. The CLASS_NAME prefix is what
    	// tells this class's trace lines apart, and "<>" marks a constructor.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> TransmitSADataSchedulable()" );
    }
    
    /**
     * Persistence based constructor.
     * @param persData The PersistentData instance from which to setup the object.
     */
    protected TransmitSADataSchedulable( final PersistentData persData )
    {
    	// persData is not read. PersistedData holds nothing, so there is no state to restore.
    	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> TransmitSADataSchedulable( PersistentData )" );
    }
    
    /**
     * Obtains and returns the Schedulable's descriptor
     * @return The schedulable descriptor instance describing this schedulable
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
    	// Synchronized so that overlapping first calls create just one Descriptor for this
    	// instance. The field is per instance, not static.
    	if ( this.descriptor == null )
    	{
    		this.descriptor = new Descriptor();
    	}
    	return this.descriptor;
    }
    
    
    /**
     * Performs the scheduled operation by sending the service availability data.
     * 
     * @param   operation The invocation's schedule operation instance.
     * @return  Always null
     * @throws SchedulableException if an exception occurs during the performance of the scheduled operation
     * 
     */
    public Object performScheduledOperation( final ScheduledOperation operation ) throws SchedulableException
    {
		Trace.trace( TRACE_MASKT, CLASS_NAME + ">> performScheduledOperation()" );
		
		// Send the service availability data
		TsdSendData.sendServiceAvailabilityData();
		
		// This line is skipped if the send throws. The exception then reaches the caller with no
		// exit trace written.
		Trace.trace( TRACE_MASKT, CLASS_NAME + "<< performScheduledOperation()" );
        // The result is null whatever the send does. Callers get no status from this method.
        return null;
    }
    
    
    /**
     * Returns the persistent data describing the receiver.
     * @return The PersistentData for use on schedulable re-instantiation.
     */
    public PersistentData getPersistentData()
    {
    	// A new, empty PersistedData is returned per call. Nothing about this instance is stored
    	// for re-instantiation.
    	return new PersistedData();
    }

    
    /** 
     * Returns a value indicating whether data for this receiver should be preserved during a firmware update
     * @return The isUpgradeData status
     */
    public boolean isUpgradeData()
    {
    	// True means schedules of this type are kept over a firmware update.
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
			// The key is looked up in the named message bundle. Both strings must match an entry
			// there for the text to resolve.
			return new LocalizableText( "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs", "XTIM.XMIT_SD" );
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
			// tgt is ignored. Every call returns a new instance from the no-arg constructor.
			return new TransmitSADataSchedulable();
		}
		
		
		/**
		 * Implementation that determines whether this operation should be displayed on the UI
		 * for the specified object.
		 * @param   tgt The operation target instance.
		 * @return  The displayable on UI status.
		 */
        public boolean isDisplayableOnUI( final OperationTarget tgt )
        {
        	// The result holds for any target, including null, as tgt is never read.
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
