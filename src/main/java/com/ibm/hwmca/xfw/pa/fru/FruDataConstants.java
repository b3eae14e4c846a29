/*
 * Holds one shared constant, the file name hardware_src.xml.
 */
package com.ibm.hwmca.xfw.pa.fru;

public interface FruDataConstants
{
	public static final String HMC_HARDWARE_FIT = "hardware_src.xml";
}
