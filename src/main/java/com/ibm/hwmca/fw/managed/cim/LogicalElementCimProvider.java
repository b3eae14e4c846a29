package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.util.Trace;

/**
 * The <code>LogicalElementCimProvider</code> is the base provider for
 * logical elements; it adds no behavior to
 * ManagedSystemElementCimProvider.
 *
 */
public abstract class LogicalElementCimProvider extends ManagedSystemElementCimProvider {
    
    /** The trace variables used with Trace. */
    private final static String TRACE_MASKT = "XCIMLEPT";
    private final static String TRACE_MASKF = "XCIMLEPF";
    private final static String TRACE_MASKD = "XCIMLEPD";
    
    /**
     * Constructs an instance of this provider.
     *
     * @param providedClassName the class name supported by this provider
     */
    protected LogicalElementCimProvider(String providedClassName) {
        
        // Passes the class name up unchanged; this class only adds a trace at the D mask.
        super(providedClassName);
        Trace.trace(TRACE_MASKD, "<> LogicalElementCimProvider(providedClassName="
                    + providedClassName + ")");
        
    } // end LogicalElementCimProvider()
    
} // end LogicalElementCimProvider
