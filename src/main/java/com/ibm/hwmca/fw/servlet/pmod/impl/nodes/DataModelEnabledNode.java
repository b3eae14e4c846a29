/*
 * Memberless marker: Hmc_DataModelNode's constructor accepts only parents that implement it.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

public interface DataModelEnabledNode {

	// marker interface

}
