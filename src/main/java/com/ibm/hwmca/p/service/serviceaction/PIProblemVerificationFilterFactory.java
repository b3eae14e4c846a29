/*
 * Returns a fresh verification filter on each call and ignores the input data. The filter judges
 * problems by failing system, reference code and FRU locations.
 */
package com.ibm.hwmca.p.service.serviceaction;

import com.ibm.hwmca.fw.service.serviceaction.ProblemVerificationFilter;
import com.ibm.hwmca.fw.service.serviceaction.ProblemVerificationFilterFactory;

import java.util.Map;

public class PIProblemVerificationFilterFactory implements
		ProblemVerificationFilterFactory {
	public ProblemVerificationFilter create(Map inputData) {
		return new PIProblemVerificationFilter();
	}
}
