/*
 * Starts the FRU replacement service action only when PIRepair.proceedTest accepts the user data.
 * In that case it points the inherited default flow at the replace rules file and then hands
 * control to the superclass start. Otherwise it only traces and returns.
 */
package com.ibm.hwmca.p.service.serviceaction.replace;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.serviceaction.repair.PIRepair;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultServiceAction;

import java.util.Map;

/**
 * PIReplaceFrus
 * process for replacing Fru resources
 */

public class PIReplaceFrus extends DefaultServiceAction
{
    // Trace masks
    private static final String TRACE_MASKT = "XRVPRPFT";
    private static final String TRACE_MASKF = "XRVPRPFF";
    private static final String TRACE_MASKD = "XRVPRPFD";

    /**
     * constructor
     */
    public PIReplaceFrus()
    {
        Trace.trace( TRACE_MASKT, "<> PIReplaceFrus default ctor" );
    }

    /**
     * constructor from persistence
     */
    public PIReplaceFrus( PersistentData persistentData ) throws ServiceActionException
    {
        super( persistentData );
        Trace.trace( TRACE_MASKT, "<> PIReplaceFrus persistent data ctor. persistentData: " + persistentData );
    }

    /**
     * Start the process - override default start
     * @param userData map containing all the relavent information that this process might need 
     */
    public void start( Map userData ) throws ServiceActionException
    {
        Trace.trace( TRACE_MASKT, "-> PIReplaceFrus.start" );
        // When proceedTest returns false, no flow is started and no exception is thrown, so the
        // caller gets a normal return.
        if ( PIRepair.proceedTest( userData ) )
        {
            // The rules file is set before super.start so the inherited flow runs the replace
            // rules. This path is relative, unlike the CONSOLE_PATH-prefixed paths used by
            // SelectFrus.
            setRulesFile( "data/service/rules/p/replace/PIReplaceFrusRules.xml" );
            super.start( userData );
        }
        else
        {
            Trace.trace( TRACE_MASKT, "PIReplaceFrus.start proceedTest returned false - returning without starting" );
        }
        Trace.trace( TRACE_MASKT, "<- PIReplaceFrus.start" );
    }
}
