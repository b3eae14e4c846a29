/*
 * Marks the overall status variable of the state-transition context as CONTINUE and changes
 * nothing else, tracing entry and exit under the T mask. A failure in reading the context or
 * setting the variable is traced and rethrown wrapped in an EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Map;

/**
 * <b>Description:</b><br>
 * No op effector.
 * <p>
 */
public class Noop implements Effector {

    // entry and exit trace masks
    private final static String TRACE_MASKT = "XRVXNOPT";
    private final static String TRACE_MASKF = "XRVXNOPF";
    private final static String TRACE_MASKD = "XRVXNOPD";    

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(Context)
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT,"-> Noop.fire");

        try {
            @SuppressWarnings("unused")
            Map userData = context.getUserData();
            // Setting this variable is the only state change the effector makes.
            context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CONTINUE);
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"<-! Noop.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw (new EffectorException(e));
        }
        // Reached only when no exception occurred, since the catch always rethrows.
        Trace.trace(TRACE_MASKT, "<- Noop.fire");
    }
}
