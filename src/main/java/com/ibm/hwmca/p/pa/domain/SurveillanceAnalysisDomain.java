package com.ibm.hwmca.p.pa.domain;

import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Machines and consoles that go away are only marked inactive, not removed from the sets that hold
 * them. The getActive methods filter the marked entries out when asked.
 */
public abstract class SurveillanceAnalysisDomain extends DistributedAnalysisDomain {
	private static final String TRACE_MASKT = "PPASAD T"; 
	private static final String TRACE_MASKF = "PPASAD F"; 
	private static final String TRACE_MASKD = "PPASAD D";
	
	private boolean handleRSSEvent = false;
	/**
	 * Set of remote machines that are inactive.
	 */
	protected Set inactiveRemoteMachines = new HashSet();

	/**
	 * Set of remote consoles that are inactive.
	 */
	private Set inactiveConsoles = new HashSet();	
	/*-------------------- Constant for FSP failures related to HMC ---------------------------------------------------------*/
	public final static String HMC_TO_FSP_FAILURE_PN = "SPNETWK";
	public final static String HMC_TO_FSP_LOCATION_SUFFIX = "-SP-LAN";

	public final static String HMC_TO_PART_FAILURE_PN = "PTNNTWK";
	public final static String HMC_TO_PART_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";  
	public final static String HMC_TO_PART_LOCATION_SUFFIX1 = "-PARTITION";
	public final static String HMC_TO_PART_LOCATION_SUFFIX2 = "-LAN-CONNECTION";

	public final static String HMC_TO_ALL_FAILURE_PN = "SYSNTWK";
	public final static String HMC_TO_ALL_LOCATION_SUFFIX = "-LAN-CONNECTIONS";
	/*------------------------------------------------------------------------------------------------------------------------*/

	/**
	 * Constructor.
	 * <p>
	 */
	public SurveillanceAnalysisDomain() {
		super();

		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	/**
	 * Constructor.
	 * <p>
	 * 
	 * @param did domain identifier.
	 */
	public SurveillanceAnalysisDomain(DomainIdentifier did) {
		super(did);
	}

	/**
	 * Each real instance gets the machines that are live now, and this happens before the
	 * superclass runs its own instantiation.
	 */
	protected Set instantiateDomains() {
		Trace.trace(TRACE_MASKD, "--> instantiateDomains");

		// set the monitored remote machine systems based on live systems info known when this primary is started
		RemoteMachineSystem	dummySys = new RemoteMachineSystem();
		// The throwaway instance is only used to supply the class that selects which live systems
		// are returned.
		Set sysSet = RemoteSystemManager.getRemoteSystemManager().getLiveSystems(dummySys.getClass());	

		// clone the set so each real instance can have its own copy
		HashSet clonableSet = new HashSet(sysSet); // this copy will hold all live machines at this time
		// Each instance receives its own clone, so pruning one instance's monitored set leaves the
		// others untouched.
		Iterator realIter = realInstanceSet.iterator();

		while(realIter.hasNext()) {
			// give each real instance a clone of the live set of machines
			((DistributedAnalysisDomain) realIter.next()).setMonitoredRemoteMachineSystems((Set) clonableSet.clone());
		}

		super.instantiateDomains(); // delegate to super

		Trace.trace(TRACE_MASKD, "<-- instantiateDomains");    	
		return realInstanceSet;
	}

	/**
	 * Locks are taken in the order rmsSet, then inactiveRemoteMachines, the same order
	 * getActiveRemoteMachines uses. Re-adding a machine clears its inactive mark.
	 */
	protected void remoteMachineAdd(RemoteMachineSystem rms) {
		synchronized (rmsSet) {
			if (!rmsSet.contains(rms)) {
				rmsSet.add(rms);
			}

			synchronized (inactiveRemoteMachines) {
				if (inactiveRemoteMachines.contains(rms)) {
					inactiveRemoteMachines.remove(rms);
				}
			}
		}
	}

	/**
	 * The machine stays in rmsSet and in the monitored set. It is only marked, and
	 * getActiveRemoteMachines drops it later.
	 */
	protected void remoteMachineRemove(RemoteMachineSystem rms) {
		synchronized (inactiveRemoteMachines) {
			if (!inactiveRemoteMachines.contains(rms)) {
				inactiveRemoteMachines.add(rms);
			}
		}
	}

	/**
	 * Get the set of remote machines which have active connections and are being analyzed.
	 * 
	 * @return non-null SET object.
	 */
	public Set getActiveRemoteMachines() {
		Set activeRemoteMachines = null;

		// Lock order is rmsSet, then the monitored set, then inactiveRemoteMachines.
		synchronized (rmsSet) {
			activeRemoteMachines = getMonitoredRemoteMachineSystems();

			synchronized (activeRemoteMachines) {
				Iterator armi = activeRemoteMachines.iterator();
				RemoteMachineSystem rms;

				synchronized (inactiveRemoteMachines) {    			
					while (armi.hasNext()) {
						rms = (RemoteMachineSystem) armi.next();

						if (inactiveRemoteMachines.contains(rms)) {
							// Inactive machines are removed through the iterator of the set that
							// getMonitoredRemoteMachineSystems returned. The mark stays in
							// inactiveRemoteMachines until remoteMachineAdd clears it.
							armi.remove();
						}

					}
				}
			}
		}

		return activeRemoteMachines;
	}

	/**
	 * The superclass adds the console first, and then any earlier inactive mark is cleared.
	 */
	protected void remoteConsoleAdd(RemoteConsoleSystem rcs) {
		super.remoteConsoleAdd(rcs);

		synchronized (inactiveConsoles) {
			if (inactiveConsoles.contains(rcs)) {
				inactiveConsoles.remove(rcs);
			}			
		}
	}

	/**
	 * The console is only marked here. getActiveConsoles drops it from the participants later.
	 */
	protected void remoteConsoleRemove(RemoteConsoleSystem rcs) {
		synchronized (inactiveConsoles) {
			if (!inactiveConsoles.contains(rcs)) {
				inactiveConsoles.add(rcs);
			}			
		}
	}

	public Set getActiveConsoles() {
		Set activeConsoles = getParticipants();

		// Unlike getActiveRemoteMachines, this method locks the inactive set before the set being
		// pruned.
		synchronized (inactiveConsoles) {
			synchronized (activeConsoles) {
				Iterator api = activeConsoles.iterator();
				RemoteConsoleSystem rcs;

				while (api.hasNext()) {
					rcs = (RemoteConsoleSystem) api.next();

					if (inactiveConsoles.contains(rcs)) {
						api.remove();
					}
				}				
			}
		}

		return activeConsoles;		
	}	

	public Set getInactiveConsoles() {
		synchronized (inactiveConsoles) {
			// A copy is returned under the lock so callers can iterate without holding it. The
			// cast depends on the field always being a HashSet.
			return (Set) ((HashSet) inactiveConsoles).clone();
		}
	}	

	/**
	 * Flag for dispatchers to use to avoid synching during initialization.
	 * 
	 * @return false
	 */
	protected boolean synchronizeDuringInitialization() {
		return false;
	}

	/**
	 * Overridden to do nothing.
	 */
	public void beginPrimaryArbitration(){
	}    

	/**
	 * Ascertain whether this relatively-new primary can proceed to service the first RMS.
	 * <p>
	 * 
	 * @return always true.
	 */
	protected boolean isPrimaryAcceptible() {
		// return normal response - this primary is acceptable
		return true;
	}
	
	/**
	 * Allow derived classes to obtain the arbitration lock.
	 * 
	 * @throws LockAcquisitionException to indicate that the lock can be neither
	 * acquired nor held.
	 * @throws LockHeldException to indicate that the lock was held by someone else
	 */
	protected void acquireArbitrationLock() throws LockAcquisitionException, 
	LockHeldException  
	{
		// do  nothing
	}	

	/**
	 * Allow derived classes to release the arbitration lock.
	 * 
	 * @throws LockAcquisitionException to indicate that the lock can be neither
	 * acquired nor held.
	 */
	protected void releaseArbitrationLock() throws LockAcquisitionException  
	{
		// do  nothing
	}

	/**
	 * Allow derived classes to obtain information about who is holding the lock.
	 * 
	 * @return who is holding the lock
	 */
	protected PASystem getArbitrationLockHolder() throws LockAcquisitionException {

		// Acquire and release do nothing, so the current primary is reported as the lock holder.
		return getPrimary();
	}
		
}
