package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementFilter;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFruFilter;

import java.util.Map;

/**
 * Default effector for the setup step of the state transition model for the Repair and Verification service action of
 * the SAF.
 */
public class Setup implements Effector {

    // Traces
    private final static String TRACE_MASKT = "XRVSETUT";

    private final static String TRACE_MASKF = "XRVSETUF";

    /**
     * Define the debug trace for this class.
     */
    private final static String TRACE_MASKD = "XRVSETUD";

    /**
     * This sets the overall status to CONTINUE and stores in FRU_LIST the elements of the managed
     * system that match the problem's parts.
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT, "-> Setup.fire");

        try {
            Map userData = context.getUserData();
            // CONTINUE is set first, so it stays set even when building the FRU list below fails.
            context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CONTINUE);

            // Set the ServiceableElementFilter that is the default - apply
            // the problem parts from the problem.
            CommonProblem cp = (CommonProblem) userData.get("PROBLEM");
            // A missing PROBLEM entry throws here and is rethrown as an EffectorException.
            ServiceableElementFilter fruFilter = new DefaultFruFilter(cp.getParts());
            fruFilter.setUserData(userData);
            // If MANAGED_SYSTEM is missing, the call throws before FRU_LIST is written, so any
            // earlier FRU_LIST is kept.
            ManagedSystem ms = (ManagedSystem) userData.get("MANAGED_SYSTEM");
            // Get the list of fru's in an ordered list, if the filter
            // implements OrderingCapable - the resulting list will be ordered per.
            // the filter, otherwise, there is NO ORDER.
            userData.put("FRU_LIST", ms.filter(fruFilter));
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<-! Setup.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT, e);
            throw new EffectorException(e);
        }
        Trace.trace(TRACE_MASKT, "<- Setup.fire");

    }
	
    
    
}
