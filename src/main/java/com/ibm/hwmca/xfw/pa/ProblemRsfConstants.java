package com.ibm.hwmca.xfw.pa;

/**
 * This interface is a simple data constants carry object. It holds the
 * standard keys for properties in the Problem Data Catalog. It must
 * not make any outside calls or do any work.
 *
 */
public interface ProblemRsfConstants {
	
	/**
	 * These keys use the "prc_" prefix, which keeps them distinct from the "pdc_" keys.
	 */
	public static final String FAILURE_MSG       = "prc_FAILURE_MSG";
	public static final String SAC_CODE		   	 = "prc_SAC_CODE";
	public static final String NODE	   			 = "prc_NODE";
	
}
