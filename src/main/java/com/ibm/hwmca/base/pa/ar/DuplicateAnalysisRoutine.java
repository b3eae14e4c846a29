/*
 * Checks each incoming incident in an analysis pool against the problems the ProblemManager
 * already holds, and links any match. For each pool problem, analyze gets a duplicate filter from
 * the failing system's service factory and lets it collect the matching known problems. When there
 * are matches, it marks the pool problem as a duplicate of the first one and copies its data
 * events into every match. Pool incidents are not removed here. A DuplicateAnalysisCompleteEvent
 * for the same system and pool is posted once the whole pool has been examined.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.DuplicateAnalysisCompleteEvent;
import com.ibm.hwmca.base.pa.event.SystemAnalysisCompleteEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DuplicateAnalysisRoutine extends CommonServiceAnalysisRoutine 
		implements ProblemAnalysisEventListener
{
    private static final String TRACE_MASKT = "XPADPART";
    private static final String TRACE_MASKF = "XPADPARF";
    private static final String TRACE_MASKD = "XPADPARD";
    
    public DuplicateAnalysisRoutine()
    {
        Trace.trace(TRACE_MASKD,"<-> ctor");
    }
    
    @Override
    public void analyze(ProblemAnalysisEvent event)
    {
        Trace.trace(TRACE_MASKF, "--> DuplicateAnalysisRoutine.analyze() v1.0");        
        // The cast means this routine must be driven by a SystemAnalysisCompleteEvent; any other
        // event type throws ClassCastException.
        SystemAnalysisCompleteEvent ourEvent = (SystemAnalysisCompleteEvent) event;        
        PASystem system = ourEvent.getSystem();
        String poolId   = ourEvent.getIncidentPoolId();        

        ProblemManager thePM = null;
        ProblemFilter dupFilter = null;

        try
        {
        	// If the ProblemManager cannot be obtained, thePM stays null and the known-problem
        	// list below is empty, so no pool problem can be found to be a duplicate.
        	thePM = ProblemManager.getProblemManager();
        }
        catch(ProblemPersistenceException ppe)
        {
           	Trace.trace(TRACE_MASKD,"Got an exception. Who cares!!!!");
        }
        catch(PersistenceNotInitializedException pnie)
        {
        	// ignored
        }

        // get this incident pool to analyze out of the repository
        IncidentPool thePool = getAnalyzingIncidentPool(poolId);
 
        // Without a pool nothing is posted, so the completion event is only sent for pools that
        // exist.
        if ( thePool == null )
        {
           	Trace.trace(TRACE_MASKT,
            		    "<-- analyze(): no pool to analyze");
            return;
        }
       
        Trace.trace(TRACE_MASKD,"loop through the problems we have in the pool");
        // The known-problem list is read once and shared by every filter call in the loop.
        List knownProblems = (thePM != null) ? thePM.getAllProblems() : new ArrayList();        
        List duplicateProblems = new ArrayList();
        String poolMachineModel = null;
        String poolMachineSerial = null;
        String poolMachineType = null;
        String poolRefCode = null;
        boolean dupProblem = false;
        Iterator poolIterator = thePool.iterator();
        
        // start the loop through all of the problems in the pool
        // determine if they are a dup of anything we have in the PM
        while (poolIterator.hasNext())
        {
        	// get the problem for the current known problem. 
        	CommonServiceIncident workIncident = (CommonServiceIncident) poolIterator.next();
        	CommonProblem poolProblem = workIncident.getProblem();
        	Trace.trace(TRACE_MASKF, "working with problem uuid of "+poolProblem.getUniqueKey());
        	try
                {
		    // The filter is looked up for each problem because it depends on that problem's
		    // failing system. A lookup failure skips only that problem.
		    dupFilter = (ProblemFilter) ServiceInterfaces.getFactory(
	   				poolProblem.getFailingSystem(),"DupFilter");
                }
                catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "got an exception");
			Trace.trace(TRACE_MASKF, e);
                        continue;
		}
		
		// A null filter also leaves the problem unchecked but does not stop the loop.
		if ( dupFilter != null ) {
            		
            		// filter the incident problem we are working with against the known 
            		// problems. If it is a dup, then we will get back a non zero sized array. 
            		
            		Trace.trace(TRACE_MASKF, "got a dup filter to use");
            		dupFilter.setProblem(poolProblem);
            		// Clearing first keeps matches from the previous pool problem out of this
            		// one's result.
            		duplicateProblems.clear();
            		dupFilter.filter(duplicateProblems, knownProblems);
            		int dupCount = duplicateProblems.size();
            		// Only the first match becomes the recorded original. Suppose the filter
            		// returns P1 (problem number 12) and P2 (number 15). The pool problem is
            		// marked as a duplicate of P1 with number 12. P1 takes the pool problem's
            		// first-reported timestamp as its last-reported one and lists the pool
            		// problem's unique key. P2 gets only the data events below.
            		if (dupCount > 0) {
            			Trace.trace(TRACE_MASKD,"the problem is a duplicate of an exsisting one.");
            			Trace.trace(TRACE_MASKD,"number=" + ((Problem)duplicateProblems.get(0)).getProblemNumber() +
            					" newLastReportedTS = "+ poolProblem.getFirstReportedTimestamp() + 
            					"added to addDuplicateProblemId");
            			
            			// set the problem number of the dup in the incomming problem
            			poolProblem.setDuplicateOfProblemNumber((((Problem)duplicateProblems.get(0)).getUniqueKey()), 
            													(((Problem)duplicateProblems.get(0)).getProblemNumber()));
            			
            			// transfer the first report timestamp to the upated time stamp for the
            			// dup problem
            			((CommonProblem)duplicateProblems.get(0)).setLastReportedTimestamp(poolProblem.getFirstReportedTimestamp());
            			
            		    // set the subordinate problem id in the dup problem. 
                        ((CommonProblem)duplicateProblems.get(0)).
                        	addDuplicateProblemId(poolProblem.getUniqueKey());
                        
                        // The machine and refcode values are read only for the trace below.
                        PASystem aSystem = poolProblem.getFailingSystem();
                        poolMachineModel = aSystem.getMachineModel();
                        poolMachineType = aSystem.getMachineType();
                        poolMachineSerial = aSystem.getMachineSerial();
                        poolRefCode =  poolProblem.getRefcode();
                        Trace.trace(TRACE_MASKD,
                            "duplicate problem found for: " +"\n" +
                            " uuid    : " + poolProblem.getUniqueKey() + "\n" +
                            " Model   : " + poolMachineModel + "\n" +
                            " Serial  : " + poolMachineSerial + "\n" +
                            " Type    : " + poolMachineType + "\n" +
                            " RefCode : " + poolRefCode
                            );
                        java.util.Iterator it = duplicateProblems.iterator();
                        while(it.hasNext()) {
                        	Problem loopProblem = (Problem) it.next();
                        	// Every matching CommonProblem, not only the first, receives the pool
                        	// problem's primary data event and its secondary data event list as
                        	// secondary data events. Null values are skipped.
                        	if (loopProblem instanceof CommonProblem) {
                        		
                        		// add the primary data event
                        		CommonDataEvent cde = poolProblem.getPrimaryDataEvent();
                        		if (cde != null)
                        			((CommonProblem)loopProblem).addSecondaryDataEvent(cde);

                        		// add the secondary
                        		java.util.List secondaryList = poolProblem.getSecondaryDataEventList();
                        		if (secondaryList != null)
                        			((CommonProblem)loopProblem).addSecondaryDataEvent(secondaryList);
                        	}                        	
                        }
            		}
            		else {
            			Trace.trace(TRACE_MASKD, "this was not a duplicate problem open it ");
            		}
            	}
        }
        
        // All problems in pool have been examined for duplication.
        
        // Post events as neccessary
        Trace.trace(TRACE_MASKF, "post a DuplicateAnalysisCompleteEvent");
        // Posted after the loop for the incoming event's system and pool id. It is sent even when
        // no filter could be obtained or no duplicates were found.
        postServiceAREvent(new DuplicateAnalysisCompleteEvent(this),
                           system,
                           poolId);
        
        Trace.trace(TRACE_MASKF, "<-- DuplicateAnalysisRoutine.analyze()");
    }
}
