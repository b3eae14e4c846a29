package com.ibm.hwmca.fw.service.serviceaction;

import java.util.Map;

/**
 * 
 * ProblemVerificationFilter Factory - a concrete ProblemVerificationFilter has
 * a ProblemVerificationFilterFactory for itself. The 
 * ProblemVerificationFilterFactory knows how the create a 
 * ProblemVerificationFilter from some config data retrieved from
 * the implementation factory at create time.
 *
 */
public interface ProblemVerificationFilterFactory {
    /**
     * Builds a filter from the S/BIP data Map; the filter's test method also takes such a Map.
     */
    public ProblemVerificationFilter create(Map sBipData);
}
