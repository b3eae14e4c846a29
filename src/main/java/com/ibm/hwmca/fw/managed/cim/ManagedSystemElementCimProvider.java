/*
 * Returns fixed default CIM values for a handful of managed-system-element properties and passes
 * every other property to the superclass. InstallDate, Name and OtherStatusDescriptions read as
 * null CIM values, OperationalStatus as a one-element array holding 0, and Status as the string
 * "Unknown". A subclass can override getPropertyValue for some of these names and delegate the
 * rest back here.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.util.Trace;

import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public abstract class ManagedSystemElementCimProvider extends ManagedElementCimProvider {
	//
	// Private Constants
	//
	private static final String TRACE_MASKT = "XCIMMSPT";
	private static final String TRACE_MASKF = "XCIMMSPF";
	private static final String TRACE_MASKD = "XCIMMSPD";

	// ***************************************************************************
	//
	// Constructors.
	//
	// ***************************************************************************

	//
	// ManagedSystemElementCimProvider(String providedClassName);
	//
	protected ManagedSystemElementCimProvider(String providedClassName) {
		super(providedClassName);
		Trace.trace(TRACE_MASKD, "<> ManagedSystemElementCimProvider(providedClassName=" + providedClassName + ")");
	}

	// ***************************************************************************
	//
	// Protected Overrides
	//
	// ***************************************************************************

	//
	// CIMValue getPropertyValue(HwmcaObject javaInstance, String originClass,
	//                           String propertyName);
	//
	protected CIMValue getPropertyValue(HwmcaObject javaInstance, String originClass, String propertyName)
			throws Throwable {
		Trace.trace(TRACE_MASKT, "-> getPropertyValue(javaInstance=" + javaInstance + //
				",propertyName=" + propertyName + ")");
		CIMValue result = null;
		// Names are compared without regard to case, so "name" and "NAME" both take the Name
		// branch.
		if (propertyName.equalsIgnoreCase("InstallDate")) {
			result = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("Name")) {
			result = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("OperationalStatus")) {
			// OperationalStatus is an array-valued property, so even the single value is wrapped
			// in a one-element array before conversion.
			UnsignedInt16 values[] = new UnsignedInt16[1];
			values[0] = new UnsignedInt16(0); // Unknown
			result = CimProvider.toCimValue(values);
		} else if (propertyName.equalsIgnoreCase("OtherStatusDescriptions")) {
			result = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("Status")) {
			result = new CIMValue("Unknown");
		} else {
			// Unmatched names go up the provider chain, and whatever the superclass returns or
			// throws passes through unchanged.
			result = super.getPropertyValue(javaInstance, originClass, propertyName);
		}
		Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + result + ")");
		return (result);
	}
}
