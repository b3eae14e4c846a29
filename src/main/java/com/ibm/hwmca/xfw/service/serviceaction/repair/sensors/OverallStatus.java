/*
 * Sensor that reports the overall status by returning the string held in the context variable
 * named by SD.OVERALL_STATUS_VARIABLE.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check the overall status.
 *
 */
public class OverallStatus implements Sensor
{
  private static final String TRACE_MASKT = "XRVXOVST";
  private static final String TRACE_MASKF = "XRVXOVSF";
  private static final String TRACE_MASKD = "XRVXOVSD";
  
	/**
	 * Constructor
	 */
	public OverallStatus()
	{
		Trace.trace(TRACE_MASKT,"<> OverallStatus.ctor");
	}

  /**
   * Returns the overall status
   * 
	 * @return The overall status 
   */
	public String fire(Context context) throws SensorException
	{
		// Nothing here parses or defaults the value: transitions see whatever string was last
		// stored under this variable.
		String ret = context.getVariable(SD.OVERALL_STATUS_VARIABLE).getValue();
		Trace.trace(TRACE_MASKT,"<> OverallStatus.fire returns: " + ret);
		return ret;
	}
}
