/*
 * Reduces an incident pool that is ready for analysis to one top incident and its associates.
 * analyze fetches the pool by the event's pool id and, when it holds two or more incidents, sorts
 * it and then calls swapTop, associateFiles and associateProblems on the same sorted list, in that
 * order. All three treat index 0 as the top incident, so swapTop must settle the top first.
 * associateProblems also relies on associateFiles having already attached the merged file list to
 * the top problem.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonSystemAnalysisRoutine extends CommonServiceAnalysisRoutine
		implements ProblemAnalysisEventListener {

	/*
	 * Trace packages
	 */
	private static final String TRACE_MASKT = "XPACSYAT";
	private static final String TRACE_MASKF = "XPACSYAF";
	private static final String TRACE_MASKD = "XPACSYAD";

	public CommonSystemAnalysisRoutine() {

		Trace.trace(TRACE_MASKD, "<-> ctor");

	}

	/**
	 * Pools with zero or one incident are only traced. Sorting, swapping and association run only
	 * when there is at least one incident to compare against the top.
	 */
	public void analyze(ProblemAnalysisEvent event) {

		Trace.trace(TRACE_MASKD, "--> analyze()");

		CommonServiceAREvent ourEvent = (CommonServiceAREvent) event;
		String poolId = ourEvent.getIncidentPoolId();

		// setup the incident pool
		IncidentPool thePool = getAnalyzingIncidentPool(poolId);

		// A missing pool ends the analysis without raising an error.
		if (thePool == null) {
			Trace.trace(TRACE_MASKT, "<-- analyze(): no pool to analyze");
			return;
		}

		if (thePool.size() == 0) {
			Trace.trace(TRACE_MASKD, "no incidents in the pool");
		} else if (thePool.size() == 1) {
			Trace.trace(TRACE_MASKD, "only one incident in the pool");
			CommonServiceIncident topInc = (CommonServiceIncident) thePool
					.iterator().next();
			Trace.trace(TRACE_MASKD, "top (priority=" + topInc.getPriority()
					+ ",refcode=" + topInc.getProblem().getRefcode() + ")");
		} else {

			// need to sort the pool; 1st entry will be our top
			// (highest priority) problem incident;
			// iterate through the rest of the list to see if by
			// some chance they should be swapped with the top

			List sortedList = sortIncidentPool(thePool);
			CommonServiceIncident topInc = (CommonServiceIncident) sortedList
					.get(0);

			Trace.trace(TRACE_MASKD,
					"top incident after sorting (priority="
							+ topInc.getPriority() + ",refcode="
							+ topInc.getProblem().getRefcode() + ")");

			swapTop(sortedList);
            associateFiles(sortedList);			

			associateProblems(sortedList, thePool);
			
		}

		Trace.trace(TRACE_MASKD, "<-- analyze()");
	}

    /**
     * Lets the current top incident decide, through its swap method, whether a later incident
     * should take its place. Only the first later incident for which swap returns true is moved,
     * by exchanging the two list entries. For example, with [A, B, C] where A.swap(B) is false and
     * A.swap(C) is true, the list becomes [C, B, A] and the loop stops at C.
     */
    protected void swapTop (List sortedList) {
        boolean swapIt = false;

        CommonServiceIncident topIncident = (CommonServiceIncident) sortedList.get(0);

        int swapIndex = 0;

        for (int i = 1; i < sortedList.size(); i++)
        {
            CommonServiceIncident tempIncident = (CommonServiceIncident) sortedList.get(i);
            swapIt = topIncident.swap(tempIncident);
            if (swapIt == true)
            {
                swapIndex = i;
                break;
            }
        }
        // swapIndex stays 0 when no incident asked to swap, so zero means the list is left
        // unchanged.
        if (swapIndex > 0) {
            CommonServiceIncident tempIncident = (CommonServiceIncident) sortedList.get(swapIndex);
            sortedList.set(0, tempIncident);
            sortedList.set(swapIndex, topIncident);

          
            Trace.trace(TRACE_MASKD, "swapped incidents");
            Trace.trace(TRACE_MASKD,"old top (priority=" + topIncident.getPriority()+","+"refcode="+topIncident.getProblem().getRefcode()+")");
            Trace.trace(TRACE_MASKD,"new top (priority=" + tempIncident.getPriority()+","+"refcode="+tempIncident.getProblem().getRefcode()+")");
        }
    }
    
    /**
     * Merges the associate file lists of every incident in the list into one list for the top
     * problem, keeping one FEDCFileDescriptor per file name.
     */
    protected void associateFiles(List sortedList) {
       
        // need to add all of the associate file list from all of the incidents
        // to one array.
        List callHomeFileList = new ArrayList ();
        CommonServiceIncident anIncident = null;
        for (int i=0; i<sortedList.size(); i++) {
            anIncident = (CommonServiceIncident) sortedList.get(i);
            List associateFileList = anIncident.getAssociateFileList();
            if (associateFileList != null) {
                callHomeFileList.addAll(anIncident.getAssociateFileList());
            }
        }
        
        // keep one file descriptor per file name
        Map map = new HashMap ();
        Iterator listIt = callHomeFileList.iterator();
        Object element = null;
        while (listIt.hasNext()) {
            element = listIt.next();
            // Entries that are not FEDCFileDescriptor objects are dropped here and never reach the
            // problem.
            if (element instanceof FEDCFileDescriptor) {
                FEDCFileDescriptor entry = (FEDCFileDescriptor) element;

                // A later descriptor with the same name replaces an earlier one. If A has
                // x.log(d1), and B has x.log(d2) and y.log, the result holds d2 and y.log. The
                // result follows HashMap order, not incident order.
                map.put(entry.name, element);               
            }
        }
        
        Trace.trace(TRACE_MASKD, "the final associateFile list is");
        Iterator it = map.values().iterator();
        while (it.hasNext()){
           Trace.trace(TRACE_MASKD, "element is [" + it.next() + "]");     
        }
            
        // now need to add this list to the first incident in the pool
            
        ((CommonServiceIncident) sortedList.get(0)).getProblem()
            .addAssociatedFile(new ArrayList (map.values()));
    }
    
    /**
     * Splits the non-top incidents into two groups. Associates stay in the pool and are
     * cross-linked with the top problem by unique key. Non-associates leave both the pool and the
     * sorted list.
     */
    protected void  associateProblems(List sortedList, IncidentPool thePool) {
      
         
            CommonServiceIncident topIncident = (CommonServiceIncident) sortedList
                    .get(0);
            CommonProblem topProblem = topIncident.getProblem();

            // now look through all of the other problems and determine if
            // there are any associates to the top problem.

            // remove all problems that are not associates of the top and
            // add their primary data events to the top problem.

            Iterator sortedIter = sortedList.iterator();
            // Skips the top incident so it is never compared with itself.
            sortedIter.next();
            CommonServiceIncident associateIncident = null;
            boolean isAssociate = false;
            while (sortedIter.hasNext()) {
                associateIncident = (CommonServiceIncident) sortedIter.next();
                isAssociate = topIncident.isAssociate(associateIncident);
                if (isAssociate == true) {
                    topProblem.getAssociates().add(
                            associateIncident.getProblem().getUniqueKey());
                    associateIncident.getProblem().setAssociateOf(
                            topProblem.getUniqueKey());
                    // At this point the top problem's associated files include the merged list
                    // from associateFiles, so each associate receives that list too.
                    associateIncident.getProblem().addAssociatedFile(
                            topProblem.getAssociatedFileList());
                } else {
                    Trace.trace(TRACE_MASKD, "removing non-associate problem (priority="
                            + associateIncident.getPriority()+",refcode="+associateIncident.getProblem().getRefcode() +")");
                    thePool.remove(associateIncident);
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    // The removed incident's primary data event is kept as a secondary data event
                    // of the top problem.
                    sortedIter.remove();
                    topProblem.addSecondaryDataEvent(associateIncident
                            .getProblem().getPrimaryDataEvent());
                }

            }
    }
}
