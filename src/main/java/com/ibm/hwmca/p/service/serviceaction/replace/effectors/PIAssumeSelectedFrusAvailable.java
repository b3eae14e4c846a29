package com.ibm.hwmca.p.service.serviceaction.replace.effectors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * PIAssumeSelectedFrusAvailable:
 *  State Engine Effector called to set FRU_SELECTION_STATUS variables
 */

public class PIAssumeSelectedFrusAvailable implements Effector
{
    // Trace masks
    private static final String TRACE_MASKT = "XRVPASAT";
    private static final String TRACE_MASKF = "XRVPASAF";
    private static final String TRACE_MASKD = "XRVPASAD";

    /**
     * fire the effector
     * this method doesn't do anything with the user data
     * @param ctx Context including the state engine parms 
     */
    public void fire( Context ctx ) throws EffectorException
    {
        // Marks the selection as AVAILABLE without looking at any FRU. Any exception from setting
        // the variable is traced and rethrown wrapped in an EffectorException.
        Trace.trace( TRACE_MASKT, "-> PIAssumeSelectedFrusAvailable.fire" );
        try
        {
            ctx.getVariable( SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.AVAILABLE );
        }
        catch ( Exception e )
        {
            Trace.trace( TRACE_MASKT, "<-! PIAssumeSelectedFrusAvailable.fire Exception caught: " + e );
            Trace.trace( TRACE_MASKT, e );
            throw new EffectorException( e );
        }
        Trace.trace( TRACE_MASKT, "<- PIAssumeSelectedFrusAvailable.fire" );
    }
}
