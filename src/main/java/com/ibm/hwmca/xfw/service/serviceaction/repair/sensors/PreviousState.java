package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check the previous state in the state machine.
 *
 */
public class PreviousState implements Sensor
{
  private static final String TRACE_MASKT = "XRVXPVST";
  private static final String TRACE_MASKF = "XRVXPVSF";
  private static final String TRACE_MASKD = "XRVXPVSD";
  
  /**
   * Constructor
   */
  public PreviousState()
  {
	Trace.trace(TRACE_MASKT,"<> PreviousState.ctor");
  }
    
  /**
   * Returns the previous state
   * @return The previous state
   */
  public String fire(Context context) throws SensorException
  {
	// The variable is read from the context on each call and nothing is cached. A failing lookup
	// propagates unwrapped.
	String ret = context.getVariable(SD.PREVIOUS_STATE_VARIABLE).getValue();
	// A null value is logged as "null" and returned.
	Trace.trace(TRACE_MASKT,"<> PreviousState.fire returns: " + ret);
	return ret;
  }
}
