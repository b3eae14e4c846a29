/*
 * Defines nine named kinds of service action, each a shared instance that holds its own name as
 * its value.
 */
package com.ibm.hwmca.fw.service.serviceaction;

import com.ibm.hwmca.fw.util.Constant;

public class ServiceActionType extends Constant {
	public static final ServiceActionType REPAIR_PROBLEM = new ServiceActionType("REPAIR_PROBLEM");
	public static final ServiceActionType REPLACE_FRU = new ServiceActionType("REPLACE_FRU");
	public static final ServiceActionType REPLACE_ENCLOSURE = new ServiceActionType("REPLACE_ENCLOSURE");

	/**
	 * The MES kinds cover installing or removing either a FRU or an enclosure.
	 */
	public static final ServiceActionType MES_INSTALL_FRU = new ServiceActionType("MES_INSTALL_FRU");
	public static final ServiceActionType MES_INSTALL_ENCLOSURE = new ServiceActionType("MES_INSTALL_ENCLOSURE");
	public static final ServiceActionType MES_REMOVE_FRU = new ServiceActionType("MES_REMOVE_FRU");
	public static final ServiceActionType MES_REMOVE_ENCLOSURE = new ServiceActionType("MES_REMOVE_ENCLOSURE");	

	public static final ServiceActionType POWER_OFF = new ServiceActionType("POWER_OFF");
	public static final ServiceActionType POWER_ON = new ServiceActionType("POWER_ON");

	/**
	 * The constructor is public, so callers can create kinds beyond the nine listed here.
	 */
	public ServiceActionType(Object value) {
		super(value);
	}

	/**
	 * Returns the wrapped value's text; for example, POWER_ON yields the string POWER_ON.
	 */
	public String toString() {
		return getValue().toString();
	}

}
