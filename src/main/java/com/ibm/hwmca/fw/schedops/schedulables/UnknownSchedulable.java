/*
 * Stands in as an HMCSchedulable for a scheduled operation whose type is not recognized. Running
 * it only writes an entry and an exit trace and returns null. Saving it yields a PersistedData
 * with no fields, and isUpgradeData reports true. Its nested Descriptor is created lazily and
 * cached by the synchronized getDescriptor. The Descriptor supplies a message key for the
 * description, creates fresh instances whatever the target, and marks the operation displayable
 * but not selectable, with no parameters tasklet.
 */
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
 * UnknownSchedulable
 *
 * HMCSchedulable placeholder for a scheduled operation of unknown type.
 */
public class UnknownSchedulable
    implements HMCSchedulable
{

    //-------------------
    // PRIVATE ATTRIBUTES
    //-------------------
    
    private final static String CLASS_NAME = "[UnknownSchedulable] ";
   
    /** The trace mask types */
    private final static String TRACE_MASKT = "XTIMxxxT";
    private final static String TRACE_MASKF = "XTIMxxxF";
    private final static String TRACE_MASKD = "XTIMxxxD";

    /** HMCSchedulable Descriptor */
    private SchedulableDescriptor descriptor = null;

    //--------------------
    // CONSTRUCTORS
    //--------------------

    /**
     * Creates an UnknownSchedulable object.
     */
    public UnknownSchedulable()
    {
        // The "<>" marker sets construction traces apart from the ">>" entry and "<<" exit markers
        // in performScheduledOperation.
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> " +
                       "UnknownSchedulable()");
    }

    /**
     * Creates an UnknownSchedulable, initialized with the data in the
     * PersistentData.
     * @param pdata PersistentData initializer
     */
    protected UnknownSchedulable(PersistentData pdata)
    {
        // The PersistentData argument is not read, so a restored instance carries no state, just
        // like the empty PersistedData that getPersistentData produces.
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> " +
                       "UnknownSchedulable( PersistentData )");
    }


    //-------------------------
    // IMPLEMENTS HMCSchedulable
    //-------------------------

    public synchronized SchedulableDescriptor getDescriptor()
    {
        // The descriptor is created lazily on first use.
        if (descriptor == null) {
            // Because the method is synchronized, two concurrent first calls cannot each create
            // and return their own Descriptor.
            descriptor = new Descriptor();
        }
        return descriptor;
    }

    public Object performScheduledOperation(ScheduledOperation sop)
        throws SchedulableException
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> " +
                        "performScheduledOperation()");

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< " +
                        "performScheduledOperation()");
        // The sop argument is not consulted, and callers get null as the result of every run.
        return null;
    }

    public PersistentData getPersistentData()
    {
        // Each call returns a new PersistedData with no fields, so nothing about the operation is
        // saved.
        return new PersistedData();
    }

    public boolean isUpgradeData()
    {
        return true;
    }


    // =======================================================================

    private static class PersistedData
        implements PersistentData
    {
    }

    // =======================================================================

    /**
     * The UnknownSchedulable's descriptor.
     */
    public static class Descriptor
        implements SchedulableDescriptor
    {

        // ---------------------------------------
        // Implements SchedulableDescriptor methods
        // ---------------------------------------

        public LocalizableText getDescription()
        {
            // A new LocalizableText is built on each call from the schedops message resource name
            // and the unknown-operation key.
            return new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                       "XTIM.UNKNOWN");
        }

        public Schedulable createSchedulable(OperationTarget target)
        {
            // The target is ignored, and each call returns a new instance made with the public
            // no-arg constructor.
            return new UnknownSchedulable();
        }

        public boolean isDisplayableOnUI(OperationTarget target)
        {
            return true;
        }

        public boolean isSelectableOnUI(OperationTarget target)
        {
            // Together with isDisplayableOnUI returning true, such an operation can be shown for
            // any target but never selected.
            return false;
        }

        public String getOperationParametersTasklet()
        {
            // Null means there is no tasklet for entering operation parameters.
            return null;
        }

    }

}
