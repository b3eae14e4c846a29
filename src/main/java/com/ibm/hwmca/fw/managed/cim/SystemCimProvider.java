/*
 * Adds system-level CIM properties on top of the enabled-logical-element provider.
 * CreationClassName is derived from the instance itself: the full class name in its ObjectId is
 * looked up in the descriptors and converted to a CIM class name. NameFormat, PrimaryOwnerName,
 * PrimaryOwnerContact and Roles always read as null. Writes to the two owner properties and to
 * Roles are refused with CIM_ERR_NOT_SUPPORTED, and every other read or write goes to the
 * superclass.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.util.Trace;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMValue;

public abstract class SystemCimProvider extends EnabledLogicalElementCimProvider {
	//
	// Private Constants
	//
	private static final String TRACE_MASKT = "XCIMSP T";
	private static final String TRACE_MASKF = "XCIMSP F";
	private static final String TRACE_MASKD = "XCIMSP D";

	// ***************************************************************************
	//
	// Constructors.
	//
	// ***************************************************************************

	//
	// SystemCimProvider(String providedClassName);
	//
	protected SystemCimProvider(String providedClassName) {
		super(providedClassName);
		Trace.trace(TRACE_MASKD, "<> SystemCimProvider(providedClassName=" + providedClassName + ")");
	}

	// ***************************************************************************
	//
	// Protected Overrides
	//
	// ***************************************************************************

	//
	// CIMValue getPropertyValue(HwmcaObject javaInstance,
	//                           String originClass,
	//                           String propertyName);
	//
	protected CIMValue getPropertyValue(HwmcaObject javaInstance, String originClass, String propertyName)
			throws Throwable {
		Trace.trace(TRACE_MASKT, "-> getPropertyValue(javaInstance=" + javaInstance + //
				",propertyName=" + propertyName + ")");
		CIMValue result = null;
		if (propertyName.equalsIgnoreCase("CreationClassName")) {
			// The instance's own class is used rather than the provider's, so an instance of a
			// subclass reports its own CIM class name.
			String creationFullClassName = javaInstance.getObjectId().getFullClassName();
			CIMClass cimClass = descriptors.findClass(creationFullClassName);
			String creationSimpleName = toCimName(cimClass);
			result = new CIMValue(creationSimpleName);
		} else if (propertyName.equalsIgnoreCase("NameFormat")) {
			// NameFormat is read as null here, but writes to it are not blocked below and reach
			// the superclass.
			result = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("PrimaryOwnerName")) {
			//
			// CIM clients don't get to set this.
			//
			result = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("PrimaryOwnerContact")) {
			//
			// CIM clients don't get to set this.
			//
			result = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("Roles")) {
			//
			// CIM clients don't get to set this.
			//
			result = new CIMValue(null);
		} else {
			result = super.getPropertyValue(javaInstance, originClass, propertyName);
		}
		Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + result + ")");
		return (result);
	}

	//
	// void setPropertyValue(HwmcaObject javaInstance,
	//                       String originClass,
	//                       String propertyName,
	//                       CIMValue newValue);
	//
	protected void setPropertyValue(HwmcaObject javaInstance, String originClass, String propertyName, CIMValue newValue)
			throws Throwable {
		Trace.trace(TRACE_MASKT, "-> setPropertyValue(javaInstance=" + javaInstance + ")");
		// The comparisons ignore case, so the "RoleS" spelling matches "Roles" and "ROLES" alike.
		if (propertyName.equalsIgnoreCase("PrimaryOwnerName") || //
		propertyName.equalsIgnoreCase("PrimaryOwnerContact") || //
		propertyName.equalsIgnoreCase("RoleS")) {
			//
			// Nothing we want from CIM clients.
			//
			throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
		} else {
			// Every other name, CreationClassName and NameFormat included, is handled by the
			// superclass setter.
			super.setPropertyValue(javaInstance, originClass, propertyName, newValue);
		}
		Trace.trace(TRACE_MASKT, "<- setPropertyValue()");
	}
}
