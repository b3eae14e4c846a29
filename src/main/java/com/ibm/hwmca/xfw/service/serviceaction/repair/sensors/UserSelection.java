/*
 * Sensor that gives the state machine the user's selection by returning the value of the context
 * variable named by SD.USER_SELECTION_VARIABLE.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.sensors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Sensor;
import com.ibm.hwmca.fw.service.statetransition.SensorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * Sensor to check the user selection.
 *
 */
public class UserSelection implements Sensor
{
  private static final String TRACE_MASKT = "XRVXUSRT";
  private static final String TRACE_MASKF = "XRVXUSRF";
  private static final String TRACE_MASKD = "XRVXUSRD";

  /**
   * Constructor
   */
  public UserSelection()
  {
	Trace.trace(TRACE_MASKT,"<> UserSelection.ctor");
  }
    
  /**
   * Returns the user selection
   * @return The user selection
   */
  public String fire(Context context) throws SensorException
  {
	// The value is returned unchanged, so the result is whatever was last written into that
	// variable before fire was called.
	String ret = context.getVariable(SD.USER_SELECTION_VARIABLE).getValue();
    Trace.trace(TRACE_MASKT,"<> UserSelection.fire returns: " + ret);
    return ret;
  }
}
