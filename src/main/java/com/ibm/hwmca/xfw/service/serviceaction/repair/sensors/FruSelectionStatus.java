package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check if the FRU Selection tool has returned a status.
 *
 */
public class FruSelectionStatus implements Sensor
{
  private static final String TRACE_MASKT = "XRVXFSST";
  private static final String TRACE_MASKF = "XRVXFSSF";
  private static final String TRACE_MASKD = "XRVXFSSD";
  
	/**
	 * Constructor
	 */
	public FruSelectionStatus()
	{
		Trace.trace(TRACE_MASKT,"<> FruSelectionStatus.ctor");
	}

	/**
	 * Returns the status from last FRU Selection tool
	 * 
	 * @return The FRU Selection status 
	 */
	public String fire(Context context) throws SensorException
	{
		// The value is returned as stored, with no mapping; any runtime exception from the lookup
		// propagates unwrapped rather than as SensorException.
		String ret = context.getVariable(SD.FRU_SELECTION_STATUS_VARIABLE).getValue();
		// Tracing happens after the read, so a failed lookup leaves no trace entry.
		Trace.trace(TRACE_MASKT,"<> FruSelectionStatus.fire returns: " + ret);
		return ret;
	}
}
