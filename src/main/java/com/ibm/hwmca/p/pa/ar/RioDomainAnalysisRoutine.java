/*
 * Handles a RIO domain analysis event for one incident pool. It loads refcode priorities from the
 * rioRefCode.xml rule base and gives each pooled incident a priority. It keeps the highest one,
 * adds the others' primary events to its problem as secondary events, and removes them from the
 * pool. With more than one incident, it then takes the highest-priority FRU of the kept problem
 * and searches other analyzing pools and recent problems for a power failure on the system that
 * powers or encloses that FRU. The CommonServiceAREvent is posted only when no power failure is
 * found.
 */
package com.ibm.hwmca.p.pa.ar;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.util.GenericNonValidatingParser;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.TimeProblemFilter;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.RioDomainAnalysisEvent;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.pa.ar.AnalysisDomainAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.w3c.dom.NodeList;

/**
 * Routine for RIO domain analysis events; it declares no fields beyond trace constants and reloads
 * the rule base on every analyze call.
 */
public class RioDomainAnalysisRoutine extends AnalysisDomainAnalysisRoutine implements ProblemAnalysisEventListener
{
//  ---------------
//	-- Constants --
//  ---------------
    private static final String TRACE_MASKT = "PPARDART";
    private static final String TRACE_MASKF = "PPARDARF";
    private static final String TRACE_MASKD = "PPARDARD";
	
//  --------------------
//  -- Public Methods --
//  --------------------
 
/**
 * Constructs a new PA analysis routine
 * 
 */
	public RioDomainAnalysisRoutine()
	{
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

/**
 * Analyze.
 * 
 * This method is called when parent service incident is requesting segment analysis on a problem.
 * 
 * @param event PA event received.
 * 
 */
	public void analyze(ProblemAnalysisEvent event)
	{
		Trace.trace(TRACE_MASKT, "--> RioDomainAnalysisRoutine.analyze()");

        // The cast requires a RioDomainAnalysisEvent; other event types throw ClassCastException.
        RioDomainAnalysisEvent ourEvent = (RioDomainAnalysisEvent)event;
        
        //Parse the RioRefCode rule base here
        String path = null;
        // Stays false unless a power failure is found, and decides at the end whether the service
        // event is posted.
        boolean powerFailure = false;
        try
        {
            path = BaseFileControl.getFilePath("paconfig");
        }
        catch(Exception e)
        {
            //just let path stay null
        }
        
        //Parse the problem pattern file.
        String xmlFileToUse = path + "rioRefCode.xml";
        
        // A null rule base is allowed: getRefcodePriority then gives every refcode priority 0.0.
        NodeList rb = null;
                
        //Get nodes from rule base.
        try
        {
            rb = GenericNonValidatingParser.parseXMLFileNameForTag(xmlFileToUse, "rioErrors"); 
            
            if(rb != null)
            {
                Trace.trace(TRACE_MASKD,"have an RB");
            }
            else
            {
                Trace.trace(TRACE_MASKD,"do not have an RB");
                
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKD, "Exception parsing file");
            // A parse exception logs a framework event and returns before any pool is touched, so
            // no service event is posted.
            FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "ParsingRioAnalysisEvent"), Short.parseShort("0"), Short.parseShort("1"), 0);
            microCodeEvent.log();
            return;
        }
        
        
        
        
        
        //get the pool we were called on
        Persistable system = ourEvent.getSystem();
        String poolId = ourEvent.getIncidentPoolId();
        
        // Without an analyzing pool for this id there is nothing to rank, and again no service
        // event is posted.
        IncidentPool thePool = CommonServiceAnalysisRoutine.getAnalyzingIncidentPool(poolId);
 
        if(thePool == null)
        {
            Trace.trace(TRACE_MASKT, "<-- analyze(): no pool to analyze");
            return;
        }
        
        List remList = new ArrayList();
        CommonServiceIncident topIncident = null;
        CommonServiceIncident anIncident = null;
        //find the highest priority incident in the pool
        Iterator poolIterator = thePool.iterator();
        while(poolIterator.hasNext())
        {
            anIncident = (CommonServiceIncident)poolIterator.next();
            // Each pooled incident's problem must have a DistributedDataEvent as its primary
            // event; its refcode is also copied onto the problem.
            String refcode = ((DistributedDataEvent)anIncident.getProblem().getPrimaryDataEvent()).getRefcode();
            
            float priority = getRefcodePriority(rb, refcode);
            
            anIncident.setPriority(priority);
            anIncident.getProblem().setRefcode(refcode);
            // Only a strictly higher priority replaces the top, so ties keep the first incident
            // seen. With priorities 2, 5, 5, the first is replaced by the second, and the first
            // and third go to remList.
            if(topIncident == null)
            {
                topIncident = anIncident;
                topIncident.setPriority(priority);
            }
            else if(priority > topIncident.getPriority())
            {
                remList.add(topIncident);
                topIncident = anIncident;
                topIncident.setPriority(priority);
            }
            else
            {
                remList.add(anIncident);
            }
        }
        
        // With a single incident remList is empty, so the power check is skipped and powerFailure
        // stays false.
        if(remList.size() != 0)
        {
            int swapIndex = 0;
            CommonProblem topProblem = topIncident.getProblem();
            //move the other incidents' primary events onto the top problem and drop them from the pool
            Iterator rlI = remList.iterator();
            while(rlI.hasNext())
            {
                 CommonServiceIncident associateIncident = (CommonServiceIncident)rlI.next();
        
                 // Each other incident's primary event becomes a secondary event of the top
                 // problem before that incident is removed from the pool.
                 topProblem.getSecondaryDataEventList().add
                 (
                     associateIncident.getProblem().getPrimaryDataEvent()
                 );
                 
                 thePool.remove(associateIncident);
            }
            
            PIFru highFru = null;
            int highFruPri = 0;
            // The top problem's primary event must be a PelDataEvent here to read its FRU list.
            List thisFruList = ((PelDataEvent)topProblem.getPrimaryDataEvent()).getFruList();
            // Picks the FRU with the highest numeric priority; ties keep the earlier one, and an
            // empty list leaves highFru null so no power check runs.
            for(int y = 0; y < thisFruList.size(); y++)
            {
                PIFru thisFru = (PIFru)thisFruList.get(y);
           
                if(highFru == null)
                {
                    highFru = thisFru;
                }
                else
                {
                    if(thisFru.getNumericPriority() > highFru.getNumericPriority())
                    {
                        highFru = thisFru;
                    }
                }
            }
            
            if(highFru != null)
            {
                //check to see if we have a power fault
                String highFruPowerMTMS = null;
                // The power-controlling system is preferred; the enclosure system is used only
                // when there is none, and with neither the MTMS stays null.
                if(highFru.getPowerControllingSystem() != null)
                {
                    highFruPowerMTMS = highFru.getPowerControllingSystem().getMTMS();
                }
                else if(highFru.getEnclosureSystem() != null)
                {
                    highFruPowerMTMS = highFru.getEnclosureSystem().getMTMS();
                }
                
                if(highFruPowerMTMS != null)
                {
        
                    // Every analyzing pool whose id does not contain the MTMS is scanned; pools
                    // whose id contains it are skipped.
                    Set analyzingPools = CommonServiceAnalysisRoutine.getAnalyzingIncidentPoolIdSet();
                    Iterator apIds = analyzingPools.iterator();
                    while(apIds.hasNext())
                    {
                        String analyzingPoolId = (String)apIds.next();
                        if(analyzingPoolId.indexOf(highFruPowerMTMS) == -1)
                        {
                            //pool contains an id that does not match the highest Priority Fru
                            
                            IncidentPool fruPool = CommonServiceAnalysisRoutine.getAnalyzingIncidentPool(analyzingPoolId);
                            
                            
                            //for each inc in the pool to check for FSPs
                            Iterator fpi = fruPool.iterator();
                            byte highOrder = ((byte) 0x80);
                            while(fpi.hasNext())
                            {
                                CommonServiceIncident fruPoolIncident = (CommonServiceIncident) fpi.next();
                                
                                // Each incident's primary event must be a PelDataEvent, whose
                                // refcode text HexString turns into bytes before the first byte is
                                // tested.
                                byte refcode[] = HexString.toHexBytes(((PelDataEvent)fruPoolIncident.getProblem().getPrimaryDataEvent()).getRefcode());
              
                                // Any incident whose first refcode byte has its top bit set, under
                                // the 0x80 mask, marks a power failure; the loops keep going after
                                // a match.
                                if((refcode[0] & highOrder) == highOrder)
                                {
                                    //this is a power FSP failure
                                    powerFailure = true;
                                    Trace.trace(TRACE_MASKT, "Highest Priority fru had a power failure");
                                }
                            }
                        }
                    }
                }
                //didn't find the FSP in an existing pool look at recent problems
                if(!powerFailure)
                {
                    Trace.trace(TRACE_MASKD, "HighFru did not exist in the analyzing pools look at recent problems");
                    // Runs whenever the pools showed no power failure, including when the MTMS is
                    // null, in which case no recent problem's MTMS can equal it.
                    powerFailure = checkRecentProblems(highFruPowerMTMS);
                }
            }
        }
        else
        {
            Trace.trace(TRACE_MASKF, "no associates in the pool");
        }
        
        Trace.trace(TRACE_MASKD, "post a SystemAnalysisCompleteEvent");
        

        
        if(!powerFailure)
        {
            postServiceAREvent(new CommonServiceAREvent(this), (PASystem) system, poolId);
        }
        
 
        
		Trace.trace(TRACE_MASKD, "<-- analyze()");
	}

	/**
	 * Returns the priority of the first problem node whose refcode attribute matches, or 0.0 when
	 * none does. The incident's refcode is the regular expression, and the rule-base attribute is
	 * the text it must fully match.
	 */
	public static float getRefcodePriority(NodeList rb, String refcode)
	{
    	float priority = (float) 0.0;

        for( int i=0; rb != null && i<rb.getLength(); i++ )
        {
        	if(rb.item(i).getNodeName().equals( "problem" ))
        	{
        		// A bad pattern or non-numeric priority is caught for that node alone, traced, and
        		// the search moves on to the next node.
        		try
                {
	                //see if the problem refcode matches the rule base problem
	                if(Pattern.matches(refcode, XMLHelper.getAttributeValue(rb.item(i), "refcode")))
	                {
	                	//this is a match
	                	return (Float.parseFloat(XMLHelper.getAttributeValue(rb.item(i), "priority")));
	                }
                }
                catch(Exception e)
                {
                	Trace.trace(TRACE_MASKD, "Error using regular expressions " + e);
                }    			
        	}
        }
        
		return priority;
	}
	
    /**
     * Reports true when any problem from the recent time window was reported by a remote machine
     * whose MTMS equals the given one.
     */
    private boolean checkRecentProblems(String highFruPowerMTMS)
    {
        ArrayList timeFilteredProblems = new ArrayList();
        List knownProblems = null;
        
        //get the problems we know about.
        try
        {
            // Persistence errors only print a stack trace and leave knownProblems null, so no
            // problem is checked and the result is false.
            knownProblems = ProblemManager.getProblemManager().getAllProblems();
        }
        catch (PersistenceNotInitializedException e1)
        {
            e1.printStackTrace();
        }
        catch (ProblemPersistenceException e1)
        {
            e1.printStackTrace();
        }
        
        //only problems from the last five minutes
        TimeProblemFilter timeFilter = 
            new TimeProblemFilter(300000L);
        timeFilteredProblems.clear();
        
        if(knownProblems != null)
        {
            // The filter is given the empty result list and the full problem list; it is skipped
            // entirely when no problems were loaded.
            timeFilter.filter(timeFilteredProblems, knownProblems);
        }

        //now that we have only problems within the analysis domain  window
        //check the list of problems for an existing similar problem
        for(int i = 0; i < timeFilteredProblems.size(); i++)
        {
            //compare their MTMS
            if(((CommonProblem)timeFilteredProblems.get(i)).getReportingRemoteMachineSystem().getMTMS().equals(highFruPowerMTMS))
            {
                // The first matching MTMS ends the search; each filtered problem must have a
                // reporting remote machine system to compare.
                Trace.trace(TRACE_MASKD, "recent problem indicate a power failure");
                return true;
            }
        }
        
        return false;
    }
	
}
