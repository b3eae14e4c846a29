package com.ibm.hwmca.fw.managed.cim;

/**
 * The <code>DependencyProperties</code> defines the
 * <code>CIM_Dependency</code> class-specific property variables.
 *
 */
public interface DependencyProperties {
    
    /** The ANTECEDENT_PROPERTY variable. */
    public static final String ANTECEDENT_PROPERTY = "Antecedent";
    
    /** The DEPENDENT_PROPERTY variable. */
    public static final String DEPENDENT_PROPERTY = "Dependent";
    
} // end DependencyProperties
