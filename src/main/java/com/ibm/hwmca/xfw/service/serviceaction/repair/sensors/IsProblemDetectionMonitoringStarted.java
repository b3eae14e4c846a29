package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.STSUtils;

import java.util.Map;

/**
 * Sensor to check if the ProblemDetectionMonitoring has been started. 
 *
 */
public class IsProblemDetectionMonitoringStarted implements Sensor
{

	private static final String TRACE_MASKT = "XRVXPMST";
	private static final String TRACE_MASKF = "XRVXPMSF";
	private static final String TRACE_MASKD = "XRVXPMSD";

	/**
	 * Constructor
	 */
	public IsProblemDetectionMonitoringStarted()
	{
		Trace.trace(TRACE_MASKT,"<> IsProblemDetectionMonitoringStarted.ctor");
	}

	/**
	 * Checks whether the Monitoring has been started or not
	 * 
	 * @return A value indicating whether the problem 
	 *         detection monitoring has been started or not
	 */
	public String fire(Context context) throws SensorException 
	{
		try 
		{
			boolean ret = false;
			// check if problem monitoring is running
			STSUtils.getSD(context);
			Map userData = context.getUserData();
			// A missing or null entry yields false. An entry of another type throws
			// ClassCastException, which the catch wraps.
			ProblemMonitor pm = (ProblemMonitor)userData.get("PROBLEM_MONITOR");

			// The short-circuit keeps isStarted from being called on a null monitor.
			if ( (pm != null) && (pm.isStarted()) )
			{
				ret = true;
			}
			Trace.trace(TRACE_MASKT, "<> IsProblemDetectionMonitoringStarted.fire returns " + ret);

			return (ret == true) ? SD.TRUE : SD.FALSE;
			
		} 
		catch (Exception e) 
		{			
			throw new SensorException(e);
		}
	}
}
