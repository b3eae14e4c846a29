/*
 * Builds an ExternalDataAccess from an untyped config object, or fails with
 * ExternalDataAccessException.
 */
package com.ibm.hwmca.fw.service.extdata;

public interface ExternalDataAccessFactory {

    public ExternalDataAccess create(Object config)
            throws ExternalDataAccessException;

}
