package com.ibm.hwmca.fw.servlet.util;

/**
 * Names of servlet options.
 */
public interface ServletOptions
{
	/** Name of the servicability option. */
	public static final String WCL_SERVICABILITY = "wcl.servicability";

	/** Name of the JSPemul extra checking option. */
	public static final String JSPEMUL_EXTRA_CHECKING = "jspemul.extra.checking";

	/**
	 * Name of the option that selects the official servlet container.
	 */
	public static final String JSPEMUL_USE_OFFICIAL_CONTAINER =
		"jspemul.use.official.container";
}
