package com.ibm.hwmca.fw.managed.cim;

/**
 * The <code>ElementProfileProperties</code> defines the
 * <code>CIM_ElementProfile</code> class-specific property variables.
 *
 */
public interface ElementProfileProperties {
    
    /** The MANAGED_ELEMENT_PROPERTY variable. */
    public static final String MANAGED_ELEMENT_PROPERTY = "ManagedElement";
    
    /** The PROFILE_PROPERTY variable. */
    public static final String PROFILE_PROPERTY = "Profile";
    
} // end ElementProfileProperties
