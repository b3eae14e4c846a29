/*
 * Puts the indicators of every element in the user data's SELECTED_FRUS list into identify mode by
 * calling identify on each with the user data. An element that fails to identify is skipped
 * silently so the rest are still tried, and the context's identified flag is then set to TRUE
 * regardless. An element that is not a ServiceableElement, or a missing list, fails the whole call
 * with an EffectorException.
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
 * Effector that sets the indicator LEDs (by calling into each selected FRU) to be in identify mode.
 * <p>
 */
public class SetIdentify implements Effector { 
    
    // trace masks
    private final static String TRACE_MASKT = "XRVXSI_T";
    private final static String TRACE_MASKF = "XRVXSI_F";
    private final static String TRACE_MASKD = "XRVXSI_D";

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(Context)
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT,"-> SetIdentify.fire");

        try {
            Map userData = context.getUserData();
            // Null when the key is absent; the next line then throws and the outer catch wraps it.
            List fruList = (List) userData.get("SELECTED_FRUS");
            Iterator it = fruList.iterator();
            
            ServiceableElement se = null;
            
            while(it.hasNext()) {
                se = (ServiceableElement) it.next();                
                try {
                    se.identify(userData);
                } catch(Exception e) {
                    // failures to identify an element are ignored
                }
            }
            // Set even if every identify call above failed.
            context.getVariable(SD.SELECTED_FRUS_IDENTIFIED_VARIABLE).setValue(SD.TRUE);
            Trace.trace(TRACE_MASKT, "<- SetIdentify.fire");
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"<-! SetIdentify.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw (new EffectorException(e));
        }
        
    }
}
