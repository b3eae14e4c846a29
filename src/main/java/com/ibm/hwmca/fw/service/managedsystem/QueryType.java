package com.ibm.hwmca.fw.service.managedsystem;

/**
 * An interface which must be implemented by anything which
 * will be used as a query object, i.e. a ServiceableElementFilter
 * implementation or a ServiceableElement implementation.
 * 
 *
 */
public interface QueryType {
    
    /**
     * ManagedSystem keys its persistence cache on this string, so equal strings share one
     * implementation.
     */
    public String getType();

}
