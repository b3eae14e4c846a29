package com.ibm.hsc.auiml.databeans.ucode;

import java.util.Properties;

/**
 * Keeps the settings of the microcode survey (web site, user, password ...) that the results
 * panels change.
 */
public class UcodeSurveyDownload {

	/**
	 * Saves the whole set of survey properties.
	 */
	public void saveUcodeProperties(Properties props) throws UcodeSurveyException {
		UcodeSurveyProperties.save(props);
	}
}
