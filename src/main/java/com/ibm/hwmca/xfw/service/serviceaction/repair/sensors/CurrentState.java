/*
 * Sensor for the state-transition framework that reports the state machine's current state by
 * reading it from the context's variables. It has no other input and changes nothing but the
 * trace, so the state machine may call fire any number of times.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check the current state in the state machine.
 *
 */
public class CurrentState implements Sensor
{
    private static final String TRACE_MASKT = "XRVXCS_T";
    private static final String TRACE_MASKF = "XRVXCS_F";
    private static final String TRACE_MASKD = "XRVXCS_D";

    /**
     * Constructor
     */
    public CurrentState()
    {
        Trace.trace(TRACE_MASKT, "<> CurrentState.ctor");
    }

    /**
     * Returns the current state
     * 
     * @return The current state 
     */
    public String fire(Context context) throws SensorException
    {
        // The stored string is returned exactly as held, so any transition that tests this sensor
        // must match that text.
        String ret = context.getVariable(SD.CURRENT_STATE_VARIABLE).getValue();
        Trace.trace(TRACE_MASKT, "<> CurrentState.fire returns: " + ret);
        return ret;
    }
}
