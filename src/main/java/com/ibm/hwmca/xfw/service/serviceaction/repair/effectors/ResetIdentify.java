/*
 * Returns the indicators of every element in the user data's SELECTED_FRUS list to normal mode by
 * calling resetIdentify on each with the user data. A failed reset on one element is swallowed so
 * the remaining elements are still reset, and the context's identified flag is then set to FALSE
 * regardless. Any other failure, such as a missing list, is traced and wrapped in an
 * EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b><br>
 * Effector that sets the indicator LEDs (by calling into each selected FRU) back to
 * normal operational mode.
 * <p>
 */
public class ResetIdentify implements Effector {
    
    // trace masks
    private static final String TRACE_MASKT = "XRVXRSIT";
    private static final String TRACE_MASKF = "XRVXRSIF";
    private static final String TRACE_MASKD = "XRVXRSID";
   
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(Context)
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT,"-> ResetIdentify.fire");
        try {
            Map userData = context.getUserData();
            // A missing SELECTED_FRUS entry yields null here, so the iterator call throws and the
            // outer catch wraps it.
            List fruList = (List) userData.get("SELECTED_FRUS");
            Iterator it = fruList.iterator();
            ServiceableElement se = null;
            
            while(it.hasNext()) {
                se = (ServiceableElement) it.next();
                
                try {
                    se.resetIdentify(userData);
                } catch(Exception e) {
                    // failures to reset an indicator are ignored
                }
            }
            // Cleared even when some of the resets above failed.
            context.getVariable(SD.SELECTED_FRUS_IDENTIFIED_VARIABLE).setValue(SD.FALSE);
            Trace.trace(TRACE_MASKT, "<- ResetIdentify.fire");
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"<-! ResetIdentify.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw (new EffectorException(e));
        }
    }
}
