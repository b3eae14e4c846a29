/*
 * Supplies a tower CIM provider bound to the BaseTower managed class by passing that class's name
 * to TowerCimProvider. The Class object is loaded by name on first construction and cached in a
 * static field for later instances.
 */
package com.ibm.hwmca.base.managed.cim;

import com.ibm.hwmca.fw.managed.cim.TowerCimProvider;
import com.ibm.hwmca.fw.util.Trace;

/**
 *
 * CimProvider for BaseTower objects.
 *
 */
public class BaseTowerCimProvider extends TowerCimProvider {
    
    private static final String TRACE_MASKT = "XCIMBTPT";
    private static final String TRACE_MASKF = "XCIMBTPF";
    private static final String TRACE_MASKD = "XCIMBTPD";
    
    public BaseTowerCimProvider() {
        super(baseTowerClass == null ? (baseTowerClass = classForName("com.ibm.hwmca.base.managed.BaseTower"))
                .getName() : baseTowerClass.getName());
        Trace.trace(TRACE_MASKT, "<> BaseTowerCimProvider()");
    }
    
    static Class       baseTowerClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class fails
     * construction with an unchecked error.
     */
    static       Class classForName(String classname) {
        try { return Class.forName(classname); }
        catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
