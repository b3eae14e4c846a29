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
 * Service action that runs the Power On utility rules.
 */
public class PIPowerOnLocation extends DefaultServiceAction
{
    //------------------------------
    // Trace constants
    //------------------------------
    private static final String TRACE_MASKT = "XRVPPONT";
    private static final String TRACE_MASKF = "XRVPPONF";
    private static final String TRACE_MASKD = "XRVPPOND";


    /**
     * Constructor.
     */
    public PIPowerOnLocation()
    {
	Trace.trace(TRACE_MASKT, "<> PIPowerOnLocation default ctor");
    }

    /**
     * Constructor.
     *
     * @param persistentData The one parameter to this constructor.
     * @throws ServiceActionException if anything goes wrong.
     */
    public PIPowerOnLocation(PersistentData persistentData)
	throws ServiceActionException
    {
	super(persistentData);
	Trace.trace(TRACE_MASKT,
	      "<> PIPowerOnLocation persistent data ctor. persistentData: "
	      + persistentData);
    }

    /**
     * This method drives this serviceable event and closes the
     * associated problem afterwards.
     *
     * @param userData userData
     * @throws ServiceActionException for anything going wrong in here.
     */
    public void start(Map userData) throws ServiceActionException
    {
	progressHeading = new LocalizableText("Power On utility progress");
	progressStart   = new LocalizableText("Power On utility starting...");
	progressEnd     = new LocalizableText("Power On utility ending...");
	// These texts and the rules file are set before super.start so they are in place when the
	// inherited start runs.
	setRulesFile("data/service/rules/p/utils/PIPowerOnUtilityRules.xml");
	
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
		   Trace.trace(TRACE_MASKT,"PIPowerOnLocation.start exception caught closing associated problem - ignoring ["+e+"]");
	    }
	}
    }
}
