package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.STSUtils;

import java.util.Map;

/**
 * Sensor to check if type 2 has been selected.
 *
 */
public class Type2 implements Sensor
{
  private static final String TRACE_MASKT = "XRVXTY2T";
  private static final String TRACE_MASKF = "XRVXTY2F";
  private static final String TRACE_MASKD = "XRVXTY2D";
  
  /**
   * Constructor
   */
  public Type2()
  {
	Trace.trace(TRACE_MASKD,"<> Type2.ctor");
  }

  /**
   * Checks whether type 2 has been selected; currently always false
   * 
	 * @return SD.FALSE 
   */
  public String fire(Context context) throws SensorException
  {
	try
	{
	  // check if user has selected type2
	  STSUtils.getSD(context);
	  Map userData = context.getUserData();
	  // A null entry casts without error. An entry of another type throws ClassCastException,
	  // which is caught and wrapped below.
	  CommonProblem p = (CommonProblem) userData.get("PROBLEM");
	  // TBD how to determine this?
	  return SD.FALSE;
	} 
	catch( Exception e)
	{
	  // The message is traced first, then the exception itself, before wrapping.
	  Trace.trace(TRACE_MASKT,
							"<-! Type2.fire - exception caught: " + e);
	  Trace.trace(TRACE_MASKT, e);
	  throw new SensorException(e);
	}
  }
}
