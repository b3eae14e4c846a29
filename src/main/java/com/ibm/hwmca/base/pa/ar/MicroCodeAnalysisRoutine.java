package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.event.MicroCodeDataEvent;
import com.ibm.hwmca.base.pa.incident.HmcIncident;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

/**
 * Turns one microcode data event into one problem and incident and reports it.
 */
public class MicroCodeAnalysisRoutine extends CommonDataAnalysisRoutine implements
        ProblemAnalysisEventListener {

    private static final String TRACE_MASKT = "XPAMCART";

    private static final String TRACE_MASKF = "XPAMCARF";

    private static final String TRACE_MASKD = "XPAMCARD";

    /**
     * This method is the class constructor.
     */
    public MicroCodeAnalysisRoutine() {

        //------------------------------------------------
        // Trace the request.
        //------------------------------------------------
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }

    /**
     * This method is invoked to perform problem analysis of a hardware event.
     */
    public void analyze(ProblemAnalysisEvent event) {

        //
        // Step 1. trace that analyze() was called.
        //
        Trace.trace(TRACE_MASKD, "--> analyze()");

        // Get the individual event data from the data payload
        // of the context event.
        MicroCodeDataEvent ourEvent = (MicroCodeDataEvent) event;

        //
        // Step 2.1 create problem from the problem data.
        //
        Trace.trace(TRACE_MASKD, "Create a problem");
        
        CommonProblem aProblem = null;

        // If the problem cannot be built, the event is logged and dropped and no incident is
        // reported.
        try {
            aProblem = this.instantiateProblem(ourEvent);
        } catch (Exception err) {
            
            Trace.trace(TRACE_MASKT, "<-- analyze: couldn't create problem: " + err);
             Log theLog = new Log((byte) -86, 
                                  (byte) 70,
                                  (short) 0,
                                  "PA EVT DSCRD",
                                  null,
                                  null, null, null);

            String dataString = "couldn't create problem: " + err;
            theLog.add((byte) 3, dataString);
            theLog.log();

            return;
        }
        
        // Create the Incident and initialize time stamp
        HmcIncident anIncident = new HmcIncident();

        // Set Problem in the incident
        anIncident.setProblem(aProblem);

        Trace.trace(TRACE_MASKD,
                "Time of the incident = " + anIncident.getTimestamp().getTime());

        //
        // Step 2.2 setup Problem Statements.
        //
        Trace.trace(TRACE_MASKD, "Add some stuff to the problem");

        aProblem.addProblemStatement(new BaseMessageText("XPA1641"));
        aProblem.addCorrectiveActionStatement(new BaseMessageText("XPA3027"));
        aProblem.addCorrectiveActionStatement(new BaseMessageText("XPA3002"));
        aProblem.addRepairImpactStatement(new BaseMessageText("XPA9990"));

        //
        // Step 3. setup the refcode.
        //
        // set the problem's refcode.
        Log dataLog = (Log) ourEvent.getData();

        String byteOne = null;
        
        // If this is a c-code event we need to set the first byte of the
        // refcode to A0
        if(dataLog.getLogClass() == 10) {
            byteOne="a0";
        } else {
            byteOne = HexString.toHex(dataLog.getLogClass(), true);
        }

        // Needs at least two data bytes, or four when the extension is built below. A shorter
        // array throws ArrayIndexOutOfBoundsException outside the try above, so analyze ends
        // without reporting.
        byte [] logData = (byte []) dataLog.getLogBlock((byte) -16).getData();
        
        //Refcode is log class, log type, then data block byte[1] and byte[0]
        String refcode = new StringBuffer().append(byteOne).append(HexString.toHex(dataLog.getLogType(), true)) 
                            .append(HexString.toHex(logData[1], true)).append(HexString.toHex(logData[0],true)).toString();

        // Turns "a0" and any lowercase hex into uppercase, which the indexOf checks such as "A002"
        // in MicroCodeAnalysisRA rely on.
        refcode = refcode.toUpperCase(); // uppercase
        Trace.trace(TRACE_MASKD, "refcode to be set is =(" + refcode + ")");
        aProblem.setRefcode(refcode);

        //
        // Step 4. setup extension and secondary extension...
        //
        
        // Use the extension from the event if it has one, otherwise
        // build it from the data block
        String extension = ourEvent.getExtension();
        
        // An extension supplied by the event is stored as given and is not uppercased like the
        // built one.
        if(extension != null) {
            aProblem.setExtension(extension);
        } else {
		//Extension is "0000" followed by data block byte[3] and byte[2]
		extension = new StringBuffer().append("0000").append(HexString.toHex(logData[3],true)).append(HexString.toHex(logData[2],true)).toString();
		aProblem.setExtension(extension.toUpperCase());
        }
	
	String secondaryExtension = ourEvent.getSecondaryExtension();
	// When absent, the problem keeps whatever secondary extension it already had.
	if (secondaryExtension != null) {
            aProblem.setSecondaryExtension(secondaryExtension);
        }
	
        // Set unavailable services if applicable
        long unavailable = ourEvent.getUnavailableServices();
        // Bit 0 alone controls VPD and bit 1 alone controls RSF. They are independent, and higher
        // bits are ignored.
        if(((unavailable & 1) != 0)) {
            aProblem.setSkipVPD(true);
        }
        
        if(((unavailable & 2) != 0)) {
            aProblem.setSkipRSF(true);
        }

        // Set initial priority for this incident
        anIncident.setPriority(40.0f);

	ConsoleAnalysisDomain cad =
                (ConsoleAnalysisDomain) DomainManager.getDomainManager().get(
                        ConsoleAnalysisDomain.CAD_DOMAINID);

        // The initial timeout event and wait come from the console analysis domain looked up just
        // above.
        reportIncident(ourEvent, anIncident,
                cad.getInitialTimeoutEvent(this),
        	cad.getMicrocodeWait());

        Trace.trace(TRACE_MASKD, "<-- analyze()");

    } // End analyze( ... );

} // End public class MicroCode...
