package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.StringTokenizer;

// Class to Transmit Service Information
public class ESAXmitServiceInfoSchedulable implements HMCSchedulable, ServiceAgentAttr {

	// This is used by the Scheduling API to determine what help 
    // messages, icons, etc, etc, are to be shown to a user.  Also, 
    // it is used by the API to determine the defaults for the list
    // of input parameters. 
    private SchedulableDescriptor descriptor = null;

    private static final String CLASS_NAME = "[ESAXmitServiceInfoSchedulable] ";   // Class name for trace tool
    private static final String TRACE_MASKT = "ESA    T"; // Priority Components+Flows+high level data
    private static final String TRACE_MASKF = "ESA    F"; // Priority = Flow+Functions normally called
    @SuppressWarnings("unused")
    private static final String TRACE_MASKD = "ESA    D"; // Priority debugging, Diagnostics, Errors

    /**
     * Read on every getDescription call, so a change here shows in later descriptions.
     */
    public static String currentMessage = "Service Agent Transmit Info";

    /** Constructor: only traces.
     * 
     *
     */
    public ESAXmitServiceInfoSchedulable()
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME+"<> ESAXmitServiceInfoSchedulable()");

    }
    
    /** REHYDRATION Constructor: only traces.
     * 
     *
     */
    protected ESAXmitServiceInfoSchedulable( PersistentData data )
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME+"<> ESAXmitServiceInfoSchedulable( PersistentData )");
    }
    
    /** Descriptor obtain.
     * 
     * @return the SchedulableDescriptor.
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
        // Built once on first use. The lock keeps concurrent callers from creating separate
        // descriptors.
        if (descriptor == null)
        {
            descriptor = new Descriptor();
        }
        return descriptor;
    }
    
    /** This is the operation method invoked by the SchedOps API.
     * The operation parameters are a space separated command
     * (Scheduled, Immediate, or XmitVPD type model serial).
     * 
     * @param schedop the ScheduledOperation wrapper for the call.
     * @return Object return the result.
     * @throws SchedulableException basic exception class.
     */
    public Object performScheduledOperation(ScheduledOperation schedop)
        throws SchedulableException
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> performScheduledOperation()");
        // The parameters must be a String. The first token picks the action, for example "XmitVPD
        // T M S" or "Scheduled". Runs of spaces yield no empty tokens.
        String command = (String)schedop.getOperationParameters();
        if (command != null ) {
			StringTokenizer st = new StringTokenizer(command, " ");
			// A null or blank command does nothing.
			if (st.countTokens() > 0) {
				String execCmd = st.nextToken();
				Trace.trace(TRACE_MASKF, CLASS_NAME + "execCmd: " + execCmd);
				if (execCmd.equals("Scheduled")) {
					ServiceAgentUtils.XmitScheduled("Xmit_Scheduled");
				}
				else if (execCmd.equals("Immediate")) {
					ServiceAgentUtils.XmitImmediate("Xmit_Immediate");
				}
				else if (execCmd.equals("XmitVPD")) {
					// Needs at least three tokens after "XmitVPD"; any beyond the third are
					// ignored.
					if (st.countTokens() >= 3) {
						String machType  = st.nextToken(); 
						String machModel = st.nextToken();
						String machSerial = st.nextToken();
						ServiceAgentUtils.XmitVPD(machType, machModel, machSerial);
					}
					else {
						Trace.trace(TRACE_MASKF, CLASS_NAME + "not enough tokens" + command);
					}
				}
				else {
					Trace.trace(TRACE_MASKF, CLASS_NAME + "unknown command: " + command);
				}
			}
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< performScheduledOperation()");
        // Always returns null. Bad commands are only traced, never thrown.
        return null;
    }

    /** Fetch persistable object.
     * 
     * @return PersistentData
     * @see com.ibm.hwmca.fw.schedops.Schedulable#getPersistentData()
     */
    public PersistentData getPersistentData() {
    	// PersistedData has no fields, so the rehydration constructor has nothing to restore.
    	return new PersistedData();
    }
    
    /** To upgrade or not? That is the question.
     * @return boolean is upgrade data.
     * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
     */
    public boolean isUpgradeData()
    {
        return false;
    }
    
    private static class PersistedData implements PersistentData
    {
    }
    
    /** The SchedulableDescriptor nested class for this Schedulable.
     * 
     *
     */
    public static class Descriptor implements SchedulableDescriptor
    {
        /** Object construct (null).
         * 
         *
         */
        public Descriptor()
        {
        }

        /** To provide the description of this schedulable operation
         * as defined by the Descriptor.
         * 
         * @return LocalizableText
         * @see com.ibm.hwmca.fw.schedops.SchedulableDescriptor#getDescription()
         */
        public LocalizableText getDescription()
        {
            return new LocalizableText(currentMessage);
        }
        
        /** To create the Schedulable.
         * 
         * @param opTarget
         * @return Schedulable
         * @see com.ibm.hwmca.fw.schedops.SchedulableDescriptor#createSchedulable(OperationTarget)
         */
        public Schedulable createSchedulable( OperationTarget opTarget )
        {
            // The target is ignored, and every call returns a new instance.
            return new ESAXmitServiceInfoSchedulable();   
        }

        /** Can the Schedulable be displayed to the user.
         * 
         * @param opTarget
         * @return boolean
         * @see com.ibm.hwmca.fw.schedops.SchedulableDescriptor#isDisplayableOnUI(OperationTarget)
         */
        public boolean isDisplayableOnUI(OperationTarget opTarget)
        {
            // Together with isSelectableOnUI, this keeps the operation hidden from users. It runs
            // only when scheduled by code.
            return false;
        }
        
        /** Can the Schedulable be selected by the user.
         * 
         * @param opTarget
         * @return boolean
         * @see com.ibm.hwmca.fw.schedops.SchedulableDescriptor#isSelectableOnUI(OperationTarget)
         */
        public boolean isSelectableOnUI(OperationTarget opTarget)
        {
            return false;
        }
        
        /** This is where the tasklets live (if applicable).
         * 
         * @return not used.
         * @see com.ibm.hwmca.fw.schedops.SchedulableDescriptor#getOperationParametersTasklet()
         */
        public String getOperationParametersTasklet() {
        	return null;
        }      
    } // end nested class Descriptor
}
