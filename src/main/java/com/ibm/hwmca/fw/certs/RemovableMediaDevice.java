/*
 * Pairs the description text shown in the device list with the internal name sent in the tasklet
 * request when that device is chosen.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

class RemovableMediaDevice implements java.io.Serializable
{
	private static final String TRACE_MASKD = "XCRTRMDD";

	private static final String TRACE_MASKF = "XCRTRMDF";

	private static final String TRACE_MASKT = "XCRTRMDT";


	/**
	 * Its toString() value is both the list-box entry and the key matched against the selection.
	 */
	private LocalizableText displayableDescription;

	/**
	 * The value passed to sendTaskletRequest for this device.
	 */
	private String internalName;


	RemovableMediaDevice(LocalizableText displayableDescription, String internalName)
	{
		this.displayableDescription = displayableDescription;
		this.internalName = internalName;
		Trace.trace(TRACE_MASKT, "<->RemovableMediaDevice(" + displayableDescription + ", "
				+ internalName + ")");
	}


	public static void main(String[] args)
	{
		// Intentionally empty.
	}

	LocalizableText getDisplayableDescription()
	{
		return this.displayableDescription;
	}

	String getInternalName()
	{
		return this.internalName;
	}
}
