package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;

import java.util.HashSet;
import java.util.Set;

/**
 * A one-shot thread that synchronizes one domain's problems to a target set. The thread name
 * carries the domain id.
 */
public class ProblemDataSyncThread extends Thread 
{
	private static final String TRACE_MASKT = "XPAPDSTT"; // key log events
	private static final String TRACE_MASKF = "XPAPDSTF"; // functional debugging
	private static final String TRACE_MASKD = "XPAPDSTD"; // internals debugging
	
	private DistributedAnalysisDomain domain = null;
	private Set targetSystems = null;
	private int problemDataSynchDelay = 0;
	
	public ProblemDataSyncThread (DistributedAnalysisDomain domain, Set targetSystems, int problemDataSynchDelay)
	{
		this.domain = domain;
		this.targetSystems = targetSystems;
		this.problemDataSynchDelay = problemDataSynchDelay;
		
		setName (getClass().getName() + " [" + domain.getDomainId().getDID() + "]");
	}
	
	public void run()
	{
		Trace.trace (TRACE_MASKD,"--> run (" + this.domain.getDomainId().getDID() + ")" );
		
	    // The delay is in seconds; 30 becomes 30000 ms. Values above 2147483 overflow the int
	    // product. An interrupted sleep is ignored and the sync proceeds.
	    if (problemDataSynchDelay > 0) {
	    	try {
	    		// delay execution to wait for any new problems that may be getting opened
	    		Thread.sleep( problemDataSynchDelay * 1000 );
	    	} catch (Exception ignore) {}
	    }

	    // Compute the set of targets for the problem synchronization
		if (targetSystems == null) {
			PASystem primarySys = domain.getPrimary();
			
			if ( (primarySys != null) && (!(primarySys instanceof ConsoleSystem)) ) {
			    // Primary is not null -- so we want to synchronize any newly received data
				// from this node and its redundant pair if applicable -- redundancy is
				// handled by the low level replication framework.
			    targetSystems = new HashSet();
			    targetSystems.add( primarySys );
			} else {
			    // No primary is available -- PA data is being stored by the domain on the
				// participants in a shared disk form. Hence -- we need to replicate the
				// data out to the participants.
			    targetSystems = domain.getParticipants();

			    // Check to make sure that target systems got assigned
			    if (targetSystems.size() == 0) {
			    	Trace.trace (TRACE_MASKD,"<-- run (no targets)");
			    	return;
			    } 
			}	
		}

		DistributedProblemReplicator.getDistributedProblemReplicator().synchronizeProblems(this.domain.getDomainId(),targetSystems);
		Trace.trace (TRACE_MASKD,"<-- run");
	}
}
