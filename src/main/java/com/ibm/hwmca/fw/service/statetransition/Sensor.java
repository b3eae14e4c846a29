/*
 * Reads a string value from a Context, with a separate exception for unresolvable values.
 */
package com.ibm.hwmca.fw.service.statetransition;

public interface Sensor {
	public String fire(Context context) throws UnresolvableValueSensorException, SensorException;

}
