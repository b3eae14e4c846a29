/*
 * Names of the association's two key properties, shared by provider code.
 */
package com.ibm.hwmca.fw.managed.cim;

public interface ConsoleTowerProperties {
    String DEPENDENT_PROPERTY = "Dependent";
    String ANTECEDENT_PROPERTY = "Antecedent";
}
