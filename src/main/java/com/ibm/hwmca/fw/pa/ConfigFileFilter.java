package com.ibm.hwmca.fw.pa;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A File name filter to retrieve all configuration files according to
 * the config files naming convention.  It connects the config file
 * naming convention with the function that looks for all config files.
 * It helps to remove hard coding of the config file's name.
 */

public class ConfigFileFilter implements FilenameFilter{
        private static final String TRACE_MASKT = "XPAFARMT";
        private static final String TRACE_MASKF = "XPAFARMF";
        private static final String TRACE_MASKD = "XPAFARMD";

	private static String CONFIG_FILE_PREFIX = "config_";
	private static String CONFIG_FILE_SUFFIX = ".xml";

	/**Accept files whose name begins with "config_" and ends with ".xml"*/
	public boolean accept(File dir, String name){

        // Only traces the directory, and dir must be non-null for getPath(). Acceptance depends on
        // the name alone.
        Trace.trace(TRACE_MASKD,new StringBuffer().append("in filter.accept dir= ")
	                                          .append(dir.getPath())
	                                          .append("name = ")
	                                          .append(name)
	                                          .toString());


		// Both checks are case-sensitive: "config_a.xml" is accepted, while "Config_a.xml" and
		// "config_a.XML" are not.
		return (name.startsWith(CONFIG_FILE_PREFIX)&&name.endsWith(CONFIG_FILE_SUFFIX));
	}



}
