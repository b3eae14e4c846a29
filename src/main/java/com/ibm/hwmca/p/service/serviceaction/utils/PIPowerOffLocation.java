package com.ibm.hwmca.p.service.serviceaction.utils;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultServiceAction;

import java.util.Map;

/**
 * Service action that runs the Power Off utility rules.
 */
public class PIPowerOffLocation extends DefaultServiceAction
{
    //------------------------------
    // Trace constants
    //------------------------------
    private static final String TRACE_MASKT = "XRVPPOFT";
    private static final String TRACE_MASKF = "XRVPPOFF";
    private static final String TRACE_MASKD = "XRVPPOFD";


    /**
     * Constructor.
     */
    public PIPowerOffLocation()
    {
	Trace.trace(TRACE_MASKT, "<> PIPowerOffLocation default ctor");
    }

    /**
     * Constructor.
     *
     * @param persistentData The one parameter to this constructor.
     * @throws ServiceActionException if anything goes wrong.
     */
    public PIPowerOffLocation(PersistentData persistentData)
	throws ServiceActionException
    {
	super(persistentData);
	Trace.trace(TRACE_MASKT,
	      "<> PIPowerOffLocation persistent data ctor. persistentData: "
	      + persistentData);
    }

    /**
     * This method drives this serviceable event and closes the
     * associated problem afterwards.
     *
     * @param userData userData
     * @throws ServiceActionException SAE
     */
    public void start(Map userData) throws ServiceActionException
    {
	progressHeading = new LocalizableText("Power Off utility progress");
	progressStart   = new LocalizableText("Power Off utility starting...");
	progressEnd     = new LocalizableText("Power Off utility ending...");
	// These texts and the rules file are set before super.start so they are in place when the
	// inherited start runs.
	setRulesFile("data/service/rules/p/utils/PIPowerOffUtilityRules.xml");
	
	try
	{
	    super.start(userData);
	}
	finally 
	{
	    try
	    {
		// This runs in finally, so the problem is closed whether super.start returns or throws. If
		// "SERVICEABLE_EVENT" is missing or not a Problem, or the close fails, the error is only
		// traced. It never replaces an exception already thrown by super.start.
		ProblemManager.getProblemManager().close((Problem) userData.get("SERVICEABLE_EVENT"));
	    }
	    catch(Exception e)
	    {
		   Trace.trace(TRACE_MASKT,"PIPowerOffLocation.start exception caught closing associated problem - ignoring ["+e+"]");
	    }
	}
    }
}
