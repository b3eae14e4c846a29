package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.util.Trace;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * The <code>EnabledLogicalElementCimProvider</code> class supports
 * getProperty() of inherited properties, and provides a default
 * implementation of the enabled-state properties of an
 * enabled logical element.
 */
public abstract class EnabledLogicalElementCimProvider extends LogicalElementCimProvider {
    
    /** The trace variables used with Trace. */
    private final static String TRACE_MASKT = "XCIMELPT";
    private final static String TRACE_MASKF = "XCIMELPF";
    private final static String TRACE_MASKD = "XCIMELPD";
    
    /**
     * Constructs an instance of this provider.
     *
     * @param providedClassName the class name supported by this provider
     */
    protected EnabledLogicalElementCimProvider(String providedClassName) {
        
        // Passes the class name up unchanged; this level adds only the trace.
        super(providedClassName);
        Trace.trace(TRACE_MASKD, "<> EnabledLogicalElementCimProvider(providedClassName="
                    + providedClassName + ")");
        
    } // end EnabledLogicalElementCimProvider()
    
    /**
     * Returns fixed values for the enabled-state properties; all other
     * properties are obtained from the superclass.
     *
     * @param  javaInstance  the HwmcaObject whose property is needed
     * @param  originClass   the String representing the origin class of the
     *                       property as known by the native repository
     * @param  propertyName  the String name of the property value to return
     * @return               the CIMValue object representing the property
     * @exception Throwable  Any exception that is caught here will be handled
     *                       by the CIM adapter.
     */
    protected CIMValue getPropertyValue(HwmcaObject javaInstance,
                                        String      originClass,
                                        String      propertyName) throws Throwable {
        
        Trace.trace(TRACE_MASKT, "-> getPropertyValue(" +
                    "javaInstance=" + javaInstance +
                    ",propertyName=" + propertyName +
                    ")");
        
        // A null propertyName throws NullPointerException at the first comparison below.
        CIMValue value = null;
        
        // Names are compared ignoring case, so "enabledstatus" matches too. The value does not
        // depend on javaInstance: every instance reports the same 5.
        if (propertyName.equalsIgnoreCase("EnabledStatus")) {
            
            value = new CIMValue(new UnsignedInt16(5));
            
        } else if (propertyName.equalsIgnoreCase("OtherEnabledStatus")) {
            
            // OtherEnabledStatus is always a CIMValue holding null, never a null CIMValue.
            value = new CIMValue(null);
            
        } else if (propertyName.equalsIgnoreCase("RequestedStatus")) {
            
            value = new CIMValue(new UnsignedInt16(5));
            
        } else if (propertyName.equalsIgnoreCase("EnabledDefault")) {
            
            value = new CIMValue(new UnsignedInt16(5));
            
        } else {
            
            // Only names not matched above reach the superclass, so a superclass value for these
            // four names is never used.
            value = super.getPropertyValue(javaInstance,originClass,propertyName);
            
        } // end if/else
        
        Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns "+value+")");
        return (value);
        
    } // end getPropertyValue()
    
    /**
     * RequestedStatus and EnabledDefault cannot be set; all other
     * properties are passed to the superclass.
     *
     * @param  javaInstance  the HwmcaObject whose property is to be set
     * @param  originClass   the String representing the origin class of the
     *                       property as known by the native repository
     * @param  propertyName  the String name of the property value to be modified
     * @param  newValue      the CIMValue object with the new property value
     * @exception CIMException  CIM_ERR_NOT_SUPPORTED
     * @exception Throwable     All other exceptions are handled by calling super's.
     */
    protected void setPropertyValue(HwmcaObject javaInstance,
                                    String      originClass,
                                    String      propertyName,
                                    CIMValue newValue) throws Throwable {
        
        Trace.trace(TRACE_MASKT, "-> setPropertyValue(javaInstance=" + javaInstance + ")");
        
        // Only the two values that are fixed above are refused; EnabledStatus and
        // OtherEnabledStatus still go to the superclass setter.
        if (propertyName.equalsIgnoreCase("RequestedStatus") || 
            propertyName.equalsIgnoreCase("EnabledDefault")) {
            
            // Leaves without the exit trace, so a refused set shows only the entry trace.
            throw(new CIMException("CIM_ERR_NOT_SUPPORTED"));
            
        } else {
            
            super.setPropertyValue(javaInstance,originClass,propertyName,newValue);
            
        } // end if/else
        
        Trace.trace(TRACE_MASKT, "<- setPropertyValue()");
        
    } // end setPropertyValue()
    
} // end EnabledLogicalElementCimProvider
