package com.ibm.hwmca.fw.util;

/**
 * Defines constants that can be used in the source for the creation of product specific
 * code.
 */
public interface StaticConstants {
	/**
	 * DEBUG Determines whether debugging code should be enabled.
	 */
	public static final boolean DEBUG = true;

	/**
	 * HMC determines if the code is being created for an HMC.
	 */
	public static final boolean HMC = true;

	/**
	 * PHMC determines if the code is being created fora  PHMC.
	 */
	public static final boolean PHMC = true;
	
	/**
	 * SE determines if the code is being created for an SE.
	 */
	public static final boolean SE = false;

}
