package com.ibm.hwmca.fw.service.serviceaction;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.util.Map;

/**
 * 
 * Persistable base class of service actions. Its state is saved
 * through the separate PersistentDataImpl class.
 *
 * ServiceAction attributes
 * - uniqueKey - set by the FW
 * - delayed - set by the FW
 *  
 */
public abstract class ServiceAction implements Persistable {
	private static final String TRACE_MASKT = "XRVF023T";
	private static final String TRACE_MASKF = "XRVF023F";
	private static final String TRACE_MASKD = "XRVF023D";

	/**
	 * Persistent Data class used to save the state of a current ServiceAction
	 */
	public static class PersistentDataImpl implements PersistentData {

		/**
		 * These two public fields are the whole saved state and mirror the action's uniqueKey and
		 * delayed one to one.
		 */
		public String uniqueKey;
		public boolean delayed;

		static final long serialVersionUID = -1L; 
		
	}

	private String uniqueKey = null;

	/**
	 * flag to signal that the ServiceAction should be delayed
	 */
	protected boolean delayed = false;

	public ServiceAction() {
		Trace.trace(TRACE_MASKT, "<> ServiceAction default ctor"); 
		// Every newly built action gets a fresh UUID-based key. Only the PersistentData
		// constructor reuses a saved one.
		uniqueKey = UUIDFactory.generate().toString();
	}

	public ServiceAction(PersistentData persistentData) throws ServiceActionException {
		// Any PersistentData type other than PersistentDataImpl fails here with
		// ClassCastException. A null argument fails with NullPointerException on the first field
		// read.
		PersistentDataImpl persistentDataImpl = (PersistentDataImpl)persistentData;
		Trace.trace(TRACE_MASKT, "-> ServiceAction ctor from PersistentData");
		Trace.trace(TRACE_MASKT, "\t\t\t-uniqueKey=" + persistentDataImpl.uniqueKey);
		Trace.trace(TRACE_MASKT, "\t\t\t-delayed=" + persistentDataImpl.delayed);
		
		// Restores the saved key unchanged, so a restored action keeps the identity it had when it
		// was saved.
		this.uniqueKey = persistentDataImpl.uniqueKey;
		this.delayed = persistentDataImpl.delayed;
		
		Trace.trace(TRACE_MASKT, "<- ServiceAction ctor from PersistentData");	    
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
	 */
	public PersistentData getPersistentData() {
			
			Trace.trace(TRACE_MASKT, "<> ServiceAction.getPersistentData");

			PersistentDataImpl persistentData = null;
	
			// A new snapshot on every call. Later setDelayed calls do not alter data already
			// returned.
			persistentData = new PersistentDataImpl();
			persistentData.uniqueKey = uniqueKey;
			persistentData.delayed = delayed;
			
			Trace.trace(TRACE_MASKF, "\t\tService.getPersistentData - persistentData.uniqueKey=" + persistentData.uniqueKey);
			Trace.trace(TRACE_MASKF, "\t\tService.getPersistentData - delayed=" + persistentData.delayed);
	    
			return persistentData;
	}	
	
	/**
	 * returns the unique key assigned to the instance at creation time
	 * 
	 * @return String
	 */
	public final String getUniqueKey() {
		Trace.trace(TRACE_MASKT, "<> ServiceAction.getUniqueKey [" + uniqueKey + "]");	    
		return uniqueKey;
	}

	/**
	 * Start method for servicing. 
	 * 
	 * @param mmReports collection of information regarding the state
	 * of the S/BIP scope
	 * @throws ServiceActionException should be thrown if plug-in is not
	 * able to start servicing component
	 */
	public abstract void start(Map mmReports) throws ServiceActionException;

	/**
	 * mutator for the delayed attribute of the ServiceAction
	 * 
	 * @param delayed
	 */
	public void setDelayed(boolean delayed) {
		this.delayed = delayed;
	}

	/**
	 * returns the state of the delayed attribute of the ServiceAction
	 * 
	 * @return boolean
	 */
	public boolean isDelayed() {
		return this.delayed;
	}

	public String toString() {
		return new String("ServiceAction[" +
						  "uniqueKey[" + uniqueKey + "]," +
						  "delayed[" + delayed + "]," + 
						  "super[" + super.toString() + "]]");		
	}
}
