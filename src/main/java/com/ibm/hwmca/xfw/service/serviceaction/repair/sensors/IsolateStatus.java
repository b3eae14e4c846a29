package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check if the FRU Isolation tool has returned a status.
 *
 */
public class IsolateStatus implements Sensor
{
  private static final String TRACE_MASKT = "XRVXISST";
  private static final String TRACE_MASKF = "XRVXISSF";
  private static final String TRACE_MASKD = "XRVXISSD";
  
	/**
	 * Constructor
	 */
	public IsolateStatus()
	{
		Trace.trace(TRACE_MASKT,"<> IsolateStatus.ctor");
	}

	/**
	 * Returns the status from last FRU Isolation tool
	 * 
	 * @return The Isolate status 
	 */
	public String fire(Context context) throws SensorException
	{
		// The variable's value is returned unchanged and null passes through. A failing lookup
		// throws a runtime exception that is not wrapped in SensorException.
		String ret = context.getVariable(SD.ISOLATE_STATUS_VARIABLE).getValue();
		// This is traced after the read, so a failed read logs nothing.
		Trace.trace(TRACE_MASKT,"<> IsolateStatus.fire returns: " + ret);
		return ret;
	}
}
