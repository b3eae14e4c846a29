package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check if the selected-frus have been identified 
 *
 */
public class SelectedFrusIdentified implements Sensor
{
  private static final String TRACE_MASKT = "XRVXSFIT";
  private static final String TRACE_MASKF = "XRVXSFIF";
  private static final String TRACE_MASKD = "XRVXSFID";
  
  /**
   * Constructor
   */
  public SelectedFrusIdentified()
  {
	Trace.trace(TRACE_MASKT,"<> SelectedFrusIdentified.ctor");
  }

  /**
   * Returns whether the selected FRUs have been identified
   * 
	 * @return A value indicating whether selected-frus 
	 * have been identified or not 
   */
  public String fire(Context context) throws SensorException
  {
	// The value is returned as stored, not mapped to SD.TRUE or SD.FALSE. A failing lookup is not
	// wrapped in SensorException.
	String ret = context.getVariable(SD.SELECTED_FRUS_IDENTIFIED_VARIABLE).getValue();
	// This trace text has no "<>" prefix, so a search on that prefix will not find it.
	Trace.trace(TRACE_MASKT, "SelectedFrusIdentified.fire returns: " + ret);
	return ret;
  }
}
