package com.ibm.hwmca.p.service.serviceaction.utils.effectors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.serviceaction.ServiceActionStateEngine;

import java.io.File;
import java.util.Map;

/**
 * This is the call back to collect data and figure out which FRUs the user is going to replace.
 */
public class PISelectFrusForPowerOnUtility implements Effector

{	
    //------------------------------
    // Trace constants
    //------------------------------
    private static final String TRACE_MASKT = "XRVPPOST";
    private static final String TRACE_MASKF = "XRVPPOSF";
    private static final String TRACE_MASKD = "XRVPPOSD";
    /**
     * The leading "/" joins this path onto the CONSOLE_PATH system property. If that property is
     * unset, the path starts with "null".
     */
    protected String rulesFileName = "/data/service/rules/p/utils/" +
        "PISelectFrusForPowerOnUtility.xml";

	 /**
     * Runs the FRU selection rules.
     * <p>
     * @param  context  context Applicable context
     * @throws EffectorException if any unexpected issues occur
     */
    public void fire(Context context) throws EffectorException
    {
        Trace.trace(TRACE_MASKT, "-> PISelectFrusForPowerOnUtility.fire");
                
        try
        {
            //---------------------------------------------------
            // Set status to continue state engine execution
            //---------------------------------------------------
            context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CONTINUE);
            	    	
            File rulesFile = new File(System.getProperty("CONSOLE_PATH") + rulesFileName);
            Map userData = context.getUserData();
            // Clear the set of FRUs selected.  This may actually be the second execution of this method, so we want to start
            // with an empty set.
            userData.remove("SELECTED_FRUS");
            // The rules see the same user data map, so no SELECTED_FRUS entry is left over from an
            // earlier run.
            ServiceActionStateEngine.fire(rulesFile, context, context.getUserData());
            
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "<-! PISelectFrusForPowerOnUtility.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT, e);
            // Any failure, including from the rules engine, reaches the caller as an
            // EffectorException.
            throw new EffectorException(e);
        }
    }
}
