/*
 * Carries one query result as two lists and two flags, set and read through plain accessors with
 * no checks or derived values.
 */
package com.ibm.hwmca.base.updates;

import java.io.Serializable;
import java.util.List;

/**
 * Data object holding the table data, the concurrency data and the
 * all-concurrent / all-disruptive flags of a query.
 */
public class ChangeInternalCodeResponseData implements Serializable {
    /**
     * The lists are stored by reference exactly as passed, so later changes to the caller's list
     * show here, and serializing this object needs their contents to be serializable.
     */
    private List tableData;
    private List concurrencyData;
    /**
     * Both flags start false until a setter is called.
     */
    private boolean allChangesConcurrentFlag = false;
    private boolean allChangesDisruptiveFlag = false;
    
    public void setTableData(List tableData) {
        this.tableData = tableData;
    }
    
    public List getTableData() {
        return tableData;
    }
    
    public void setConcurrencyData(List data) {
        this.concurrencyData = data;
    }
    
    public List getConcurrencyData() {
        return concurrencyData;
    }
    
    public void setAllChangesConcurrentFlag(boolean allChangesConcurrent) {
        allChangesConcurrentFlag = allChangesConcurrent;
    }
    
    public boolean isAllChangesConcurrent() {
        return allChangesConcurrentFlag;
    }
    
    public void setAllChangesDisruptiveFlag(boolean allChangesDisruptive) {
        allChangesDisruptiveFlag = allChangesDisruptive;
    }
    
    public boolean isAllChangesDisruptive() {
        return allChangesDisruptiveFlag;
    }
}
