/*
 * Turns a distributed data event into a filled-in PIProblem on the routine's current incident, and
 * reports the incident when that succeeds. analyze hands the event to piAnalyze. piAnalyze drops
 * surveillance errors and runs the base analysis. It then gives up with a discard log entry if no
 * domain is found, this console is not primary for it, or the incident has no problem. Otherwise
 * it copies the common refcode, time, system, notification and parts data, then adds a dump
 * secondary event for PEL events or partition and log details for SAEL events.
 */
package com.ibm.hwmca.p.pa.ar;

import com.ibm.hwmca.base.pa.ar.DistributedDataEventAnalysisRoutine;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PIDumpEvent;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;

/**
 * Analysis routine for distributed data events; it reads the inherited eventDomain and anIncident
 * fields only after the base analyze has run.
 */
public class PIDDEAnalysisRoutine extends DistributedDataEventAnalysisRoutine implements ProblemAnalysisEventListener
{
//  ---------------
//	-- Constants --
//  ---------------
    private static final String TRACE_MASKT = "PPAPIDAT";
    private static final String TRACE_MASKF = "PPAPIDAF";
    private static final String TRACE_MASKD = "PPAPIDAD";
    /**
     * Partition OS type value that makes a SAEL event take its system log ID from the error log
     * label.
     */
    private static final String OS_400 = "OS400";
	
//  --------------------
//  -- Public Methods --
//  --------------------
 
/**
 * Constructs a new PA analysis routine
 * 
 */
	public PIDDEAnalysisRoutine()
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
		Trace.trace(TRACE_MASKD, "--> analyze()");
        if(event instanceof PelDataEvent)
        {
            Trace.trace(TRACE_MASKD, "pelEvent.toString() = " + ((PelDataEvent)event).toString());
        }
        
        
        // Reporting uses the domain's initial timeout event and initial wait, so eventDomain must
        // be non-null here; piAnalyze checks that before it can return true.
        if(piAnalyze(event))
        {
    		reportIncident((CommonDataEvent)event, anIncident, eventDomain.getInitialTimeoutEvent(this), eventDomain.getInitialWait());
        }
        
		Trace.trace(TRACE_MASKD, "<-- analyze()");
	}
	
	/**
	 * Fills the incident's problem from the distributed data event.
	 * 
	 * @param event
	 * @return true if the incident should be reported
	 */
	protected boolean piAnalyze(ProblemAnalysisEvent event)
	{
		// The cast requires a DistributedDataEvent; any other event type throws ClassCastException
		// before anything is traced or logged.
		DistributedDataEvent dde = (DistributedDataEvent)event;
		
		
		// Surveillance errors stop here, before the base analysis runs, so they never fill or
		// report a problem.
		if(dde.isSurveillanceError())
		{
            Trace.trace(TRACE_MASKD, "Surveillance error discarded");
			return false;
		}
		
		// The base analysis must run first, because the domain and incident checks below read the
		// inherited eventDomain and anIncident fields.
		super.analyze(dde);
		
        // Each failed precondition writes the same discard log entry with its own reason string
        // and returns false, so nothing is reported.
        if (eventDomain == null)
        {
            //couldn't find domain
            Log theLog = new Log((byte) -86, (byte) 70, (short) 0,
                    "PA EVT DSCRD", null, null, null, null);

            String dataString = "couldn't find domain: " + dde.getDomainId().getDID();
            theLog.add((byte) 3, dataString);
            theLog.log();
            return false;
        }
        
        if(!eventDomain.isPrimary())
        {
            //not primary for domain
            Log theLog = new Log((byte) -86, (byte) 70, (short) 0,
                    "PA EVT DSCRD", null, null, null, null);

            String dataString = "not primary for domain: " + dde.getDomainId().getDID();
            theLog.add((byte) 3, dataString);
            theLog.log();
            return false;
        }
        
        PIProblem ourProblem = (PIProblem)anIncident.getProblem();
        if(ourProblem == null)
        {
            //couldn't create problem
            Log theLog = new Log((byte) -86, (byte) 70, (short) 0,
                    "PA EVT DSCRD", null, null, null, null);

            String dataString = "couldn't create problem";
            theLog.add((byte) 3, dataString);
            theLog.log();
            return false;
        }
        
        String refCode = dde.getRefcode();
        
        ourProblem.setRefcode(refCode);
        
        //the refcode is either an SRC or SRN
        if ((refCode.length() < 8) || (refCode.indexOf("-") != -1))
        {
            // Short refcodes, or any containing a dash, get the SRN prefix. For example, a
            // 7-character refcode gives "9100 SRN" followed by it, while an 8-character one with
            // no dash reaches the SRC branch.
            ourProblem.setSymptomString("9100 SRN" + refCode);
        }
        else
        {
            ourProblem.setSymptomString("9100 SRC" + refCode);
        }
        
        //reported times
        ourProblem.setFirstReportedTimestamp(dde.getFirstReportedTime());
        ourProblem.setLastReportedTimestamp(dde.getFirstReportedTime());
        
        ourProblem.setFailingSystem(dde.getFailingEnclosureSystem());
        
        ourProblem.setServiceableEventText(dde.getSvcEventText());
        
        ourProblem.setEventSeverity(dde.getEventSeverity());
       
        //add the associated systems
        ourProblem.addAssociatedCECSystem(dde.getAssociatedSystemList());
        
        //set the notification type
        LocalizableText notificationText = dde.getNotificationType();
        if(notificationText != null)
        {
            ourProblem.setNotificationType(notificationText);
            // Customer notification is set when the text, compared as strings, matches either of
            // the two phrases. Call home is set only for the second, so "Call Home Required" turns
            // on both flags; without a notification type all three stay untouched.
            ourProblem.setNotifyCustomer
            (
                (notificationText.toString().equals(new LocalizableText("Service Action (customer notification) Required").toString()))
                || (notificationText.toString().equals(new LocalizableText("Call Home Required").toString()))
            );
            ourProblem.setCallHome(notificationText.toString().equals(new LocalizableText("Call Home Required").toString()));
        }
        
        // Creation time comes from the local clock at analysis time, in milliseconds since the
        // epoch, not from the event.
        ourProblem.setServiceableEventCreationTimestamp(System.currentTimeMillis());
        ourProblem.setPlatformLogID(dde.getPlatformLogID());
        ourProblem.setSubsystemID(dde.getSubsystemID());
        
        ourProblem.setHMCLocale(dde.getHMCLocales());
        
        ourProblem.setNlsMessages(dde.getNLSMessages());
        
        //add parts
        ourProblem.addParts(dde.getFruList());
        
        
        // The problem is serialized to XML only to trace the common fields gathered so far; the
        // buffer is not used afterwards.
        StringBuffer myOutSB = new StringBuffer();
        XMLHelper.outToXML(ourProblem, myOutSB, ourProblem.getClass());
        
        Trace.trace(TRACE_MASKD,"PIProblem.outToXML to show what we have added so far (common info)" + myOutSB);
         
        //make/add a dump
        if(dde instanceof PelDataEvent)
        {
    	    PelDataEvent pde = (PelDataEvent)dde;
            // A PEL event that carries a dump gets a PIDumpEvent, tied to both the event data and
            // the incident, as the incident's secondary event; without a dump nothing extra is
            // added.
            if(pde.containsDump())
            {
                PIDumpEvent dumpEvt = new PIDumpEvent(this);
                dumpEvt.setData(pde);
                dumpEvt.setIncident(anIncident);
                anIncident.setSecondaryEvent(dumpEvt);
            }
        }
        else if (dde instanceof SaelDataEvent)
        {
            SaelDataEvent sde = (SaelDataEvent)dde;
            
            ourProblem.setPartitionID(sde.getPartitionID());
            ourProblem.setPartitionName(sde.getPartitionName());
            ourProblem.setPartitionHostName(sde.getPartitionHostName());
            ourProblem.setPartitionOSType(sde.getPartitionOSType());
            ourProblem.setClusterSystem(sde.getClusterSystem());
            ourProblem.setSwitchNetworkID(sde.getHPSNetworkID());
            ourProblem.setErrorLogLabelID(sde.getErrorLogLabel());
            ourProblem.setEED(sde.getEED());
            ourProblem.setSequenceNumber(sde.getSeqNum());
            // A null OS type falls through to the else branch, so only an exact OS400 match uses
            // the error log label as the system log ID.
            if(sde.getPartitionOSType() != null && sde.getPartitionOSType().equals(OS_400))
            {
                Trace.trace(TRACE_MASKD, "OS_400 sael set systemLogId with errorLogLabel " +
                        sde.getErrorLogLabel());
                ourProblem.setSystemLogID(sde.getErrorLogLabel());
            }
            else
            {
                Trace.trace(TRACE_MASKD, "non OS/400 sael set systemLogId with getSystemLogId " +
                        sde.getSystemLogId());
                ourProblem.setSystemLogID(sde.getSystemLogId());
            }
            
            // The SAEL symptom string replaces the 9100 SRN or SRC string built from the refcode.
            ourProblem.setSymptomString(sde.getSymptomString());
            // Both reported timestamps are replaced with values converted from the SAEL time
            // strings, overwriting the ones set from the common data.
            ourProblem.setFirstReportedTimestamp(sde.timeStringToLong(sde.getSaelFirstReportedTime()));
            ourProblem.setLastReportedTimestamp(sde.timeStringToLong(sde.getLastSubsystemReportedTime()));
            
            ourProblem.setCallHome(sde.getCalledHome() != 1L);
        }

        
        // Any DistributedDataEvent that passes the checks returns true, including types that are
        // neither PEL nor SAEL, which keep only the common fields.
        return true;
	}

}
