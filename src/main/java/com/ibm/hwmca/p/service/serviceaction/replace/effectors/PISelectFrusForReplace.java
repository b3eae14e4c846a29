package com.ibm.hwmca.p.service.serviceaction.replace.effectors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.serviceaction.repair.effectors.SelectFrus;

/**
 * PISelectFrusForReplace:
 *  State Engine Effector called to invoke the SD rules for selecting Frus for replace 
 */

public class PISelectFrusForReplace extends SelectFrus
{
    // Trace masks
    private static final String TRACE_MASKT = "XRVPSFRT";
    private static final String TRACE_MASKF = "XRVPSFRF";
    private static final String TRACE_MASKD = "XRVPSFRD";

    /**
     * Execute the state engine
     * @param ctx - context
     * @exception EffectorException
     */
    public void fire( Context ctx ) throws EffectorException
    {
        Trace.trace( TRACE_MASKT, "-> PISelectFrusForReplace.fire" );
        // Changes the inherited field before super.fire so the parent runs the replace rules
        // instead of the repair rules. The leading "/" is needed because the parent appends this
        // to CONSOLE_PATH.
        rulesFileName = "/data/service/rules/p/replace/PISelectFrusForReplaceRules.xml";
        super.fire( ctx );
        Trace.trace( TRACE_MASKT, "<- PISelectFrusForReplace.fire" );
    }
}
