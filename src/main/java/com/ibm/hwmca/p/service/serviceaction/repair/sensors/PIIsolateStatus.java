package com.ibm.hwmca.p.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * PIIsolateStatus:
 *  only isolate FRUs will be returned from the SD if the user must select something to isolate
 */

public class PIIsolateStatus implements Sensor
{
    // Trace masks
    private static final String TRACE_MASKT = "XRVPISST";
    private static final String TRACE_MASKF = "XRVPISSF";
    private static final String TRACE_MASKD = "XRVPISSD";

    /**
     * constructor
     */
    public PIIsolateStatus()
    {
        Trace.trace( TRACE_MASKT, "<> PIIsolateStatus.ctor" );
    }

    /**
     * fire the sensor
     * @param ctx - Context of current state
     * @return String to use to select appropriate target state
     */
    public String fire( Context ctx ) throws SensorException
    {
        // Returns DEFINED_NOT_RUN if any selected FRU has a FLAGS value other than 0, 1 or 15.
        // Otherwise it returns NOT_DEFINED, and an empty list also gives NOT_DEFINED.
        Trace.trace( TRACE_MASKT, "-> PIIsolateStatus.fire" );
        Map map = ctx.getUserData();
        List frus = (List)map.get("SELECTED_FRUS");
        // to see if we found a "FLAGS" value other than a hardware one (missing defaults to 1)
        Iterator iter = frus.iterator();
        boolean otherThanHardwareFlagsFound = false;
        // Stops at the first non-hardware FRU, so later FRUs are neither checked nor traced.
        while ((!otherThanHardwareFlagsFound) && (iter.hasNext()))
        {
            ServiceableElement frum = (ServiceableElement)iter.next();
            // When FLAGS is present it must be an Integer, or the cast below throws
            // ClassCastException.
            int flags = 1;
            if (frum.getProperty("FLAGS") != null)
                flags = ((Integer)frum.getProperty("FLAGS")).intValue();
            // hardware flags values are 1, 0, and 15
            if ((flags != 1) && (flags != 0) && (flags != 15))
            {
                Trace.trace( TRACE_MASKF, "PIIsolateStatus.fire found a 'non-hardware' Fru: " + frum.getProperty("LOCATION") );
                otherThanHardwareFlagsFound = true;
            }
        }
        if (otherThanHardwareFlagsFound)
        {
            Trace.trace( TRACE_MASKT, "-> PIIsolateStatus.fire return SD.DEFINED_NOT_RUN" );
            return SD.DEFINED_NOT_RUN;
        }
        Trace.trace( TRACE_MASKT, "-> PIIsolateStatus.fire return NOT_DEFINED" );
        return SD.NOT_DEFINED;
    }
}
