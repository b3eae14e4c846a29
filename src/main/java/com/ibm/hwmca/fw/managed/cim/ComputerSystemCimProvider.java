package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * <p>
 * Abstract base class for CIM providers of computer system classes.  It supplies fixed
 * values for some computer system properties and rejects the SetPowerState method.
 * </p>
 * 
 * @see CimProvider
 **/
public abstract class ComputerSystemCimProvider extends SystemCimProvider
{
	private static final String TRACE_MASKT = "XCIMCSPT";
	private static final String TRACE_MASKF = "XCIMCSPF";
	private static final String TRACE_MASKD = "XCIMCSPD";

	protected ComputerSystemCimProvider(String providedClassName)
	{
		super(providedClassName);
		Trace.trace(TRACE_MASKD,"<> ComputerSystemCimProvider(providedClassName=" + providedClassName +  ")");
	}
	
	/**
	 * Answers a few computer system properties with fixed values, matching names without regard to
	 * case. All other properties come from the superclass.
	 */
	protected CIMValue getPropertyValue(HwmcaObject target, String originName, String propertyName)
	throws Throwable
	{
		Trace.trace(TRACE_MASKT,"-> getPropertyValue(javaInstance=" + target + ",propertyName=" + propertyName + ")");
		CIMValue returnValue = null;
		if (propertyName.equalsIgnoreCase("OtherIdentifyingInfo")) {
			// These description properties are reported as null values.
			returnValue = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("IdentifyingDescriptions")) {
			returnValue = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("Dedicated")) {
			// Dedicated is an array with a single element, 0.
			returnValue = CimProvider.toCimValue(new UnsignedInt16[]{new UnsignedInt16(0)});
		} else if (propertyName.equalsIgnoreCase("OtherDedicatedDescriptions")) {
			returnValue = new CIMValue(null);
		} else if (propertyName.equalsIgnoreCase("ResetCapability")) {
			// These are fixed constants and do not depend on the target object.
			returnValue = new CIMValue(new UnsignedInt16(5));
		} else if (propertyName.equalsIgnoreCase("PowerManagementCapabilities")) {
			returnValue = new CIMValue(new UnsignedInt16(1));
		} else {
			returnValue = super.getPropertyValue(target,originName,propertyName);
		}

		Trace.trace(TRACE_MASKT,"<- getPropertyValue(returns " + returnValue + ")");
		return returnValue;
	}

	/**
	 * 
	 * <p>
	 * Invokes a method on the given instance.  SetPowerState is not supported; all other
	 * methods are passed to the superclass.
	 * </p> 
	 * 
	 * @return CIMValue  The result of the method
	 * 
	 * @param target       This is the object the method is invoked on.
	 * @param methodName  This is the name of the method to invoke
	 * @param inParams  This is a list of parameters to pass to the method
	 * @param outParams This is a list of output parameters
	 * 
	 * @exception CIMException if the method is SetPowerState
	 */
    protected CIMValue invokeMethod(HwmcaObject target, String methodName, Vector inParams, Vector outParams)
	throws Throwable
	{
		Trace.trace(TRACE_MASKT,"-> invokeMethod(javaInstance=" + target + ",methodName=" + methodName + ",inParams=" + inParams + ",outParams=" + outParams + ")");
		CIMValue returnValue = null;
		// Checked before the superclass is called, so SetPowerState never reaches it in any letter
		// case. The exit trace is then skipped.
		if (methodName.equalsIgnoreCase("SetPowerState")) {
			throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		} else {
			returnValue = super.invokeMethod(target,methodName,inParams,outParams);
		}
		Trace.trace(TRACE_MASKT,"<- invokeMethod(returns " + returnValue + ")");
		return returnValue;
	}
}
