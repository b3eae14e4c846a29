package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check if the Lock tool has returned a status.
 *
 */
public class LockStatus implements Sensor
{
  private static final String TRACE_MASKT = "XRVXLSVT";
  private static final String TRACE_MASKF = "XRVXLSVF";
  private static final String TRACE_MASKD = "XRVXLSVD";
  
	/**
	 * Constructor
	 */
	public LockStatus()
	{
		Trace.trace(TRACE_MASKT,"<> LockStatus.ctor");
	}

	/**
	 * Returns the status from last Lock tool
	 * 
	 * @return The Lock status 
	 */
	public String fire(Context context) throws SensorException
	{
		// Exceptions from this lookup are not caught, so callers see them unwrapped instead of as
		// SensorException.
		String ret = context.getVariable(SD.LOCK_STATUS_VARIABLE).getValue();
		// The trace records the raw value, including null.
		Trace.trace(TRACE_MASKT,"<> LockStatus.fire returns: " + ret);
		return ret;
	}
}
