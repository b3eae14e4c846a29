package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Replace all the frus previously removed
 */

public class ReplaceOriginalFrus implements Effector {
    
    
    // Traces
    private final static String TRACE_MASKT = "XRVXROFT";
    
    private final static String TRACE_MASKF = "XRVXROFF";
    
    /**
     * Define the debug trace for this class.
     */
    private final static String TRACE_MASKD = "XRVXROFD";
    

    /**
     * {@inheritDoc}
     */
    public void fire(Context context) throws EffectorException {
        // This is the only trace for this call, since no separate exit trace follows.
        Trace.trace(TRACE_MASKT, "<>  ReplaceOriginalFrus.fire");
        
        // Nothing is done to the elements themselves; only the overall status is set to CONTINUE.
        // A failure there is rethrown as an EffectorException.
        try {
            // Mark the overall status as continue, this way we can indicate that we have "Replaced"
            // the original
            context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CONTINUE);
            
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<-! ReplaceOriginalFrus.fire exception caught " + e);
            Trace.trace(TRACE_MASKT, e);
            throw new EffectorException(e);
        }
        
        
    }    
}
