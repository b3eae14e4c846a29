package com.ibm.hwmca.p.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.serviceaction.ServiceActionStateEngine;

import java.io.File;
import java.util.Map;

/**
 * SelectFrus:
 *  State Engine Effector called to invoke the SD rules for selecting Frus for repair 
 */

public class SelectFrus implements Effector
{
    // Trace masks
    private static final String TRACE_MASKT = "XRVPSFET";
    private static final String TRACE_MASKF = "XRVPSFEF";
    private static final String TRACE_MASKD = "XRVPSFED";
    // the rules file to use on the SD rules engine
    protected String rulesFileName = "/data/service/rules/p/repair/PISelectFrusForRepairRules.xml";

    /**
     * Execute the state engine
     * @param ctx - context
     * @exception EffectorException
     */
    public void fire( Context ctx ) throws EffectorException
    {
        // Sets the overall status to CONTINUE before running the rules, then runs the rules file
        // found under the CONSOLE_PATH system property. rulesFileName is appended to that property
        // as is, so it must begin with "/". Subclasses swap the rules by setting rulesFileName
        // before calling this method.
        Trace.trace( TRACE_MASKT, "-> SelectFrus.fire" );
        try
        {
            // set variables used for this flow:
            //   OVERALL_STATUS_VARIABLE - expected value after running repair rules
            ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.CONTINUE );

            // invoke the state engine with the rules file
            File rulesFile = new File( System.getProperty( "CONSOLE_PATH" ) + rulesFileName );
            // make sure we don't hang on to SELECTED_FRUS - the SD will repopulate it
            Map map = ctx.getUserData();
            // Removed before the engine runs, so FRUs from an earlier pass cannot survive when the
            // rules select none.
            map.remove( "SELECTED_FRUS" );
            ServiceActionStateEngine.fire( rulesFile, ctx, ctx.getUserData() );
        }
        catch ( Exception e )
        {
            // Any failure, including one from the rules run, is traced and rethrown wrapped in an
            // EffectorException.
            Trace.trace( TRACE_MASKT, "<-! SelectFrus.fire, exception caught: " + e );
            Trace.trace( TRACE_MASKT, e );
            throw new EffectorException( e );
        }
    }
}
